/*
 * Lets the user pick a playback rule, either stop after a time or stop after a number of items,
 * from three radio groups that behave as one choice. onCreate inflates the layout, and initViews
 * restores the saved rule from SharePrefUtil. The shared changeedGroup flag stops these
 * programmatic checks from reaching the save path. A real pick clears the other two groups and
 * maps the checked button to a type code. It then arms or cancels the AlarmUtils timer or sets
 * GllPlayService's count, saves the code with the current time, broadcasts it and dismisses the
 * dialog.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.AlarmUtils;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.evrovik.teacher.util.SharePrefUtil;

public class GllPlayModelDailog extends Dialog
{
	private Context mContext;

	private View.OnClickListener mOnClick;

	public GllPlayModelDailog(Context context)
	{
		super(context);
		this.mContext = context;
	}

	public GllPlayModelDailog(Context context, int themeResId)
	{
		super(context, themeResId);
		this.mContext = context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_define_pop_window);
		Window window = this.getWindow();
		// Stretches the dialog window to the full screen width, with its height fitted to the
		// content.
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private RadioGroup radioGroup;
	private RadioGroup radioGroup2;
	private RadioGroup radioGroup3;
	private void initViews()
	{
		radioGroup3 = findViewById(R.id.radioGroup3);
		radioGroup = findViewById(R.id.radioGroup);
		radioGroup2 = findViewById(R.id.radioGroup2);
		// Each group gets its own listener instance, but all of them read the one outer
		// changeedGroup flag, so the guard works across the groups.
		radioGroup.setOnCheckedChangeListener(new OnChangeListener());
		radioGroup2.setOnCheckedChangeListener(new OnChangeListener());
		radioGroup3.setOnCheckedChangeListener(new OnChangeListener());


		//回显设置的定时类型
		int timingType = SharePrefUtil.getGllPlayTimingType(mContext);
		Log.i("DefinePopWindow", "设置的定时/定量Id是：" + ToolUtils.gllStoryTiming(timingType));
		// Raising the flag around rbByType makes every listener return early, so restoring the
		// saved type re-checks its button without saving, broadcasting or dismissing again.
		changeedGroup = true;
		rbByType(timingType);
		changeedGroup = false;

	}

	/**
	 * 定时 0是未设置，1是10分钟，2是20分钟,3是40分钟  其他的是定量 4是3个  5是5个 6是8个
	 * @param type
	 */
	public void rbByType(int type) {
		// Codes 1–3 check thirty, fourty and sixty, and codes 4–6 check three, five and ten: the
		// same pairs that onCheckedChangedListener saves, so a saved code round-trips. Any code
		// outside 0–6 matches no case and leaves all groups unchecked.
		switch (type) {
			case 0:
				RadioButton not_setting = findViewById(R.id.not_setting);
				not_setting.setChecked(true);
				break;
			case 1:
				RadioButton thirty = (RadioButton) findViewById(R.id.thirty);
				thirty.setChecked(true);
				break;
			case 2:
				RadioButton fourty = (RadioButton) findViewById(R.id.fourty);
				fourty.setChecked(true);
				break;
			case 3:
				RadioButton sixty = (RadioButton) findViewById(R.id.sixty);
				sixty.setChecked(true);
				break;
			case 4:
				RadioButton three = (RadioButton) findViewById(R.id.three);
				three.setChecked(true);
				break;

			case 5:
				RadioButton five = (RadioButton) findViewById(R.id.five);
				five.setChecked(true);
				break;
			case 6:
				RadioButton ten = (RadioButton) findViewById(R.id.ten);
				ten.setChecked(true);
				break;
		}
	}

	/**
	 * Re-entrancy guard that is true while a pick is being handled or a saved choice is being
	 * restored.
	 */
	private Boolean changeedGroup = false;
	class OnChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup rg, int arg1) {
			// clearCheck on another group fires this same listener with that group, and these
			// nested calls return here.
			if (changeedGroup){
				return;
			}
			changeedGroup = true;
			if (rg == radioGroup){
				// Clearing the other two groups lets only one button stay checked across all
				// three.
				radioGroup2.clearCheck();
				radioGroup3.clearCheck();
			} else if (rg == radioGroup2){
				radioGroup.clearCheck();
				radioGroup3.clearCheck();
			} else if (rg == radioGroup3){
				radioGroup.clearCheck();
				radioGroup2.clearCheck();
			}
			// Only the group the user touched reaches the save path, with the id of its checked
			// button.
			onCheckedChangedListener(rg, arg1);
			changeedGroup = false;
		}
	}

	/**
	 * 定时/定量监听事件--根据RadioButton选项的改变，保存设置并发送广播
	 */
	private void onCheckedChangedListener(RadioGroup group, int checkedId) {
		Log.i("PlayingActivity", "选中的定时/定量:"+checkedId);
		// Taken before branching and saved with the type as the time the rule starts.
		long timingStartTime = System.currentTimeMillis();
		// Stays 0 when checkedId matches none of the six buttons, for example not_setting. In that
		// case 0 is saved and AlarmUtils is not called.
		int type = 0; //设置的标志id
		if(checkedId == R.id.thirty) {
			type = 1;
//			手机定时播放器关闭逻辑
			AlarmUtils.cancleMusicTime(mContext);
			// Any earlier alarm is cancelled first, then a new one is armed for 10 × 60 × 1000 =
			// 600000 ms.
			AlarmUtils.sendMusicTime(mContext,10 * 60 * 1000);

		}else if(checkedId == R.id.fourty) {
			type = 2;
//			手机定时播放器关闭逻辑
			AlarmUtils.cancleMusicTime(mContext);
			AlarmUtils.sendMusicTime(mContext,20 * 60 * 1000);

		}else if(checkedId == R.id.sixty) {
//			手机定时播放器关闭逻辑
			AlarmUtils.cancleMusicTime(mContext);
			AlarmUtils.sendMusicTime(mContext, 40 * 60 * 1000);
			type = 3;

		}else if(checkedId == R.id.three) {
			type = 4;
//			播放数量定时器
			AlarmUtils.cancleMusicTime(mContext);
			GllPlayService.setCount(3);

		}else if(checkedId == R.id.five) {
			type = 5;
			AlarmUtils.cancleMusicTime(mContext);
			GllPlayService.setCount(5);
			
		}else if(checkedId == R.id.ten) {
			type = 6;
			AlarmUtils.cancleMusicTime(mContext);
			GllPlayService.setCount(8);
			
		}

		//保存设置状态
		SharePrefUtil.saveGllPlayTimingType(mContext, type, timingStartTime);

		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.setAction(ReceiverCommon.TIMING_SETTING_ACTION);
		// The type code travels in the "type" extra to receivers of TIMING_SETTING_ACTION.
		mContext.sendBroadcast(intent);
		Toast.makeText(mContext,"设置成功",Toast.LENGTH_SHORT).show();

		dismiss(); //设置完隐藏弹窗
	}
}
