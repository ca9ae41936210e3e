/*
 * Manages the per-user switches for new-message alerts: voice, vibration, night, class-zone photo
 * and SMS notices. Each switch's change listener writes its checked state as a boolean in shared
 * preferences, under a key that SetConst builds from this activity's context. initDatas reads the
 * same keys back to set the switches when the screen opens. The main new-message switch also shows
 * or hides the voice and vibration rows, both when toggled and when first loaded, so those rows
 * are only visible while alerts are on.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.user.util.SetConst;

/**
 * Lifecycle hooks from BaseActivity inflate the layout, bind views, attach listeners and load
 * stored values; the preferences are the only state, and they are read and written through the
 * same SetConst keys.
 */
public class NewMessageNoticeSettingsActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_title;
	private RelativeLayout ly_back;
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private TableRow changeimg;
	
	/**
	 * Each switch maps to exactly one boolean preference key; the checked state and the stored
	 * value are kept equal by the listeners below.
	 */
	private CheckBox swbtn_newmessage;
	private CheckBox swbtn_newmessage_voice;
	private CheckBox swbtn_newmessage_vibration;
	private CheckBox swbtn_newmessage_night;
	private CheckBox swbtn_newmessage_calsszone_photo;
	private CheckBox swbtn_newnoticee_sms;
	/**
	 * Rows holding the voice and vibration switches; they are set to GONE while the main
	 * new-message switch is off, and their own stored values are kept as they are.
	 */
	private RelativeLayout voice_rl,vibration_rl;
	
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_set_newmessageset);
	}
	
	@Override
	public void bindController() {
		
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		ly_back = (RelativeLayout) this.findViewById(R.id.back_area);
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_logo = (ImageButton) this.findViewById(R.id.btn_logo);
		
		swbtn_newmessage = (CheckBox) this.findViewById(R.id.swbtn_newmessage);
		swbtn_newmessage_voice = (CheckBox) this.findViewById(R.id.swbtn_newmessage_voice);
		swbtn_newmessage_vibration = (CheckBox) this.findViewById(R.id.swbtn_newmessage_vibration);
		swbtn_newmessage_night = (CheckBox) this.findViewById(R.id.swbtn_newmessage_night);
		swbtn_newnoticee_sms = (CheckBox) this.findViewById(R.id.swbtn_newnoticee_sms);
		swbtn_newmessage_calsszone_photo = (CheckBox) this.findViewById(R.id.swbtn_newmessage_calsszone_photo);
		voice_rl = (RelativeLayout) this.findViewById(R.id.voice_rl);
		vibration_rl = (RelativeLayout) this.findViewById(R.id.vibration_rl);
		
	}

	@Override
	public void setListener() {
		// Only the back area is registered with this activity's click handler here.
		ly_back.setOnClickListener(this);
		
		// Turning the main switch off hides the voice and vibration rows but does not change their
		// stored values, so turning it back on shows them with their earlier states.
		swbtn_newmessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches store the new checked state, so the stored value always equals
				// isChecked after a toggle.
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE(NewMessageNoticeSettingsActivity.this), false);
					voice_rl.setVisibility(View.GONE);
					vibration_rl.setVisibility(View.GONE);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE(NewMessageNoticeSettingsActivity.this), true);
					voice_rl.setVisibility(View.VISIBLE);
					vibration_rl.setVisibility(View.VISIBLE);
				}
			}
		});
		// The remaining switches follow one pattern: each writes its new checked state under its
		// own key and has no side effect on the layout.
		swbtn_newmessage_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(NewMessageNoticeSettingsActivity.this), false);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(NewMessageNoticeSettingsActivity.this), true);
				}
			}
		});
		swbtn_newmessage_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(NewMessageNoticeSettingsActivity.this), false);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(NewMessageNoticeSettingsActivity.this), true);
				}
			}
		});
		swbtn_newmessage_night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(NewMessageNoticeSettingsActivity.this), false);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(NewMessageNoticeSettingsActivity.this), true);
				}
			}
		});
		// The class-zone photo switch stores under SET_NEWNOTICE_CLASSZONE, and the SMS switch
		// below stores under SET_NEWNOTICE_SMS.
		swbtn_newmessage_calsszone_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_CLASSZONE(NewMessageNoticeSettingsActivity.this), false);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_CLASSZONE(NewMessageNoticeSettingsActivity.this), true);
				}
			}
		});
		swbtn_newnoticee_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == false){
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_SMS(NewMessageNoticeSettingsActivity.this), false);
				}else{
					SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_SMS(NewMessageNoticeSettingsActivity.this), true);
				}
			}
		});
	}

	

	@Override
	public void initDatas() {
		
		tv_title.setText("新消息提醒");
		
		//初始化新消息通知选项卡
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE(this), true)){
			// Every read defaults to true, so on a fresh install all options start checked and the
			// voice and vibration rows are visible.
			swbtn_newmessage.setChecked(true);
			voice_rl.setVisibility(View.VISIBLE);
			vibration_rl.setVisibility(View.VISIBLE);
		}else{
			swbtn_newmessage.setChecked(false);
			voice_rl.setVisibility(View.GONE);
			vibration_rl.setVisibility(View.GONE);
		}
		// Each later check copies the stored value, or true if nothing is stored, straight into
		// its switch, with no layout change.
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(this), true)){
			swbtn_newmessage_voice.setChecked(true);
		}else{
			swbtn_newmessage_voice.setChecked(false);
		}
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(this), true)){
			swbtn_newmessage_vibration.setChecked(true);
		}else{
			swbtn_newmessage_vibration.setChecked(false);
		}
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(this), true)){
			swbtn_newmessage_night.setChecked(true);
		}else{
			swbtn_newmessage_night.setChecked(false);
		}
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEWNOTICE_SMS(this), true)){
			swbtn_newnoticee_sms.setChecked(true);
		}else{
			swbtn_newnoticee_sms.setChecked(false);
		}
		if(SharePrefUtil.getBoolean(this, SetConst.SET_NEWNOTICE_CLASSZONE(this), true)){
			swbtn_newmessage_calsszone_photo.setChecked(true);
		}else{
			swbtn_newmessage_calsszone_photo.setChecked(false);
		}
	}

	/**
	 * Intentionally empty: all initial state is set in initDatas.
	 */
	@Override
	public void setDatas() {
		
	}

	@Override
	public void onClick(View v) {
		
		// Views are matched by identity through equals; the back button, the back area and the
		// logo all just close the screen.
		if(v.equals(btn_back)||v.equals(ly_back)){   
			
			this.finish();
			
		}else if(v.equals(btn_logo)){
			this.finish();
		}
	}
	
}
