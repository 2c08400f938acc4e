/*
 * Converts between px, dp and sp using the display metrics of the application context supplied by
 * AppContext, reports screen width and density, and measures views without parent limits. It also
 * offers a check for rapid repeated clicks. Every conversion goes through getContext, so
 * AppContext must already hold a context when they run.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.base.AppContext;

/**
 * 与显示密切相关,主要用于屏幕尺寸以及单位转换
 * <p>
 * sp:scaled pixels(放大像素).(使用该单位用于字体,以便在系统发生变化(例如字体变大)后转换成实际的像素值).
 * dp: dp(density-independent pixel)是一种基于密度的单位.
 * 在每英寸160点的显示器上,1dp=1px.
 * 当其他密度目标设备(DPI-dot per inch 每英寸的点数),dp会相应地按比例缩放.
 * 可通过以下公式得出,在实际中可以通过getDisplayMetrics().density获得,其相当于px=dp*(dpi/160)
 * px: pixels（像素）.
 */
public class ScreenUtil {
    private static void measureView(View child) {
        // UNSPECIFIED with size 0 lets the view report the size it wants with no limit, and the
        // call overwrites any earlier measured values on that view.
        child.measure(View.MeasureSpec
                        .makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * px 转化成 dp
     * getResources().getDisplayMetrics().density;获取到密度scale
     */
    public static int px2dp(float pxValue) {
        final float scale = ScreenUtil.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 50 px at density 3 gives
        // 16.67 + 0.5, which becomes 17.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp 转化成 px
     * TypedValue.applyDimension方法就是用来对不同单位之间的转换,相比于我们想要的dp转换成px,很容易看出入参的单位为TypedValue.COMPLEX_UNIT_DIP
     */
    public static int dp2px(float dp) {
        // The int cast truncates instead of rounding; 1.5 dp at density 1.5 is 2.25 px, which
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ScreenUtil.getContext().getResources().getDisplayMetrics());
    }

    /**
     * sp 转化成 px
     */
    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, ScreenUtil.getContext().getResources().getDisplayMetrics());
    }

    /**
     * DisplayMetrics 屏幕尺寸:一个view对应的DisplayMetrics 保存了关于显示的信息
     */
    public static float getDensityDefaultDpi(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    public static float getDensityDpi(Activity activity) {
        return activity.getResources().getDisplayMetrics().densityDpi;
    }

    public static float getDensitySize(Activity activity, int size) {
        // Scales size by the resources' densityDpi divided by the default display's densityDpi;
        // when the two are equal, size comes back unchanged.
        return getDensityDpi(activity) * size / getDensityDefaultDpi(activity);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) ScreenUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Return the measured height of the view.
     */
    public static int getViewMeasuredHeight(View view) {
        measureView(view);
        return view.getMeasuredHeight();
    }

    /**
     * Return the measured width of the view.
     */
    public static int getViewMeasuredWidth(View view) {
        measureView(view);
        return view.getMeasuredWidth();
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    private static double lastClickTime;

    //防止双击
    public static boolean notDoubleClick() {
        // Returns true when called within 100 ms of the previous call. Every call, not only a
        // passing one, stores the current time, so taps 80 ms apart give false, true, true.
        if ((System.currentTimeMillis() - lastClickTime) <= 100) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
