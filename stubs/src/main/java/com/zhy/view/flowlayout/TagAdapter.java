// Stand-in for zhy FlowLayout's TagAdapter (library not served), written from this project's calls:
// holds the tag values and makes one view per tag for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Makes the view shown for one tag; the flow layout adds it. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
