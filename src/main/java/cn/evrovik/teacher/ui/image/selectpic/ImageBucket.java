package cn.evrovik.teacher.ui.image.selectpic;

import java.util.List;

/**
 * One photo album (a MediaStore bucket): its name, how many images it holds and the images.
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
