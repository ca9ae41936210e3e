/*
 * Binds StoryHome entries to a grid cell whose look depends on a mode set through setType and, in
 * mode 3, on each entry's own type. One look shows the imgurl image with a play-count and duration
 * strip; the other shows the logo image with a story count and an introduction line. setType does
 * not refresh rows by itself, so it should be called before the grid binds.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryHome;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事首页列表
 *
 */
public class StoryHomeGridAdapter extends BaseAdapter{

	List<StoryHome> data = new ArrayList<StoryHome>();
	Context context;
	/**
	 * Defaults to 0, which falls to the final else branch: the imgurl image with play count and
	 * duration.
	 */
	private int type;
	
	public StoryHomeGridAdapter(Context context, List<StoryHome> data) {
		this.context = context;
		this.data = data;
	}

	public void setType(int type){
		this.type = type;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		StroyViewHolder holder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_story_home_gride, null);
			holder = new StroyViewHolder();
			holder.storyIcon = (RoundImageView) view.findViewById(R.id.story_icon);
			holder.storyNum = (TextView) view.findViewById(R.id.story_num);
			holder.storyName = (TextView) view.findViewById(R.id.story_title);
			holder.storyIntroduce = (TextView) view.findViewById(R.id.story_introduce);
			holder.signLayout = (LinearLayout) view.findViewById(R.id.story_sign_layout);
			holder.playRecord = (TextView) view.findViewById(R.id.play_record);
			holder.playTime =  (TextView) view.findViewById(R.id.play_time);
			view.setTag(holder);
		}else{
			holder = (StroyViewHolder) view.getTag();
		}
		 
		final StoryHome info = data.get(position);
		// Mode 3 mixes both looks per entry: entries with type 1 get the play-stats look and any
		// other type gets the story-count look; mode 4 always uses the story-count look.
		if(type == 3){
			if(info.type == 1){ //主题的子类
				// Every branch sets the visibility of storyNum, signLayout and storyIntroduce, so
				// a recycled cell never keeps the previous row's layout; playRecord and playTime
				// are only written when their strip is visible.
				holder.storyNum.setVisibility(View.GONE);
				holder.storyIcon.setImageUrl(info.imgurl, 16.0F);
				holder.signLayout.setVisibility(View.VISIBLE);
				holder.storyIntroduce.setVisibility(View.GONE);
				holder.playRecord.setText(info.hits);
				holder.playTime.setText(info.timelen);
			} else { //课程或主题
				holder.storyNum.setVisibility(View.VISIBLE);
				holder.storyNum.setText(info.storynum);
				holder.storyIcon.setImageUrl(info.logo, 16.0F);
				holder.signLayout.setVisibility(View.GONE);
				holder.storyIntroduce.setVisibility(View.VISIBLE);
			}
		} else if(type == 4) {
			holder.storyNum.setVisibility(View.VISIBLE);
			holder.storyNum.setText(info.storynum);
			holder.storyIcon.setImageUrl(info.logo, 16.0F);
			holder.signLayout.setVisibility(View.GONE);
			holder.storyIntroduce.setVisibility(View.VISIBLE);
		} else {
			holder.storyNum.setVisibility(View.GONE);
			holder.storyIcon.setImageUrl(info.imgurl, 16.0F);
			holder.signLayout.setVisibility(View.VISIBLE);
			holder.storyIntroduce.setVisibility(View.GONE);
			holder.playRecord.setText(info.hits);
			holder.playTime.setText(info.timelen);
		}
		// Name and introduction are set in all modes; the introduction is still written in the
		// play-stats look even though it is hidden there.
		holder.storyName.setText(info.name);
		holder.storyIntroduce.setText(info.sentence);
		return view;
	}


	private class StroyViewHolder{
		private RoundImageView storyIcon;
		private TextView storyNum;
		private TextView storyName;
		private TextView playRecord;
		private TextView storyIntroduce;
		private TextView playTime;
		private LinearLayout signLayout;
	}
	
}
