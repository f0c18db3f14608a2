/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry here serves. It has no ads: every
 * request is answered with onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    public void render() {
    }
}
