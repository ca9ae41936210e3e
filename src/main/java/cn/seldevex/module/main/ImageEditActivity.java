/*
 * Shows a swipeable list of images passed in the launching intent, lets the user delete the
 * current image after confirming, and returns the remaining list as the result. The pager adapter
 * shares the activity's list, so each removal is followed by a data-set change. Page selection and
 * deletion both go through initTitleText, which keeps the position field and the "n/total" label
 * in step. A handler message and the back button both end in onBackPressed, which sets the result
 * first.
 */
package cn.seldevex.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.view.dialog.NormalDialog;
import cn.seldevex.module.main.adapter.ImageEditAdapter;
import cn.seldevex.module.main.databinding.ActivityMediaBrowseBinding;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片编辑
 */
public class ImageEditActivity extends BaseBindingActivity<ActivityMediaBrowseBinding> {

    /**
     * The activity owns this list and passes it to the adapter by reference, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<FileBean> list = new ArrayList<>();
    private ImageEditAdapter adapter;
    private int position = 0;
    private boolean isDelete = true;

    /**
     * Passed to the adapter; a message whose what is 0 closes the screen on the main thread,
     * unless the screen is already finishing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && !isFinishing()) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initEvent must run before initData, because initData calls notifyDataSetChanged on the
        // adapter that initEvent creates.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(mBinding.titleLayout).init();
    }

    private void initView() {
        mBinding.moreIv.setImageResource(R.mipmap.title_delete_icon);
    }

    private void initData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        ArrayList<FileBean> files = (ArrayList<FileBean>) intent.getSerializableExtra("files");
        boolean canDelete = intent.getBooleanExtra("isDelete", true);
        // With no list there is nothing to show, so the screen closes at once, and the back path
        // returns the still-empty list.
        if (files == null) {
            onBackPressed();
            return;
        }
        mBinding.moreIv.setVisibility(canDelete?View.VISIBLE:View.GONE);
        list.clear();
        list.addAll(files);
        adapter.notifyDataSetChanged();
        initTitleText(position);
        mBinding.viewPager.setCurrentItem(position, false);
    }

    private void initEvent() {
        adapter = new ImageEditAdapter(activity, list, handler);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                initTitleText(i);
                if(adapter != null) {
                    adapter.setPosition(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mBinding.backBtn.setOnClickListener(view -> onBackPressed());
        mBinding.moreIv.setOnClickListener(view -> {
            // Reads the position field at click time, which page selection and deletion keep
            // current.
            showDeleteDialog(position);
        });

    }

    private void deleteImage(int position) {
        // An index past the end is ignored.
        if(position >= list.size()) return;
        FileBean bean = list.get(position);
        Iterator<FileBean> it = list.iterator();
        while(it.hasNext()){
            FileBean bean1 = it.next();
            // Matches by path, so every entry with the same file path is removed, not just the one
            // at this index; for [a, b, a], deleting index 0 leaves [b].
            if(bean.getFilePath().equals(bean1.getFilePath())){
                it.remove();
            }
        }

        // Deleting the last image closes the screen and returns the empty list.
        if(list.size() == 0) {
            onBackPressed();
            return;
        } else {
            initTitleText(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化页面显示位置
     */
    private void initTitleText(int position) {
        this.position = position;
        // Shows a one-based index over the total, so position 2 of 5 items reads 3/5.
        mBinding.backBtn.setText(String.format("%s/%s", (position + 1), list.size()));
    }

    private void showDeleteDialog(int position) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除这个图片吗?");
        dialog.show(getSupportFragmentManager(), "show_image_delete_dialog");
        dialog.setOnClickListener(view -> {
            deleteImage(position);
            dialog.dismiss();
        });
    }

    /**
     * 返回时带回删除后的图片列表
     */
    private void onResult() {
        Intent result = new Intent();
        result.putExtra("files", list);
        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onBackPressed() {
        if (isDelete) {
            onResult();
        }
        super.onBackPressed();
    }
}
