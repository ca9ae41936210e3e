/*
 * Previews a list of local image paths with a page counter and lets the user delete the shown
 * image after a confirmation dialog. setContentView inflates the layout and finds the views,
 * setListener keeps position and the counter in step with paging, and initDatas loads the list and
 * start index from the Intent. setContentView must run before the other two hooks, since they use
 * the views it finds. Each deletion rebuilds the adapter over the same list, and back returns that
 * list with RESULT_OK so the caller sees what remains.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片预览
 */
public class ImageNativePreviewActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private ImageButton right;
    private LinearLayout botoom_layout;
    private TextView bottomTv;
    private RelativeLayout top_layout;
    private ViewPager viewpager;

    ImageNativePreviewAdapter adapter;
    /**
     * Intent extra key used both for the incoming list and for the list returned on back.
     */
    public static final String IMAGE_LIST_BEAN = "imageList";
    public static final String IMAGE_POSITION = "position";
    ArrayList<String> imageList;
    int position = 0;

    @Override
    public void setContentView() {
        imageList = new ArrayList<>();
        setContentView(R.layout.activity_image_native_preview);
        // The views are found only here, so setListener and initDatas, which use viewpager and
        // bottomTv, depend on this having run first.
        initView();
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageNativePreviewActivity.this.position = position;
                // The counter is one-based; the addition happens before string concatenation, e.g.
                // page index 2 of 5 reads "3/5".
                bottomTv.setText(position + 1 + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        // A missing list leaves imageList empty, and the start position is passed to the pager as
        // given.
        List<String> list = (List<String>) intent.getSerializableExtra(IMAGE_LIST_BEAN);
        position = intent.getIntExtra(IMAGE_POSITION, 0);

        if (list != null) {
            imageList.addAll(list);
        }
        adapter = new ImageNativePreviewAdapter((BaseApplication) BaseApplication.getInstance(), imageList);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        bottomTv.setText(position + 1 + "/" + imageList.size());
    }

    @Override
    public void setDatas() {

    }

    private void initView() {
        back = (Button) findViewById(R.id.image_preview_back);
        right = (ImageButton) findViewById(R.id.image_preview_right);
        top_layout = (RelativeLayout) findViewById(R.id.image_preview_top_layout);
        botoom_layout = (LinearLayout) findViewById(R.id.image_preview_botoom_layout);
        viewpager = (ViewPager) findViewById(R.id.image_preview_viewpager);
        bottomTv = (TextView) findViewById(R.id.image_preview_botoom_tv);

        back.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_preview_back:
                onBackPressed();
                break;
            case R.id.image_preview_right:
                // The delete button does nothing once the list is empty.
                if (imageList.size() <= 0) {
                    return;
                }

                showReceiveNoticeDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the list after any deletions with RESULT_OK, whether or not anything was
        // removed.
        intent.putExtra(IMAGE_LIST_BEAN, imageList);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * 确认提示框
     */
    private void showReceiveNoticeDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(manager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();//设置标题
        dialog.setContentText("确定要删除这张图片吗？");//设置需要显示的内容
        dialog.setConfirmButtonText("确定");//设置确认按钮
        dialog.setCancelButtonText("取消");//设置取消按钮
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.widget_normal_dialog_new_cancel_layout://取消
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout://确定
                        // Deletes the current page; if that empties the list, the screen closes
                        // through onBackPressed and returns an empty list.
                        int pos = viewpager.getCurrentItem();
                        imageList.remove(pos);
                        if (imageList.size() <= 0) {
                            dialog.dismiss();
                            onBackPressed();
                            return;
                        }
                        // Otherwise a new adapter is set on the same list and the pager moves to
                        // the previous page. Deleting index 2 of 4 leaves 3 images, selects index
                        // 1 and shows "2/3". Deleting index 0 asks for -1, which ViewPager clamps
                        // to the first page, and max(pos, 1) keeps the label at "1/n".
                        adapter = new ImageNativePreviewAdapter((BaseApplication) BaseApplication.getInstance(), imageList);
                        viewpager.setAdapter(adapter);
                        viewpager.setCurrentItem(pos - 1);
                        bottomTv.setText(Math.max(pos, 1) + "/" + imageList.size());
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
}
