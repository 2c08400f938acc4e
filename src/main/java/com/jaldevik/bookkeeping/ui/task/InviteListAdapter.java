/*
 * Binds one invite-list row by loading the invitee's avatar into its ImageView, through the shared
 * ImageLoader and the invite activity's context. When the item has no avatar URL, the default
 * avatar drawable is shown instead.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;
import android.widget.ImageView;

import com.selvivik.dialog.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.InviteListsBean;

class InviteListAdapter extends BaseQuickAdapter<InviteListsBean.APIDATABean.ItemsBean, BaseViewHolder> {
    final Activity_Invite inviteActivity;

    InviteListAdapter(Activity_Invite inviteActivity0, int i0) {
        super(i0);
        inviteActivity = inviteActivity0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InviteListsBean.APIDATABean.ItemsBean itemsBean) {
        ImageView image = baseViewHolder.getView(R.id.img_invite_avatar);

        String avatar = itemsBean.getAvatar();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the bundled
        // drawable.
        boolean hasAvatar = !TextUtils.isEmpty(avatar);
        if (hasAvatar) {
            ImageLoader.getInstance().displayImage(inviteActivity.activity, itemsBean.getAvatar(), image);
        } else {
            ImageLoader.getInstance().displayImage(inviteActivity.activity, R.drawable.default_avatar, image);
        }
    }
}
