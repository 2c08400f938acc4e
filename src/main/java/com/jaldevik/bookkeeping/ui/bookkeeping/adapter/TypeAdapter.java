/*
 * RecyclerView adapter for a grid of category icons with names. An edit flag, switched by setEdit
 * and endEdit, shows or hides each item's corner button, which always carries the add icon and is
 * registered as a child click. Items whose icon name resolves to no resource fall back to a
 * default icon picked by book type.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<EventTypeBean, BaseViewHolder> {

    /**
     * Read by convert; a change only shows after notifyDataSetChanged, which both toggles call.
     */
    private boolean editMode = false;

    private int bookType;

    public TypeAdapter(@Nullable List<EventTypeBean> data, int bookType) {
        super(R.layout.view_item, data);

        this.bookType = bookType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EventTypeBean item) {
        holder.setText(R.id.name_tv, item.getCategoryName());

        ImageView iconImg = holder.getView(R.id.icon_img);

        ImageView deleteImg = holder.getView(R.id.delete_img);
        deleteImg.setImageResource(R.drawable.icon_type_add_blue);
        if (editMode) {
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            deleteImg.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.delete_img);

        // getResource returning 0 means no drawable matches the name; bookType 1 takes the expend
        // default and any other value the income default.
        if (AppUtils.getResource(item.getCategoryUrl()) == 0) {
            if (bookType == 1) {
                iconImg.setImageResource(AppUtils.getResource("category_expend_default"));
            } else {
                iconImg.setImageResource(AppUtils.getResource("category_income_default"));
            }
        } else {
            iconImg.setImageResource(AppUtils.getResource(item.getCategoryUrl()));
        }

    }


    public void endEdit() {
        editMode = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return editMode;
    }

    public void setEdit() {
        editMode = true;
        notifyDataSetChanged();
    }

}
