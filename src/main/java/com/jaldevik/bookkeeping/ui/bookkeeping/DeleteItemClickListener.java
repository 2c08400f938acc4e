/*
 * Handles taps on child views inside typeAdapter's rows and acts only when the tapped child is
 * delete_img. It works through TypeSettingFragment's package-visible fields. It builds a new list
 * for typeListAdapter, removes the bean from typeAdapter, then shows or hides uncheckTip by how
 * many rows typeAdapter still holds.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a tapped item from the hidden list (typeAdapter) to the front of the shown list (typeListAdapter).
 */
class DeleteItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final TypeSettingFragment owner;

    DeleteItemClickListener(TypeSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.delete_img:
                List<EventTypeBean> unSelectedDatus = new ArrayList<>();
                EventTypeBean selectedDatu = owner.typeAdapter.getItem(position);
                if (selectedDatu != null) {
                    // Item type 1 marks the bean as shown before it joins that adapter.
                    selectedDatu.setItemType(1);
                    unSelectedDatus.add(selectedDatu);
                    // The tapped bean goes first and the existing shown rows keep their order
                    // after it, so shown [A, B] plus tapped C becomes [C, A, B].
                    unSelectedDatus.addAll(owner.typeListAdapter.getDatas());
                    owner.typeListAdapter.setDatas(unSelectedDatus);
                    owner.typeListAdapter.notifyDataSetChanged();
                    // Removal comes after getItem because position indexes typeAdapter; removing
                    // first would make getItem return the next row.
                    owner.typeAdapter.remove(position);
                    owner.typeAdapter.notifyDataSetChanged();
                }
                // This runs even when getItem returned null; the tip stays visible while any
                // hidden row remains and is hidden once the count reaches zero.
                if(owner.typeAdapter.getItemCount()>0){
                    owner.uncheckTip.setVisibility(View.VISIBLE);
                }else{
                    owner.uncheckTip.setVisibility(View.GONE);
                }

                break;
        }
    }
}
