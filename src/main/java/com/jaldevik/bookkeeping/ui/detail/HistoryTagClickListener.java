/*
 * Runs a search for a tapped history tag. The tag text becomes both the keyword and the search
 * field's text, the clear control is shown and bills are reloaded, and the tag area gives way to
 * the results list.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

class HistoryTagClickListener implements TagFlowLayout.OnTagClickListener {

    final List historyTags;
    final Activity_Search searchActivity;

    HistoryTagClickListener(Activity_Search searchActivity, List historyTags) {
        this.searchActivity=searchActivity;
        this.historyTags = historyTags;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The cast requires every entry of historyTags to be a String.
        searchActivity.keyword = (String) historyTags.get(position);
        searchActivity.searchEditText.setText(searchActivity.keyword);
        searchActivity.cleanView.setVisibility(View.VISIBLE);
        searchActivity.loadBills();
        searchActivity.tagsLayout.setVisibility(View.GONE);
        searchActivity.recyclerView.setVisibility(View.VISIBLE);
        return true;
    }
}
