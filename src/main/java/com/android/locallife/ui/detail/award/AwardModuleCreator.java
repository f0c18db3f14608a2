/*
 * Factory returning a new, unattached AwardModule typed as IAwardModule.
 */
package com.android.locallife.ui.detail.award;

public class AwardModuleCreator {

    public static IAwardModule newAwardModule() {
        return new AwardModule();
    }
}
