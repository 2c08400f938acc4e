/*
 * Confirms a withdrawal. It shows the amount passed to the constructor, prefills the account,
 * real-name and phone fields from stored preferences, and attaches a confirm and a close listener.
 * Confirm validates the three fields and passes them to the WithdrawCallback given to
 * setSweeDialogInter, which must be set before confirm is tapped. onCreate widens the window to 90
 * percent of the display width when the dialog is first shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;

public class WithdrawDialog extends Dialog {
    private MadeButton confirmButton;
    private ImageView closeView;
    private TextView amountView;
    /**
     * Package-visible so that WithdrawConfirmListener can read and check them.
     */
    EditText alipayAccountEdit, realNameEdit, phoneEdit;

    WithdrawCallback callback;

    private Context context;
    private View rootView;
    private String amount;

    public WithdrawDialog(Context context, String amount) {
        super(context, R.style.dialog_untran);
        // amount is stored before initViews runs because initViews writes it into amountView.
        this.amount = amount;
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 px wide display gives (int)(1080 * 0.9F) = 972 px.
        lp.width = (int) (d.getWidth() * 0.9F);
        window.setAttributes(lp);
    }

    public void setSweeDialogInter(WithdrawCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.dialog_withdraw_comfirm, null);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        confirmButton = (MadeButton) rootView.findViewById(R.id.btn_tx);
        amountView = (TextView) rootView.findViewById(R.id.tv_money);
        alipayAccountEdit = (EditText) rootView.findViewById(R.id.et_alipay_account);
        realNameEdit = (EditText) rootView.findViewById(R.id.et_alipay_name);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phone);

        setContentView(rootView);

        // The amount string is shown as given with a yuan suffix, e.g. 12.50 becomes 12.50元; it is
        // neither parsed nor formatted here.
        amountView.setText(amount + "元");
        // Each field is prefilled only when its stored value is non-empty, so an empty or missing
        // preference leaves the layout's own text in place.
        if (!TextUtils.isEmpty(PrefsHelper.getString("alipay_account"))) {
            alipayAccountEdit.setText(PrefsHelper.getString("alipay_account"));
        }
        if (!TextUtils.isEmpty(PrefsHelper.getString("alipay_real_name"))) {
            realNameEdit.setText(PrefsHelper.getString("alipay_real_name"));
        }
        if (!TextUtils.isEmpty(PrefsHelper.getString("alipay_phone"))) {
            phoneEdit.setText(PrefsHelper.getString("alipay_phone"));
        }

        setOnShowListener(new WithdrawShowListener(this));

        confirmButton.setOnClickListener(new WithdrawConfirmListener(this));
        closeView.setOnClickListener(new WithdrawCloseListener(this));
    }
}
