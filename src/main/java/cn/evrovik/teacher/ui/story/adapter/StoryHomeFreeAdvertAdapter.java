/*
 * Shows each StoryHome of a list as one rounded advert image from its imgurl, inflating a row only
 * when no recycled view is passed and otherwise reusing the holder kept in the view's tag.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryHome;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事首页免费时刻
 *
 */
public class StoryHomeFreeAdvertAdapter extends BaseAdapter{

	List<StoryHome> data = new ArrayList<StoryHome>();
	Context context;
	
	public StoryHomeFreeAdvertAdapter(Context context, List<StoryHome> data) {
		this.context = context;
		// The caller's list is stored by reference, so changes to it appear after
		// notifyDataSetChanged; a null list makes getCount throw.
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
		// Position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		StroyViewHolder holder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_story_home_advert, null);
			holder = new StroyViewHolder();
			holder.storyIcon = (RoundImageView) view.findViewById(R.id.item_story_home_advert);
			view.setTag(holder);
		}else{
			holder = (StroyViewHolder) view.getTag();
		}
		 
		final StoryHome info = data.get(position);
		holder.storyIcon.setImageUrl(info.imgurl, 16.0F);
		return view;
	}


	private class StroyViewHolder{
		private RoundImageView storyIcon;
	}
	
}
