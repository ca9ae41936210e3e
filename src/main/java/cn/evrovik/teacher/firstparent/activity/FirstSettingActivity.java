/*
 * Shows the settings screen for one account passed in by the launching intent. It reads a
 * PhoneBookItemBean from the "dataj" extra and shows a reminder switch backed by Reminder_table
 * rows for that account. It also asks the server for the account's logo, name and intro. After the
 * views are looked up, setDatas sends the GET_MP_INFO request. onSuccessResult parses the reply
 * into mp_img, mp_name and mp_into, and initView copies those fields into the header image and
 * text views. Clicks either close the screen or open the history screen with the same bean.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.Reminder_table;
import cn.evrovik.teacher.mp.network.YBT_GetMpInfoRequest;
import cn.evrovik.teacher.mp.network.YBT_GetMpInfoResult;
import cn.evrovik.teacher.push.igetui.AloneReminderUtil;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

public class FirstSettingActivity extends BaseActivity {
	private ImageButton bt_back;
	private RelativeLayout back_area;
	private ImageButton bt_logo;
	private RelativeLayout first_setting_historymsg;
	/**
	 * The account id is the key for reminder rows and, without its first character, the parameter
	 * of the info request.
	 */
	private String mp_account_id =null;
	private String mp_name =null;
	private String mp_type = null;
	private String mp_img=null;
	private String mp_into= null;
	private LoadImageView first_setting_top_headimg;
	protected PhoneBookItemBean phoneBookItemBean;
	private TextView tv_niagt;
	private TextView first_setting_digest;
	private TextView tv_title;
	public CheckBox swbtn_reminder_confirm;
	ProgressBar mProgressBar;

	private YBT_GetMpInfoResult.MpResultClass mp;
	private YBT_GetMpInfoResult.MpInfo mpInfo;
	@Override
	public void setContentView() {
		// Everything later reads this bean, so it must be present under "dataj" and is extracted
		// before the layout is inflated.
		phoneBookItemBean=(PhoneBookItemBean) this.getIntent().getSerializableExtra("dataj");
		mp_account_id=phoneBookItemBean.getAccountId();
		mp_name=phoneBookItemBean.getName();
		mp_type=String.valueOf(phoneBookItemBean.getMpType());
		setContentView(R.layout.firstparent_setting);
	}

	@Override
	public void bindController() {
		bt_back=(ImageButton) this.findViewById(R.id.btn_back);
		bt_logo =(ImageButton) this.findViewById(R.id.btn_logo);
		back_area=(RelativeLayout) this.findViewById(R.id.back_area);
		swbtn_reminder_confirm=(CheckBox) this.findViewById(R.id.swbtn_reminder_confirm);
		first_setting_top_headimg=(LoadImageView) this.findViewById(R.id.first_setting_top_headimg);
		tv_niagt = (TextView) this.findViewById(R.id.tv_niagt);
		first_setting_digest=(TextView) this.findViewById(R.id.first_setting_digest);
		mProgressBar = (ProgressBar) findViewById(R.id.title_progressbar);

	}

	@Override
	public void setListener() {
		// This relies on initDatas having assigned first_setting_historymsg before setListener
		// runs, since bindController does not look it up.
		first_setting_historymsg.setOnClickListener(oncl);
		bt_back.setOnClickListener(oncl);
		bt_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		first_setting_historymsg=(RelativeLayout) this.findViewById(R.id.first_setting_historymsg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("设置");
		// The switch is set before onClickCloseNotify attaches its listener, so this initial
		// setChecked writes nothing to the database.
		if(!AloneReminderUtil.reminderAloneSetInDB(FirstSettingActivity.this, mp_account_id)){
			swbtn_reminder_confirm.setChecked(false);
		}else{
			swbtn_reminder_confirm.setChecked(true);
		}
		onClickCloseNotify();
	}

	@Override
	public void setDatas() {
		// Drops the first character of the account id, e.g. "X1001" is sent as "1001"; the call id
		// GET_MP_INFO lets onSuccessResult recognise the reply.
		YBT_GetMpInfoRequest request = new YBT_GetMpInfoRequest(GET_MP_INFO, phoneBookItemBean.getAccountId().substring(1));
		SendRequets(request, "post", false);

	}
	/**
	 * What 1 dismisses the loading dialog through the handler, on the looper of the thread that
	 * created the activity.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					DismissLoadDialog();
					break;
			}
		}
	};
	private int GET_MP_INFO =1;
	@Override
	public void onSuccessResult(HttpResultBase result) {
		handler.sendEmptyMessage(1);
		// Any other call id is treated as a failure: a failure text is shown and the intro gets a
		// failure message, while mp_img and mp_name keep their earlier values.
		if(result.getCallid()==GET_MP_INFO){
			log("result.content=" + result.content);
			Gson gson=new Gson();
			mp=gson.fromJson(result.content, YBT_GetMpInfoResult.MpResultClass.class);
			mpInfo=mp.mpInfo;
			mp_img=mpInfo.logo;
			mp_name=mpInfo.mpName;
			mp_into=mpInfo.intro;
		}else{
			alertFailText("获取信息失败");
			mp_into="获取介绍信息失败";
		}
		initView();
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// The title progress bar stays visible from request start until the matching stop
		// callback.
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		mProgressBar.setVisibility(View.GONE);
	}

	private void initView(){
		first_setting_top_headimg.setImageUrl(mp_img);
		tv_niagt.setText(mp_name);
		first_setting_digest.setText(mp_into);
	}

	/**
	 * The back button, back area and logo all close the screen; the history row forwards the same
	 * bean under "dataj".
	 */
	private View.OnClickListener oncl=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
			case R.id.back_area: case R.id.btn_logo:
				FirstSettingActivity.this.finish();
				break;
			case R.id.first_setting_historymsg:
				Intent hisMsg=new Intent(getApplicationContext(),FirstHisMsgActivity.class);
				hisMsg.putExtra("dataj", phoneBookItemBean);
				startActivity(hisMsg);
				break;
			default:
				break;
			}
		}

	};

	public void onClickCloseNotify(){

		// Unchecking inserts a row holding this account id into Reminder_table; checking deletes
		// rows matching the id, opening and closing a table helper for that.
		swbtn_reminder_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					ContentValues contentValues = new ContentValues();
					contentValues.put(Reminder_table.ACCOUNT_ID, mp_account_id);
					DbUtils.insert(Reminder_table.T_NAME,contentValues);
				}else if(isChecked){
					Reminder_table tb = new Reminder_table(FirstSettingActivity.this);
					tb.deleteBy(Reminder_table.ACCOUNT_ID, mp_account_id);
					tb.closeDb();
				}
			}
		});
	}



}
