/*
 * Lets the user file a complaint about a chat message by picking one of six fixed reasons from a
 * three-column grid of radio buttons and typing a description, which the presenter then submits.
 * The adapter fills the shared rtList as rows bind and routes each click to rtClick, which keeps
 * one button checked. submit reads the checked button's 1-based tag as the reason code, and
 * resultSubmitComplain is the presenter's success callback.
 */
package cn.seldevex.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.chat.adapter.ComplainTextAdapter;
import cn.seldevex.module.chat.databinding.ChatActivityComplainBinding;
import cn.seldevex.module.chat.mvp.ChatComplainPresenter;
import cn.seldevex.module.chat.mvp.IChatComplainView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = ChatComplainPresenter.class)
@Route(path = "/chat/ChatComplainActivity")
public class ChatComplainActivity extends BaseBindingActivity<ChatActivityComplainBinding> implements IChatComplainView, ComplainTextAdapter.IComplainCallback {

    @PresenterVariable
    private ChatComplainPresenter complainPresenter;
    private ComplainTextAdapter adapter;
    private List<String> complains = new ArrayList<>();
    private String msgId;
    private String complainedUid;
    private int fromtype;
    private List<RadioButton> rtList = new ArrayList<>();

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        initData();
        initEvent();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.submitBtn.setOnClickListener(v -> submit());
    }

    private void initData() {
        Intent intent = getIntent();
        msgId = intent.getStringExtra("msgId");
        // Missing extras leave msgId null and fromtype 0; both are passed on to the presenter
        // unchanged.
        fromtype = intent.getIntExtra("fromtype", 0);
        complains.add("欺诈信息");

        complains.add("淫秽信息");
        complains.add("政治谣言");
        complains.add("营销广告");
        complains.add("常识性谣言");
        complains.add("其他");

        GridLayoutManager manager = new GridLayoutManager(activity, 3); //供用于RecycleView页面布局
        // The adapter stores rtList itself, so the buttons it binds become visible to submit and
        // rtClick.
        adapter = new ComplainTextAdapter(this, complains, rtList);
        mBinding.gridView.setLayoutManager(manager);
        mBinding.gridView.setAdapter(adapter);

    }


    private void submit() {
        // 0 means no reason was chosen. Tags start at 1, so picking the fourth label gives
        // position 4 and the reason code "4".
        int position = 0;
        for (RadioButton radioButton : rtList) {
            if (radioButton.isChecked()) {
                // Unboxes the Integer tag set by the adapter; if several buttons were checked, the
                // last one in the list would win.
                position = (int) radioButton.getTag();
            }
        }

        if (position <= 0) {
            showToastMsg("请选择投诉原因");
            return;
        }
        // A description of only whitespace trims to empty and is rejected.
        String content = mBinding.contentEd.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastMsg("请填写投诉描述");
            return;
        }
        complainPresenter.chatMsgComplain(msgId, fromtype, String.valueOf(position), content);
    }

    @Override
    public void resultSubmitComplain() {
        showToastMsg("提交成功!");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving, both for the title bar's back click and for the
        // exit after a successful submit.
        KeyboardUtils.hideKeyboard(mBinding.contentEd);
        super.onBackPressed();
    }

    @Override
    public void rtClick(View view) {
        if (rtList != null && rtList.size() > 0) {
            for (int i = 0; i < rtList.size(); i++) {
                RadioButton rt = rtList.get(i);
                // Compares by identity, so the clicked button ends up checked and all others are
                // cleared.
                if (view == rt) {
                    rt.setChecked(true);
                } else {
                    rt.setChecked(false);
                }
            }
        }
    }
}
