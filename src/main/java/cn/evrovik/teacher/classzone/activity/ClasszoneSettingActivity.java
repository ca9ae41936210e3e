/*
 * Lets the teacher turn class-zone commenting on or off with a switch. Each change of the switch
 * sends a modify request with call id 2. When the reply's resultCode is 1, the chosen flag is
 * stored under "classzone_commentFlag" and the screen closes with RESULT_OK by routing through its
 * own onActivityResult with request code 20. The switch reads inverted: checked means flag 0,
 * which is commenting off.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneSettingModiRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneSettingModiResponse;
import cn.evrovik.teacher.swithbutton.SwitchButton;

public class ClasszoneSettingActivity extends BaseActivity {

	private SwitchButton swbtn_classzone_comment;
	
	
	private RelativeLayout ll_back_area;
	private final int CALLID_CLASSZONE_SETTING_MODI = 2;
	/**
	 * Holds the value sent with the latest request; handleSettingOk stores this field, so it must
	 * still match the request when the reply arrives.
	 */
	int commentFlag = 1; // 0，关闭；1，开启
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_setting);	
	}

	@Override
	public void bindController() {
		swbtn_classzone_comment = (SwitchButton) findViewById(R.id.swbtn_classzone_comment);
		ll_back_area = (RelativeLayout) findViewById(R.id.rl_back_area);
	}

	@Override
	public void setListener() {
		ll_back_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		swbtn_classzone_comment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				modiCommentFlagSetting(isChecked);
			}
		});
	}

	@Override
	public void initDatas() {
		// A stored 0 (closed) shows the switch as checked; any other stored value shows it
		// unchecked.
		swbtn_classzone_comment.setChecked(SharePrefUtil.getShareIntData("classzone_commentFlag")==0);
	}

	@Override
	public void setDatas() {
		
	}
	
	
	/**
	 * 设置修改评论权限
	 */
	private void modiCommentFlagSetting(boolean isChecked){
		// Reset on every call, so an unchecked switch always sends 1 and a checked one sends 0.
		commentFlag = 1;
		if (isChecked) {
			// 关闭
			alertSucccessText("关闭评论功能");
			commentFlag = 0;
		} else {
			alertSucccessText("开启评论功能");
		}
		
		YBT_ClasszoneSettingModiRequest request =new YBT_ClasszoneSettingModiRequest(CALLID_CLASSZONE_SETTING_MODI);
		request.setCommentFlag(commentFlag);
		SendRequets(request, "post",false );
	}
	
	private void handleSettingOk(HttpResultBase result) {
		YBT_ClasszoneSettingModiResponse response = (YBT_ClasszoneSettingModiResponse)result;
		if (response.datas.resultCode == 1) {
			alertSucccessText("设置成功");
			SharePrefUtil.setShareIntData("classzone_commentFlag", commentFlag);
			// No activity was started here; request code 20 makes onActivityResult below set
			// RESULT_OK with null data and finish.
			onActivityResult(20, RESULT_OK, null); // 直接返回
		} else {
			// On failure nothing is stored, so the saved flag keeps its previous value while the
			// screen closes.
			alertSucccessText("设置失败");
			finish();
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only the modify call id is handled; results with any other call id are ignored.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_SETTING_MODI:
			handleSettingOk(result);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(getClass().toString(), " onActivityResult with  requestCode = " + requestCode + " resultCode = " + resultCode );
		switch(requestCode) {
			// Code 20 is the one handleSettingOk passes in; the given data, null in that path,
			// becomes the caller's result.
			case 20 : {
				setResult(RESULT_OK, data);
				finish();
				break;
			}
			
			default : {
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
