/*
 * Wraps one Article as a list row. getView inflates one of two layouts depending on the item type,
 * fills in the title and registers this object as the row's click listener. A tap opens
 * FirstReadArticleActivity with the article title in a Bundle under the extra "article". Both
 * paths read the same context and article fields, so calling setArticle before getView changes
 * what is shown and what is sent.
 */
package cn.evrovik.teacher.firstparent.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.firstparent.activity.FirstReadArticleActivity;

public class MuiltyItem implements View.OnClickListener, View.OnLongClickListener{
	private Context context;
	private Article article;
	private ITEM_TYPE item_type;


	
	public enum ITEM_TYPE{
		TOP,GENERAL;
	}
	
	public MuiltyItem(Context context,Article article,ITEM_TYPE item_type){
		this.context = context;
		this.article = article;
		this.item_type = item_type;
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,FirstReadArticleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("article_title", article.getArticle_title());
		intent.putExtra("article", bundle);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
		// as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so the view's normal long-press
		// handling still runs.
		return false;
	}
	
	public View getView(){
		View view = null;
		// Only TOP uses the top-article layout; any other value, including null, falls to the
		// general layout.
		if(item_type == ITEM_TYPE.TOP){
			view = LayoutInflater.from(context).inflate(R.layout.muilty_top_article, null);
			ImageView newsPic = (ImageView)view.findViewById(R.id.News_Pic);
			TextView News_Title = (TextView)view.findViewById(R.id.News_Title);
			News_Title.setText(article.getArticle_title());
			view.setOnClickListener(this);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.muilty_general_news, null);
			TextView article_title = (TextView)view.findViewById(R.id.News_Title);
			article_title.setText(article.getArticle_title());
			ImageView newsPic = (ImageView)view.findViewById(R.id.News_Pic);
			view.setOnClickListener(this);
		}
		
		return view;
	}


	public Article getArticle() {
		return article;
	}


	public void setArticle(Article article) {
		this.article = article;
	}


	public ITEM_TYPE getItem_type() {
		return item_type;
	}


	public void setItem_type(ITEM_TYPE item_type) {
		this.item_type = item_type;
	}
}
