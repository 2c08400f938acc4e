/*
 * Invite-friends screen that shows reward texts and amounts stored in preferences and, for a
 * logged-in user, a grid of invited friends. loadData refreshes the texts and then posts the user
 * id to the invite-list endpoint, handing the reply to InviteListCallback. apply posts to the
 * invite-apply endpoint and passes the chosen share platform to InviteShareCallback instead of
 * sending it. The invite button opens the share screen and records an analytics event.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.InviteListsBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class Activity_Invite extends BaseActivity {

    /**
     * 邀请
     */
    private TextView inviteFriendsText, cashAmountText, firstInvitationText, shareFriendsText;
    private RecyclerView recyclerView;
    /**
     * Package-visible along with emptyView, so other classes in this package can reach them.
     */
    BaseQuickAdapter<InviteListsBean.APIDATABean.ItemsBean, BaseViewHolder> adapter;
    /**
     * Placeholder view for an empty invite list, inflated and given its warning text and color in
     * initView.
     */
    View emptyView;
    /**
     * Created at field initialization, so the listener exists before any lifecycle method runs.
     */
    UMShareListener shareListener = new InviteShareListener(this);

    private void initRecyclerView() {
        adapter = new InviteListAdapter(this, R.layout.item_invite_avatar_list);
        // Eleven columns per row, so 23 invitees fill three rows: 11, 11 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 11));
        recyclerView.setAdapter(adapter);

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Invite.class);
        context.startActivity(starter);
    }


    /**
     * Shows the loading indicator before posting; the platform does not go into the request and is
     * only handed to the callback.
     */
    public void apply(SHARE_MEDIA platform_id) {
        showLoding();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance().url(AppConstants.API_INVITE_APPLY).header(AppUtils.getHeader()).post(params).start(new InviteShareCallback(this, platform_id));
    }


    @Override
    protected void initView() {
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).build());
        findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        findViewById(R.id.btn_go_invite).setOnClickListener(this);
        inviteFriendsText = (TextView) findViewById(R.id.tv_invite_friends);
        cashAmountText = (TextView) findViewById(R.id.tv_cash_amount);
        firstInvitationText = (TextView) findViewById(R.id.tv_first_invitation);
        shareFriendsText = (TextView) findViewById(R.id.tv_share_friends_text);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_no_nor_a, null);
        TextView viewWarning = (TextView) emptyView.findViewById(R.id.view_warning);
        viewWarning.setText(getString(R.string.no_data_friend));
        viewWarning.setTextColor(ContextCompat.getColor(activity, R.color.color_FF3333));
        initRecyclerView();
    }


    public void lists() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance().url(AppConstants.API_INVITE_LISTS).header(AppUtils.getHeader()).post(params).start(new InviteListCallback(this));
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_go_invite:
                Activity_Share.start(activity);
                MobclickAgent.onEvent(activity, "yaoqing1");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_a;
    }


    @SuppressLint("StringFormatMatches")
    public void uiRefresh() {
        // A logged-out user sees the texts the layout defines.
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            inviteFriendsText.setText(PrefsHelper.getString("key_sp_share_inviteCash"));
            cashAmountText.setText(String.valueOf(PrefsHelper.getInt("key_sp_invitegold", 0)));
            // The stored "key_sp_invitermb" integer, defaulting to 0, is filled into the
            // first_invitation_success format string.
            AppUtils.setText(firstInvitationText, getString(R.string.first_invitation_success, PrefsHelper.getInt("key_sp_invitermb", 0)));
            shareFriendsText.setText(PrefsHelper.getString("key_sp_share_inviteDec"));
        }
    }

    @Override
    protected void loadData() {
        // The texts refresh for any user, but the network list is fetched only when logged in, so
        // a logged-out user's grid stays empty.
        uiRefresh();
        // 如果是登录状态
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            lists();
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentWindow(activity, false);
    }

}
