/*
 * Hosts the two form list tabs, received and created, in a ViewPager and drives their refresh
 * through broadcasts. Start-up and pull-to-refresh send form_list_refresh. The spinner stops only
 * when a form_list_refresh_end broadcast reaches the receiver. Results from child screens either
 * rebroadcast a committed position or reload the lists and switch to the created tab. The receiver
 * is registered first in onCreateActivity and unregistered in onDestroy.
 */
package cn.seldevex.module.form;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.seldevex.module.form.adapter.FormPagerAdapter;
import cn.seldevex.module.form.databinding.FormActivityBinding;
import cn.seldevex.module.form.fragment.FormCreatedFragment;
import cn.seldevex.module.form.fragment.FormReceivedFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧表单（收集表的界面）
 */
@Route(path = "/form/FormActivity")
public class FormActivity extends BaseBindingActivity<FormActivityBinding>implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply to it must carry a data intent,
     * whose position extra defaults to 0.
     */
    public static int RESULT_FORM_COMMIT = 100;

    /**
     * Request code for the create screen opened from the title bar; a RESULT_OK reply reloads the
     * lists and switches to the created tab.
     */
    public static int RESULT_FORM_SAVE_DRAFT = 101;

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Registration must come before initData, because initData triggers the first refresh and
        // its end broadcast is only caught once the receiver is listening.
        regReceiver();
        initView();
        initEvent();
        initData();
    }

    private void initView() {

        mBinding.formTabLayout.addTab(mBinding.formTabLayout.newTab().setText("我收到的"));
        mBinding.formTabLayout.addTab(mBinding.formTabLayout.newTab().setText("我创建的"));

        fragmentList.clear();
        FormReceivedFragment formReceivedFragment = new FormReceivedFragment();
        FormCreatedFragment formCreatedFragment = new FormCreatedFragment();

        // List order must match the tab order, received at index 0 and created at index 1;
        // setCurrentItem(1) in onActivityResult relies on this.
        fragmentList.add(formReceivedFragment);
        fragmentList.add(formCreatedFragment);

        //给ViewPager设置适配器
        FormPagerAdapter adapter = new FormPagerAdapter(getSupportFragmentManager(), fragmentList);
        mBinding.formViewPager.setAdapter(adapter);
        mBinding.formViewPager.setCurrentItem(0);
        //将TabLayout和ViewPager关联起来
        mBinding.formTabLayout.setupWithViewPager(mBinding.formViewPager);
        //根据适配器设置TabLayout的标签
        mBinding.formTabLayout.setTabsFromPagerAdapter(adapter);
        mBinding.titleView.setRightText("创建");
        mBinding.titleView.setRightTextVisiaility(View.VISIBLE);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setRightClick(v -> ARouter.getInstance()
                .build("/form/FormCreateActivity")
                .navigation(this, RESULT_FORM_SAVE_DRAFT));
    }

    private void initData() {
        // Opening the screen resets the stored count of new survey messages to zero.
        SharePrefUtil.getInstance().saveSurveyNewMsgNum(0);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Only announces the refresh, through the application context; this class does not reload
        // any list itself.
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(),"form_list_refresh", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("form_list_refresh_end".equals(action)){
                // Any end-of-refresh broadcast stops the spinner, whichever tab sent it.
                mBinding.refreshLayout.setRefreshing(false);
            }
        }
    };

    private void unRegReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(this, receiver);
        }
    }

    private void regReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("form_list_refresh_end");
        BroadcastUtils.registerReceiver(this, receiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FORM_COMMIT) {
                int position = data.getIntExtra("position", 0);
                // The position is forwarded as a string extra named position on the form_committed
                // action.
                BroadcastUtils.sendBroadcastValue(this, "form_committed", "position", String.valueOf(position));
            } else if (requestCode == RESULT_FORM_SAVE_DRAFT) {
                onRefresh();
                mBinding.formViewPager.setCurrentItem(1);
            }
        }
    }
}
