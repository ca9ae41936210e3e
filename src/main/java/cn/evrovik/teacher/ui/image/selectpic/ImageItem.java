/*
 * Plain serializable record of one picture's id, paths and picked flag.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
