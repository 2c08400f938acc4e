package com.selvivik.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：自定义按钮：可点击的TextView，外观由布局中的背景和文字属性决定
 */
public class MadeButton extends TextView {

    public MadeButton(Context context) {
        this(context, null);
    }

    public MadeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MadeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
