/*
 * Shows a dislike dialog for an ad. The constructor flattens the given filter words into one list,
 * and onCreate binds that list to the SDK's dislike list view through an inner adapter. A tap goes
 * to DislikeItemClickListener, which dismisses the dialog and passes the chosen word to the
 * listener set with setOnDislikeListener. The listener is read at tap time, so it may be set after
 * construction.
 */
package com.cmcm.cmgame.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    final List<FilterWord> filterWords;

    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        // The list is flattened once here, so later changes to the caller's list are not seen, and
        // a null list becomes an empty one.
        this.filterWords = flattenFilterWords(filterWords);
    }

    OnDislikeListener listener;

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        listener = onDislikeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This is the same id that onCreate looks up and binds the adapter to.
        return new int[]{R.id.cmgame_sdk_lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new DislikeItemClickListener(this));
    }

    /**
     * Recursively replaces each word that has second options with its own options, so only leaf
     * words remain, in order: [A, B{B1, B2{X}}, C] gives [A, B1, X, C]. Null input returns an
     * empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public interface OnDislikeListener {
        void onDislike(FilterWord word);
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView on every call instead of reusing convertView; the padding
            // values are in pixels.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            FilterWord item = (FilterWord) getItem(position);
            // The fallback label is shown only when the item at this position is null.
            textView.setText(item != null ? item.getName() : "不喜欢");
            return textView;
        }
    }
}
