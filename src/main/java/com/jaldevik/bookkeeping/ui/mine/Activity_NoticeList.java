/*
 * Shows the user's notices as a paged list. noticeLists posts the user id and the current pageNum
 * to the notice-list endpoint, and NoticeListCallback receives this activity to handle the reply.
 * The refresh, load-more, item-click and long-click listeners all receive this activity, so they
 * share its pageNum, adapter and request methods. noticeRead posts one notice's read status and
 * hands that status and the row position to its callback. The first request is made from loadData.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class Activity_NoticeList extends BaseActivity {

    RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    BaseQuickAdapter<NoticeBean.APIDATABean.ItemsBean, BaseViewHolder> adapter;
    View emptyView;

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_NoticeList.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);
        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.setTitle(getString(R.string.message));
        title.setReturnListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Inflated once without a parent and preset with the no-data message.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_no_nor, null);
        TextView tv_warning = (TextView) emptyView.findViewById(R.id.view_warning);
        tv_warning.setText(getString(R.string.no_data));
        // initList uses recyclerView and refreshLayout, so it must run after they are looked up
        // above.
        initList();
    }

    @Override
    protected void loadData() {
        // The first load uses pageNum's initial value of 1.
        reloadNotices();
    }

    @Override
    public void onBaseClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Does not touch pageNum, so it requests whatever page is currently set.
     */
    final void reloadNotices() {
        noticeLists();
    }

    /**
     * Page counter sent as "page" with every list request. It is package-visible, and nothing in
     * this class changes it after the initial 1.
     */
    int pageNum = 1;


    public void noticeLists() {
        Map<String, String> map = new HashMap<>();
        // The user id and page go out as decimal strings; for example, page 2 becomes "2".
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("page", String.valueOf(pageNum));
        HttpClient.getInstance().url(AppConstants.API_NOTICE_LISTSS).
                header(AppUtils.getHeader()).post(map).start(new NoticeListCallback(this));
    }

    /**
     * readStatus is sent unchanged and also passed, together with the adapter position, to
     * NoticeReadCallback, which ties the reply to the row it concerns.
     */
    public void noticeRead(long itemId, int position, String readStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("notice_id", String.valueOf(itemId));
        map.put("readStatus", readStatus);
        HttpClient.getInstance().url(AppConstants.API_NOTICE_READ).
                header(AppUtils.getHeader()).post(map).start(new NoticeReadCallback(this, readStatus, position));
    }

    private void initList() {
        adapter = new NoticeListAdapter(this, R.layout.item_notice_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        //刷新
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        //加载更多
        refreshLayout.setOnLoadMoreListener(new NoticeLoadMoreListener(this));

        // The click and long-click handlers likewise receive this activity.
        adapter.setOnItemClickListener(new NoticeItemClickListener(this));

        adapter.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
    }
}
