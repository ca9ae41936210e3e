/*
 * Feeds a ListView rows from item_quick_inbox_layout in which only the check box changes: it is
 * shown while selection mode is on and hidden otherwise. setSelectorStatue switches the mode and
 * redraws, and getView reuses recycled rows through a ViewHolder kept in each row's tag. The
 * holder looks up several text and image views that getView does not fill, and getItem and
 * getItemId carry no data.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class QuickInboxAdapter extends BaseAdapter
{
    Context context;
    /**
     * Selection mode, read by every getView call; off until setSelectorStatue turns it on.
     */
    boolean isSelector = false;

    public QuickInboxAdapter(Context mcontext)
    {
        this.context = mcontext;
    }

    public void setSelectorStatue(boolean isSelector)
    {
        this.isSelector = isSelector;
        // Redrawing makes rows already on screen pick up the new check box state, not only rows
        // built later.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return 5;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Only a call with no recycled view inflates a row and attaches a holder, so the
        // findViewById lookups run once per inflated row.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_quick_inbox_layout, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ViewHolder h = (ViewHolder) view.getTag();
        // Both branches set visibility because a recycled row keeps whatever state its last use
        // left; GONE also frees the box's space in the layout.
        if (isSelector)
        {
            h.checkbox.setVisibility(View.VISIBLE);
        }
        else
        {
            h.checkbox.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder
    {
        public View rootView;
        public CheckBox checkbox;
        public TextView title_tv;
        public TextView title_time;
        public TextView content;
        public ImageView imagel;
        public ImageView image2;
        public ImageView image3;
        public LinearLayout image_layout_s;
        public TextView image_count;
        public RelativeLayout item_quick_inbox_image_layout;

        private ViewHolder(View rootView)
        {
            this.rootView = rootView;
            checkbox = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
            title_tv = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
            title_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
            content = (TextView) rootView.findViewById(R.id.item_quick_inbox_content);
            imagel = (ImageView) rootView.findViewById(R.id.item_quick_inbox_imagel);
            image2 = (ImageView) rootView.findViewById(R.id.item_quick_inbox_image2);
            image3 = (ImageView) rootView.findViewById(R.id.item_quick_inbox_image3);
            image_layout_s = (LinearLayout) rootView.findViewById(R.id.item_quick_inbox_image_layout_s);
            image_count = (TextView) rootView.findViewById(R.id.item_quick_inbox_image_count);
            item_quick_inbox_image_layout = (RelativeLayout) rootView.findViewById(R.id.item_quick_inbox_image_layout);
        }
    }
}
