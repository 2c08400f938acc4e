/*
 * Binds each notice item to a row of the layout passed as resId and uses the activity only for
 * string lookups. Title and time are filled for every item; the type label, icon and read badge
 * depend on the category.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.date.DateUtil;

import java.util.Date;

class NoticeListAdapter extends BaseQuickAdapter<NoticeBean.APIDATABean.ItemsBean, BaseViewHolder> {
    final Activity_NoticeList activity;

    NoticeListAdapter(Activity_NoticeList activity, int resId) {
        super(resId);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean.APIDATABean.ItemsBean items) {
        helper.setText(R.id.tv_notice_title, items.getTitle());

        // addTime is converted to milliseconds by DateUtil.sToms, wrapped in a Date and formatted
        // with DateUtil.sdf2.
        helper.setText(R.id.tv_notice_time, DateUtil.format(DateUtil.sdf2, new Date(DateUtil.sToms(items.getAddTime()))));
        // Category 1 items show the post label and the notice_post icon with the read badge
        // hidden.
        if (items.getCategory() == 1) {
            helper.setText(R.id.tv_notice_type, activity.getString(R.string.notice_message_post));
            helper.setImageResource(R.id.img_type_icon, R.drawable.notice_post);
            helper.setGone(R.id.tv_notice_read, false);
        } else if (items.getCategory() == 2) {
            helper.setText(R.id.tv_notice_type, activity.getString(R.string.notice_message));
            helper.setImageResource(R.id.img_type_icon, R.drawable.notice_message_a);
            if (items.getReadStatus() == 1) {
                helper.setText(R.id.tv_notice_read, activity.getString(R.string.have_read));
                helper.setBackgroundRes(R.id.tv_notice_read, R.drawable.bg_btn_a_shape);
            } else {
                helper.setText(R.id.tv_notice_read, activity.getString(R.string.unread));
                helper.setBackgroundRes(R.id.tv_notice_read, R.drawable.bg_btn_b_shape);
            }
            helper.setGone(R.id.tv_notice_read, true);
        }
    }
}
