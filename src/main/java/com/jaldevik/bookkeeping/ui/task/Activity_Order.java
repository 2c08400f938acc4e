/*
 * Payment order screen for a JSHttpRequest passed in the "jsHttpRequest" extra. The user picks one
 * of three pay rows, and the pay button maps that choice to a server pay mode, refusing balance
 * payment when the balance is below the price. loadData sets up the pay result handler and the
 * WeChat API, registers the broadcast receiver, fills the price fields and requests account info.
 * pay posts the order to the pay endpoint with OrderPayCallback as the receiver of the reply, and
 * fetchOrder runs AlipayPayRunnable on a new thread with the order string.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.JSHttpRequest;
import com.jaldevik.bookkeeping.pay.PayResultHandler;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class Activity_Order extends BaseActivity {

    /**
     * 支付订单页
     */
    private TextView amountText, productNameText, bottomMoneyText;
    TextView bookMoneyText;
    /**
     * Row choice: 0 is rv_zfb, 1 is rv_book, 2 is rv_wx; it starts at 0, so paying without picking
     * a row sends mode 2.
     */
    private int payMode = 0;
    private ImageView tag1Icon, tag2Icon, tag3Icon;

    public static void start(Context context, JSHttpRequest request) {
        Intent starter = new Intent(context, Activity_Order.class);
        starter.putExtra("jsHttpRequest", request);
        context.startActivity(starter);
    }

    /**
     * For "member" orders bookRow is hidden and bookUncheckRow shown in its place, so the balance
     * row cannot be chosen.
     */
    private RelativeLayout bookRow, bookUncheckRow;
    JSHttpRequest request;
    /**
     * Created at field initialization; it is registered in initWxApi and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new OrderResultReceiver(this);
    private IWXAPI api;
    TextView balanceText;
    /**
     * Starts at 0.0, so balance payment is refused until another class in this package raises it
     * to at least the price.
     */
    double balance;
    PayResultHandler payHandler;

    @Override
    protected void initView() {
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).build());
        // May be null when the extra is missing; loadData and pay both check for null.
        request = (JSHttpRequest) getIntent().getSerializableExtra("jsHttpRequest");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle("支付订单");
        titleBar.setReturnListener(this);
        findViewById(R.id.rv_zfb).setOnClickListener(this);
        findViewById(R.id.rv_wx).setOnClickListener(this);
        findViewById(R.id.rv_book).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        amountText = (TextView) findViewById(R.id.tv_money);
        bookRow = (RelativeLayout) findViewById(R.id.rv_book);
        bookUncheckRow = (RelativeLayout) findViewById(R.id.rl_book_uncheck);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        bookMoneyText = (TextView) findViewById(R.id.tv_money_book);
        bottomMoneyText = (TextView) findViewById(R.id.tv_money_bottom);
        balanceText = (TextView) findViewById(R.id.tv_balance);

        tag1Icon = (ImageView) findViewById(R.id.iv_tag_1);
        tag2Icon = (ImageView) findViewById(R.id.iv_tag_2);
        tag3Icon = (ImageView) findViewById(R.id.iv_tag_3);

    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;

            case R.id.rv_zfb:
                payMode = 0;
                tag1Icon.setImageResource(R.drawable.icon_check_blue);
                tag2Icon.setImageResource(R.drawable.icon_uncheck);
                tag3Icon.setImageResource(R.drawable.icon_uncheck);
                break;
            case R.id.rv_book:
                payMode = 1;
                tag1Icon.setImageResource(R.drawable.icon_uncheck);
                tag2Icon.setImageResource(R.drawable.icon_check_blue);
                tag3Icon.setImageResource(R.drawable.icon_uncheck);
                break;
            case R.id.rv_wx:
                payMode = 2;
                tag1Icon.setImageResource(R.drawable.icon_uncheck);
                tag2Icon.setImageResource(R.drawable.icon_uncheck);
                tag3Icon.setImageResource(R.drawable.icon_check_blue);
                break;
            case R.id.btn_pay:
                // Rows map to server modes as 0 to 2, 1 to 1 and 2 to 3; for example, balance 5.0
                // against a price of "9.9" shows the low-balance toast and sends nothing.
                if (payMode == 0) {
                    pay(2);
                } else if (payMode == 1) {
                    if (balance < Double.parseDouble(request.getMoney())) {
                        ToastUtil2.makeToast("当前余额不足哦！");
                        return;
                    }
                    pay(1);
                } else if (payMode == 2) {
                    pay(3);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initWxApi.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    public void userAccountInfo() {
        /**
         * 账户信息接口
         */
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        // The user id comes from preferences; OrderAccountCallback handles the reply.
        HttpClient.getInstance().url(AppConstants.API_USER_CUSERACCOUNTINFO).header(AppUtils.getHeader()).post(params).start(new OrderAccountCallback(this));
    }

    @SuppressLint("HandlerLeak")
    private void initPayHandler() {
        payHandler = new OrderPayResultListener(this);
    }

    private void initWxApi() {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        IntentFilter filter = new IntentFilter();
        // The receiver gets only broadcasts whose action is one of these three strings.
        filter.addAction("2");
        filter.addAction("1");
        filter.addAction("0");
        registerReceiver(receiver, filter);
    }


    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_white), 0);
    }


    @Override
    protected void loadData() {
        // Handler, WeChat API and receiver are set up before the price fields and the account
        // request.
        initPayHandler();
        initWxApi();
        if (request != null) {
            amountText.setText("¥" + request.getMoney());
            productNameText.setText("商品：" + request.getProduct_name());
            bottomMoneyText.setText("¥" + request.getMoney());
            if ("member".equals(request.getMark())) {
                bookRow.setVisibility(View.GONE);
                bookUncheckRow.setVisibility(View.VISIBLE);
            }
        }
        userAccountInfo();
    }

    /**
     * 支付
     *
     * @param mode 1=余额支付 2支付宝支付 3微信支付
     */
    private void pay(int mode) {
        // Without an order there is nothing to pay, so a toast is shown and no request goes out.
        if (request == null) {
            ToastUtil2.makeToast("参数错误");
            return;
        }
        showLoding();
        Map<String, String> params = new HashMap<String, String>();
        params.put("activity_id", request.getActivity_id());
        params.put("amount", request.getMoney());
        // 有标识时一并传入
        if (!TextUtils.isEmpty(request.getMark())) {
            params.put("mark", request.getMark());
        }
        params.put("mode", "" + mode);
        HttpClient.getInstance().url(AppConstants.API_PAY_BOOK_ALL).header(AppUtils.getHeader()).post(params).start(new OrderPayCallback(this, mode));

    }

    /**
     * 用订单信息在子线程中发起支付
     */
    void fetchOrder(String orderInfo) {
        // An empty order string shows a long toast and starts no payment.
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(getApplicationContext(),
                    "订单获取失败 ", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call starts a new thread, which receives this activity and the order string;
        // nothing here waits for it or stops it.
        Thread payThread = new Thread(new AlipayPayRunnable(this, orderInfo));
        payThread.start();

    }

}
