/*
 * Serializable record for one grid menu entry: icon resource, label, id, and whether the new badge
 * is shown.
 */
package cn.evrovik.teacher.menu;

import java.io.Serializable;

public class GridMenuItem implements Serializable{
	private static final long serialVersionUID = 1L;

	public int menu_icon_id;
	public String menu_text;
	public int menu_id;
	public boolean bShowNewTag = false;
}
