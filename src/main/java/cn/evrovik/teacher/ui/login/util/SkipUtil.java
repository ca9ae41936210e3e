/*
 * Routes a deep-link Uri to a screen. doUri reads the id and type query parameters and compares
 * type against the string constants. It starts the matching activity with the CLEAR_TOP and
 * NEW_TASK flags and finishes the calling activity. The flash argument is added to article URLs
 * and topic detail intents, and FlashActivity passes "0" for it.
 */
package cn.evrovik.teacher.ui.login.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.seldevex.module.form.FormActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;

public class SkipUtil {

    public static String CLASSZONE="classZone";//班群
    public static String STORYTOPIC="storyTopic2";//话题
    public static String FORM_HOME="formHome";//表单首页
    private static String MAIN="main";//首页
    private static String QZQW="qzqw";//圈子群文
    private static String RECEIVENOTICE="receiveNotice";//学校
    private static String ARTICLE="article";//学校通知文章
    private static String SQUARETOPIC="squareTopic";//热门话题
    private static String STORYHOME="storyHome";//古诗词首页
    private static String WEKE_SPECIAL="wekeSpecial"; //微课首页
    private static String STORY_SERIES="storySeries";//古诗词
    /**
     * Used only as the Intent extra key that carries flash to the topic detail screen; it is never
     * compared with type.
     */
    private static String AD_FLAG="ad_flag";//启动页

    /**
     * Returns true only when type matches one of six handled values. A null uri starts nothing and
     * returns false. Example: type=storySeries&id=5 opens StorySeriesInfoActivity with the id
     * extra "5".
     */
    public static boolean doUri(Uri uri, Activity activity, String flash) {
        if(uri!=null){
            String id=uri.getQueryParameter("id");
            String type=uri.getQueryParameter("type");
            if(ARTICLE.equals(type)){//通知
                // Articles open through FirstParentsNewsInfoActivity, using a push ItemStruct
                // whose URL is built from id and flash. An absent id is concatenated into the URL
                // as the text null.
                PushXmlHandler.ItemStruct jpushSturct = new PushXmlHandler.ItemStruct();
                jpushSturct.Url = "https://articles.example/appajax/viewArticle.do?articleId=" + id + "&flash=" + flash;
                jpushSturct.FromUserName = "";
                jpushSturct.ArticleId = id;
                Intent intent = new Intent(activity, FirstParentsNewsInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("dataj", jpushSturct);
                activity.startActivity(intent);
                activity.finish();
                return true;

            }else if(RECEIVENOTICE.equals(type)){//学校
                Intent intent = new Intent(activity, ShowReceiveNoticeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return true;

            }
            else if(CLASSZONE.equals(type)){
                Intent intent = new Intent();
                intent.setClass(activity, TchMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Hands both id and type to TchMainActivity as extras.
                intent.putExtra("id",id);
                intent.putExtra("type",type);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }else if(STORYTOPIC.equals(type)){//话题
                Intent intent = new Intent();
                // Without an id, the topic type goes to TchMainActivity with only the type extra.
                // With an id, the detail screen gets a StoryTopic that holds just that id, plus
                // flash under the ad_flag key.
                if(TextUtils.isEmpty(id)){
                    intent.putExtra("type",type);
                    intent.setClass(activity, TchMainActivity.class);
                }else {
                    StoryTopic storyTopic=new StoryTopic();
                    storyTopic.setId(id);
                    intent.putExtra("bean",storyTopic);
                    intent.putExtra(AD_FLAG,flash);
                    intent.setClass(activity, StoryTopicDetailActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }else if(STORY_SERIES.equals(type)){//古诗词
                Intent intent = new Intent(activity, StorySeriesInfoActivity.class);
                intent.putExtra("id",id);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }else if (FORM_HOME.equals(type)){//表单应用
                Intent intent = new Intent(activity, FormActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }

            // Any other type, including a missing one, still opens TchMainActivity and finishes
            // the caller. Control then continues to the false below, so the caller sees the same
            // result as for a null uri.
            Intent intent = new Intent(activity, TchMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();

        }
        return false;
    }
}
