/*
 * Called by YBTPopUpMenu when a grid item is tapped, with the menu's tag.
 */
package cn.evrovik.teacher.menu;

public interface YBTOnMenuItemClickListener {
	
	public void onYbtMenuItemClick(int index,GridMenuItem item, Object tag);
}
