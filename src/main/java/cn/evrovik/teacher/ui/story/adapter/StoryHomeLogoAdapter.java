/*
 * Package-private adapter that shows each StoryHome as a circular logo from its imgurl above its
 * name, reusing the holder stored in a recycled view's tag and inflating only when none is
 * offered.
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
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事首页logo列表
 *
 */
class StoryHomeLogoAdapter extends BaseAdapter{

	List<StoryHome> data = new ArrayList<StoryHome>();
	Context context;
	
	public StoryHomeLogoAdapter(Context context, List<StoryHome> data) {
		this.context = context;
		// Stored by reference; a null list makes getCount and getItem throw.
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
		// Position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		StroyViewHolder holder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_story_home_logo_grid, null);
			holder = new StroyViewHolder();
			holder.storyIcon = (CircleImageView) view.findViewById(R.id.story_home_logo);
			holder.storyName = (TextView) view.findViewById(R.id.story_home_name);
			view.setTag(holder);
		}else{
			holder = (StroyViewHolder) view.getTag();
		}
		 
		final StoryHome info = data.get(position);
		// CircleImageView takes only the URL here, unlike the rounded views in the sibling
		// adapters, which also get 16.0F.
		holder.storyIcon.setImageUrl(info.imgurl);
		holder.storyName.setText(info.name);
		return view;
	}


	private class StroyViewHolder{
		private CircleImageView storyIcon;
		private TextView storyName;
	}
	
}
