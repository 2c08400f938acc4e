/*
 * Shows the outcome of a payment using the status code and JSHttpRequest passed in by start.
 * Status 1 means success and any other value failure, which sets the icon, the status text and the
 * labels on both buttons. The buttons decide which screens close: on success the first one opens
 * the home screen and also closes the order and web view screens, on failure it closes only this
 * screen. The second button closes this screen and the order screen, and the back key does
 * nothing.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.ActivityStackManager;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.JSHttpRequest;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.WebViewActivity;

public class Activity_Order_Result extends BaseActivity {

    /**
     * 支付结果
     */
    private TextView statusText, moneyText, productNameText;
    private MadeButton btn1, btn2;
    private ImageView statusIcon;
    /**
     * Defaults to 0 when the extra is missing, which displays as a failure.
     */
    private int status;
    private JSHttpRequest request;

    public static void start(Context context, int code, JSHttpRequest request) {
        Intent starter = new Intent(context, Activity_Order_Result.class);
        starter.putExtra("status", code);
        starter.putExtra("jsHttpRequest", request);
        context.startActivity(starter);
    }

    @Override
    protected void loadData() {
        // Read in loadData rather than initView; the views used below must already be looked up.
        request = (JSHttpRequest) getIntent().getSerializableExtra("jsHttpRequest");
        status = getIntent().getIntExtra("status", 0);
        moneyText.setText("¥" + request.getMoney());
        productNameText.setText("商品：" + request.getProduct_name());
        // For example, start(context, 1, request) shows success, while 0 or -1 shows "扣款失败" with a
        // "重新支付" button.
        if (status == 1) {
            statusIcon.setImageResource(R.drawable.icon_pay_success);
            statusText.setText("支付成功");
            btn1.setText("返回首页");
            btn2.setText("返回活动页");
        } else {
            statusIcon.setImageResource(R.drawable.icon_pay_faile);
            statusText.setText("扣款失败");
            btn1.setText("重新支付");
            btn2.setText("返回活动页");

        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_white), 0);
    }


    @Override
    protected void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle("支付订单");
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        moneyText = (TextView) findViewById(R.id.tv_money);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        btn1 = (MadeButton) findViewById(R.id.btn_1);
        btn2 = (MadeButton) findViewById(R.id.btn_2);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                if (status == 1) {
                    Activity_Home.start(activity, 9);
                    finish();
                    // Asks ActivityStackManager to finish the order and web view screens too,
                    // after this screen has finished itself.
                    ActivityStackManager.getInstance().finishActivity2(Activity_Order.class);
                    ActivityStackManager.getInstance().finishActivity2(WebViewActivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.btn_2:
                finish();
                // Closes the order screen too, so this button returns past the payment flow.
                ActivityStackManager.getInstance().finishActivity2(Activity_Order.class);
                break;
        }
    }

    /**
     * Empty and without a super call, so the back key is ignored and the user must choose one of
     * the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_result;
    }
}
