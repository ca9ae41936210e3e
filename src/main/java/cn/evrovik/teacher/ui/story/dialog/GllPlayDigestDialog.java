/*
 * Shows a story's text summary in a full-width dialog with a close button, and shows a fixed
 * placeholder when the summary is empty. onCreate inflates the layout and binds the views, and
 * only after that can initData fill the text.
 */
package cn.evrovik.teacher.ui.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容简介弹窗
 */
public class GllPlayDigestDialog extends Dialog {

    private Context mContext;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.close)
    Button close;
    private View.OnClickListener mOnClick;

    List<MultiItemEntity> entityList = new ArrayList<>();
    AllStoryAdapter adapter;

    public GllPlayDigestDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GllPlayDigestDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gll_play_digest);
        ButterKnife.bind(this);
        // Applied after setContentView, so the window spans the screen width and its height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * contentTv is bound only in onCreate, which Dialog runs on the first show(), so a call before
     * show() finds a null view. Null or empty content shows "无简介内容" (no summary content).
     */
    public void initData(String content) {
        contentTv.setText(TextUtils.isEmpty(content) ? "无简介内容" : content);
    }
}
