/*
 * Builds one-line, bracketed event records about page visits and story playback and writes them at
 * info level through the Mars xlog Log. Each record starts with the current user's mobile from
 * UserMethod, then "][", a scheme-like path and a closing bracket. Callers get the shared instance
 * via getInstance and call openPage or closePage with their own tag and page name. They can also
 * call one of the story methods, which all log under TAG_STORY.
 */
package cn.seldevex.commonlib.xlog;

import android.content.Context;
import android.text.TextUtils;

import cn.seldevex.commonlib.util.user.UserMethod;

import com.tencent.mars.xlog.Log;

/**
 * 页面Log记录工具
 * 
 */
public class XlogStory {
	// 一级分隔符
	private static String SEPARATOR1 = "/";
	// 二级分隔符
	private static String SEPARATOR2 = "//";
	// 三级分隔符
	private static String SEPARATOR3 = "|";

	/**
	 * Public tag values that callers can pass to openPage and closePage. Within this class only
	 * TAG_STORY is used, as both the log tag and the path prefix.
	 */
	public static String TAG_NOTICE = "NOTICE";
	public static String TAG_SQURE = "SQURE";
	public static String TAG_STORY = "STORY";
	public static String TAG_RING = "RING";
	private static String TAG_PAGE = "PAGE://";

	private static String TAG_OPEN = "open";
	private static String TAG_CLOSE = "close";

	/**
	 * Page names that callers can pass as the pageName argument of openPage and closePage.
	 */
	public static String STORY_PAGE_HOME = "StoryHouseMainView";
	public static String STORY_PAGE_PLAY = "StoryHousePlayView";
	public static String STORY_PAGE_HOT = "StoryHouseHotView";
	public static String STORY_PAGE_COLLECTION = "StoryHouseCollectionView";
	public static String STORY_PAGE_LISTENED = "StoryHouseListenedView";
	public static String STORY_PAGE_SEARCH = "StoryHouseSearchWordView";
	public static String STORY_PAGE_SEARCH_RESULT = "StoryHouseSearchResultView";
	public static String STORY_PAGE_LIB_LIST = "StoryHouseListTableView";
	public static String STORY_PAGE_DOWNLOAD = "StoryHouseLoadedView";
	public static String STORY_PAGE_COMMENT = "StoryHouseCommentView";
	public static String STORY_PAGE_TOPIC = "StoryHouseTopicDetailView";

	public static String STORY_START = "://start";
	public static String STORY_NORMAL_END = "://end/normal";
	public static String STORY_NEXT_END = "://end/next";
	public static String STORY_PREVIOU_END = "://end/previous";
	public static String STORY_NEW_END = "://end/new";
	public static String STORY_PAUSE = "://pause";
	public static String STORY_RESUME = "://resume";
	public static String STORY_SHARE = "://share";
	public static String STORY_DOWNLOAD = "://download";

	private static XlogStory util;

	/**
	 * Creates the single instance on the first call and returns the same one afterwards. The class
	 * holds no instance fields, so the instance only groups the logging methods.
	 */
	public static XlogStory getInstance(){
		if(util == null){
			util  = new XlogStory();
		}
		return util;
	}

	public void openPage(Context mContext, String tag, String pageName){
		Log.i(tag, UserMethod.getInstance().getMobile() + "][" + TAG_PAGE + TAG_OPEN + SEPARATOR1 + pageName + "]");
	}

	public void closePage(Context mContext, String tag, String pageName){
		Log.i(tag, UserMethod.getInstance().getMobile() + "][" + TAG_PAGE + TAG_CLOSE + SEPARATOR1 + pageName + "]");
	}

	public void storyPlay(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_START + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyNormalEnd(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_NORMAL_END + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyNextEnd(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_NEXT_END + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyPreviousEnd(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_PREVIOU_END + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyNewEnd(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_NEW_END + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyPause(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_PAUSE + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyResume(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_RESUME + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyShare(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_SHARE + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}

	public void storyDownload(Context mContext, String storyId){
		Log.i(TAG_STORY, UserMethod.getInstance().getMobile() + "][" + TAG_STORY + STORY_DOWNLOAD + SEPARATOR1 + (TextUtils.isEmpty(storyId) ? "0" : storyId) + "]");
	}
}
