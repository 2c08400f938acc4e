/*
 * Turns on the GDT multi-process flag whenever a configuration is supplied, and reports "gdt" as
 * the key for this platform.
 */
package com.brarovik.adsdk.gdt;

import com.brarovik.adsdk.configsdk.common.ISdkInit;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.qq.e.ads.cfg.MultiProcessFlag;

public class SdkInitImp implements ISdkInit {
    @Override
    public void init(ADIntent configuration) {
        if (configuration != null) {
            MultiProcessFlag.setMultiProcess(true);
        }
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }
}
