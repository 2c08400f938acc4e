/*
 * Shows an image dialog whose window is as wide as the display. The constructor inflates the
 * layout, loads gifUrl into the image view through ImageLoader and attaches the show and click
 * listeners. onCreate then sets the window width when the dialog is first shown. Tapping the image
 * always dismisses the dialog and calls the callback. Tapping close does the same only for type 1.
 * The callback comes from setSweeDialogInter and must be set before either tap.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvivik.dialog.ImageLoader;
import com.jaldevik.bookkeeping.R;

public class ActivityEnterDialog extends Dialog {
    private ImageView gifView;
    private ImageView closeView;

    /**
     * Read by this package's click listeners and stays null until setSweeDialogInter is called.
     */
    EmailCallback callback;

    private Context context;
    private View rootView;
    private String gifUrl, title;
    /**
     * Read by ActivityEnterCloseListener: the value 1 makes the close icon also fire the callback.
     */
    int type;

    public ActivityEnterDialog(Context context, int type, String title, String gifUrl) {
        super(context, R.style.dialog_untran);
        this.type = type;
        this.title = title;
        this.gifUrl = gifUrl;
        // type, title and gifUrl are assigned before initViews runs because initViews reads gifUrl
        // to load the image.
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A factor of 1.0 keeps the full width, e.g. a 1080 px wide display gives lp.width 1080;
        // the height is not changed here.
        lp.width = (int) (d.getWidth() * 1.0F);
        window.setAttributes(lp);
    }

    public void setSweeDialogInter(EmailCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.dialog_activity_enter, null);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        gifView = (ImageView) rootView.findViewById(R.id.iv_url);


        setContentView(rootView);
        ImageLoader.getInstance().displayImageGif(context, gifUrl, gifView);

        setOnShowListener(new ActivityEnterShowListener(this));

        gifView.setOnClickListener(new ActivityEnterConfirmListener(this));
        closeView.setOnClickListener(new ActivityEnterCloseListener(this));

    }

}
