/*
 * Shows toasts with custom layouts built from the application context: one layout holds an image
 * and text, the other holds text only. Each call inflates its layout, fills it, puts it on a Toast
 * built by makeText, then sets gravity and shows it. The shorthand makeToast overloads use the
 * short duration at the bottom of the screen.
 */
package com.selvivik.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.AppContext;
import com.base.R;

/**
 * 类描述：自定义Toast <br>
 */
@SuppressLint("ShowToast")
public class ToastUtil2 {

    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * 获得context.
     *
     * @return the context
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * 显示Toast
     *
     * @param toastRes 图片ID
     * @param tip      内容
     * @param isShort  显示时长
     * @param showY    显示位置
     */
    public static void makeCustomToast(int toastRes, String tip, boolean isShort, int showY) {
        Context context = getContext();
        View toast = View.inflate(context, R.layout.ang_view_toast_custom, null);

        ((ImageView) toast.findViewById(R.id.img_toast)).setImageResource(toastRes);
        ((TextView) toast.findViewById(R.id.tv_toast)).setText(tip);

        // makeText only supplies the Toast instance. setView replaces its default view with the
        // inflated layout, and the duration is then set again to the same value.
        Toast t = Toast.makeText(context, tip, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        t.setView(toast);
        t.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // showY is passed as the gravity flags, not as a vertical offset, and both offsets are
        // zero.
        t.setGravity(showY, 0, 0);
        t.show();
    }

    public static void makeToast(String tip) {
        makeToast(tip, true, Gravity.BOTTOM);
    }

    public static void makeToast(int id) {
        makeToast(getContext().getResources().getString(id), true, Gravity.BOTTOM);
    }

    /**
     * 显示Toast
     *
     * @param tip     内容
     * @param isShort 显示时长
     * @param showY   显示位置
     */
    public static void makeToast(String tip, boolean isShort, int showY) {
        Context context = getContext();
        View toast = View.inflate(context, R.layout.ang_view_toast_text, null);

        ((TextView) toast.findViewById(R.id.tv_toast)).setText(tip);

        Toast t = Toast.makeText(context, tip, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        t.setView(toast);
        t.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // The toast is lifted 80 dp from the gravity edge, converted to this device's pixels.
        t.setGravity(showY, 0, dpToPx(context, 80));
        t.show();
    }

}
