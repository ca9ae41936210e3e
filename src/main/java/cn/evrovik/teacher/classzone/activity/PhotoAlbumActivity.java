/*
 * Declares an activity on the shared base activity whose five lifecycle hooks are all empty, so it
 * sets no layout, views, listeners or data.
 */
package cn.evrovik.teacher.classzone.activity;

import cn.evrovik.teacher.activity.base.BaseActivity;

public class PhotoAlbumActivity extends BaseActivity {

    @Override
    public void setContentView() {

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
