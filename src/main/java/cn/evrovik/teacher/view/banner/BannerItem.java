/*
 * Holds one banner entry: an image URL and the title shown with it.
 */
package cn.evrovik.teacher.view.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
}
