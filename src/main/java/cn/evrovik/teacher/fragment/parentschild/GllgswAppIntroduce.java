/*
 * Shows a fixed introduction screen with a title, a back area that closes it and a button that
 * starts a download of a fixed APK URL through AppUpgradeService. When that URL already equals
 * YBTApplication.currentDownUrl, an alert is shown instead and no service is started.
 */
package cn.evrovik.teacher.fragment.parentschild;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;

public class GllgswAppIntroduce extends BaseActivity{
	RelativeLayout rl_backarea;
	TextView tv_title;
	Button btn_downapp;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_gllgsw_introduce);
	}

	@Override
	public void bindController() {
		rl_backarea = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_downapp = (Button) findViewById(R.id.btn_downapp);
	}

	@Override
	public void setListener() {
		rl_backarea.setOnClickListener(ocl);
		btn_downapp.setOnClickListener(ocl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("故事屋");
	}

	@Override
	public void setDatas() {
		
	}
	/**
	 * One listener serves both views; any other view is ignored.
	 */
	public View.OnClickListener ocl = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.equals(rl_backarea)) {
				GllgswAppIntroduce.this.finish();
			}else if (view.equals(btn_downapp)) {
				downApp();
			}
		}
	};
	public void downApp(){
		String downUrl="https://downloads.example/apkdl.do?ver=4";
		// A match with the shared current download URL means this file is taken as already
		// downloading, so a second service start is skipped.
		if(downUrl.equals(YBTApplication.currentDownUrl)){
			ShowMsg.alertCommonText(GllgswAppIntroduce.this, "正在下载中，请稍候");
		}else{
			Intent intent = new Intent(getApplicationContext(),AppUpgradeService.class);
			intent.putExtra("downloadUrl",downUrl);
			// The current time in milliseconds becomes the file name, so each start gets a
			// distinct name such as "1700000000000.apk".
			intent.putExtra("versionName", System.currentTimeMillis()+".apk");
			intent.putExtra("notifyName", "故事屋");
			// The service receives the URL, file name, notification title and the drawable id for
			// its logo as extras.
			intent.putExtra("logo", R.drawable.story_logo);
			startService(intent);
			// The screen closes right after the service is started, so the download goes on
			// without it.
			this.finish();
		}
	}
}
