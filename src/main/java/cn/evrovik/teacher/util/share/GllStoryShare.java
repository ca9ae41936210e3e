/*
 * Builds share parameters for stories, story topics, story series and an activity page, and opens
 * a class-zone share screen. Each builder fills a fresh Platform.ShareParams with share type 4, a
 * title, text, an image URL and three links. Each link carries the item's id and a srcybtId value
 * taken from the logged-in user's account_id, so a user must be logged in before any builder runs.
 * Nothing is sent here; the params are returned to the caller.
 */
package cn.evrovik.teacher.util.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneShoryActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.SeriesStory;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;

public class GllStoryShare {
    /**
     * Holds the data id of the last story passed to share; no other method writes it.
     */
    private String storyId;
    /**
     * Overwritten by share, shareTopic and shareSeries with their context argument; organShare and
     * shareToClasszone leave it unchanged.
     */
    private Context context;

    public Platform.ShareParams share(Context context, AllStory story) {
        this.context = context;
        storyId = story.getDataId();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(story.getName());
        // The title link, URL and site URL get the same story page link, built three times, each
        // ending in the story's data id and the user's account id.
        sp.setTitleUrl("http://m.eduhost.example/gsw/story.do?id=" + story.getDataId() + "&srcybtId=" + UserMethod.getLoginUser().account_id);
        sp.setText(story.getDigest());
        sp.setImageUrl(story.getImgurl());
        sp.setUrl("http://m.eduhost.example/gsw/story.do?id=" + story.getDataId() + "&srcybtId=" + UserMethod.getLoginUser().account_id);
        sp.setSite("学堂家");
        sp.setSiteUrl("http://m.eduhost.example/gsw/story.do?id=" + story.getDataId() + "&srcybtId=" + UserMethod.getLoginUser().account_id);
        return sp;
    }

    public Platform.ShareParams shareTopic(Context context, StoryTopic topic){
        this.context = context;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(topic.getName());
        // Topic links start from Constansss.STORY_TOPIC_SHARE and append topicId and srcybtId as
        // query parameters, so the constant is expected to end before any query string.
        sp.setTitleUrl(Constansss.STORY_TOPIC_SHARE+"?topicId="+topic.getId()+"&srcybtId="+UserMethod.getLoginUser().account_id);
        sp.setText(topic.getContent());
        sp.setImageUrl(topic.getLogo());
        sp.setUrl(Constansss.STORY_TOPIC_SHARE+"?topicId="+topic.getId()+"&srcybtId="+UserMethod.getLoginUser().account_id);
        sp.setSite("学堂家");
        sp.setSiteUrl(Constansss.STORY_TOPIC_SHARE+"?topicId="+topic.getId()+"&srcybtId="+UserMethod.getLoginUser().account_id);

        return sp;
    }

    public Platform.ShareParams shareSeries(Context context, SeriesStory story){
        this.context = context;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(story.getName());
        // Series links use STORY_SERIES_SHARE with seriesId, and the text is the series sentence
        // rather than a digest.
        sp.setTitleUrl(Constansss.STORY_SERIES_SHARE+"?seriesId="+story.getDataId()+"&srcybtId="+UserMethod.getLoginUser().account_id);
        sp.setText(story.getSentence());
        sp.setImageUrl(story.getImgurl());
        sp.setUrl(Constansss.STORY_SERIES_SHARE+"?seriesId="+story.getDataId()+"&srcybtId="+UserMethod.getLoginUser().account_id);
        sp.setSite("学堂家");
        sp.setSiteUrl(Constansss.STORY_SERIES_SHARE+"?seriesId="+story.getDataId()+"&srcybtId="+UserMethod.getLoginUser().account_id);
        return sp;
    }

    public Platform.ShareParams organShare(Context context, String activityId,String desc, String title,String imgurl){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        // The title link points to an agency page keyed by activityId, while the URL and site URL
        // point to an activity page with the same id.
        sp.setTitleUrl("http://qinzi.eduhost.example/api/agencyinfo_view.do?agencyId=" + activityId + "&srcybtId=" + UserMethod.getLoginUser().account_id);
        sp.setText(desc);
        sp.setImageUrl(imgurl);
        sp.setUrl("http://qinzi.eduhost.example/api/activity_view.do?activityId=" + activityId + "&srcybtId=" + UserMethod.getLoginUser().account_id);
        sp.setSite("学堂家");
        sp.setSiteUrl("http://qinzi.eduhost.example/api/activity_view.do?activityId=" + activityId + "&srcybtId=" + UserMethod.getLoginUser().account_id);

        return sp;
    }

    /**
     * Starts ClasszoneShoryActivity directly, passing dataId, name, logo and the int type as
     * extras under those same keys, which the target screen reads.
     */
    public void shareToClasszone(Context context,String dataId,String name,String logo,int type){
        Intent intent = new Intent(context, ClasszoneShoryActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("name",name);
        intent.putExtra("logo",logo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
