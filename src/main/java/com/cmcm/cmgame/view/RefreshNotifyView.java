package com.cmcm.cmgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;

/**
 * The game screen's error area: an icon, a message, and a reload button.
 */
public class RefreshNotifyView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private TextView refreshButton;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        refreshButton = new TextView(context);
        refreshButton.setText(R.string.cmgame_sdk_refresh);
        refreshButton.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        refreshButton.setPadding(padding, padding, padding, padding);
        addView(imageView);
        addView(textView);
        addView(refreshButton);
    }

    public void setRefreshText(int resId) {
        textView.setText(resId);
    }

    public void setRefreshImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnRefreshClickListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
