/*
 * Clickable text span that opens its URL in WebViewActivity when tapped and draws the linked text
 * in the app's base color, without an underline.
 */
package com.jaldevik.bookkeeping.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.ui.WebViewActivity;

public class LinkSpan extends ClickableSpan {

    private Context context;
    private String url;

    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
       WebViewActivity.start(context,url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.ang_color_base));
        ds.setUnderlineText(false);
    }
}
