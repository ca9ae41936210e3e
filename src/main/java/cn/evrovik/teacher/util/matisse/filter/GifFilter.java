/*
 * Matisse filter, declared for the GIF type, that refuses any item whose isGif() is true by
 * returning a cause with a message, and returns null so every other item stays selectable.
 */
package cn.evrovik.teacher.util.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/*
 * 过滤GIF文件
 * */
public class GifFilter extends Filter {

    @Override
    public Set<MimeType> constraintTypes() {
        Set<MimeType> set = new HashSet<>();
        set.add(MimeType.GIF);
        return set;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (item.isGif()){
            return new IncapableCause(1,"无法选择该类型文件");
        }
        return null;
    }
}
