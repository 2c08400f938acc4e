/*
 * Binds one cell of the featured-task grid, setting the task's title text and loading its icon URL
 * into the cell's image through the shared ImageLoader. It uses the fragment's activity as the
 * loading context.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivik.dialog.ImageLoader;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;

class TaskHeaderListAdapter extends BaseQuickAdapter<ActListsBean.APIDATABean.ItemsBean, BaseViewHolder> {
    final TaskFragment taskFragment;

    TaskHeaderListAdapter(TaskFragment taskFragment0, int i0) {
        super(i0);
        taskFragment = taskFragment0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActListsBean.APIDATABean.ItemsBean itemsBean) {
        baseViewHolder.setText(R.id.tv_activityTitle, itemsBean.getActivityTitle());
        ImageView imageView = baseViewHolder.getView(R.id.img_task_header);
        ImageLoader.getInstance().displayImage(taskFragment.activity, itemsBean.getIcon(), imageView);
    }
}
