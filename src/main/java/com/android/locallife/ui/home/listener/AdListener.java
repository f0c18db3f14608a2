/*
 * Receives native express ad callbacks from the ad SDK and passes each loaded batch of ad views to
 * a CardAdapter, tagged with the direction string given at construction. Only the load callback
 * acts. Render, exposure, click, close, overlay and no-ad events do nothing here, so a load that
 * yields no ads leaves the adapter unchanged.
 */
package com.android.locallife.ui.home.listener;

import com.android.locallife.ui.home.adapter.CardAdapter;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @Description:   GDT AD Listener
 */

public class AdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Passed unchanged to addADView so the adapter can tell which load produced the ads.
     */
    public String direction;
    private CardAdapter mAdapter;

    public AdListener(String direction, CardAdapter mAdapter) {
        this.direction = direction;
        this.mAdapter = mAdapter;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The whole list goes to the adapter in one call, together with direction.
        mAdapter.addADView(adList,direction);
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError error) {

    }
}
