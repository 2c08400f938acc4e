/*
 * Runs a search for a tapped hot tag in the same steps as the history tag listener. It sets the
 * keyword and the field text, shows the clear control, reloads bills, and hides the tag area in
 * favour of the results list.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {

    final Activity_Search searchActivity;
    final List tags;
    SearchTagClickListener(Activity_Search searchActivity, List tags) {
        this.searchActivity=searchActivity;
        this.tags = tags;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Each entry in tags must be a String for this cast to succeed.
        searchActivity.keyword = (String) tags.get(position);
        searchActivity.searchEditText.setText(searchActivity.keyword);
        searchActivity.cleanView.setVisibility(View.VISIBLE);
        searchActivity.loadBills();
        searchActivity.tagsLayout.setVisibility(View.GONE);
        searchActivity.recyclerView.setVisibility(View.VISIBLE);
        return true;
    }
}
