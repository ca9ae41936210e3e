/*
 * Creates the empty-state view for lists: an ItemEmptyView set up for a given type, with an
 * optional click listener.
 */
package cn.evrovik.teacher.util;

import android.content.Context;
import android.view.View;

import cn.evrovik.widget.view.ItemEmptyView;

public class ItemEmptyUtil {

    /**
     * 初始化lisetviewItem空视图
     * @param context
     * @param type
     */
    public static View initEmptyView(Context context, int type){
        ItemEmptyView itemEmptyView = new ItemEmptyView(context);
        // type is passed straight to ItemEmptyView.initData, which decides what the view shows.
        itemEmptyView.initData(type);
        return itemEmptyView;
    }

    /**
     * 初始化带点击功能的空视图实例
     * @param context
     * @param type
     * @param listener
     * @return
     */
    public static View initEmptyView(Context context,int type , ItemEmptyView.OnEmptyClickListener listener){
        ItemEmptyView itemEmptyView = new ItemEmptyView(context);
        itemEmptyView.initData(type);
        // The listener is attached to the newly built view after initData, and the view is
        // returned as a plain View.
        itemEmptyView.setOnEmptyClickListener(listener);
        return itemEmptyView;
    }


}
