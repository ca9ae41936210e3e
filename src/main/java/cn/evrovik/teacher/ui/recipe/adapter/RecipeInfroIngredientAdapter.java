/*
 * Lists the ingredients of a recipe detail, with one text row per MeaList.IngredientRecipe showing
 * its name and its weight in grams.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱详情---里面得营养成分配料的适配器
 */

public class RecipeInfroIngredientAdapter extends BaseAdapter {
    private List<MeaList.IngredientRecipe> data = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list by reference in place of the empty initial one. A null list would
     * fail on the first getCount.
     */
    public RecipeInfroIngredientAdapter(Context context,List<MeaList.IngredientRecipe> data) {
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
        // Only new rows are inflated and have their TextView looked up. Recycled rows read the
        // holder stored in their tag.
        if (convertView==null) {
            holder = new ItemHold();
            convertView = View.inflate(context, R.layout.item_list_recipe_content, null);
            holder.contentRecipe = (TextView) convertView.findViewById(R.id.recipe_content);
            convertView.setTag(holder);
        }else {
            holder = (ItemHold) convertView.getTag();
        }
        MeaList.IngredientRecipe ingredientRecipe  = data.get(position);
        // Joins the name, a full-width colon, the weight and the unit 克. For example, name rice
        // and weight "2" give rice：2克, and a null weight prints as null.
        holder.contentRecipe.setText(ingredientRecipe.getName()+"："+ingredientRecipe.getWeight()+"克");
        return convertView;
    }

    private class ItemHold{
        private TextView contentRecipe;
    }
}
