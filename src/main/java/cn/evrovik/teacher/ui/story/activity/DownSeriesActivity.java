/*
 * Lists the locally downloaded stories of one series, which arrives as the "series" extra, and
 * shows the series' logo, name, story count and sentence above the list. initData loads the
 * stories from StoryDbUtil into entityList, which the adapter shares, and re-applies the user's
 * chosen order. Users can toggle the order, delete a story after confirming in a dialog, or tap a
 * story to play the whole displayed list starting from it. Going back returns RESULT_OK only when
 * no downloads remain.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownSeriesActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.logo_iv)
    RoundImageView logoIv;
    @BindView(R.id.story_num_tv)
    TextView storyNumTv;
    @BindView(R.id.logo_layout)
    RelativeLayout logoLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sentence_tv)
    TextView sentenceTv;
    @BindView(R.id.more_btn)
    Button moreBtn;
    @BindView(R.id.down_num_tv)
    TextView downNumTv;
    @BindView(R.id.sort_iv)
    ImageView sortIv;
    @BindView(R.id.sort_tv)
    TextView sortTv;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    AllStoryAdapter adapter;
    AllStory series;
    /**
     * The adapter holds this same list instance, so it is always mutated in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing stale data.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * True while at least one downloaded story is listed; onBackPressed reads it.
     */
    private boolean flag=true;
    /**
     * Persists across reloads so that a refresh after a delete keeps the order the user chose.
     */
    private boolean reversed = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_down_serirs);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses adapter, so this depends on initDatas having already created it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity entity = (AllStoryEntity) adapter.getItem(position);
                AllStory allStory = entity.getStory();
                // Only the delete button is handled, and only for items that carry a story.
                if (view.getId() == R.id.del_btn && allStory!=null){
                    showDelStoreDialog(allStory.getDataId());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity storyEntity = (AllStoryEntity) adapter.getItem(position);
                initPlayQueue(storyEntity.getStory());
            }
        });
    }

    @Override
    public void initDatas() {
        // May be null, in which case setDatas fills nothing and the list stays empty.
        series = (AllStory) getIntent().getSerializableExtra("series");

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AllStoryAdapter(activity, entityList);
        // Turns on the per-row delete button that the child-click listener handles.
        adapter.setShowDel(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setDatas() {

        if (series != null) {
            logoIv.setImageUrl(series.getImgurl(), 16.0F);
            nameTv.setText(series.getName());
            storyNumTv.setText(series.getStorynum());
            sentenceTv.setText(series.getSentence());
            initData();
        }

    }


    @OnClick({R.id.more_btn, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                intentDownSeriesMore();
                break;
            case R.id.sort_layout:
                sorting();
                break;
        }
    }

    private void initData() {
        // Each call re-queries the database, so the count and list always reflect the latest
        // deletions.
        List<AllStory> downStoryList = StoryDbUtil.getInstance().queryDownStoryBySeriesId(series.getDataId());
        downNumTv.setText("已下载" + downStoryList.size() + "个音频");
        entityList.clear();
        for (AllStory allStory : downStoryList) {

            // Every row uses item type 1, so all rows share one layout in the multi-type adapter.
            AllStoryEntity entity = new AllStoryEntity(1, allStory);
            entityList.add(entity);
        }

        if(entityList!=null&&entityList.size()>0){
            flag=true;
        }else{
            flag=false;
        }

        // The database order is re-reversed after each reload so the view matches the sort toggle;
        // for example, after a delete in reversed mode, the remaining stories stay newest-first or
        // oldest-first as the user chose.
        if (reversed) {
            Collections.reverse(entityList);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The empty-list case is the only one that reports RESULT_OK to the caller.
        if(!flag){
            setResult(RESULT_OK,new Intent());
        }
        finish();
        super.onBackPressed();
    }

    /**
     * 正序，倒序
     */
    private void sorting() {
        // Each tap flips the flag and swaps both the label and the icon between their two states.
        reversed = !reversed;
        sortTv.setText(reversed ? "正序" : "倒序");
        sortIv.setImageResource(reversed ? R.drawable.gll_story_sort_1 : R.drawable.gll_story_sort_2);
        // Reversing in place is enough because the list only ever holds one of two orders.
        Collections.reverse(entityList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 系列下载更多
     */
    private void intentDownSeriesMore() {
        Intent intent = new Intent(activity, SeriesDownMoreActivity.class);
        intent.putExtra("seriesId", series.getDataId());
        startActivity(intent);
    }

    /**
     * 初始化播放队列数据
     */
    private void initPlayQueue(AllStory story) {
        List<AllStory> playList = new ArrayList<>();
        // The play queue copies the current display order, so playback follows the chosen sort.
        for (int i = 0; i < entityList.size(); i++) {
            playList.add(((AllStoryEntity) entityList.get(i)).getStory());
        }

        StoryUtil.playStroy(activity,playList,story);
    }

    /**
     * 删除故事音频dialog
     */
    private void showDelStoreDialog(final String storeId) {

        final NewNormalDialog newDialog = new NewNormalDialog(activity, R.style.popup_dialog_style);
        Window window = newDialog.getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        // The dialog's window is given the activity's WindowManager before it is shown.
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        newDialog.getWindow().setWindowManager(m, null, null);
        newDialog.setCanceledOnTouchOutside(true);
        newDialog.show();
        newDialog.setTitleLayoutGoneOrText();
        newDialog.setContentText("确定删除此故事音频吗?");
        newDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        newDialog.dismiss();
                        break;

                    case R.id.widget_normal_dialog_new_confirm_layout:

                        // Deleting and then calling initData refreshes the count, the list and
                        // flag; deleting the last story makes flag false.
                        StoryDbUtil.getInstance().deleteDownloadStory(storeId);
                        initData();
                        newDialog.dismiss();

                        break;
                }
            }
        });

    }

}
