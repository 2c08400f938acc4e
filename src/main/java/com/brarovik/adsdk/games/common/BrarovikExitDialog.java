/*
 * Shows a centered two-button dialog whose text is the info string passed in, sized to 85% of the
 * display width. Each button dismisses the dialog and then calls the onExitBoxReward listener: OK
 * calls setOk, and cancel calls setExitBox.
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
import android.widget.Button;
import android.widget.TextView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;

/**
 * 自定义显示界面
 */
public class BrarovikExitDialog extends Dialog {

    private TextView tv_gold;
    private String info;
    private Context context;
    private View mDialogView;

    private Button btn_ok;
    private Button btn_cancel;

    /**
     * The view is inflated and wired in the constructor, so the text is fixed from the info given
     * here.
     */
    public BrarovikExitDialog(Context context,String info) {
        super(context, R.style.brarovik_dialog_untran);
        this.info = info;
        setCustomDialog(context);
    }


    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_dialog_exit, null);
        tv_gold = (TextView) mDialogView.findViewById(R.id.tv_gold);
        btn_ok = (Button) mDialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) mDialogView.findViewById(R.id.btn_cancel);

        setContentView(mDialogView);

        tv_gold.setText(info);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrarovikExitDialog.this.dismiss();
                // Both buttons use the listener without a null check, so setBrarovikItemInter must be
                // called before the dialog is shown.
                onExitBoxReward.setOk();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrarovikExitDialog.this.dismiss();
                onExitBoxReward.setExitBox();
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
        // For example, a 720 px wide display gives a 612 px dialog; the int cast drops any
        // fraction.
        p.width = (int) (d.getWidth() * 0.85F);
        getWindow().setAttributes(p);
    }

    /**
     * Set only through setBrarovikItemInter and null until then.
     */
    BrarovikInterface.onExitBoxReward onExitBoxReward;

    public void setBrarovikItemInter(BrarovikInterface.onExitBoxReward onExitBoxReward) {
        this.onExitBoxReward = onExitBoxReward;
    }
}
