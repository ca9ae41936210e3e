/*
 * Lists the play queue held in GllPlayService's static playList and lets the user switch between
 * single-track and loop playback, reverse the queue, or pick a story to play. Every change lands
 * in static GllPlayService fields (playList, currentPlay, PLAY_LOOPING_STATUS), so the effects
 * outlast the dialog. In onCreate, initViews creates the adapter over entityList and initData
 * fills it afterwards; reversing that order would dereference a null adapter. Picking a story
 * starts the music service through an intent and broadcasts the new index.
 */
package cn.evrovik.teacher.ui.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GllPlayQueDialog extends Dialog {

    private Context mContext;
    @BindView(R.id.play_type_icon)
    ImageView playTypeIcon;
    @BindView(R.id.play_type_text)
    TextView playTypeText;
    @BindView(R.id.play_type_btn)
    LinearLayout playTypeBtn;
    @BindView(R.id.play_sort_icon)
    ImageView playSortIcon;
    @BindView(R.id.play_sort_text)
    TextView playSortText;
    @BindView(R.id.play_sort_btn)
    LinearLayout playSortBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    Button close;
    private View.OnClickListener mOnClick;

    List<MultiItemEntity> entityList = new ArrayList<>();
    AllStoryAdapter adapter;

    public GllPlayQueDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GllPlayQueDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gll_play_queue);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
        initData();
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // The adapter keeps this entityList reference, so initData refills the same list in place
        // instead of replacing it.
        adapter = new AllStoryAdapter(mContext, entityList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Any status other than single-track is rewritten to PLAY_LOOPING_ALL as the dialog opens,
        // so showing the queue alone normalizes the service's static mode.
        if (GllPlayService.PLAY_LOOPING_STATUS == GllPlayService.PLAY_LOOPING_ONE) {
            playTypeIcon.setImageResource(R.drawable.ic_gll_play_type_one);
            playTypeText.setText("单曲播放");
        } else {
            GllPlayService.PLAY_LOOPING_STATUS = GllPlayService.PLAY_LOOPING_ALL;
            playTypeIcon.setImageResource(R.drawable.ic_gll_play_type_all);
            playTypeText.setText("循环播放");
        }
        playTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMode();
            }
        });

        playSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playing story is captured before the in-place reverse so that its new
                // position can be found afterwards.
                AllStory story = GllPlayService.getPlayingStory();
                Collections.reverse(GllPlayService.playList);
                // The label text is the only record of the current direction: "正序" (ascending)
                // flips to "倒序" (descending), and any other text flips back.
                if (playSortText.getText().toString().trim().equals("正序")) {
                    playSortText.setText("倒序");
                    playSortIcon.setImageResource(R.drawable.icon_story_list_desc);
                } else {
                    playSortText.setText("正序");
                    playSortIcon.setImageResource(R.drawable.icon_story_list_asc);
                }
                // Points currentPlay back at the same story after the reversal. For example, with
                // five stories and index 1 playing, that story moves to index 3.
                GllPlayService.currentPlay = GllPlayService.getStoryIndex(story);
                initData();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast to AllStoryEntity, which is the only type initData puts in the
                // list.
                final AllStory story = ((AllStoryEntity) adapter.getItem(position)).getStory();
                AllStory playingStory = GllPlayService.getPlayingStory();
                // Playback is requested only when nothing is playing or a different story was
                // tapped, compared by dataId. Tapping the current story skips the service call but
                // still broadcasts the index and closes the dialog.
                if (playingStory == null || !playingStory.getDataId().equals(story.getDataId())) {
                    if (playingStory != null) {
                        // Logs the end of the outgoing story before the new one is requested.
                        XlogUtils.getInstance().storyNewEnd(mContext, playingStory.getDataId());
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
                    intent.putExtra("listPosition", GllPlayService.getStoryIndex(story));
                    intent.putExtra("MSG", ToolUtils.PLAY_MSG);
                    // setPackage limits this action-based intent to this app's own service.
                    intent.setPackage(mContext.getPackageName());
                    mContext.startService(intent);
                }
                Intent updateIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
                updateIntent.putExtra("current", GllPlayService.getStoryIndex(story));
                mContext.sendBroadcast(updateIntent);
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the list from playList, wrapping each story with item type 1, then redraws the
     * whole list. It needs the adapter that initViews creates.
     */
    public void initData() {
        entityList.clear();
        for (AllStory story : GllPlayService.playList) {
            AllStoryEntity entity = new AllStoryEntity(1, story);
            entityList.add(entity);
        }
        adapter.notifyDataSetChanged();
    }

    private void playMode() {
        // Toggles between the two modes: single-track becomes loop, and any other status becomes
        // single-track. The dialog closes after each change, while the sort button leaves it open.
        if (GllPlayService.PLAY_LOOPING_STATUS != GllPlayService.PLAY_LOOPING_ONE) {
            GllPlayService.PLAY_LOOPING_STATUS = GllPlayService.PLAY_LOOPING_ONE;
            playTypeIcon.setImageResource(R.drawable.ic_gll_play_type_one);
            playTypeText.setText("单曲播放");
            ToastUtils.show("设定单曲播放完成");
        } else {
            GllPlayService.PLAY_LOOPING_STATUS = GllPlayService.PLAY_LOOPING_ALL;
            playTypeIcon.setImageResource(R.drawable.ic_gll_play_type_all);
            playTypeText.setText("循环播放");
            ToastUtils.show("设定循环播放完成");
        }
        dismiss();
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        mOnClick = clickListener;
    }
}
