/*
 * Holds the four parts of a web-link share, title, description, link and image link, and is
 * Serializable so it can travel as an intent extra.
 */
package cn.seldevex.commonlib.bean;

import java.io.Serializable;

/**
 * What a web-link share carries; passed to the share route as the "shareBean" extra.
 */
public class ShareBean implements Serializable {

    /**
     * All four strings are null until set, and nothing here checks the links.
     */
    private String title;
    private String description;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
