/*
 * Wraps a focusable PopupWindow that closes on an outside tap or back press, and can dim the host
 * activity's window while it shows. Every constructor goes through initPopup, which installs
 * PopupDismissListener so that closing restores the window. The show methods that take a darkness
 * value lower the alpha right after showing. createAnimation slides a view with
 * SlideAnimationListener and reports the end through AnimationEndAdapter. Dimming casts the
 * content view's context to Activity.
 */
package com.selvivik.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 描述：popup弹窗
 * 在android7.0及以上，showAsDropDown前根据锚点下方的可见区域重新设置弹窗高度。
 */
public class PopupHelper {

    /**
     * Durations in milliseconds for createAnimation: 300 for sliding in, 200 for sliding out.
     */
    public static final int ANIMATION_IN_TIME = 300;
    public static final int ANIMATION_OUT_TIME = 200;
    private PopupWindow popupWindow;

    Context context;

    public interface AnimationEndListener {
        void animEnd();
    }

    public PopupHelper(View view) {
        this(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Sets the alpha of the whole window, for example 0.5 to fade the activity to half under the
     * popup, and adds the dim flag.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Undoes both changes of backgroundAlpha: alpha goes back to 1 and the dim flag is cleared.
     */
    public void clearBackgroundAlpha(Activity activity) {
        backgroundAlpha(activity, 1.f);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Slides slideView by its measured height h. Sliding in runs from -h to 0 over 300 ms; sliding
     * out runs from 0 to -h over 200 ms. For h = 400, an entry starts 400 px above its resting
     * place. The listener may be null.
     */
    public void createAnimation(boolean isIn, final View alphaView, final View slideView, final AnimationEndListener listener) {
        int measureHeight = ScreenUtil.getViewMeasuredHeight(slideView);
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(isIn?-measureHeight:0,isIn?0:-measureHeight);
        valueAnimator.setDuration(isIn?ANIMATION_IN_TIME:ANIMATION_OUT_TIME);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new SlideAnimationListener(this, slideView, isIn, alphaView));
        valueAnimator.addListener(new AnimationEndAdapter(this, listener));
        valueAnimator.start();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getmPopupWindow() {
        return popupWindow;
    }

    /**
     * Replaces the PopupDismissListener set in initPopup. A custom listener must call
     * clearBackgroundAlpha itself, or the window stays dimmed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * The dim is applied even when the popup was already showing and the show call returned early.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, float popDarkAlpha) {
        showAsDropDown(anchor, xoff, yoff);
        backgroundAlpha((Activity) context, popDarkAlpha);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, float popDarkAlpha) {
        showAtLocation(parent, gravity, x, y);
        backgroundAlpha((Activity) context, popDarkAlpha);
    }

    public PopupHelper(View contentView,  int width, int height) {
        initPopup(contentView,  width, height);
    }

    private void initPopup(View contentView,  int width, int height) {
        context = contentView.getContext();

        popupWindow = new PopupWindow(contentView, width, height, true);
        // The transparent background, together with outside-touchable, lets a tap outside close
        // the popup.
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);//获取焦点，能响应back键
        popupWindow.setOutsideTouchable(true);//外部可点击
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow.isShowing() ) {
            return;
        }
        popupWindow.showAtLocation(parent, gravity, x, y);


    }

    public PopupHelper(View view, int width, int height, int animationStyle) {
        initPopup(view, width, height);
        popupWindow.setAnimationStyle(animationStyle);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity, float popDarkAlpha) {
        showAsDropDown(anchor, xoff, yoff, gravity);
        backgroundAlpha((Activity) context, popDarkAlpha);
    }

    /**
     * Does nothing while the popup is showing. From Android 7.0 it replaces the constructor's
     * height with the space from the anchor's bottom to the bottom of the visible window frame.
     * The anchor's context must be an Activity.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow.isShowing() ) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Activity activity = (Activity) anchor.getContext();
            Rect outRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            // Example: window frame bottom 1920 and anchor bottom 600 give a height of 1320.
            int diff = outRect.bottom - rect.bottom;
            popupWindow.setHeight(diff);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);

    }
}
