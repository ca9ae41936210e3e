/*
 * Shows one of two full-screen guide layouts, chosen by the int extra "guideType", and closes when
 * the OK image is tapped. setContentView() only reads the extra, and initDatas() inflates the
 * layout. guideType must therefore be read before initDatas() runs; otherwise the default of 1
 * (home main) applies.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;

public class NewGuideHelpActiviry extends BaseActivity {
    private Intent intent;
    /**
     * Defaults to GuideTypeHomeMain. A value other than 1 or 2 matches no case in initDatas(), so
     * no layout is inflated.
     */
    private int guideType = 1;//使用引导的页面
    public static final int GuideTypeLogin = 2;
    public static final int GuideTypeHomeMain = 1;
    private int step = 1;

    @Override
    public void setContentView() {
        intent = getIntent();
        guideType = intent.getIntExtra("guideType", 1);//1: home main
        step = 1;
    }

    @Override
    public void initDatas() {
        switch(guideType){
            case GuideTypeHomeMain:
                initHomeMain();
                break;
            case GuideTypeLogin:
                initLogin();
                break;
        }
    }

    private void initHomeMain() {
        // Both layouts must contain new_guide_ok_btn. If one lacks it, findViewById returns null
        // and setOnClickListener throws.
        setContentView(R.layout.activity_new_guide_home_main);

        ImageView new_guide_ok_btn = findViewById(R.id.new_guide_ok_btn);
        new_guide_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGuideHelpActiviry.this.finish();
            }
        });
    }

    private void initLogin() {
        setContentView(R.layout.activity_new_guide_login);
        ImageView new_guide_ok_btn = findViewById(R.id.new_guide_ok_btn);
        new_guide_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGuideHelpActiviry.this.finish();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindController() {

    }

    @Override
    public void setDatas() {

    }
}
