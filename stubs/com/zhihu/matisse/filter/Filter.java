/*
 * Stand-in for Matisse 0.5.x Filter: refuses picked items of its constraint types by returning an
 * IncapableCause from filter().
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter looks at; other items pass untouched. */
    protected abstract Set<MimeType> constraintTypes();

    /** null when item may be chosen, else why not. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type == item.getMimeType()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the filter when the item's type is constrained. */
    public final IncapableCause check(Context context, Item item) {
        return needFiltering(context, item) ? filter(context, item) : null;
    }
}
