/*
 * Renders one row per student in a score table: a name cell followed by a horizontally scrollable
 * strip of score cells held in a nested RecyclerView. Each bound holder is kept in mViewHolderList
 * so outside code can reach every row. Touch events from each row's scroll view are forwarded to
 * the OnContentScrollListener. offestX is the horizontal offset a holder is scrolled to after its
 * first layout.
 */
package cn.seldevex.module.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.StudentSubject;
import cn.seldevex.module.score.view.CustomHorizontalScrollView;
import cn.priraren.framework.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailContentAdapter extends BaseQuickAdapter<StudentSubject, ScoreDetailContentAdapter.ItemViewHolder> {

    /**
     * Holders are only ever added; the contains check keeps a recycled holder that is bound again
     * from being stored twice.
     */
    private List<BaseViewHolder> mViewHolderList = new ArrayList<>();  // 保存holder对象
    /**
     * Changed through setOffestX and read only inside the one-time layout callback, so a new value
     * reaches holders that have not yet finished their first layout.
     */
    private int offestX = 0;
    private OnContentScrollListener onContentScrollListener;
    private Context mContext;

    public ScoreDetailContentAdapter(Context context, List<StudentSubject> data) {
        super(R.layout.score_item_detail_content, data);
        mContext = context;
    }

    @Override
    protected void convert(ItemViewHolder helper, StudentSubject item) {
        String stuname = item.getStuname();

        if (!TextUtils.isEmpty(stuname)) {
            // Names are cut to six characters plus "..." and then split after the third, e.g.
            // "ABCDEFGH" becomes "ABCDEF..." and then "ABC\nDEF..."; "ABCDE" becomes "ABC\nDE".
            if (stuname.length() > 6) {
                stuname = String.format("%s...", stuname.substring(0, 6));
            }
            if (stuname.length() > 3) {
                stuname = String.format("%s\n%s", stuname.substring(0, 3), stuname.substring(3));
            }
        }
        helper.setText(R.id.top_left_title,stuname);
        // A stuflag of 1 gives dark text and any other value gives red.
        helper.setTextColor(R.id.top_left_title, UiUtils.getColor(item.getStuflag()==1?R.color.black_333333:R.color.red_ef3f2f));

        RecyclerView rv = (RecyclerView) helper.getView(R.id.title_rv);
        CustomHorizontalScrollView scrollView = helper.getView(R.id.title_scrollview);
        // A new layout manager and inner adapter are made on every bind, so a rebound row always
        // shows the current item's score list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//设置为横向排列
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        ScoreDetailContentNumAdapter itemAdapter = new ScoreDetailContentNumAdapter(item.getScorelist());
        rv.setAdapter(itemAdapter);


        if (!mViewHolderList.contains(helper)) {   // 存储
            mViewHolderList.add(helper);
        }

        // The listener is replaced on each bind and reads the field when an event comes in, so a
        // listener set later still receives events, and events are dropped while it is null.
        scrollView.setEventListener(new CustomHorizontalScrollView.EventListener() {
            @Override
            public void onEvent(MotionEvent event) {   // 接收到事件
                if(onContentScrollListener != null) {
                    onContentScrollListener.onScroll(event);
                }
            }
        });


        // The scroll waits for layout so scrollTo runs after the strip has been measured. The
        // callback removes itself after the first time it runs.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once a holder is marked finished, later binds of the same holder skip this
                // scroll.
                if (!helper.isLayoutFinish()) {
                    View view = helper.getView(R.id.title_scrollview);
                    view.scrollTo(offestX, 0);
                    helper.setLayoutFinish(true);
                }
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    public void setOffestX(int offestX) {
        this.offestX = offestX;
    }

    public int getOffestX() {
        return offestX;
    }

    /**
     * Adds one flag per row view recording whether the initial offset scroll has been done.
     */
    public class ItemViewHolder extends BaseViewHolder {

        private boolean isLayoutFinish;

        public ItemViewHolder(View view) {
            super(view);
        }

        public boolean isLayoutFinish() {
            return isLayoutFinish;
        }

        public void setLayoutFinish(boolean layoutFinish) {
            isLayoutFinish = layoutFinish;
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect the adapter's
     * own record.
     */
    public List<BaseViewHolder> getMViewHolderList() {
        return mViewHolderList;
    }

    public interface OnContentScrollListener{
        void onScroll(MotionEvent event);
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        this.onContentScrollListener = listener;
    }
}
