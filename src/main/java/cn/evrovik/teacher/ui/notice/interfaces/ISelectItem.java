/*
 * Single callback that reports how many items are currently selected.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

public interface ISelectItem {
    void notifyItemCount(int count);
}
