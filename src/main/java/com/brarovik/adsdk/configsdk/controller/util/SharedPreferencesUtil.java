/*
 * Stores string values in a private preferences file named by the MD5 of the package name, "_" and
 * the version name, so each app version reads and writes its own file. Every call looks the file
 * up again through BrarovikMobSDK's context and swallows any exception.
 */
package com.brarovik.adsdk.configsdk.controller.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarovik.adsdk.configsdk.change.Md5Util;
import com.brarovik.adsdk.configsdk.change.PackInfoTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;

public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        return BrarovikMobSDK.instance().getAdMobSdkContext().getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    private String getSharedPreferencesName() {
        String packName = PackInfoTool.getPackName(BrarovikMobSDK.instance().getAdMobSdkContext());
        String vcode = PackInfoTool.getVersionName(BrarovikMobSDK.instance().getAdMobSdkContext());
        String name =  Md5Util.md5(packName+ "_" +vcode);
        // If the hash comes back empty, the plain name is used instead.
        if (TextUtils.isEmpty(name))
            name = packName + "_" + vcode;
        return name;
    }

    public void commitValue(String key, String value) {
    	try{
    		// commit writes synchronously; its result and any failure are ignored.
    		getSharedPreferences().edit().putString(key, value).commit();
    	}catch (Exception e) {
		}
    }

    public String getValue(String key) {
        String keyValue = null;
    	try{
    		// Stays null when the key is absent or the lookup fails.
    		keyValue = getSharedPreferences().getString(key, null);
    	}catch (Exception e) {
		}
    	return keyValue;
    }

    public void removeValue(String key) {
    	try{
    		getSharedPreferences().edit().remove(key).commit();
    	}catch (Exception e) {
		}
    }
}
