/*
 * Click handler for the delete icon of one TypeListAdapter row. With five or fewer categories it
 * only shows a toast; otherwise it opens a two-button alert describing the removal's effects,
 * whose confirm path runs through RemoveDialogListener with this listener's adapter and position.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.view.View;

import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;

class DeleteClickListener implements View.OnClickListener {
    final TypeListAdapter adapter;
    final int position;

    DeleteClickListener(TypeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.typeList.size() <= 5) {
            ToastUtil2.makeToast("至少要保留5个分类");
        } else {
            DialogUtils.showAlert(adapter.context, "移除确认", "移除分类后将产生如下影响：\n1、该分类已产生的记录不能重新编辑。\n2、预算设置数值将产生波动。\n请谨慎操作！",
                    new String[]{adapter.context.getString(R.string.ang_cancel), adapter.context.getString(R.string.confirm)},
                    new int[]{adapter.context.getResources().getColor(R.color.ang_007AFF), adapter.context.getResources().getColor(R.color.ang_007AFF)}, new RemoveDialogListener(this));
        }
    }
}
