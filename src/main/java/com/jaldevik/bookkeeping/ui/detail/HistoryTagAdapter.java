/*
 * Supplies a flow layout with one gray-background TextView per search history entry, inflated from
 * fl_tv and showing the tag's toString().
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class HistoryTagAdapter extends TagAdapter {

    final Activity_Search searchActivity;
    HistoryTagAdapter(Activity_Search searchActivity, List tags) {
        super(tags);
        this.searchActivity =searchActivity;

    }

    @Override
    public View getView(FlowLayout parent, int position, Object tag) {

        // Passing historyTagLayout as the parent with attachToRoot false applies that layout's
        // parameters without adding the view, which is left to the caller.
        TextView tv = (TextView) LayoutInflater.from(searchActivity.activity).inflate(R.layout.fl_tv,
                searchActivity.historyTagLayout, false);
        tv.setBackgroundResource(R.drawable.tag_bg_gray);
        tv.setText(tag.toString());
        return tv;
    }

}
