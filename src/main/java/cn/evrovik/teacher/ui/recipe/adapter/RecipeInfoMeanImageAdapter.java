/*
 * Shows recipe-detail images, with one RoundImageView per string in data. Each string is appended
 * to the Constansss.METHOD_CLASSZONE_FILE_GET prefix to form the image URL, so an entry supplies
 * only the part that follows that prefix.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱详情里面的图片适配器
 */

public class RecipeInfoMeanImageAdapter extends BaseAdapter {
    private List<String> data = new ArrayList<>();
    private Context context;

    /**
     * The empty initial list is replaced by the caller's list itself, so later changes to that
     * list show up after notifyDataSetChanged.
     */
    public RecipeInfoMeanImageAdapter(Context context,List<String> data) {
        this.context = context;
        this.data= data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHold holder;
        // findViewById runs only for newly inflated rows. Recycled rows take their holder from the
        // tag.
        if (convertView==null) {
            holder = new ItemHold();
            convertView = View.inflate(context, R.layout.item_list_recipe_filds, null);
            holder.recipeIcon = (RoundImageView) convertView.findViewById(R.id.item_list_recipe_filds);
            convertView.setTag(holder);
        }else {
            holder = (ItemHold) convertView.getTag();
        }
        String  filed= data.get(position);
        holder.recipeIcon.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET + filed,5.0F);
        return convertView;
    }

    private class ItemHold{
        private RoundImageView recipeIcon;
    }
}
