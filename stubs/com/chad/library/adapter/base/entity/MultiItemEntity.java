/* Stand-in for BRVAH (BaseRecyclerViewAdapterHelper) 2.x: an item that tells its view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
