package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a deleted item from the selected list to the front of the unselected list.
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
                // A new list is built so the moved item comes first, followed by the existing
                // unselected items.
                List<EventTypeBean> unSelectedDatus = new ArrayList<>();
                EventTypeBean selectedDatu = owner.selectedAdapter.getItem(position);
                if (selectedDatu != null) {
                    // Item type 1 marks the bean as unselected before it joins that adapter.
                    selectedDatu.setItemType(1);
                    unSelectedDatus.add(selectedDatu);
                    unSelectedDatus.addAll(owner.unselectedAdapter.getDatas());
                    owner.unselectedAdapter.setDatas(unSelectedDatus);
                    owner.unselectedAdapter.notifyDataSetChanged();
                    // The item is read before removal, because remove shifts later positions down.
                    owner.selectedAdapter.remove(position);
                    owner.selectedAdapter.notifyDataSetChanged();
                }
                // This runs even when the item was null, so the tip visibility always follows the
                // current selected count.
                if(owner.selectedAdapter.getItemCount()>0){
                    owner.emptyTipView.setVisibility(View.VISIBLE);
                }else{
                    owner.emptyTipView.setVisibility(View.GONE);
                }

                break;
        }
    }
}
