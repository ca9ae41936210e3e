/*
 * Binds each MeaList to an item_recipe_list row: the type name and content go to text views, and
 * the meal's files fill a nested grid through RecipeImageAdapter. When the hosting context is a
 * RecipesActivity, a tap on a grid image passes the meal's file list and the tapped position back
 * to it.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;
import cn.evrovik.teacher.view.widget.GridViewPlus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的食谱首页列表适配器
 */

public class RecipeAdapter extends BaseQuickAdapter<MeaList, BaseViewHolder> {

    private RecipeImageClickListener listener;
    private Context mContext;
    /**
     * The cast assumes RecipesActivity implements RecipeImageClickListener. Any other context
     * leaves listener null, so image taps are ignored.
     */
    public RecipeAdapter(Context context, List<MeaList> data) {
        super(R.layout.item_recipe_list, data);
        mContext = context;

        if (mContext instanceof RecipesActivity) {
            listener = (RecipeImageClickListener) mContext;
        } else {
            listener = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MeaList item) {
        helper.setText(R.id.name, item.getTypeName());
        helper.setText(R.id.content, item.getContent());
        GridViewPlus gv = helper.getView(R.id.image_gv);
        // With this library's setGone, true shows the grid and false hides it, so a null or empty
        // file list hides the grid. A new image adapter is built on every bind, with 50 passed as
        // the dip to reserve beside the grid.
        if (item.getFileList() != null && item.getFileList().size() > 0) {
            helper.setGone(R.id.image_gv, true);
            RecipeImageAdapter adapter = new RecipeImageAdapter(mContext, item.getFileList(), 50);
            gv.setAdapter(adapter);
        } else {
            helper.setGone(R.id.image_gv, false);
        }

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.recipeImageClick(item.getFileList(),position);
                }
            }
        });
    }

    public interface RecipeImageClickListener {
        public void recipeImageClick(List<FileBean> list, int position);
    }

}
