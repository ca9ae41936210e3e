/*
 * Lists CallSleepTime entries as text rows for a popup and colours the one whose id matches the id
 * given through setId, drawing the rest in a second colour.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.entity.CallSleepTime;

import java.util.List;

public class StoryJournalPopupAdapter extends BaseAdapter {
	Context context;
	List<CallSleepTime> journalList;

	String id = "";
	
	public StoryJournalPopupAdapter(Context context,
			List<CallSleepTime> journalList) {
		this.context = context;
		this.journalList = journalList;
	}
	
	/**
	 * This affects only rows bound afterwards; the caller must call notifyDataSetChanged for
	 * visible rows to change colour.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int getCount() {
		return journalList.size();
	}

	@Override
	public Object getItem(int position) {
		return journalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_story_journal_popup_layout, null);
			holder.nameTv = (TextView) view
					.findViewById(R.id.item_name_popup_tv);

			view.setTag(holder);
		}

		CallSleepTime infos = journalList.get(position);

		// The holder is read from the tag in both cases, so a freshly inflated row relies on
		// setTag having run just above.
		holder = (Holder) view.getTag();
		holder.nameTv.setText(infos.name);
		// Both branches set a colour, so a recycled row never keeps an old highlight; equals is
		// called on the item's id, so every item needs a non-null id.
		if (infos.id.equals(id)) {
			holder.nameTv.setTextColor(Color.parseColor("#20d0a9"));
		} else {
			holder.nameTv.setTextColor(Color.parseColor("#585858"));
		}

		return view;
	}

	private class Holder {
		TextView nameTv;
	}
}
