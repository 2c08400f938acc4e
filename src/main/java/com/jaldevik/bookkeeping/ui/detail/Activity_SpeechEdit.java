/*
 * Shows a BillBean prepared by the voice screen so the user can confirm it. The bill is read from
 * the Serializable "BillBean" extra in initView and rendered by uiRefresh. From here the user can
 * save it, hand it to the manual bookkeeping screen for editing, go back to record again, or close
 * to the home screen. Saving copies the bill into a BillTable and passes it to BillSyncManager
 * before returning home.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.text.SimpleDateFormat;

/**
 * 语音记账确认页面
 */
public class Activity_SpeechEdit  extends BaseActivity {

    /**
     * Null when the activity was started without the extra; uiRefresh then leaves every view
     * empty.
     */
    private BillBean bill;

    private ImageView typeIconView;
    private TextView typeNameView;
    private TextView typesView;
    private TextView amountView;
    private TextView dateView;
    private TextView remarksView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speech_edit;
    }

    /**
     * All data arrives with the intent and is read in initView, so nothing is loaded here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.view_close:
                // Calling exitAnimation right after starting the home screen makes that transition
                // use the slide-out animation.
                Activity_Home.start(activity, -1);
                exitAnimation();
                break;
            case R.id.view_re_record:
                // Finishing returns to the screen below, so the user can record again.
                finish();
                break;
            case R.id.view_carry_out:
                // 执行保存
                BillTable billTable = new BillTable();
                // The bill is saved under the user id stored in preferences, whatever its value.
                billTable.setStatus(1);
                billTable.setUserId(PrefsHelper.getLong("key_sp_userid"));
                billTable.setType(bill.getType());
                // The amount is stored unsigned, so only the type separates expense from income.
                billTable.setAmount(Math.abs(bill.getAmount()));
                billTable.setRemarks(bill.getRemarks());
                billTable.setDate(bill.getDate());
                billTable.setCategoryId(bill.getCategoryId());
                BillSyncManager.add(1, billTable, this);
                Activity_Home.start(activity, 9);
                exitAnimation();
                break;
            case R.id.view_edit:
                // Sends the bill with type_activity 1 to the manual bookkeeping screen. This
                // screen stays open underneath.
                Intent intent = new Intent(activity, Activity_Bookkeeping.class);
                intent.putExtra("BillBean", bill);
                intent.putExtra("type_activity", 1);
                startActivity(intent);
                break;

        }
    }

    public static void start(Context context, BillBean billBean) {
        Intent intent = new Intent(context, Activity_SpeechEdit.class);
        intent.putExtra("BillBean", billBean);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        // 初始化沉浸式栏
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void enterAnimation() {
        overridePendingTransition(R.anim.ang_slide_in_top, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, R.anim.ang_slide_out_bottom);
    }

    @Override
    protected void initView() {
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.TOP).distanceThreshold(.1f).build());

        // The cast matches start(), which puts the bill in as a Serializable extra under the same
        // key.
        bill = (BillBean) getIntent().getSerializableExtra("BillBean");
        findViewById(R.id.view_close).setOnClickListener(this);
        findViewById(R.id.view_re_record).setOnClickListener(this);
        findViewById(R.id.view_carry_out).setOnClickListener(this);
        findViewById(R.id.view_edit).setOnClickListener(this);

        typeIconView = findViewById(R.id.img_type_icon);

        typeNameView = (TextView) findViewById(R.id.tv_type_name);

        typesView = (TextView) findViewById(R.id.tv_types);

        amountView = (TextView) findViewById(R.id.tv_amount);

        dateView = (TextView) findViewById(R.id.tv_date);

        remarksView = (TextView) findViewById(R.id.tv_remarks);

        uiRefresh();
    }
    /**
     * Labels the type only for 1 or 2. Category name and icon come from getTypeFileBean, and the
     * icon resource name is the category url plus "_p". Bills from the voice screen carry an id
     * that either passed getTypeFileBean or is one of the fixed fallbacks 32 and 104. The date is
     * shown as year, month and day with the full weekday name.
     */
    public void uiRefresh() {
        if (null != bill) {
            if (bill.getType() == 1) {
                AppUtils.setText(typesView, getString(R.string.expenditure));
            } else if (bill.getType() == 2) {
                AppUtils.setText(typesView, getString(R.string.income));
            }

            AppUtils.setText(typeNameView, AppUtils.getTypeFileBean(bill.getCategoryId()).getCategoryName());
            typeIconView.setImageResource(AppUtils.getResource(AppUtils.getTypeFileBean(bill.getCategoryId()).getCategoryUrl() + "_p"));
            AppUtils.setText(amountView, AppUtils.doubleTrans(bill.getAmount()));
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
            AppUtils.setText(dateView, dateFormat2.format(bill.getDate()));
            AppUtils.setText(remarksView, bill.getRemarks());
        }
    }

}
