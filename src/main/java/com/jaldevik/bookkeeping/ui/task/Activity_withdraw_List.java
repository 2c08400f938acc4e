/*
 * Shows withdrawal records in a vertical list. initView binds the RecyclerView to
 * WithdrawRecordAdapter, and loadData posts a request whose response goes to WithdrawListCallback
 * along with this activity.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.WithdrawListVo;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;

public class Activity_withdraw_List extends BaseActivity {



    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_withdraw_List.class);
        context.startActivity(starter);
    }

    /**
     * Sends no parameters, so the request carries only the URL and the headers from
     * AppUtils.getHeader.
     */
    private void loadWithdrawRecords() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance()
                .url(AppConstants.API_WITHDRAW_LISTS)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new WithdrawListCallback(this));
    }

    private RecyclerView recordList;

    BaseQuickAdapter<WithdrawListVo.APIDATABean, BaseViewHolder> recordAdapter;

    /**
     * Rows are inflated from itme_withdraw_list, and the adapter receives this activity.
     */
    private void setupRecordList() {
        recordAdapter = new WithdrawRecordAdapter(this, R.layout.itme_withdraw_list);
        recordList.setLayoutManager(new LinearLayoutManager(activity));
        recordList.setAdapter(recordAdapter);
    }

    /**
     * A left-edge swipe dismisses the screen. Only the return listener is registered on the title
     * bar, so onBaseClick handles just the back id.
     */
    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder()
                //设置侧滑方向
                .position(SlidrPosition.LEFT)
                .build();
        Slidr.attach(this, config);
        TitleBar title = findViewById(R.id.title);
        title.setTitle("提现记录");
        title.setReturnListener(this);
        recordList = findViewById(R.id.rv_tx);
        setupRecordList();
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    /**
     * The list is filled only from this network request; nothing is read from preferences.
     */
    @Override
    protected void loadData() {
        loadWithdrawRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_list;
    }

}
