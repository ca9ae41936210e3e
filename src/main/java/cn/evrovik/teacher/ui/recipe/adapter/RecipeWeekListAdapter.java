/*
 * Binds a list of MeaList entries to list rows, one row per entry, showing its type name, content
 * and an icon picked by its type code. Each row's child views are looked up once and kept in a
 * holder stored as the row's tag, so a reused row skips those lookups.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;

import java.util.ArrayList;
import java.util.List;

public class RecipeWeekListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list and keeps that same
     * reference, so a null argument makes getCount throw.
     */
    private List<MeaList> meaLists = new ArrayList<>();

    public RecipeWeekListAdapter(Context context, List<MeaList> meaLists) {
        this.context = context;
        this.meaLists = meaLists;
    }

    @Override
    public int getCount() {
        return meaLists.size();
    }

    @Override
    public Object getItem(int position) {
        return meaLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHold itemHold = null;
        View contentView;
        // With no row to reuse, a new row is inflated and its holder attached as the tag; a reused
        // row brings back that holder.
        if (convertView == null) {
            itemHold = new ItemHold();
            contentView = View.inflate(context, R.layout.item_list_recipe_week, null);
            itemHold.timeRecipe = (TextView) contentView.findViewById(R.id.recipe_time_name);
            itemHold.contentRecipe = (TextView) contentView.findViewById(R.id.recipe_content);
            itemHold.recipeIcon = (ImageView) contentView.findViewById(R.id.recipe_icon);
            contentView.setTag(itemHold);
        } else {
            contentView = convertView;
            itemHold = (ItemHold) contentView.getTag();
        }
        // Every field is set on each bind, because a reused row still shows the previous entry's
        // text and icon.
        MeaList meaList = meaLists.get(position);
        itemHold.timeRecipe.setText(meaList.getTypeName());
        itemHold.contentRecipe.setText(meaList.getContent());
        /*
            类型(1:早餐 3:午餐 5:晚餐)
         */
        if (meaList.getType() == 1) {
            itemHold.recipeIcon.setVisibility(View.VISIBLE);
            itemHold.recipeIcon.setImageResource(R.drawable.recipe_breakfast_icon);
        } else if (meaList.getType() == 3) {
            itemHold.recipeIcon.setVisibility(View.VISIBLE);
            itemHold.recipeIcon.setImageResource(R.drawable.recipe_lunch_icon);
        } else if (meaList.getType() == 5) {
            itemHold.recipeIcon.setVisibility(View.VISIBLE);
            itemHold.recipeIcon.setImageResource(R.drawable.recipe_dinner_icon);
        } else {
            // Any other code, such as 2, hides the icon without leaving space and clears a reused
            // row's old icon.
            itemHold.recipeIcon.setVisibility(View.GONE);
        }
        return contentView;
    }

    private class ItemHold {
        private ImageView recipeIcon;
        private TextView timeRecipe;
        private TextView contentRecipe;
    }
}
