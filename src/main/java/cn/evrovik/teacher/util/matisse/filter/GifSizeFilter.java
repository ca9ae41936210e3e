/*
 * Matisse filter for GIF items that rejects an item when its pixel width or height is below a set
 * minimum or its byte size is above a set maximum. The limits are fixed at construction and read
 * on each filter call.
 */
package cn.evrovik.teacher.util.matisse.filter;

import android.content.Context;
import android.graphics.Point;

import cn.evrovik.teacher.R;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Filter to set minimum Gif dimensions and maximum Gif size.
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        Set<MimeType> set = new HashSet<>();
        set.add(MimeType.GIF);
        return set;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        Point bitmapBound = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Any one failed bound rejects the item: with limits 320, 320 and 5242880 bytes, a 300 by
        // 400 GIF fails on width alone. The message shows the minimum width and the byte maximum
        // converted to megabytes.
        if (bitmapBound.x < mMinWidth || bitmapBound.y < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(1,context.getString(R.string.matisse_error_gif,mMinWidth,String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }
}
