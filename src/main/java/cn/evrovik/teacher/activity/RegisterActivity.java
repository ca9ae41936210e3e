/*
 * Shows the registration layout and nothing more: bindController, setListener, initDatas and
 * setDatas are empty, so no view in it is bound or given a listener.
 */
package cn.evrovik.teacher.activity;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

    }
}
