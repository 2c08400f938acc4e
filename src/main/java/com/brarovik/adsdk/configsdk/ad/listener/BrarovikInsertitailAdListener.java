/*
 * Adds exposure, leave-application and open callbacks to the base ad listener.
 */
package com.brarovik.adsdk.configsdk.ad.listener;

public interface BrarovikInsertitailAdListener extends BrarovikAdListener {

    void onADExposure();

    void onADLeftApplication();

    void onADOpen();
}
