package cn.evrovik.teacher.ui.banner;

/**
 * 首页中的banner处理
 */
public class BannerItem {
	/**
	 * 图片的标题
	 */
	public String title;
	/**
	 * 图片的地址
	 */
	public String imgUrl;
}
