/*
 * Supplies a flow layout with one TextView per hot-search tag, inflated from fl_tv against
 * hotTagLayout and showing the tag's toString(). Unlike the history adapter, it sets no
 * background, so the inflated layout's own styling is used.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class SearchTagAdapter extends TagAdapter {

    final Activity_Search searchActivity;

    SearchTagAdapter(Activity_Search searchActivity, List tags) {
        super(tags);
        this.searchActivity=searchActivity;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object tag) {

        TextView tv = (TextView) LayoutInflater.from(searchActivity.activity).inflate(R.layout.fl_tv,
                searchActivity.hotTagLayout, false);
        tv.setText(tag.toString());
        return tv;
    }

}
