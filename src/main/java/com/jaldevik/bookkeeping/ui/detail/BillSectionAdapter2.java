/*
 * Binds the sectioned search result list. Header rows show a date together with that group's
 * income and expenditure totals. Bill rows show the category name, remark, icon, signed amount and
 * an audio control. Row backgrounds depend on the bill's begin and end flags, so the first and
 * last rows of a group get differently shaped backgrounds.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class BillSectionAdapter2 extends BaseSectionQuickAdapter<BillSectionBean, BaseViewHolder> {
    final Activity_Search searchActivity;
    /**
     * The item and header layouts go to the base adapter, and searchActivity is kept for the
     * string lookups in header rows.
     */
    BillSectionAdapter2(Activity_Search searchActivity, int layoutResId, int sectionHeadResId,   List data) {
        super(layoutResId, sectionHeadResId,  data);
        this.searchActivity=searchActivity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BillSectionBean billSectionBean) {
        BillBean bean = (BillBean) billSectionBean.t;
        final LinearLayout rl_item = baseViewHolder.getView(R.id.ll_item);
        // A bill that is both begin and end gets the fully rounded background, and this test must
        // come first or the begin-only branch would take it.
        if(bean.isBegin()&&bean.isEnd()){
            rl_item.setBackgroundResource(R.drawable.bg_view_white_shape_5);
        }else if(bean.isBegin()){
            rl_item.setBackgroundResource(R.drawable.bg_view_white_shape_top_5);
        }else if(bean.isEnd()){
            rl_item.setBackgroundResource(R.drawable.bg_view_white_shape_bottom_5);
        }else{
            rl_item.setBackgroundResource(R.color.ang_white);
        }
        // If no category is found for the id, the name text is not set.
        if (AppUtils.getTypeFileBean(bean.getCategoryId()) != null) {
            baseViewHolder.setText(R.id.tv_type_name, AppUtils.getTypeFileBean(bean.getCategoryId()).getCategoryName());
        }
        // The second argument of setGone is a visibility flag, so false hides the remark when it
        // is empty and true shows it.
        if (TextUtils.isEmpty(bean.getRemarks())) {
            baseViewHolder.setGone(R.id.tv_type_remark, false);
        } else {
            baseViewHolder.setGone(R.id.tv_type_remark, true);
            baseViewHolder.setText(R.id.tv_type_remark, bean.getRemarks());
        }
        // A resource id of 0 means there is no icon for this category, so a default matching the
        // type is used. A missing category also gets the default.
        if (AppUtils.getTypeFileBean(bean.getCategoryId()) == null || AppUtils.getResource(AppUtils.getTypeFileBean(bean.getCategoryId()).getCategoryUrl() + "_p") == 0) {
            // Type 1 gets the expend default icon, and every other type, not only 2, falls back to
            // the income default.
            if (bean.getType() == 1) {
                baseViewHolder.setImageResource(R.id.img_type_icon, AppUtils.getResource( "category_expend_default_p" ));
            } else {
                baseViewHolder.setImageResource( R.id.img_type_icon, AppUtils.getResource( "category_income_default_p" ) );
            }
        } else {
            // The icon name is the category's url with "_p" added, so a url of "food" looks up a
            // resource named "food_p".
            baseViewHolder.setImageResource(R.id.img_type_icon, AppUtils.getResource( AppUtils.getTypeFileBean(bean.getCategoryId()).getCategoryUrl() + "_p" ) );
        }
        // Type 1 amounts get a leading minus and type 2 amounts are shown plain, while any other
        // type leaves the amount text unchanged.
        if (bean.getType() == 1) {
            baseViewHolder.setText(R.id.tv_type_amount, "-" + AppUtils.fmtMicrometer(bean.getAmount()));
        } else if (bean.getType() == 2) {
            baseViewHolder.setText(R.id.tv_type_amount, AppUtils.fmtMicrometer(bean.getAmount()));
        }

        //音频

        if(TextUtils.isEmpty(bean.getAudio())) {
            baseViewHolder.setGone(R.id.rlAudio, false);
        }else{
            baseViewHolder.setGone(R.id.rlAudio, true);

        }
        // Registering rlAudio as a child click target routes taps on it to the adapter's
        // OnItemChildClickListener.
        baseViewHolder.addOnClickListener(R.id.rlAudio);

    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, BillSectionBean billSectionBean) {
            baseViewHolder.setText(R.id.tv_type_date, billSectionBean.header);
            baseViewHolder.setText(R.id.tv_gruop_income, searchActivity.getString(R.string.income)+"："+AppUtils.fmtMicrometer(billSectionBean.getIncome()));
            baseViewHolder.setText(R.id.tv_gruop_expenditure, searchActivity.getString(R.string.expenditure)+"："+AppUtils.fmtMicrometer(billSectionBean.getExpenditure()));
            // A total of exactly zero hides its label, so a group with only expenses shows no
            // income line.
            baseViewHolder.setGone(R.id.tv_gruop_income,billSectionBean.getIncome()==0? false:true);
            baseViewHolder.setGone(R.id.tv_gruop_expenditure,billSectionBean.getExpenditure()==0? false:true);


    }
}
