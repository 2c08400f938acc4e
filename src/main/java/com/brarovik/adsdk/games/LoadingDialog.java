/*
 * Full-width loading dialog. The constructor inflates the spinner layout under the dialog_untran
 * style and sets it as content, then onCreate stretches the window to the screen width. The
 * spinner view is looked up and kept, but nothing here drives it.
 */
package com.brarovik.adsdk.games;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.brarovik.adsdk.R;
import com.renlefen.adsdk.mine.loading.SpinKitView;

/**
 * 加载弹框
 */
public class LoadingDialog extends Dialog {

    private View mDialogView;
    private Context context;
    private SpinKitView spinKitView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_untran);
        setCustomDialog(context);
    }

    private void setCustomDialog(Context context) {
        this.context = context;

        mDialogView = View.inflate(context, R.layout.brarovik_dialog_loading, null);
        spinKitView = mDialogView.findViewById(R.id.skView);

        setContentView(mDialogView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width comes from the default display in pixels; the height is left as the style sets it.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }
}
