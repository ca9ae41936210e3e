/*
 * Binds a StoryHome list, held by reference, to grid cells of a square rounded image plus a title;
 * the cell side is computed once in the constructor and applied on every getView, which inflates
 * only when no recycled view is offered and otherwise reuses the holder kept in the view's tag.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.StoryHome;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryHomeCourseAdapter extends BaseAdapter{

	List<StoryHome> data = new ArrayList<StoryHome>();
	Context context;
	ScreenTools screenTools;
	/**
	 * Placeholder only; the constructor always overwrites it.
	 */
	int width = 1080;
	
	public StoryHomeCourseAdapter(Context context, List<StoryHome> data) {
		this.context = context;
		this.data = data;
		screenTools = ScreenTools.instance(context);
		// Screen width minus 40dp, split in three: if the screen is 1080 px and dip2px(40) gives
		// 120, each cell is (1080 - 120) / 3 = 320 px square.
		width = (screenTools.getScreenWidth() - screenTools.dip2px(40))/3;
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
			view = LayoutInflater.from(context).inflate(R.layout.item_story_home_course_grid, null);
			holder = new StroyViewHolder();
			holder.storyIcon = (RoundImageView) view.findViewById(R.id.story_icon);
			holder.storyName = (TextView) view.findViewById(R.id.story_title);
			view.setTag(holder);
		}else{
			holder = (StroyViewHolder) view.getTag();
		}
		
		// These are RelativeLayout params, so the icon's parent in the row layout must be a
		// RelativeLayout; they are set on every bind so recycled rows get the same size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		holder.storyIcon.setLayoutParams(params);
		
		final StoryHome info = data.get(position);
		holder.storyIcon.setImageUrl(info.imgurl, 16.0F);
		holder.storyName.setText(info.name);
		return view;
	}


	private class StroyViewHolder{
		private RoundImageView storyIcon;
		private TextView storyName;
	}
	
}
