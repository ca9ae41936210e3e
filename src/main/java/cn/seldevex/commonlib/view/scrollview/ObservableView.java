package cn.seldevex.commonlib.view.scrollview;

/**
 * 滚动View
 */
public interface ObservableView {
    /**
     * 是否到达顶部
     */
    boolean isTop();

    /**
     * 是否到达底部
     */
    boolean isBottom();
}
