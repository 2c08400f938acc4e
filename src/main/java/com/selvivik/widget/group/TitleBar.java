package com.selvivik.widget.group;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.R;

/**
 * 描述：标题栏：左侧返回按钮(iv_titlebar_left)、居中标题、右侧文字按钮(tv_titlebar_right_end)
 * <p>
 * 布局属性：android:text 标题，android:textColor 文字颜色，rightText 右侧文字(不设置时隐藏)。
 * 点击事件交给设置的监听，监听用 View 的 id 区分返回与右侧按钮。
 */
public class TitleBar extends RelativeLayout {

    private ImageView returnView;
    private TextView titleView;
    private TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_title_bar, this);
        returnView = (ImageView) findViewById(R.id.iv_titlebar_left);
        titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        rightView = (TextView) findViewById(R.id.tv_titlebar_right_end);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(a.getText(R.styleable.TitleBar_android_text));
        ColorStateList textColor = a.getColorStateList(R.styleable.TitleBar_android_textColor);
        if (textColor != null) {
            titleView.setTextColor(textColor);
            rightView.setTextColor(textColor);
        }
        CharSequence rightText = a.getText(R.styleable.TitleBar_rightText);
        a.recycle();
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(rightText);
            rightView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 返回按钮点击，回调的 View id 为 iv_titlebar_left
     */
    public void setReturnListener(View.OnClickListener listener) {
        returnView.setOnClickListener(listener);
    }

    /**
     * 右侧文字点击，回调的 View id 为 tv_titlebar_right_end
     */
    public void setTextRightListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
