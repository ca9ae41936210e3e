/*
 * Shows and edits the signed-in teacher's profile: avatar, nickname, sex, birthday, teacher name,
 * phone and a list of linked organizations. initDatas starts a profile request. Every request
 * carries an integer call id, and the onStart, onStop, onSuccess and onFail callbacks branch on
 * that id. Successful results become UI updates by posting messages to updateLogoHandler, which
 * reads the shared item field and headLogoUrl. Sex and birthday edits send an update request at
 * once, nickname edits go through UpdateNameActivity and return in onActivityResult, and an avatar
 * upload is a two-step chain of file upload then file-id submission.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.user.adapter.PersonSchoolListAdapter;
import cn.evrovik.teacher.ui.user.network.YBT_GetChildrenInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetChildrenInfoResult;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoResult;
import cn.evrovik.teacher.ui.user.bean.OrgInfo;
import cn.evrovik.teacher.ui.user.network.YBT_PersonHeadUploadRequest;
import cn.evrovik.teacher.ui.user.network.YBT_PersonHeadUploadResult;
import cn.evrovik.teacher.ui.user.network.YBT_UpdateMyInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_UploadHeagLogoFileidRequest;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.StringUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
* 个人资料
* */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private RelativeLayout ly_back;
	private ImageButton btn_logo, btn_back;
	private RelativeLayout changeimg, changenicename, sextb, teacher_birth, zhen_name;
	private CircleImageView user_logo_img;
	private TextView name, sex, phone, teacher_brith1, z_name;
	private ListView p_school;

	ProgressBar mProgressBar;

	private String headLogoUrl = null;
	private String mCameraImagePath;
	private String mSelectImagePath;

	/**
	 * Parsed profile from the last successful GETMYINFO; it stays null until then, so the nickname
	 * row does nothing before the profile arrives.
	 */
	YBT_GetMyInfoResult.MessageResultClass item = null;
	private List<String> list;
	private YBT_GetChildrenInfoResult.MessageResultClass info;
	private int childIndex = 0;

	/**
	 * Call ids passed to each request and matched against getCallid() in the result callbacks; the
	 * same numbers also serve as message codes for updateLogoHandler, so a value's meaning depends
	 * on where it is read.
	 */
	private final static int UPLOADUSERHEAGLOGOFILEID = 1;
	private final static int GETMYINFO = 2;
	private final static int UPDATEMYINFO = 3;
	private final static int UPLOAD_HEAD_FILE = 4;

	private static int XXTUSERINFO = 5;
	private static int GETCHILDRENINFO = 6;
	private static int UPDATACHILDRENINFO = 7;
	/**
	 * Request code for UpdateNameActivity; it is kept apart from 0 and 1, which onActivityResult
	 * treats as gallery and camera results.
	 */
	private static final int REQUESTCEODE = 11;

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);

		changeimg = (RelativeLayout) findViewById(R.id.changeimg);
		changenicename = (RelativeLayout) findViewById(R.id.changenicename);
		sextb = (RelativeLayout) findViewById(R.id.sextb);
		user_logo_img = (CircleImageView) findViewById(R.id.user_logo_img);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		phone = (TextView) findViewById(R.id.phone);
		
		teacher_birth = (RelativeLayout) findViewById(R.id.teacher_birth);
		teacher_brith1 = (TextView) findViewById(R.id.teacher_birth1);
		zhen_name = (RelativeLayout) findViewById(R.id.zhen_name);
		z_name = (TextView) findViewById(R.id.z_name);
		p_school = (ListView) findViewById(R.id.p_school);

		mProgressBar = (ProgressBar) findViewById(R.id.title_progressbar);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		changeimg.setOnClickListener(this);
		changenicename.setOnClickListener(this);
		sextb.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		teacher_birth.setOnClickListener(this);
		zhen_name.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("个人资料");
		// The profile arrives asynchronously through onSuccessResult; only the phone is filled at
		// once, from the login user held by UserMethod.
		SendRequets(new YBT_GetMyInfoRequest(GETMYINFO), "post", false);
		phone.setText(StringUtils.fillteMobileNum(UserMethod.getLoginUser().mobile));
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_personinfo);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(changeimg)) {
			takephotoDialog();
		} else if (v.equals(changenicename)) {
			// Guarded because item is filled only after the profile request succeeds; the current
			// nickname, sex and birthday are passed on, and the edited nickname comes back under
			// REQUESTCEODE.
			if (item != null && item.data != null) {
				Intent intent = new Intent();
				intent.putExtra("nickName", item.data.nickName);
				intent.putExtra("sex", item.data.sex);
				intent.putExtra("brith", item.data.birthday);
				intent.setClass(this, UpdateNameActivity.class);
				startActivityForResult(intent, REQUESTCEODE);
			}
		} else if (v.equals(sextb)) {
			updateSex();
		} else if (v.equals(btn_back) || v.equals(btn_logo) || v.equals(ly_back)) {
			finish();
		} else if (v.equals(teacher_birth)) {
			updateTeacherBirth();
		} else if (v.equals(zhen_name)) {

		}
	}

	/*
	 * 性别无需确认啊，选即修改
	 * */
	private void updateSex() {
		String gender = sex.getText().toString().trim();
		if (gender.equals("男")) {

		} else {

		}
		// Created per call on the UI thread, it receives the picked index from AlertDialogForItems
		// as message 1, with the index stored under "pos".
		Handler updateSex = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						int posp = msg.getData().getInt("pos");
						int pos = 0;
						Message msge = new Message();
						Bundle b = new Bundle();
						// Code 4 equals UPLOAD_HEAD_FILE, which updateLogoHandler handles by
						// writing the "sex" string into the sex label.
						msge.what = 4;
						// Maps the list index to the server's sex code: index 0 (男) sends "1" and
						// index 1 (女) sends "0", matching how GETMYINFO renders "1" and "0"; any
						// other index is sent as-is with no label change.
						if (posp == 0) {
							pos = 1;
							b.putString("sex", "男");
						} else if (posp == 1) {
							pos = 0;
							b.putString("sex", "女");
						} else {
							pos = posp;
						}
						msge.setData(b);
						updateLogoHandler.sendMessage(msge);
						// The update request carries sex, nickname and birthday together, so
						// nickname and birthday are resent from the current labels.
						YBT_UpdateMyInfoRequest request =
								new YBT_UpdateMyInfoRequest(UPDATEMYINFO, String.valueOf(pos), name.getText().toString(),
										teacher_brith1.getText().toString());
						SendRequets(request, "post", false);
						break;
				}
			}

		};
		AlertDialogForItems item =
				new AlertDialogForItems(updateSex, new String[] { "男", "女" }, "性别");
		item.showDialog(this);
	}

	/*
	 * 头像选择对话框
	 */
	private void takephotoDialog() {
		//改为底部出现弹出框
		final Dialog photoDialog = new Dialog(this,R.style.MyDialog2);
		// Docks the sheet at the bottom of the screen with its own animation style.
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		View view = getLayoutInflater().inflate(R.layout.photoselect, null);
        Button btn_takePicture = (Button)view.findViewById(R.id.btn_takePicture);
        btn_takePicture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					photoDialog.dismiss();
				}
				if(!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
				}
			}
        });
        Button btn_selectPicture = (Button)view.findViewById(R.id.btn_selectPicture);
        btn_selectPicture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					photoDialog.dismiss();
				}
				if(!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
				}
			}
        });
        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					photoDialog.dismiss();
				}
			}
		});
		//将布局设置给Dialog
		photoDialog.setContentView(view);
		//显示对话框
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();
		//获取手机屏幕相关属性
		Display d = getWindowManager().getDefaultDisplay();
        // Width is stretched to the full display width after show(), so the bottom sheet spans the
        // screen.
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        photoDialog.getWindow().setAttributes(lp);
	}

	/**
	 *  响应startActivityForResult返回的Intent
	 *  @param requestCode 打开新Activity的请求码   
	 *  @param resultCode 新Activity的返回码，一般为Activity.RESULT_OK表示成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker, are ignored.
		if(resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:// 相册中取
					if(!FileUtils.isSdcardExist()) {
						alertFailText("SD卡不可用,请检查");
						return;
					}
					if (mSelectImagePath != null) {
						sendImage(mSelectImagePath);
					}
					// Paths are cleared after use so a later result cannot resend the same image.
					mSelectImagePath=null;
					break;
				case 1: //拍照
					if (mCameraImagePath != null) {
						sendImage(mCameraImagePath);
					}
					mCameraImagePath=null;
					break;
				case REQUESTCEODE:
					// Copies the returned nickname both into item, so a later opening of
					// UpdateNameActivity starts from it, and into the name label via message
					// UPDATEMYINFO.
					Message msge = new Message();
					Bundle b = new Bundle();
					b.putString("nickName", data.getStringExtra("nickName"));
					item.data.setNickName(data.getStringExtra("nickName"));
					msge.what = UPDATEMYINFO;
					msge.setData(b);
					updateLogoHandler.sendMessage(msge);
					break;
				default: break;
			}
		}
	}
	
	private void sendImage(String path){
		// ImageUtil.getimage turns the file at path into the stream string the upload request
		// sends; the upload's success comes back as UPLOAD_HEAD_FILE.
		String heador_logo_filestream = ImageUtil.getimage(path);
		YBT_PersonHeadUploadRequest headUpload =
				new YBT_PersonHeadUploadRequest(UPLOAD_HEAD_FILE, heador_logo_filestream, Constansss.API_FILEUPLOAD,
						"1", "0", "0");
		SendRequets(headUpload, "post", false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStartResult(int callid, Object args) {
		super.onStartResult(callid, args);
		// Only the profile and children fetches show a blocking load dialog; every request shows
		// the title progress bar, which onStopResult hides.
		if (callid == GETMYINFO || callid == GETCHILDRENINFO) {
			showLoadDialog("网络获取中");
		}
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStopResult(int callid, Object args) {
		super.onStopResult(callid, args);
		mProgressBar.setVisibility(View.GONE);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertSucccessText("上传头像成功");
			ImageUtil.frescoImageCachePath(
					ImageUtil.headerPicByUserId(UserMethod.getLoginUser().account_id));
			SharePreTableUtil.insertSharePre(PersonalInfoActivity.this, "ME_HEAD_LOGO",
					headLogoUrl);
			updateLogoHandler.sendEmptyMessage(UPLOADUSERHEAGLOGOFILEID);
		} else if (result.getCallid() == GETMYINFO) {
			if (result.content != null) {
				final YBT_GetMyInfoResult bean = (YBT_GetMyInfoResult) result;
				// The content is parsed again with Gson into the inner result class, while the
				// cast bean supplies the result code; data is used only when that code is "1".
				item = new Gson().fromJson(result.content, YBT_GetMyInfoResult.MessageResultClass.class);
				if (item != null && item.data != null && "1".equals(bean.messageresult.resultCode)) {
					// Caches the teacher name and the header picture URL derived from the account
					// id in shared preferences under ME_ keys.
					SharePreTableUtil.insertSharePre(PersonalInfoActivity.this, "ME_TEACHERNAME",
							item.data.teacherName);
					SharePreTableUtil.insertSharePre(PersonalInfoActivity.this, "ME_HEAD_LOGO",
							ImageUtil.headerPicByUserId(item.data.accountId));
					Message message = new Message();
					message.what = GETMYINFO;
					updateLogoHandler.sendMessage(message);
				}
			}
			// Dismissed whether or not the content parsed, pairing with the dialog shown in
			// onStartResult.
			DismissLoadDialog();
		} else if (result.getCallid() == UPDATACHILDRENINFO) {
			// After a children update succeeds, the children info is fetched again.
			YBT_GetChildrenInfoRequest getchild = new YBT_GetChildrenInfoRequest(GETCHILDRENINFO);
			SendRequets(getchild, "post", false);
		} else if (result.getCallid() == UPLOAD_HEAD_FILE) {
			YBT_PersonHeadUploadResult bean = (YBT_PersonHeadUploadResult) result;
			// First step of the avatar chain: the uploaded file id becomes the display URL, which
			// is stored and shown; then the id is sent as UPLOADUSERHEAGLOGOFILEID, whose success
			// repeats the store-and-show steps and shows the success text.
			headLogoUrl = ImageUtil.fileIdImageToPath(bean.bean.getData().getFileId());
			ImageUtil.frescoImageCachePath(
					ImageUtil.headerPicByUserId(UserMethod.getLoginUser().account_id));
			SharePreTableUtil.insertSharePre(PersonalInfoActivity.this, "ME_HEAD_LOGO",
					headLogoUrl);
			updateLogoHandler.sendEmptyMessage(UPLOADUSERHEAGLOGOFILEID);
			YBT_UploadHeagLogoFileidRequest requestBean =
					new YBT_UploadHeagLogoFileidRequest(UPLOADUSERHEAGLOGOFILEID, bean.bean.getData().getFileId());
			SendRequets(requestBean, "post", false);
		}
	}
	
	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so its
	 * messages run on the UI thread and may touch views.
	 */
	private Handler updateLogoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPLOADUSERHEAGLOGOFILEID:
					Log.i("chopin", "headLogoUrl=" + headLogoUrl);
					user_logo_img.setImageUrl(headLogoUrl, R.drawable.face, R.drawable.face);
					break;
				case GETMYINFO:
					if (item != null && item.data != null) {
						// The header image comes from the account id, not from headLogoUrl;
						// R.drawable.face serves as both placeholder and error image.
						user_logo_img.setImageUrl(ImageUtil.headerPicByUserId(item.data.accountId), R.drawable.face, R.drawable.face);
						name.setText(item.data.nickName);
						if (item.data.sex != null) {
							if (item.data.sex.equals("1")) {
								sex.setText("男");
							}else if(item.data.sex.equals("0")){
								sex.setText("女");
							}
						}
					}
					if (item.data.birthday != null) {
						teacher_brith1.setText(item.data.birthday);
					} else {
						teacher_brith1.setText("");
					}
					z_name.setText(item.data.teacherName);

					// Copies orgInfo into a final local list so the click listener indexes the
					// same list the adapter shows; a null orgInfo gives an empty list.
					final List<OrgInfo> schools = new ArrayList<OrgInfo>();
					if (item.data.orgInfo != null) {
						schools.addAll(item.data.orgInfo);
					}
					PersonSchoolListAdapter ad = new PersonSchoolListAdapter(schools, PersonalInfoActivity.this);
					p_school.setAdapter(ad);
					p_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							Intent intent = new Intent(PersonalInfoActivity.this, ChildQcodeActivity.class);
							// The tapped OrgInfo itself goes to ChildQcodeActivity under the
							// "datas" key.
							intent.putExtra("datas", schools.get(position));
							startActivity(intent);
						}
					});
					break;
				case UPDATEMYINFO:
					name.setText(msg.getData().getString("nickName"));
					break;
				case UPLOAD_HEAD_FILE:
					sex.setText(msg.getData().getString("sex"));
					break;
			}
		};

	};

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// Dismisses the load dialog for the same two call ids that showed it, so it is not left
		// open after a failure.
		if (result.getCallid() == GETMYINFO || result.getCallid() == GETCHILDRENINFO) {
			DismissLoadDialog();
		}
		if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertFailText("上传头像失败");
		} else if (result.getCallid() == GETMYINFO) {
			alertFailText("获取个人资料失败");
		}

	}
	private void updateTeacherBirth() {
		Calendar calendar = Calendar.getInstance();
		String teacherBrith = teacher_brith1.getText().toString();
		// An empty label leaves the calendar at the current date; otherwise the shown birthday,
		// parsed with YYYYMMDD_FORMAT1, seeds the picker.
		if (!TextUtils.isEmpty(teacherBrith)) {
			long timeStamp = TimeUtil.dateStringToLong(teacherBrith, TimeUtil.YYYYMMDD_FORMAT1);
			calendar.setTimeInMillis(timeStamp);
		}
		// Calendar.MONTH is zero-based like the picker's month, so it is passed through unchanged.
		MyDatePickerDialog show = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				// DatePicker months are zero-based, so 1 is added; picking 5 March 2020 gives
				// "2020-3-5", with no zero padding.
				String dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

				// The sex code is read back from the label: 女 gives 0, while 男 and anything else,
				// including an empty label, give 1.
				int sexCode = 1;
				if(sex.getText().equals("女")){
					sexCode = 0;
				}else if(sex.getText().equals("男")){
					sexCode = 1;
				}
				// The label is set locally before the request is sent, so the screen shows the new
				// date without waiting for the server.
				teacher_brith1.setText(dateString);

				//修改服务器上的数据
				YBT_UpdateMyInfoRequest request =
						new YBT_UpdateMyInfoRequest(UPDATEMYINFO, String.valueOf(sexCode), name.getText().toString(),
								dateString);
				SendRequets(request, "post", false);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Tapping outside cancels the picker without calling onDateSet.
		show.setCanceledOnTouchOutside(true);
		show.show();
	}

	/**
	 * DatePickerDialog whose onStop is overridden with an empty body, so the superclass's stop
	 * handling never runs when the dialog stops.
	 */
	class MyDatePickerDialog extends DatePickerDialog {
		public MyDatePickerDialog(Context context, OnDateSetListener callBack,
								  int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		protected void onStop() {

		}
	}
}
