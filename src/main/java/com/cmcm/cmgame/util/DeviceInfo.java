/*
 * Collects device facts for the rest of the SDK: brand, model and SDK level, a best-guess ROM name
 * and version, the Android ID, pixel/dp conversions and a helper that hides the system bars.
 * Brand, model and Android ID are kept in static fields after a non-empty lookup, so later calls
 * return the stored string without asking the system again. getRomInfo probes vendor-specific
 * system properties in a fixed order and falls back to the build display id and the fingerprint.
 * hideSystemUi depends on the private hasNavigationBar check.
 */
package com.cmcm.cmgame.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

public class DeviceInfo {
    /**
     * Filled by getBrand and stays null until its first call.
     */
    private static String deviceBrand;

    private static String deviceModel;

    /**
     * Filled by getAndroidId; the empty start value makes the first call query Settings.Secure.
     */
    private static String androidId = "";

    /**
     * Looks up a system property, falling back first to Build.MODEL and only then to defaultValue
     * when both are empty; getBrand and getModel both go through this path.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String property = SystemProperties.get(propName);
        if (TextUtils.isEmpty(property)) {
            property = Build.MODEL;
        }
        return TextUtils.isEmpty(property) ? defaultValue : property;
    }



    /**
     * The result is never empty, because the default is non-empty, so the property lookup runs
     * once per process.
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand =  getSystemProperty("ro.product.brand", "unknow");
        }
        return deviceBrand;
    }

    /**
     * Returns the platform API level, or 0 if reading it throws.
     */
    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Cached like the brand: after the first call the stored string is returned without another
     * property read.
     */
    public static String getModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel =  getSystemProperty("ro.product.model", "unknow");
        }
        return deviceModel;
    }

    /**
     * Holds a ROM name and version; the private constructor means only getRomInfo creates
     * instances, and neither field changes after construction.
     */
    public static class RomInfo {
        private String romName;
        private String romVersion;

        public String getName() {
            return this.romName;
        }

        public String getVersion() {
            return this.romVersion;
        }

        private RomInfo(String name, String version){
            romName = name;
            romVersion = version;
        }
    }

    /**
     * Returns the first match in this order: each vendor property read with an "UNKNOWN" default,
     * then markers in the build display id, then the fingerprint. The first property that is set
     * wins, so reordering the checks changes the result on devices that set several of them.
     */
    public static RomInfo getRomInfo() {
        // MIUI
        String romName = SystemProperties.get("ro.miui.ui.version.name", "UNKNOWN");
        if (romName != null && !"UNKNOWN".equals(romName)) {
            return new RomInfo("MIUI", romName);
        }
        // Huawei
        String emui = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
        if(emui != null && !"UNKNOWN".equals(emui)) {
            return new RomInfo("EMUI", emui);
        }
        // OPPO
        String opporom = SystemProperties.get("ro.build.version.opporom", "UNKNOWN");
        if(opporom != null && !"UNKNOWN".equals(opporom)) {
            return new RomInfo("OPPO", opporom);
        }
        // YunOS
        String yunos = SystemProperties.get("ro.yunos.version", "UNKNOWN");
        if(yunos != null && !"UNKNOWN".equals(yunos)) {
            return new RomInfo("YunOS", yunos);
        }
        // VIVO
        String vivoRomVersion = SystemProperties.get("ro.vivo.os.build.display.id", "UNKNOWN");
        if(vivoRomVersion != null && !"UNKNOWN".equals(vivoRomVersion)) {
            return new RomInfo("VIVO", vivoRomVersion);
        }
        // letv
        String letvRomVersion = SystemProperties.get("ro.letv.release.version", "UNKNOWN");
        if(letvRomVersion != null && !"UNKNOWN".equals(letvRomVersion)) {
            return new RomInfo("letv", letvRomVersion);
        }
        // Coolpad
        String coolpadRomVersion = SystemProperties.get("ro.coolpad.ui.theme", "UNKNOWN");
        if(coolpadRomVersion != null && !"UNKNOWN".equals(coolpadRomVersion)) {
            return new RomInfo("Coolpad", coolpadRomVersion);
        }
        // nubia
        String nubiaRomVersion = SystemProperties.get("ro.build.nubia.rom.code", "UNKNOWN");
        if(nubiaRomVersion != null && !"UNKNOWN".equals(nubiaRomVersion)) {
            return new RomInfo("nubia", nubiaRomVersion);
        }
        // other
        String displayRomVersion = SystemProperties.get("ro.build.display.id", "UNKNOWN");
        // The display id yields a result here only when it contains one of the two markers;
        // otherwise its raw value is reused as the ROM name in the fallbacks below.
        if(displayRomVersion != null && !"UNKNOWN".equals(displayRomVersion)) {
            String lowerDisplayRomVersion = displayRomVersion.toLowerCase();
            if(lowerDisplayRomVersion.contains("amigo")) {
                return new RomInfo("GiONEE", displayRomVersion);
            } else if (lowerDisplayRomVersion.contains("flyme")) {
                return new RomInfo("Flyme", displayRomVersion);
            }
        }

        // 获取Fingerprint里面的厂商
        String fingerPrint = "";
        // A null or failing fingerprint read leaves fingerPrint empty, which sends control past
        // the next block to the final return.
        try {
            fingerPrint = Build.FINGERPRINT.toLowerCase();
            if (fingerPrint.contains("flyme")) {
                return new RomInfo("FLYME", displayRomVersion);
            }
        } catch (Exception e) {

        }

        // Example: fingerprint "brand/product/device:10/..." gives the name "brand" with the
        // incremental build as version. A fingerprint with no slash gives the display id as the
        // name and an empty version.
        if (!fingerPrint.isEmpty()) {
            int index = fingerPrint.indexOf("/");
            if (index == -1) {
                return new RomInfo(displayRomVersion, "");
            } else {
                String romProxy = fingerPrint.substring(0, index);
                String romVersion2 = SystemProperties.get("ro.build.version.incremental", "UNKNOWN");
                return new RomInfo(romProxy, romVersion2);
            }
        }

        // Reached only when the fingerprint is empty; the name may be the literal "UNKNOWN" if the
        // display id property is unset.
        return new RomInfo(displayRomVersion, "");
    }


    /**
     * Returns "" for a null context without touching the cache. A null or empty Settings result is
     * not kept, so the next call queries again. A thrown exception is printed and the earlier
     * value is returned.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    /**
     * Divides by display density and adds 0.5 before truncating, which rounds positive values to
     * the nearest dp: 100 px at density 3.0 gives 33.83, returned as 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Starts from the framework's config_showNavigationBar boolean, or false if the resource is
     * missing. The qemu.hw.mainkeys property, read by reflection, can then override it: "1" forces
     * false and "0" forces true. Any other value, or a reflection failure, keeps the resource
     * value.
     */
    private static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean result =  id > 0 ? rs.getBoolean(id) : false;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) { // No navigation bar present
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reports raw pixels from the context's display metrics, not dp.
     */
    public static int getScreenWidth(Context context){ //获取屏幕宽度
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Multiplies dp by the display density through TypedValue, so 16 dp at density 2.0 returns
     * 32.0f; no rounding is applied.
     */
    public static float  dpToPx(Context context,float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideSystemUi(Activity activity){
        // Does nothing below API 19 or when no navigation bar is detected, so on those devices the
        // status bar also stays visible.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && hasNavigationBar(activity)) {
            // VIEW.SYSTEM_UI_FLAG_HIDE_NAVIGATION      隐藏虚拟键盘
            // VIEW.SYSTEM_UI_FLAG_FULLSCREEN           全屏 隐藏状态栏
            // VIEW.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 防止虚拟键盘隐藏时，Activity大小调整
            // VIEW.SYSTEM_UI_FLAG_IMMERSIVE_STICKY     沉浸模式，需要上滑或下滑手动唤起虚拟键盘
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
