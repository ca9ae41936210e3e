/*
 * Sends the app to a screen chosen by a Uri's "type" query parameter. Each matched type starts its
 * target with NEW_TASK and CLEAR_TOP, then finishes the calling activity. It returns false, and
 * starts nothing, when the Uri is null or the type is missing or unmatched, so the caller can
 * handle the Uri itself.
 */
package cn.evrovik.teacher.login.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;

public class SkipUtil {
	private static String ARTICLE = "article";
	private static String RECEIVENOTICE = "receiveNotice";
	private static String QZQW = "qzqw";
	public static String CLASSZONE = "classZone";
	private static String MAIN = "main";
	public static String SQUARETOPIC = "squareTopic";
	public static String STORYTOPIN = "storyTopic";

	public static boolean doUri(Uri uri,Activity ctx) {
		boolean result = true;
		String id = "";
		if (uri != null) {
			// getQueryParameter returns null when the parameter is absent, so id and type may be
			// null here.
			id = uri.getQueryParameter("id");
			
			String type = uri.getQueryParameter("type");
			// Calling equals on the constant keeps a null type safe: it matches no branch and
			// falls through to result = false.
			if (ARTICLE.equals(type)) {
				PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
				// The id is concatenated directly, so a missing id gives the literal text "null"
				// in the article URL.
				itemStruct.Url = "http://articles.example/" + "appajax/viewArticle.do?articleId="+ id;
				itemStruct.FromUserName = "";
				itemStruct.ArticleId = id;
				Intent intent = new Intent(ctx, FirstParentsNewsInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("dataj", itemStruct);
				ctx.startActivity(intent);
				// Finishing the caller means Back does not return to the activity that handled the
				// Uri.
				ctx.finish();
			} else if (RECEIVENOTICE.equals(type)) {
				Intent intent = new Intent(ctx,ShowReceiveNoticeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ctx.startActivity(intent);
				ctx.finish();
			} else if (QZQW.equals(type)) {
				Intent intent = new Intent(ctx, TchMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ctx.startActivity(intent);
				ctx.finish();
			} else if(CLASSZONE.equals(type)){
				Intent intent = new Intent();
				intent.setClass(ctx, TchMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Only classZone passes type and id as extras; the qzqw and squareTopic branches
				// open the same main activity with no extras.
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				ctx.startActivity(intent);
				ctx.finish();
			}else if(SQUARETOPIC.equals(type)){
				Intent intent = new Intent();
				intent.setClass(ctx, TchMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ctx.startActivity(intent);
				ctx.finish();
				
			}else {
				result = false;
			}
		}else {
			result = false;
		}
		
		return result;
	}
}
