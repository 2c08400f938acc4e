/*
 * Shows a centered dialog, 85% of the display width, telling the user to grant the
 * create-desktop-shortcut permission in system settings for this app if adding fails. Creating the
 * dialog reports event 100201 to the WebView through WebViewUtil.mdEvent. OK reports 100202 and
 * runs the onDialogAsk callback, and cancel reports 100203; both buttons dismiss the dialog first.
 */
package com.brarovik.adsdk.games.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.mine.utils.AppUtils;
import com.brarovik.adsdk.mine.utils.WebViewUtil;

/**
 * 自定义显示提示弹框界面
 */
public class BrarovikAskDialog extends Dialog {

    private TextView tv_info;
    private String info;
    private WebView webView;
    private Context context;
    private View mDialogView;

    private Button btn_ok;
    private Button btn_cancel;

    /**
     * The view is built in the constructor, so event 100201 is sent when the dialog is created,
     * whether or not it is ever shown.
     */
    public BrarovikAskDialog(Context context, String info, WebView webView) {
        super(context, R.style.brarovik_dialog_untran);
        this.info = info;
        this.webView = webView;
        setCustomDialog(context);
    }


    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_dialog_ask, null);
        tv_info = (TextView) mDialogView.findViewById(R.id.tv_info);
        btn_ok = (Button) mDialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) mDialogView.findViewById(R.id.btn_cancel);

        setContentView(mDialogView);

        WebViewUtil.mdEvent(webView, "100201");
        tv_info.setText("若添加失败，请前往系统设置，为"+ AppUtils.getAppName(context)+"打开“创建桌面快捷方式”的权限");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrarovikAskDialog.this.dismiss();
                // setBrarovikItemInter must be called before the OK button can be pressed, because
                // this callback is not null-checked.
                onDialogAsk.setDetails();
                WebViewUtil.mdEvent(webView, "100202");
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrarovikAskDialog.this.dismiss();
                WebViewUtil.mdEvent(webView, "100203");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        //获得窗体的大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 85% of the display width, e.g. 1080 px gives 918 px, and the height stays as
        // the layout sets it.
        p.width = (int) (d.getWidth() * 0.85F);
        getWindow().setAttributes(p);
    }

    /**
     * Null until setBrarovikItemInter is called.
     */
    BrarovikInterface.onDialogAsk onDialogAsk;

    public void setBrarovikItemInter(BrarovikInterface.onDialogAsk onDialogAsk) {
        this.onDialogAsk = onDialogAsk;
    }
}
