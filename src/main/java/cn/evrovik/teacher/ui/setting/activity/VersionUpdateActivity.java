/*
 * Upgrade offer shown as a dialog-styled screen, built from intent extras. setDatas checks the
 * temp folder for an APK whose MD5 matches md5Code. If one is found the button offers to install
 * it; otherwise the button reads "更新" and starts AppUpgradeService. Both button paths close the
 * screen afterwards. The close icon is hidden when forceUpdate is 1.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView contentTv;
	private Button version_update_button;
	private ImageView version_update_up_delete;
	String versionName;
	String content;
	String downUrl;
	int versionCode;
	int forceUpdate;
	String md5Code;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_normal_dialog3);
	}

	@Override
	public void bindController() {
		contentTv = (TextView)findViewById(R.id.content);
		version_update_button = (Button)findViewById(R.id.version_update_button);
		version_update_up_delete = (ImageView)findViewById(R.id.version_update_up_delete);
	}

	@Override
	public void setListener() {
		version_update_button.setOnClickListener(this);
		version_update_up_delete.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		versionName = intent.getStringExtra("versionName");
		content = intent.getStringExtra("content");
		downUrl = intent.getStringExtra("downUrl");
		versionCode = intent.getIntExtra("versionCode", 0);
		// A missing extra defaults to 0, which counts as not forced and keeps the close icon
		// visible.
		forceUpdate = intent.getIntExtra("forceUpdate", 0);
		md5Code = intent.getStringExtra("md5Code");
	}

	@Override
	public void setDatas() {
		if (forceUpdate != 1) {
			version_update_up_delete.setVisibility(View.VISIBLE);
		} else {
			version_update_up_delete.setVisibility(View.GONE);
		}
		if(isAutoInstall()){
			version_update_button.setText("已下载, 点击安装");
			contentTv.setText(content+"\n 已经在WIFI环境下为您下载好了，点击安装吧!");
		}
		else{
			version_update_button.setText("更新");
			contentTv.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.version_update_button:
			// The branch depends on the button label set in setDatas, so any change to that text
			// must be made in both places.
			if("更新".equals(version_update_button.getText().toString().trim())){
				Intent it = new Intent(this, AppUpgradeService.class);
				it.putExtra("downloadUrl", downUrl);
				// Example: versionName "3.0" gives "ybt3.0.apk". That is the same name apkFile
				// looks up, since URL-encoding leaves letters, digits and dots unchanged.
				it.putExtra("versionName", "ybt"+versionName+".apk");
				it.putExtra("md5Code", md5Code);
				startService(it);
			}
			else{
				SysUtils.installApk(this, apkFile());
			}
			finish();
			break;
		case R.id.version_update_up_delete:
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	private boolean isAutoInstall(){
		File file = apkFile();
		// Short-circuits in order: null when the path lookup failed, then file existence, then an
		// MD5 match against the md5Code extra.
		return file!=null && file.exists() && Md5.checkFileMD5(file, md5Code);
	}
	
	private File apkFile(){
		File file = null;
		try {
			// The catch implies getTempPath can throw IOException; in that case the method returns
			// null, which isAutoInstall treats as no downloaded file.
			file = new File(CommonUtil.getTempPath()+"/"+URLEncoder.encode("ybt"+versionName+".apk"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}
}
