/*
 * Shows a help page about long notices inside the web view inherited from BaseWebViewActivity. The
 * back area closes the screen, the inherited right button is hidden, the title is set, and a fixed
 * page is loaded into the inherited webview. Each override calls super first, so the base class's
 * own setup comes before these additions.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseWebViewActivity;

/**
 * 长公告功能说明界面
 *
 */
public class NoticeIntroduceActivity extends BaseWebViewActivity {
    private RelativeLayout back_area;
    private TextView tv_title;

    @Override
    public void setContentView() {
        super.setContentView();
    }

    @Override
    public void bindController() {
        super.bindController();
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void setListener() {
        super.setListener();
        back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        super.initDatas();
        btn_right.setVisibility(View.GONE);

        tv_title.setText("长公告功能说明");
    }

    @Override
    public void setDatas() {
        super.setDatas();

        String url = "http://m.schoolapp.example/page/longNotice.jsp";
        // The page address is fixed here, so changing the help content needs no code change, only
        // a server-side page change.
        webview.loadUrl(url);
    }
}
