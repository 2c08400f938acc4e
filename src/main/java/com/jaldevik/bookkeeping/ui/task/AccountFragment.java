/*
 * Shows the signed-in user's account detail records as a paged list with pull-to-refresh and
 * load-more. initView binds the views and wires the adapter and both listeners. loadData, and each
 * listener after changing page, call loadData2, which sends a request only when the stored login
 * flag is set. The page field is shared state: the listeners set or raise it before a request, and
 * AccountListCallback reads it to choose between replacing and appending rows.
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
import com.jaldevik.bookkeeping.bean.http.AccountListsBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment extends BaseFragment {
    /**
     * Package-visible so AccountListCallback can replace or append rows and check whether any
     * remain.
     */
    BaseQuickAdapter<AccountListsBean.APIDATABean.ItemsBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    View emptyView;
    /**
     * One-based page number sent with the next request; 1 means a full reload.
     */
    int page = 1;

    public static AccountFragment getInstance() {
        return new AccountFragment();
    }

    @Override
    public void onBaseClick(View view) {
    }

    @Override
    protected void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        this.refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated with no parent because the adapter attaches it later as its empty view, once a
        // response leaves the list empty.
        this.emptyView = LayoutInflater.from(this.activity).inflate(R.layout.view_no_nor, null);
        ((TextView) this.emptyView.findViewById(R.id.view_warning)).setText(getString(R.string.no_data));
        initList();
    }

    @Override
    protected void loadData() {
        loadData2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    final void loadData2() {
        // When logged out nothing is requested, so the list stays as it is.
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            requestAccounts();
        }
    }

    private void initList() {
        this.adapter = new AccountListAdapter(this, R.layout.item_account_details_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));
        this.refreshLayout.setOnLoadMoreListener(new AccountLoadMoreListener(this));
    }

    private void requestAccounts() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        // The page value is read at send time, so the listeners must update it before calling
        // loadData2.
        map.put("page", String.valueOf(this.page));

        HttpClient.getInstance()
                .url(AppConstants.API_USER_USERACCOUNTLISTS)
                .header(AppUtils.getHeader())
                .post(map)
                .start(new AccountListCallback(this));


    }
}
