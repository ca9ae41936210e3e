/*
 * Callback for a tapped menu cell, given its position, its item and the caller's tag.
 */
package cn.evrovik.teacher.view.menu;

public interface YBTOnMenuItemClickListener {
  void onYbtMenuItemClick(int positon,GridMenuItem item,Object tag);
}
