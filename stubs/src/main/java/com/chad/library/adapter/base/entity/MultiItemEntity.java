// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not served): a list row that
// names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
