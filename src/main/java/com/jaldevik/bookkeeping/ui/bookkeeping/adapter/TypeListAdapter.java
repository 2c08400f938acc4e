/*
 * ListView adapter for a reorderable list of categories, fed drag results through ReorderListener.
 * Each row shows icon and name, plus a delete button in edit mode whose click runs through
 * DeleteClickListener and RemoveDialogListener, which read typeList, context and removeCallback
 * directly. The list passed in is kept and edited in place by reOrder, setDatas and removals.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BookInterface;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.widget.drag.ReorderListener;

import java.util.ArrayList;
import java.util.List;

public class TypeListAdapter extends BaseAdapter implements ReorderListener {
    /**
     * Replaced by the constructor's list, so the caller's list sees every change.
     */
    List<EventTypeBean> typeList = new ArrayList<>();
    /**
     * Told about a removed category before it leaves typeList; it must be set before a removal is
     * confirmed.
     */
    BookInterface.OnRemove removeCallback;
    Context context;
    private int bookType;
    private boolean editMode = false;

    public TypeListAdapter(Context context, List<EventTypeBean> typeList, int bookType) {
        this.context = context;
        this.typeList = typeList;
        this.bookType = bookType;
    }

    /**
     * Removes the item and reinserts it at to; a target at or past the end is ignored. Example:
     * with 6 items, from 1 to 4 puts the item at index 4, while to 6 does nothing.
     */
    @Override
    public void reOrder(int from, int to) {
        if (to < this.typeList.size()) {
            EventTypeBean fromBean = this.typeList.remove(from);
            this.typeList.add(to, fromBean);
            this.notifyDataSetChanged();
        }
    }

    public void setRemoveCallBack(BookInterface.OnRemove callBack) {
        this.removeCallback = callBack;
    }

    /**
     * Copies into the existing list rather than swapping it, and sends no notify, so callers must
     * refresh the view.
     */
    public void setDatas(List<EventTypeBean> datas) {
        this.typeList.clear();
        this.typeList.addAll(datas);
    }

    public List<EventTypeBean> getDatas() {
        return this.typeList;
    }

    @Override
    public int getCount() {
        return this.typeList.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.typeList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they change when items move.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TypeItemHolder itemHolder;
        EventTypeBean bean = this.typeList.get(position);
        // Inflates and caches child views on first use; recycled views reuse the holder stored in
        // their tag.
        if (convertView == null) {
            itemHolder = new TypeItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.view_item, null);
            itemHolder.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
            itemHolder.iconImg = (ImageView) view.findViewById(R.id.icon_img);
            itemHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            itemHolder.container = view.findViewById(R.id.item_container);
            view.setTag(itemHolder);
        } else {
            view = convertView;
            itemHolder = (TypeItemHolder) view.getTag();
        }
        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        itemHolder.deleteImg.setOnClickListener(new DeleteClickListener(this, position));

        if (editMode) {
            itemHolder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            itemHolder.deleteImg.setVisibility(View.GONE);
        }

        if (AppUtils.getResource(bean.getCategoryUrl()) == 0) {
            if (bookType == 1) {
                itemHolder.iconImg.setImageResource(AppUtils.getResource("category_expend_default"));
            } else {
                itemHolder.iconImg.setImageResource(AppUtils.getResource("category_income_default"));
            }
        } else {
            itemHolder.iconImg.setImageResource(AppUtils.getResource(bean.getCategoryUrl()));
        }

        itemHolder.nameTv.setText(bean.getCategoryName());

        // Set on every bind, so recycled and new rows both show white.
        itemHolder.container.setBackgroundColor(Color.WHITE);
        return view;
    }

    public boolean getEditStatue() {
        return this.editMode;
    }

    public void setEdit() {
        this.editMode = true;
        this.notifyDataSetChanged();
    }

    public void endEdit() {
        this.editMode = false;
        this.notifyDataSetChanged();
    }

    /**
     * Child views of one row, stored as that row's tag.
     */
    class TypeItemHolder {
        public View container;
        public ImageView deleteImg;
        public ImageView iconImg;
        public TextView nameTv;
    }
}
