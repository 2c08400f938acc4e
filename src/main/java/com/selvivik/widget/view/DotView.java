package com.selvivik.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.selvivik.dialog.ScreenUtil;

/**
 * 描述：红点提示：showMsg(数量)，-1 隐藏，0 只显示红点，大于 0 显示数字
 */
public class DotView extends TextView {

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3333);
        setBackground(dot);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    public void showMsg(int num) {
        if (num < 0) {
            setVisibility(GONE);
            return;
        }
        int size = ScreenUtil.dp2px(num > 0 ? 16 : 8);
        setMinWidth(size);
        setMinHeight(size);
        setText(num > 0 ? String.valueOf(num) : "");
        setVisibility(VISIBLE);
    }
}
