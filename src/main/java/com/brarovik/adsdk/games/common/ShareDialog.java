package com.brarovik.adsdk.games.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarovik.adsdk.R;

/**
 * Shows the game box's share text; OK hands it to the system share sheet.
 */
public class ShareDialog extends Dialog {

    private String msg;
    private Context context;
    private View mDialogView;

    private TextView tv_info;
    private Button btn_ok;
    private Button btn_cancel;

    public ShareDialog(Context context, String msg) {
        super(context, R.style.brarovik_dialog_untran);
        this.msg = msg;
        setCustomDialog(context);
    }

    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_dialog_share, null);
        tv_info = (TextView) mDialogView.findViewById(R.id.tv_info);
        btn_ok = (Button) mDialogView.findViewById(R.id.btn_ok);
        btn_cancel = (Button) mDialogView.findViewById(R.id.btn_cancel);

        setContentView(mDialogView);

        tv_info.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                Intent chooser = Intent.createChooser(intent, "分享给好友");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShareDialog.this.context.startActivity(chooser);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.85F);
        getWindow().setAttributes(p);
    }
}
