package cn.evrovik.teacher.view.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.evrovik.teacher.R;

/**
 * The row under a list while more items load: loading, failed (tap to retry) and no-more parts.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
