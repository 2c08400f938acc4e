/*
 * Shows the signed-in user's gold log as a paged list, with the same structure as AccountFragment
 * but a different endpoint, row adapter and callback; it also reuses the fragment_account and
 * item_account_details_list layouts. initView wires GoldRefreshListener and GoldLoadMoreListener,
 * which set or raise page and then call loadData3. loadData3 sends a request only when the login
 * flag is set. GoldListCallback reads page to decide between replacing and appending rows.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.GoldListsBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class GoldFragment extends BaseFragment {
    /**
     * Package-visible so GoldListCallback can fill it and check whether it is empty.
     */
    BaseQuickAdapter<GoldListsBean.APIDATABean.ItemsBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    View emptyView;
    /**
     * One-based page for the next request; GoldListCallback lowers it again when a later page
     * fails.
     */
    int page = 1;

    public static GoldFragment getInstance() {
        return new GoldFragment();
    }

    @Override
    public void onBaseClick(View view) {
    }

    @Override
    protected void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        this.refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated without a parent; the callback installs it as the adapter's empty view once no
        // rows remain.
        this.emptyView = LayoutInflater.from(this.activity).inflate(R.layout.view_no_nor, null);
        ((TextView) this.emptyView.findViewById(R.id.view_warning)).setText(getString(R.string.no_data));
        initList();
    }

    @Override
    protected void loadData() {
        loadData3();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    final void loadData3() {
        // When logged out, no request goes out and the list is left unchanged.
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            requestGoldLogs();
        }
    }

    private void initList() {
        this.adapter = new AccountGoldListAdapter(this, R.layout.item_account_details_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new GoldRefreshListener(this));
        this.refreshLayout.setOnLoadMoreListener(new GoldLoadMoreListener(this));
    }

    private void requestGoldLogs() {


        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        // Read at send time, so the listeners change it before calling loadData3.
        map.put("page", String.valueOf(this.page));

        HttpClient.getInstance()
                .url(AppConstants.API_ACTIVITY_LISTLOG)
                .header(AppUtils.getHeader())
                .post(map)
                .start(new GoldListCallback(this));


    }
}
