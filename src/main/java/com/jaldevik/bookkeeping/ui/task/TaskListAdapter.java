/*
 * Binds one task row for TaskFragment: title, subtitle, reward text with an icon, and an action
 * button whose label, color and enabled state show whether the task can still be done. convert
 * first sets the button from AppUtils.isTaskOver and the owner's taskConfig, then writes the
 * reward text by reward type. After that, the "invitermb", "card" and "invitebuild" tasks override
 * those defaults from values cached in preferences. Because later blocks overwrite earlier ones,
 * the order of these steps decides what a row finally shows.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivik.dialog.PrefsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class TaskListAdapter extends BaseQuickAdapter<ActListsBean.APIDATABean.ItemsBean, BaseViewHolder> {
    final TaskFragment owner;

    TaskListAdapter(TaskFragment taskFragment,int layoutResId) {
        super(layoutResId);
        this.owner = taskFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActListsBean.APIDATABean.ItemsBean item) {
        Drawable drawable;
        // ActListCallback sets taskConfig before filling the list, so this reads the latest
        // completion state.
        if (AppUtils.isTaskOver(this.owner.taskConfig, item.getUniqueName())) {
            helper.setText(R.id.tv_go_invite, this.owner.getString(R.string.carry_out_over));
            helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_BBBDBF));
            helper.setEnabled(R.id.tv_go_invite, false);
        } else {
            helper.setText(R.id.tv_go_invite, item.getButtonTitle());
            helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
            helper.setEnabled(R.id.tv_go_invite, true);
        }
        // Registered for every row, enabled or not, so the fragment's item-child click listener
        // receives taps on the button; a disabled button does not fire clicks.
        helper.addOnClickListener(R.id.tv_go_invite);
        helper.setText(R.id.tv_activityTitle, item.getActivityTitle());
        helper.setText(R.id.tv_activitySubtitle, item.getActivitySubtitle());
        // Reward type 1 shows a cash amount with the currency suffix and a red envelope icon; type
        // 2 shows "+" plus the gold amount with a gold icon.
        if (item.getRewardType() == 1) {
            TextView textview = (TextView) helper.getView(R.id.tv_score);
            textview.setText(item.getScore() + this.owner.getString(R.string.yuan));
            textview.setTextColor(ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
            drawable = this.owner.getResources().getDrawable(R.drawable.red_envelope);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textview.setCompoundDrawables(drawable, null, null, null);
        } else if (item.getRewardType() == 2) {
            helper.setText(R.id.tv_score, "+" + item.getScore() + this.owner.getString(R.string.gold));
            helper.setTextColor(R.id.tv_score, ContextCompat.getColor(this.owner.activity, R.color.ang_color_base));
            TextView textView = (TextView) helper.getView(R.id.tv_score);
            drawable = this.owner.getResources().getDrawable(R.drawable.gold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        // Overrides the isTaskOver result: the invite task stays open while the cached
        // key_sp_invite_user_hasbeen value is 0, and shows as done otherwise.
        if (item.getUniqueName().equals("invitermb")) {
            if (PrefsHelper.getInt("key_sp_invite_user_hasbeen", 0) == 0) {
                helper.setText(R.id.tv_go_invite, item.getButtonTitle());
                helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
                helper.setEnabled(R.id.tv_go_invite, true);
            } else {
                helper.setText(R.id.tv_go_invite, this.owner.getString(R.string.carry_out_over));
                helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_BBBDBF));
                helper.setEnabled(R.id.tv_go_invite, false);
            }
        }
        // For the card task, a finished state turns the row into a preview of tomorrow's reward,
        // with a "go check" button that stays enabled.
        if (item.getUniqueName().equals("card")) {
            if (AppUtils.isTaskOver(this.owner.taskConfig, item.getUniqueName())) {
                helper.setText(R.id.tv_activityTitle, this.owner.getString(R.string.punch_tomorrow));
                // Sign-in reward grows by the step score per day, capped at six steps
                int signCount = PrefsHelper.getInt("key_sp_totalSigningCard", 0);
                // Counts of 7 or more are held at 6; for example, score 10 with step 5 shows "+25"
                // after 3 sign-ins, "+40" after 9, and "+10" with none.
                if (signCount >= 7) {
                    signCount = 6;
                }
                if (signCount > 0) {
                    // This overwrites the reward text set above, always using the gold suffix.
                    helper.setText(R.id.tv_score, "+" + (item.getScore() + (item.getStepScore() * signCount)) + this.owner.getString(R.string.gold));
                } else {
                    helper.setText(R.id.tv_score, "+" + item.getScore() + this.owner.getString(R.string.gold));
                }
                helper.setText(R.id.tv_go_invite, this.owner.getString(R.string.go_check));
                helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
                helper.setEnabled(R.id.tv_go_invite, true);
            } else {
                helper.setText(R.id.tv_activityTitle, item.getActivityTitle());
                // When logged out, the base score is shown without any step bonus.
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    int signCount = PrefsHelper.getInt("key_sp_totalSigningCard", 0);
                    if (signCount >= 7) {
                        signCount = 6;
                    }
                    if (signCount > 0) {
                        helper.setText(R.id.tv_score, "+" + (item.getScore() + (item.getStepScore() * signCount)) + this.owner.getString(R.string.gold));
                    } else {
                        helper.setText(R.id.tv_score, "+" + item.getScore() + this.owner.getString(R.string.gold));
                    }
                } else {
                    helper.setText(R.id.tv_score, "+" + item.getScore() + this.owner.getString(R.string.gold));
                }
                helper.setText(R.id.tv_go_invite, item.getButtonTitle());
                helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
                helper.setEnabled(R.id.tv_go_invite, true);
            }
        }
        // The invite-build task stays open while the cached key_sp_invite_user_id is 0, and shows
        // as done once a nonzero id is stored.
        if (item.getUniqueName().equals("invitebuild")) {
            if (PrefsHelper.getLong("key_sp_invite_user_id", 0L) == 0L) {
                helper.setText(R.id.tv_go_invite, item.getButtonTitle());
                helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
                helper.setEnabled(R.id.tv_go_invite, true);
                // This block is the last step of convert, so returning here only skips the done
                // styling below.
                return;
            }
            helper.setText(R.id.tv_go_invite, this.owner.getString(R.string.carry_out_over));
            helper.setTextColor(R.id.tv_go_invite, ContextCompat.getColor(this.owner.activity, R.color.color_BBBDBF));
            helper.setEnabled(R.id.tv_go_invite, false);
        }
    }
}
