/*
 * Shows each category group as a title above a nested grid of its entries. Tapping an entry opens
 * the search result screen, with the entry's name as the keyword. Every bind builds a fresh grid
 * layout manager and a fresh nested adapter for the row's own entry list.
 */
package cn.evrovik.teacher.ui.story.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.activity.StorySearchResultActivity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeType;
import cn.evrovik.teacher.ui.story.entity.StoryType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryClassifyAdapter extends BaseQuickAdapter<StoryHomeType,BaseViewHolder> {
    /**
     * Used both to build the nested layout manager and to start the search activity from the click
     * listener.
     */
    Context context;
    public StoryClassifyAdapter(Context context, List<StoryHomeType> data) {
        super(R.layout.item_gll_story_classify, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StoryHomeType item) {
        holder.setText(R.id.name,item.typeName);

        RecyclerView recyclerView=holder.getView(R.id.recycler_view);

        int girdSize;
        // A group whose typeId is "age" gets five columns; every other group gets three. typeId
        // must not be null, or equals throws here.
        if (item.typeId.equals("age")){
            girdSize=5;
        }else {
            girdSize=3;
        }
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,girdSize);
        // Auto-measure lets the nested grid size itself to its content inside the outer row.
        gridLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(gridLayoutManager);

        // A new nested adapter replaces whatever a recycled row held, so the grid always shows
        // this group's itemList.
        StoryClassifyItemAdapter adapter=new StoryClassifyItemAdapter(item.itemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry comes from the nested adapter at the clicked position, and its
                // itemName becomes the "keyword" extra.
                StoryType storyType= (StoryType) adapter.getItem(position);
                Intent intent=new Intent(StoryClassifyAdapter.this.context, StorySearchResultActivity.class);
                intent.putExtra("keyword",storyType.itemName);
                StoryClassifyAdapter.this.context.startActivity(intent);
            }
        });

    }
}
