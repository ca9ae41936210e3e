package cn.evrovik.teacher.ui.story.entity;

import java.io.Serializable;

/**
 * This is a public-field holder with no setters. Every value, including status and createdate, is
 * a String.
 */
public class Comment implements Serializable {

    public String replyId; //评论编号
    public String creatorId; //评论人id
    public String nickname; //评论人昵称
    public String avatar;  //评论人头像
    public String content; //评论内容
    public String parent_id;
    public String status;
    public String createdate;  //日期，格式“年-月-日 小时：分钟：秒”
    public String parentReplyId;   //回复评论的评论id
    public String parentCreatorId; //回复评论的创建者
    public String parentReplyName; //回复评论创建者的昵称
    public String parentReplyContent; //回复评论内容
    public String storyId;   //故事编号
    public String storyName; //故事名称

}
