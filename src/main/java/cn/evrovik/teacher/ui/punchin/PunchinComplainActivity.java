/*
 * Lets the user report a punch-in message. The message id comes from the launching intent, a grid
 * of radio buttons offers the reasons, and submitting sends a complaint request and closes the
 * screen on success. The base activity's hooks drive setup: initDatas reads the id and setDatas
 * builds the adapter. rtClick keeps the reasons mutually exclusive, and submit reads the checked
 * button's tag as the reason type. The request's call id ties the network reply back to this
 * screen, while the start and stop callbacks show and hide a loading dialog.
 */
package cn.evrovik.teacher.ui.punchin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.adapter.ComplainTextAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.network.PunchinComplainRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinComplainResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *  打卡消息投诉
 */
public class PunchinComplainActivity extends PunchinBaseActivity implements ComplainTextAdapter.ComplainCallback {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.cz_complain_gv)
    GridView gridView;
    @BindView(R.id.cz_complain_ed)
    EditText contentEd;
    @BindView(R.id.cz_complain_btn)
    Button submitBtn;

    private ComplainTextAdapter adapter;
    private String[] complains = new String[]{"欺诈信息", "淫秽信息", "政治谣言", "营销广告", "常识性谣言", "其他"};
    /**
     * The same list instance is handed to ComplainTextAdapter, and rtClick and submit iterate it.
     * If the list is empty, submit always stops at the missing-reason toast.
     */
    private List<RadioButton> rtList = new ArrayList<>();

    private String msgId; // 打卡消息id


    /**
     * Carried by the request and compared in onSuccessResult to recognise the complaint reply.
     */
    private final int REQUEST_PUNCHIN_MSG_COMPLAIN = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_complain);
    }

    @Override
    public void bindController() {
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        msgId = getIntent().getStringExtra("msgId");
        titleView.setLeftText("内容投诉");
    }

    @Override
    public void setDatas() {
        initData();
    }

    private void initEvent() {
        titleView.setLeftClick(new TitleBarView.TitleBarLeftClick() {
            @Override
            public void leftClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        adapter = new ComplainTextAdapter(PunchinComplainActivity.this, complains, rtList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void rtClick(View view) {
        // Checks the clicked button and unchecks every other one, so at most one reason stays
        // selected. A click from a view not in the list unchecks them all.
        if (rtList != null && rtList.size() > 0) {
            for (int i = 0; i < rtList.size(); i++) {
                RadioButton temp = rtList.get(i);
                if (view == temp) {
                    temp.setChecked(true);
                } else {
                    temp.setChecked(false);
                }
            }
        }
    }

    @OnClick(R.id.cz_complain_btn)
    public void onViewClicked() {
        submit();
    }

    private void submit() {
        // Zero means nothing was chosen, and if several buttons were checked, the last one in list
        // order wins. A tag must be a positive Integer to count; for example, tag 3 is sent as
        // reasonType "3".
        int reasonType = 0;
        for (RadioButton rt : rtList) {
            if (rt.isChecked()) {
                reasonType = (Integer) rt.getTag();
            }
        }
        if(reasonType <= 0){
            showToastMsg("请选择投诉原因");
            return;
        }

        // The text is trimmed, so whitespace-only input counts as empty and blocks submission.
        String content = contentEd.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastMsg("请填写投诉描述");
            return;
        }
        doPunchinMsgComplain(msgId, String.valueOf(reasonType), content);
    }

    // 打卡消息投诉
    private void doPunchinMsgComplain(String msgId, String reasonType, String complainContent){
        PunchinComplainRequest req = new PunchinComplainRequest(REQUEST_PUNCHIN_MSG_COMPLAIN, msgId, reasonType, complainContent);
        SendRequets(req);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // Replies with other call ids are handled only by the superclass. A resultCode of 1 means
        // success; any other code shows the server's message and keeps the screen open.
        if (result.getCallid() == REQUEST_PUNCHIN_MSG_COMPLAIN) {
            PunchinComplainResult res = (PunchinComplainResult) result;
            if (res.datas.getResultCode() == 1) {
                resultPunchinSubmitComplan();
            } else {
                showToastMsg(res.datas.getResultMsg());
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStartResult(int callid, Object obj) {
        super.onStartResult(callid, obj);
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callid, Object obj) {
        super.onStopResult(callid, obj);
        DismissLoadDialog();
    }

    /**
     * 打卡消息投诉 时的接口返回
     */
    public void resultPunchinSubmitComplan() {
        showToastMsg("提交成功!");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving. This also runs on the success path, because
        // resultPunchinSubmitComplan calls onBackPressed.
        KeyboardUtils.hideKeyboard(contentEd);
        super.onBackPressed();
    }
}
