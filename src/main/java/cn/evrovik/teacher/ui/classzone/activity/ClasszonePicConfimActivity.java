/*
 * Shows a picture given as a FileBean in the FILE_BEAN extra and, when the user confirms, returns
 * its file id to the caller as "fileId" with RESULT_OK. The return goes through the activity's own
 * onActivityResult with request code 8, which sets the result and finishes.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

public class ClasszonePicConfimActivity extends BaseActivity{

	public static final String FILE_BEAN = "fileBean";

	Button backBtn;
	TextView confimBtn;
	LoadImageView imageView;
	FileBean fileBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_pic_confim);
		// fileBean is read here so that initView, run later from bindController, can build the
		// image path from its file id.
		fileBean = (FileBean) getIntent().getSerializableExtra(FILE_BEAN);
	}

	@Override
	public void bindController() {
		initView();
	}

	@Override
	public void setListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		confimBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doChgCover();
			}
		});
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}

	private void initView(){
		backBtn = (Button)findViewById(R.id.cl_pic_select_back_btn);
		confimBtn = (TextView)findViewById(R.id.cl_pic_confim_btn);
		imageView = (LoadImageView)findViewById(R.id.cl_pic_select_iv);
		imageView.setImageUrl(ImageUtil.fileIdImageToPath(fileBean.getFileId()));
	}

	private void doChgCover(){
		if(fileBean != null){
			Intent intent = new Intent();
			intent.putExtra("fileId", fileBean.getFileId());
			// No activity was started; code 8 makes onActivityResult below set this intent as the
			// result.
			onActivityResult(8, RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 8: {
				// Forwarded only with RESULT_OK and non-null data; doChgCover always supplies
				// both.
				if (resultCode == RESULT_OK && data != null) {
					setResult(resultCode, data);
					this.finish();
				}
				break;
			}
			// Code 100 forwards whatever data arrives as RESULT_OK, without the checks made for
			// code 8.
			case 100 : {
				setResult(RESULT_OK, data);
				finish();
				break;
			}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
