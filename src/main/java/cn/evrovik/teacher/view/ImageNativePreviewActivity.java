/*
 * Shows a swipeable preview of local images passed in through the launching Intent. The user can
 * delete the current image after confirming in a dialog, and the edited lists are handed back as
 * the activity result. Two parallel lists are held: imageList feeds the pager adapter, and
 * imageList_src has the same index removed on each delete, so the two are expected to stay
 * index-aligned. setContentView creates the lists and finds the views, and initDatas then fills
 * the lists and the pager. The page listener and the delete path both keep the "current/total"
 * counter in step.
 */
package cn.evrovik.teacher.view;

import cn.evrovik.teacher.ui.image.previewimage.ImageNativePreviewAdapter;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *@function 本地图片预览
 */
public class ImageNativePreviewActivity extends BaseActivity implements View.OnClickListener{
	
	private Button back;//返回
	private ImageButton right;//右边删除按钮
	private RelativeLayout top_layout;//顶部布局
	private LinearLayout botoom_layout;//底部布局
	private ViewPager viewpager;
	private TextView bottomTv;
	
	
	/**
	 * Paths shown by the pager; the adapter is given this same list object.
	 */
	ArrayList<String> imageList;//数据源
	/**
	 * Companion list returned to the caller; only its element positions matter here, since each
	 * deletion removes the same index from it.
	 */
	ArrayList<String> imageList_src;//数据源
	/**
	 * Initial page, read from the IMAGE_POSITION extra, or 0 if the extra is absent.
	 */
	int position = 0;//默认选中的
	public static final String IMAGE_LIST_BEAN = "imageList";
	public static final String IMAGE_LIST_BEAN_SRC = "imageList_src";
	
	public static final String IMAGE_POSITION = "position";
	ImageNativePreviewAdapter adapter;

	@Override
	public void setContentView() {
		// The lists are created here, before initDatas adds to them, so they are non-null even
		// when the Intent carries no extras.
		imageList = new ArrayList<>();
		imageList_src = new ArrayList<>();
		setContentView(R.layout.activity_image_native_preview);
		initView();
	}

	@Override
	public void bindController() {
		
	}

	@Override
	public void setListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Shown one-based, because position+1 is added before the string is joined: page 0
				// of 3 gives "1/3".
				bottomTv.setText(position+1+"/"+imageList.size());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		// A missing extra yields null, which the checks below turn into an empty list; the cast
		// does no element type check.
		List<String> list = (List<String>) intent.getSerializableExtra(IMAGE_LIST_BEAN);
		List<String> src_list = (List<String>) intent.getSerializableExtra(IMAGE_LIST_BEAN_SRC);
		position = intent.getIntExtra(IMAGE_POSITION, 0);

		if(list != null){
			imageList.addAll(list);
		}

		if(src_list != null){
			imageList_src.addAll(src_list);
		}
		
		// Relies on initView, run from setContentView, having already found viewpager and
		// bottomTv.
		adapter = new ImageNativePreviewAdapter((BaseApplication) BaseApplication.getInstance(), imageList);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(position);
		bottomTv.setText(position+1+"/"+imageList.size());
	}

	@Override
	public void setDatas() {
		
	}
	
	private void initView(){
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
			if(imageList.size() > 0)
				showReceiveNoticeDialog();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Both lists are returned under the same keys used for input, so the caller reads the
		// result with the constants it sent.
		intent.putExtra(IMAGE_LIST_BEAN, imageList);
		intent.putExtra(IMAGE_LIST_BEAN_SRC, imageList_src);
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}
	
	/**
	 * 是否删除
	 */
	private void showReceiveNoticeDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,
				R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);//点击空白处是否能取消

		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要删除这张图片吗？");
		
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout://确定
					// The index of the image being viewed is the one removed from both lists.
					int position = viewpager.getCurrentItem();
					imageList.remove(position);
					imageList_src.remove(position);
					dialog.dismiss();
					if(imageList.size() > 0){
						// A fresh adapter is built over the shrunken list rather than notifying
						// the old one. Example: with three images, deleting index 2 lands on index
						// 1 and shows "2/2".
						adapter = new ImageNativePreviewAdapter((BaseApplication) BaseApplication.getInstance(), imageList);
						viewpager.setAdapter(adapter);
						// 删除第一张时停留在新的第一张
						int current = position > 0 ? position - 1 : 0;
						viewpager.setCurrentItem(current);
						bottomTv.setText((current + 1)+"/"+imageList.size());
					}else{
						// Deleting the last image closes the preview and returns the now empty
						// lists.
						onBackPressed();
					}
					break;
				}
			}
		});
	}
	
	
}
