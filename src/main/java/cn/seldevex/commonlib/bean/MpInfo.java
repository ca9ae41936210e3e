/*
 * Bean for one picture-and-text message: title, description, picture and link URLs, article id,
 * sender ids, a source type and a message description, each read and written through a plain
 * getter and setter. It doubles as a multi-type adapter item.
 */
package cn.seldevex.commonlib.bean;

import cn.seldevex.commonlib.base.BaseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 图文消息对象
 */
public class MpInfo extends BaseBean implements MultiItemEntity {

    /**
     * These fields start with a capital letter, so the setters assign them without this;
     * sourceType is the only lower-case field and is set through this.
     */
    private String Title;
    private String Description;
    private String PicUrl;
    private String Url;
    private String ArticleId;
    private String FromMpId;
    private String FromUserName;
    private int sourceType;

    private String MsgDesc;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public String getFromMpId() {
        return FromMpId;
    }

    public void setFromMpId(String fromMpId) {
        FromMpId = fromMpId;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getMsgDesc() {
        return MsgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        MsgDesc = msgDesc;
    }

    /**
     * Returns 0 for every instance, so all MpInfo items map to one adapter view type whatever
     * their sourceType.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
