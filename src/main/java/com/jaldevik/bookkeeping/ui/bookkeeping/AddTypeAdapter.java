/*
 * Binds a sectioned category list for Activity_AddType. Header rows show their title. Item rows
 * show the category name and a two-image icon, and they are marked selected when their position
 * equals the activity's selectedIndex.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.graphics.drawable.StateListDrawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.AddTypeSectionBean;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class AddTypeAdapter extends BaseSectionQuickAdapter<AddTypeSectionBean, BaseViewHolder> {
    final Activity_AddType activity;

    AddTypeAdapter(Activity_AddType activity, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddTypeSectionBean item) {

        // Item rows carry an EventTypeBean in t; header rows are bound in convertHead instead.
        EventTypeBean item1 = (EventTypeBean) item.t;

        helper.setText(R.id.tv_type_name, item1.getCategoryName());
        // The icon is built from two resources: the one named by the category url, and the same
        // name with "_w" appended. If no drawable comes back, the image view is left unchanged.
        StateListDrawable stateListDrawable = AppUtils.addStateDrawable(AppUtils.getResource(item1.getCategoryUrl()), AppUtils.getResource(item1.getCategoryUrl() + "_w"));
        if (stateListDrawable != null) {
            helper.setImageDrawable(R.id.img_type_icon, stateListDrawable);
        }
        // Compares layout positions, which count header rows, so selectedIndex must hold a
        // position from the same numbering, as the click listener supplies.
        if (activity.selectedIndex == helper.getLayoutPosition()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AddTypeSectionBean item) {

        helper.setText(R.id.tv_add_type, item.header);
    }
}
