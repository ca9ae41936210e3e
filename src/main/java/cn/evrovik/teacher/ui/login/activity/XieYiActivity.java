/*
 * Fetches the user agreement with a post request when the screen's data is set, and shows the
 * returned HTML as formatted text. The BaseActivity hooks run the layout, the view lookup, the
 * title, the request and the back button in turn. The reply arrives in onSuccessResult or
 * onFailResult.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.network.XXT_GetXieYiRequest;
import cn.evrovik.teacher.ui.login.network.XXT_GetXieYiResponse;

/**
 * 用户协议: shows the agreement text that XXT_GetXieYiRequest fetches.
 */
public class XieYiActivity extends BaseActivity {

    private static final int CALLID_XIEYI = 1;
    private TextView tv_title;
    private TextView xieyi_content;
    private RelativeLayout back_area;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_xieyi);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        xieyi_content = (TextView) findViewById(R.id.xieyi_content);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
    }

    @Override
    public void initDatas() {
        tv_title.setText("用户协议");
    }

    @Override
    public void setDatas() {
        SendRequets(new XXT_GetXieYiRequest(CALLID_XIEYI), "post", false);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(v -> finish());
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // The cast relies on this being the screen's only request, so every success result is an
        // agreement response.
        XXT_GetXieYiResponse response = (XXT_GetXieYiResponse) result;
        // The text is rendered only when both the data block and its content are present.
        // Otherwise the server's resultMsg is shown, or a fixed failure text when no data block
        // came back.
        if (response.datas != null && response.datas.content != null) {
            xieyi_content.setText(Html.fromHtml(response.datas.content));
        } else {
            alertCommonText(response.datas == null ? "获取协议失败" : response.datas.resultMsg);
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        alertCommonText("获取协议失败");
    }
}
