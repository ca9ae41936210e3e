/*
 * Describes one check-in template by four strings: an ID, a title, body text and an image address.
 * Each sits in a private field behind a getter and setter with no checks, so a null set stays
 * null.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：打卡模板
 */
public class PunchinTemplate extends BaseBean {

    private String id; //模板ID
    private String title; //标题
    private String content; //内容
    private String imgurl; //图片地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
