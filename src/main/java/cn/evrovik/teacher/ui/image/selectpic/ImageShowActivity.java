/*
 * Shows one local picture full screen, decoded from the file path given in the "path" extra. A
 * checkbox mirrors and updates the boolean stored under "isOrginalImage" through SharePrefUtil, so
 * the choice persists between openings. Tapping the picture, the title, the back area or either
 * header button closes the screen.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.app.Activity;
import android.content.Intent;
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
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageShowActivity extends Activity implements View.OnClickListener{
    private ImageView imageView;
    private TextView tv_title;
    private CheckBox isOrginalCheckBox;
    private RelativeLayout back_area;
    private ImageButton bt_back,bt_logo;
    /**
     * Writes the checkbox state straight to storage on every change.
     */
    private CompoundButton.OnCheckedChangeListener occl = new CompoundButton.OnCheckedChangeListener() { 
        @Override 
        public void onCheckedChanged(CompoundButton buttonView, 
                boolean isChecked) { 
            if (isChecked) { 
            	SharePrefUtil.saveBoolean(ImageShowActivity.this, "isOrginalImage", true);
            } else { 
            	SharePrefUtil.saveBoolean(ImageShowActivity.this, "isOrginalImage", false);
            } 
        } 
    }; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_imagebrowser_one);
        imageView = (ImageView) this.findViewById(R.id.imagebrowser_iv_path);
        tv_title = (TextView)findViewById(R.id.tv_title);
        back_area = (RelativeLayout)findViewById(R.id.back_area);
        bt_back = (ImageButton)findViewById(R.id.btn_back);
        bt_logo = (ImageButton)findViewById(R.id.btn_logo);
        
	    back_area.setOnClickListener(this);
	    bt_back.setOnClickListener(this);
	    bt_logo.setOnClickListener(this);
	    tv_title.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // The listener is attached before the stored value is restored, so restoring true triggers
        // it and writes the same true back.
        isOrginalCheckBox = (CheckBox)findViewById(R.id.checkbox_orginalimage);
        isOrginalCheckBox.setOnCheckedChangeListener(occl); 
        boolean isOrginal = SharePrefUtil.getBoolean(this,  "isOrginalImage", false);
        if(isOrginal)isOrginalCheckBox.setChecked(true);
        else isOrginalCheckBox.setChecked(false);

        Intent intent = getIntent();
        String picPath = intent.getStringExtra("path");
        // Decodes the whole file with default options; a file that cannot be opened yields null,
        // which leaves the image view empty.
        Bitmap bitmap = getLoacalBitmap(picPath);
        imageView.setImageBitmap(bitmap);
        // The activity is registered with UserMethod here and removed in onDestroy, so the two
        // calls stay paired over its life.
        UserMethod.addActivity(this);
    }
    @Override
    protected void onDestroy() {
    	UserMethod.delActivity(this);
    	super.onDestroy();
    }
    /**
     * Opens the file at url and decodes it. The result is null if the file cannot be opened, and
     * also null when BitmapFactory cannot decode the data. The stream is closed in finally on both
     * paths, and a failure to close is only printed.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
             fis = new FileInputStream(url);
             return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片

          } catch (FileNotFoundException e) {
             e.printStackTrace();
             return null;
        } finally {
             if (fis != null) {
                 try {
                     fis.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
        }
   }

	@Override
	public void onBackPressed() {
		this.finish();
		// The exit animation must be set right after finish so that it replaces the default
		// transition.
		overridePendingTransition(0, R.anim.zoom_exit);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session call, paired with the MobclickAgent call in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		// Every listed view ends the screen the same way; taps from any other id do nothing.
		switch (v.getId()) {
		case R.id.back_area:
		case R.id.btn_back:
		case R.id.imagebrowser_iv_path:
		case R.id.btn_logo:
		case R.id.tv_title:
			finish();
			break;

		default:
			break;
		}
	}	
}
