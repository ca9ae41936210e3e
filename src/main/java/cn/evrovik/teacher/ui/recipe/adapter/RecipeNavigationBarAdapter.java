/*
 * Supplies the day cells of a RollNavigationBar week strip from a list of date strings. Each cell
 * shows a weekday numeral chosen by its position and the day of month parsed from its date. The
 * cell the bar reports as selected gets white text on the my_recipe_week_bg background, and the
 * others are grey on white.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.MenuAdapter;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class RecipeNavigationBarAdapter extends BaseAdapter implements MenuAdapter{

	private LayoutInflater mInflater;
	private List<String> list;
	private Context mContext;

	public RecipeNavigationBarAdapter(Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, and not the date string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated into convertView as its root, so the bar must pass a non-null
		// ViewGroup, and parent must be the RollNavigationBar itself for the cast below.
		mInflater.inflate(R.layout.recipe_navigationbar_item, (ViewGroup)convertView);

		RollNavigationBar rollNavigationBar = (RollNavigationBar) parent;
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.recipe_roll_rootview);
		TextView name = (TextView) convertView.findViewById(R.id.recipe_roll_week_name);
		TextView number = (TextView) convertView.findViewById(R.id.recipe_roll_week_day);
		// Positions 0 to 5 get the numerals 一 to 六 and every other position gets 日. With seven
		// dates this runs from Monday to Sunday, and any extra cells are also labelled 日.
		if (position==0){
			name.setText("一");
		} else if (position==1){
			name.setText("二");
		} else if (position==2){
			name.setText("三");
		} else if (position==3){
			name.setText("四");
		} else if (position==4){
			name.setText("五");
		} else if (position==5){
			name.setText("六");
		} else {
			name.setText("日");
		}
		Date date = TimeUtil.stringToDate(list.get(position));
		number.setText(TimeUtil.getDay(date));
		if (position==rollNavigationBar.getSelectedChildPosition()){
			name.setTextColor(Color.parseColor("#ffffff"));
			number.setTextColor(Color.parseColor("#ffffff"));
			linearLayout.setBackgroundResource(R.drawable.my_recipe_week_bg);
		} else {
			name.setTextColor(Color.parseColor("#999999"));
			number.setTextColor(Color.parseColor("#999999"));
			linearLayout.setBackgroundResource(R.color.white);
		}

		return convertView;
	}
}
