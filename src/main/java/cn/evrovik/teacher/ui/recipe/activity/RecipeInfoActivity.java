/*
 * Shows one recipe, which the caller passes as a serialized MeaList under the "Recipe" intent
 * extra. The screen has the recipe text, an ingredient list and an image grid built from a
 * comma-separated id string. initDatas fills the two shared lists, ingredients and images, and
 * hands them to their adapters. The grid's click listener later reads images to build the preview
 * list. An empty source hides its list or grid instead of showing an empty one.
 */
package cn.evrovik.teacher.ui.recipe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.recipe.adapter.RecipeInfoMeanImageAdapter;
import cn.evrovik.teacher.ui.recipe.adapter.RecipeInfroIngredientAdapter;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

import java.util.ArrayList;
import java.util.List;

public class RecipeInfoActivity extends BaseActivity implements View.OnClickListener {
    

    private RelativeLayout btn_back;
    private TextView title;
    private ScrollView scrollView;
    private TextView recipeContent;
    private ListViewPlus ingredientListView;
    private GridViewPlus imageGrid;

    /**
     * Filled from the recipe on each initDatas call; when it ends up empty, the ingredient list
     * view is hidden.
     */
    private List<MeaList.IngredientRecipe> ingredients = new ArrayList<>();
    /**
     * Holds the file ids split from the recipe's fileids string, in grid order. It is shared by
     * the grid adapter and the click listener, so a grid position is also an index into this list.
     */
    private List<String> images = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_recipe_info);
    }

    @Override
    public void bindController() {
        btn_back = (RelativeLayout) findViewById(R.id.back_area);
        title = (TextView) findViewById(R.id.tv_title);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        recipeContent = (TextView) findViewById(R.id.recipe_info_content);
        ingredientListView = (ListViewPlus) findViewById(R.id.recipe_info_weight_list);
        imageGrid = (GridViewPlus) findViewById(R.id.recipe_info_image_grid);
    }

    @Override
    public void setListener() {
        btn_back.setOnClickListener(this);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Every image id becomes a bean, not only the tapped one, so the preview can page
                // through all of them. For example, with fileids "a,b,c" a tap on the second cell
                // sends three beans and POSITION 1.
                List<FileBean> list = new ArrayList<>();
                for (String S : images) {
                    FileBean bean = new FileBean();
                    bean.setFileId(S);
                    list.add(bean);
                }
                Intent intent = new Intent(getApplicationContext(),
                        ImagePreviewActivity.class);
                intent.putExtra(ImagePreviewActivity.IMAGE_LIST,
                        (ArrayList<FileBean>) list);
                intent.putExtra(ImagePreviewActivity.POSITION, position);
                intent.putExtra(ImagePreviewActivity.CREATE_ID,
                        "");
                intent.putExtra(ImagePreviewActivity.IS_HIDE_FAV, -1);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void initDatas() {
        title.setText("食谱详情");
        scrollView.setFillViewport(true);
        // The caller must put a MeaList under "Recipe", as RecipesActivity's item click does. The
        // cast and the next line both assume the extra is present.
        MeaList meaList = (MeaList) getIntent().getSerializableExtra("Recipe");
        recipeContent.setText(meaList.getContent());

        // Cleared before copying so that running initDatas again does not append the same
        // ingredients twice.
        ingredients.clear();
        if (meaList.getIngredients() != null) {
            ingredients.addAll(meaList.getIngredients());
        }
        if (ingredients != null && ingredients.size() > 0) {
            ingredientListView.setVisibility(View.VISIBLE);
            RecipeInfroIngredientAdapter adapter = new RecipeInfroIngredientAdapter(getApplicationContext(), ingredients);
            ingredientListView.setAdapter(adapter);
        } else {
            ingredientListView.setVisibility(View.GONE);
        }
        if (meaList.getFileids() != null && !meaList.getFileids().equals("")) {
            // String.split drops trailing empty strings but keeps leading ones. So "x,y," gives
            // two ids, while ",x" gives an empty id followed by "x".
            String[] Sf = meaList.getFileids().split(",");
            // images is cleared only in this branch; when the grid is hidden below, the list keeps
            // its old ids, but a hidden grid gets no clicks.
            images.clear();
            for (String S : Sf) {
                images.add(S);
            }
            imageGrid.setVisibility(View.VISIBLE);
            RecipeInfoMeanImageAdapter adapter = new RecipeInfoMeanImageAdapter(getApplicationContext(), images);
            imageGrid.setAdapter(adapter);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                break;
            default:
                break;
        }

    }
}
