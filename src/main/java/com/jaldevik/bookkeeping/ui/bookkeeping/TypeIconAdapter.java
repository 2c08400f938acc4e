/*
 * Binds each category to a grid cell with its name, icon and selected state. Id -1 marks the
 * settings cell, which gets a fixed icon and is never selected. For every other cell, the icon is
 * a state drawable built from the resource named by categoryUrl and the same name with "_w". When
 * that yields null, the expense or income default pair is used instead.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.graphics.drawable.StateListDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.start.AppUtils;

/**
 * 分类列表适配器：负责类型分类的数据绑定
 */
class TypeIconAdapter extends BaseQuickAdapter<EventTypeBean, BaseViewHolder> {
    final BookkeepingFragment fragment;

    TypeIconAdapter(BookkeepingFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventTypeBean item) {
        helper.setText(R.id.tv_type_name, item.getCategoryName());
        if (item.getCategoryId() == - 1) {
            helper.setImageDrawable(R.id.img_type_icon, fragment.getResources().getDrawable(R.drawable.setting_a));
            helper.itemView.setSelected(false);
        } else {
            // Example: categoryUrl "abc" pairs resources "abc" and "abc_w", combined by
            // AppUtils.addStateDrawable.
            StateListDrawable stateDrawable = AppUtils.addStateDrawable(AppUtils.getResource(item.getCategoryUrl()),
                    AppUtils.getResource((item.getCategoryUrl() + "_w")));
            if (stateDrawable != null) {
                helper.setImageDrawable(R.id.img_type_icon, stateDrawable);
            } else if (fragment.type == 1) {
                helper.setImageDrawable(R.id.img_type_icon, AppUtils.addStateDrawable(
                        AppUtils.getResource("category_expend_default"),
                        AppUtils.getResource("category_expend_default_w")));
            } else {
                helper.setImageDrawable(
                        R.id.img_type_icon,
                        AppUtils.addStateDrawable(AppUtils.getResource("category_income_default"),
                                AppUtils.getResource("category_income_default_w")));
            }
            // Selection is recomputed on each bind, so only rebound cells reflect a changed
            // selectedPosition.
            if (fragment.selectedPosition == helper.getLayoutPosition()) {
                helper.itemView.setSelected(true);
            } else {
                helper.itemView.setSelected(false);
            }
        }
    }
}
