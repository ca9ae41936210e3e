/*
 * Serializable record of one grid menu cell: icon resource, id, label and new-badge flag.
 */
package cn.evrovik.teacher.view.menu;

import java.io.Serializable;

public class GridMenuItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public int menu_icon_id;
	public int menu_id;
	public String menu_text;
	public boolean bShowNewTag = false;
}
