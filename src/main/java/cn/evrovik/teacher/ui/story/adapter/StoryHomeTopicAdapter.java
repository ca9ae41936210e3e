/*
 * Lists StoryHome topics as rows of a rounded logo image, a name and an introduction sentence,
 * inflating a row only when no recycled view is given and otherwise reusing the holder saved in
 * its tag.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class StoryHomeTopicAdapter extends BaseAdapter{

	List<StoryHome> data = new ArrayList<StoryHome>();
	Context context;
	
	public StoryHomeTopicAdapter(Context context, List<StoryHome> data) {
		this.context = context;
		// The list is held by reference, so the caller edits it and calls notifyDataSetChanged to
		// refresh; it must not be null.
		this.data = data;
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
			view = LayoutInflater.from(context).inflate(R.layout.item_story_home_topic_list, null);
			holder = new StroyViewHolder();
			holder.storyIcon = (RoundImageView) view.findViewById(R.id.story_icon);
			holder.storyName = (TextView) view.findViewById(R.id.story_title);
			holder.storyIntroduce = (TextView) view.findViewById(R.id.story_introduce);
			// The tag ties the cached views to the row, so later binds of a recycled view skip
			// findViewById.
			view.setTag(holder);
		}else{
			holder = (StroyViewHolder) view.getTag();
		}
		 
		final StoryHome info = data.get(position);
		// Uses the logo field rather than imgurl, matching the story-count look of
		// StoryHomeGridAdapter.
		holder.storyIcon.setImageUrl(info.logo, 16.0F);
		holder.storyName.setText(info.name);
		holder.storyIntroduce.setText(info.sentence);
		return view;
	}


	private class StroyViewHolder{
		private RoundImageView storyIcon;
		private TextView storyName;
		private TextView storyIntroduce;
	}
	
}
