/* Stand-in for BRVAH 2.x: an item whose sub-items can be shown under it. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item; lower levels hold higher ones. */
    int getLevel();
}
