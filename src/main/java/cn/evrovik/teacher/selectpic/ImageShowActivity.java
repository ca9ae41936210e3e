/*
 * Shows one local image file full screen, taking its path from the "path" intent extra, with a
 * check box bound to the boolean preference "isOrginalImage" in SharePrefUtil. onCreate decodes
 * the file through getLoacalBitmap and displays it as decoded, and the check box listener writes
 * each change back to the same key. Tapping the image, title, logo or back controls finishes the
 * activity, and the back key finishes it with a zoom exit animation. The activity registers with
 * UserMethod on create and unregisters on destroy, and reports resume and pause to Umeng
 * analytics.
 */
package cn.evrovik.teacher.selectpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;

import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 使用了原图预览功能
 */
public class ImageShowActivity extends Activity implements View.OnClickListener{
	private ImageView Iv;
	private TextView tv_title;
	private RelativeLayout back_area;
	private ImageButton bt_back;
	private ImageButton bt_logo;
	private CheckBox isOrginalCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imagebrowser_one);
		Iv = (ImageView) this.findViewById(R.id.imagebrowser_iv_path);
		tv_title=(TextView) findViewById(R.id.tv_title);
		back_area=(RelativeLayout) findViewById(R.id.back_area);
		bt_back=(ImageButton) findViewById(R.id.btn_back);
		bt_logo=(ImageButton) findViewById(R.id.btn_logo);
		back_area.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		Iv.setOnClickListener(this);
		isOrginalCheckBox=(CheckBox) findViewById(R.id.checkbox_orginalimage);
		// The listener is attached before the stored value is applied, so setChecked below may
		// fire it and write the same value straight back; the stored preference ends up unchanged
		// either way.
		isOrginalCheckBox.setOnCheckedChangeListener(occl);
		if (SharePrefUtil.getBoolean(this, "isOrginalImage", false)) {
			isOrginalCheckBox.setChecked(true);
		}else {
			isOrginalCheckBox.setChecked(false);
		}
		// getStringExtra returns null when the extra is absent, and getLoacalBitmap needs a
		// non-null path.
		String path = getIntent().getStringExtra("path");
		// img is null when the file cannot be opened or decoded, so the ImageView is then given no
		// bitmap.
		Bitmap img = getLoacalBitmap(path); // 从本地取图片(在cdcard中获取)
		Iv.setImageBitmap(img); // 设置Bitmap
		UserMethod.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}
	/**
	 * 读取本地资源的图片
	 */
	public static Bitmap getLoacalBitmap( String localpath) {
		// The whole file is decoded at full size, with no BitmapFactory.Options. The result stays
		// null if the file cannot be opened or if decodeStream cannot decode it. localpath must
		// not be null, because FileInputStream then throws a NullPointerException that this catch
		// does not handle.
		Bitmap bitmap=null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(localpath);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// fis is still null when the constructor threw, so only a stream that was actually
			// opened gets closed.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
    @Override
    public void onBackPressed() {
     finish();
     // This must follow finish(). An enter animation of 0 means none for the screen revealed
     // underneath, while the closing screen plays zoom_exit.
     overridePendingTransition(0, R.anim.zoom_exit);
    }
    private CompoundButton.OnCheckedChangeListener occl=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				SharePrefUtil.saveBoolean(ImageShowActivity.this, "isOrginalImage", true);
			}else {
				SharePrefUtil.saveBoolean(ImageShowActivity.this, "isOrginalImage", false);
			}
			
		}
	};
    @Override
    protected void onResume() {
    	     super.onResume();
    	     MobclickAgent.onResume(this);
    	 }
    	
    	@Override
    	protected void onPause() {
    	      super.onPause();
    	      MobclickAgent.onPause(this);
    	 }
		@Override
		public void onClick(View v) {
			// Each of the five views registered in onCreate closes the screen without setting a
			// result.
			switch (v.getId()) {
			case R.id.btn_back:
			case R.id.back_area:
			case R.id.btn_logo:
			case R.id.tv_title:
			case R.id.imagebrowser_iv_path:
				finish();
				break;

			default:
				break;
			}
		}
		
}
