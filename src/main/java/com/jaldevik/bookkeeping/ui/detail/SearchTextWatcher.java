/*
 * Drives the search screen from the text field, and every edit stores the text as keyword. A
 * non-empty field reloads results, shows the list and records the keyword in history. An empty
 * field hides the list, shows the tags and reloads the history.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final Activity_Search searchActivity;
    SearchTextWatcher(Activity_Search searchActivity) {
        this.searchActivity=searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        searchActivity.keyword = text.toString();
        if (text.length() > 0) {
            searchActivity.loadBills();
            searchActivity.cleanView.setVisibility(View.VISIBLE);
            searchActivity.tagsLayout.setVisibility(View.GONE);
            searchActivity.recyclerView.setVisibility(View.VISIBLE);
            // History is saved on every change, so typing "tea" calls saveHistory with "t", then
            // "te", then "tea".
            searchActivity.saveHistory(searchActivity.keyword);
        } else {
            searchActivity.cleanView.setVisibility(View.GONE);
            searchActivity.tagsLayout.setVisibility(View.VISIBLE);
            searchActivity.recyclerView.setVisibility(View.GONE);
            searchActivity.loadHistory();
        }
    }
}
