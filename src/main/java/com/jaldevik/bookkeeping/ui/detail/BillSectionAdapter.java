/*
 * Binds the sectioned bill list. convertHead fills each date header with its income and
 * expenditure totals. convert fills each bill row with its category name and icon, remark, signed
 * amount and audio area, taking colors and strings through the owning DetailFragment. The row's
 * rlAudio view is registered as a clickable child, so taps on it go to the adapter's child-click
 * listener.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class BillSectionAdapter extends BaseSectionQuickAdapter<BillSectionBean, BaseViewHolder> {

    final DetailFragment detail;

    BillSectionAdapter(DetailFragment detail, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.detail = detail;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BillSectionBean item) {
        BillBean bean = (BillBean) item.t;

        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        // The begin and end flags choose one of four backgrounds: both set for a group of one row,
        // begin for the first row, end for the last row, and neither for a row in between, which
        // gets the plain white color.
        if (bean.isBegin() && bean.isEnd()) {
            linearLayout.setBackgroundResource(R.drawable.bg_view_white_shape_5);
        } else if (bean.isBegin()) {
            linearLayout.setBackgroundResource(R.drawable.bg_view_white_shape_top_5);
        } else if (bean.isEnd()) {
            linearLayout.setBackgroundResource(R.drawable.bg_view_white_shape_bottom_5);
        } else {
            linearLayout.setBackgroundResource(R.color.ang_white);
        }

        // When no category is found for the id, the name is blanked and the icon step below is
        // skipped.
        EventTypeFileBean.DataBean typeFileBean = AppUtils.getTypeFileBean(bean.getCategoryId());
        if (typeFileBean != null) {
            helper.setText(R.id.tv_type_name, typeFileBean.getCategoryName());
        } else {
            helper.setText(R.id.tv_type_name, "");
        }

        // setGone(id, true) shows a view and false hides it, so a null or empty remark hides the
        // remark line.
        if (TextUtils.isEmpty(bean.getRemarks())) {
            helper.setGone(R.id.tv_type_remark, false);
        } else {
            helper.setGone(R.id.tv_type_remark, true);
            helper.setText(R.id.tv_type_remark, bean.getRemarks());
        }

        if (typeFileBean != null) {
            // The icon's resource name is the category URL plus "_p", so a URL of "food" looks up
            // "food_p". A lookup result of 0 falls back to the default expense icon for type 1 and
            // the default income icon for any other type.
            if (AppUtils.getResource(typeFileBean.getCategoryUrl() + "_p") == 0) {
                if (bean.getType() == 1) {
                    helper.setImageResource(R.id.img_type_icon, AppUtils.getResource("category_expend_default_p"));
                } else {
                    helper.setImageResource(R.id.img_type_icon, AppUtils.getResource("category_income_default_p"));
                }
            } else {
                helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(typeFileBean.getCategoryUrl() + "_p"));
            }
        }

        // Type 1 gets a leading minus and one color, and type 2 a leading plus and another. Any
        // other type sets neither the text nor the color.
        if (bean.getType() == 1) {
            helper.setText(R.id.tv_type_amount, "-" + AppUtils.fmtMicrometer(bean.getAmount()));
            helper.setTextColor(R.id.tv_type_amount, ContextCompat.getColor(detail.activity, R.color.ang_333333));
        } else if (bean.getType() == 2) {
            helper.setText(R.id.tv_type_amount, "+" + AppUtils.fmtMicrometer(bean.getAmount()));
            helper.setTextColor(R.id.tv_type_amount, ContextCompat.getColor(detail.activity, R.color.color_FF3333));
        }

        // The audio area shows only for a bill with audio; a row bound again after its upload shows it.
        helper.setGone(R.id.rlAudio, !TextUtils.isEmpty(bean.getAudio()));
        // Registering rlAudio sends taps on it to the item-child click listener rather than the
        // row's item click.
        helper.addOnClickListener(R.id.rlAudio);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BillSectionBean item) {
        helper.setText(R.id.tv_type_date, item.header);
        helper.setText(R.id.tv_gruop_income, detail.getString(R.string.income) + "：" + AppUtils.fmtMicrometer(item.getIncome()));
        helper.setText(R.id.tv_gruop_expenditure, detail.getString(R.string.expenditure) + "：" + AppUtils.fmtMicrometer(item.getExpenditure()));

        // Each total line is shown only when its amount is non-zero, so a day with only expenses
        // hides its income line.
        helper.setGone(R.id.tv_gruop_income, item.getIncome() != 0 ? true : false);
        helper.setGone(R.id.tv_gruop_expenditure, item.getExpenditure() != 0 ? true : false);
    }

}
