/*
 * Shows and edits the logged-in teacher's profile and up to three children's records. initDatas
 * sends two POST fetches, and onSuccessResult routes each response by call id: it parses the JSON
 * with Gson into the shared fields item and info, caches some values in shared preferences, and
 * posts messages to the handlers, which fill the views on the main thread. Edits go through an
 * item dialog for sex and a date picker for birthdays, and each result sends an update request. A
 * successful child update fetches the children again, and a head-image upload response triggers a
 * second request that registers the returned file id. Handlers that read item or info need the
 * matching fetch to have finished first.
 */
package cn.evrovik.teacher.activity.me;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoRequest;
import cn.evrovik.teacher.fragment.message.network.YBT_GetMyInfoResult;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 我-个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private CircleImageView user_logo_img;
	private TextView name;
	private TextView sex;
	private TextView phone;
	private TextView childname1, childname2, childname3;
	private TextView childsex1, childsex2, childsex3;
	private TextView childbirth1, childbirth2, childbirth3;
	private RelativeLayout tab_name1, tab_name2, tab_name3;
	private RelativeLayout tab_sex1, tab_sex2, tab_sex3;
	private RelativeLayout tab_birth1, tab_birth2, tab_birth3;
	private RelativeLayout changeimg, changenicename, sextb;
	private ImageButton btn_back;
	ProgressBar mProgressBar;
	/**
	 * Read and then cleared in onActivityResult for request code 0, so one path is sent at most
	 * once.
	 */
	private String mSelectImagePath;
	/**
	 * Read and then cleared in onActivityResult for request code 1.
	 */
	private String mCameraImagePath;
	/**
	 * 上传图片
	 */
	private static final int UPLOADUSERHEAGLOGOFILEID = 1;
	/**
	 * 获取个人信息getmyinfo
	 */
	private static final int GETMYINFO = 2;
	/**
	 * 更新个人信息 进行修改后
	 */
	private static final int UPDATEMYINFO = 3;
	private RelativeLayout teacher_birth;
	private RelativeLayout school_rel;
	private RelativeLayout zhen_name;
	private TextView teacher_brith1;
	private TextView tv_title;
	// 修改昵称返回
	private static final int REQUESTCEODE = 11;
	/**
	 * Call id for the head-image upload in sendImage; the updateSex handler also uses the same
	 * value 4 as a message code, which updateLogoHandler treats as a sex label update.
	 */
	private static final int UPDATEUSRGLOGO = 4;
	private TextView z_name;
	private ListView p_school;
	private LinearLayout lv_child1;
	private LinearLayout lv_child2;
	private LinearLayout lv_child3;
	/**
	 * Call ids 5 to 7 are compared against response call ids; GETCHILDRENINFO and
	 * UPDATACHILDRENINFO drive the children fetch and update cycle.
	 */
	private static int XXTUSERINFO = 5;
	private static int GETCHILDRENINFO = 6;
	private static int UPDATACHILDRENINFO = 7;
	private ImageButton btn_logo;

	private RelativeLayout ly_back;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_personinfo);
	}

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
		p_school = (ListView) findViewById(R.id.p_school);
		lv_child1 = (LinearLayout) findViewById(R.id.lv_child1);
		lv_child2 = (LinearLayout) findViewById(R.id.lv_child2);
		lv_child3 = (LinearLayout) findViewById(R.id.lv_child3);

		childname1 = (TextView) findViewById(R.id.childname1);
		childsex1 = (TextView) findViewById(R.id.childsex1);
		childbirth1 = (TextView) findViewById(R.id.childbirth1);
		childname2 = (TextView) findViewById(R.id.childname2);
		childsex2 = (TextView) findViewById(R.id.childsex2);
		childbirth2 = (TextView) findViewById(R.id.childbirth2);
		childname3 = (TextView) findViewById(R.id.childname3);
		childsex3 = (TextView) findViewById(R.id.childsex3);
		childbirth3 = (TextView) findViewById(R.id.childbirth3);

		tab_name1 = (RelativeLayout) findViewById(R.id.tab_name1);
		tab_sex1 = (RelativeLayout) findViewById(R.id.tab_sex1);
		tab_birth1 = (RelativeLayout) findViewById(R.id.tab_birth1);
		tab_name2 = (RelativeLayout) findViewById(R.id.tab_name2);
		tab_sex2 = (RelativeLayout) findViewById(R.id.tab_sex2);
		tab_birth2 = (RelativeLayout) findViewById(R.id.tab_birth2);
		tab_name3 = (RelativeLayout) findViewById(R.id.tab_name3);
		tab_sex3 = (RelativeLayout) findViewById(R.id.tab_sex3);
		tab_birth3 = (RelativeLayout) findViewById(R.id.tab_birth3);
		teacher_birth = (RelativeLayout) findViewById(R.id.teacher_birth);
		teacher_brith1 = (TextView) findViewById(R.id.teacher_birth1);
		school_rel = (RelativeLayout) findViewById(R.id.school_rel);
		zhen_name = (RelativeLayout) findViewById(R.id.zhen_name);
		z_name = (TextView) findViewById(R.id.z_name);
		p_school = (ListView) findViewById(R.id.p_school);
		mProgressBar = (ProgressBar) findViewById(R.id.title_progressbar);
		// All three child blocks start hidden; the children handler reveals one, two or three of
		// them, depending on how many children the server returns.
		lv_child1.setVisibility(View.GONE);
		lv_child2.setVisibility(View.GONE);
		lv_child3.setVisibility(View.GONE);
		// The school list is disabled so its rows only display the organisation names filled in by
		// updateLogoHandler.
		p_school.setEnabled(false);

	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		changeimg.setOnClickListener(this);
		changenicename.setOnClickListener(this);
		sextb.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tab_name1.setOnClickListener(this);
		tab_sex1.setOnClickListener(this);
		tab_birth1.setOnClickListener(this);
		tab_name2.setOnClickListener(this);
		tab_sex2.setOnClickListener(this);
		tab_birth2.setOnClickListener(this);
		tab_name3.setOnClickListener(this);
		tab_sex3.setOnClickListener(this);
		tab_birth3.setOnClickListener(this);
		teacher_birth.setOnClickListener(this);
		zhen_name.setOnClickListener(this);

	}

	@Override
	public void initDatas() {
		tv_title.setText("个人资料");
		// Both fetches go out back to back and can finish in either order; each one dismisses the
		// loading dialog in onSuccessResult, and onFailResult also dismisses it for either call.
		YBT_GetMyInfoRequest request = new YBT_GetMyInfoRequest(GETMYINFO);
		SendRequets(request, "post", false);
		YBT_GetChildrenInfoRequest childRequest = new YBT_GetChildrenInfoRequest(
				GETCHILDRENINFO);
		SendRequets(childRequest, "post", false);
		// The phone number comes from the cached login user, not from the profile response.
		phone.setText(UserMethod.getLoginUser().mobile);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {

		if (v.equals(changeimg)) {
			takephotoDialog();
		} else if (v.equals(changenicename)) {
			// The nickname editor opens only after the profile fetch has filled item; the new name
			// returns through onActivityResult under REQUESTCEODE.
			if (item != null && item.basicData != null) {
				Intent intento = new Intent();
				intento.putExtra("nickName", item.basicData.nickName);
				intento.putExtra("sex", item.basicData.sex);
				intento.putExtra("brith", item.basicData.birthday);
				intento.setClass(this, UpdateNameActivity.class);
				startActivityForResult(intento, REQUESTCEODE);
			}

		} else if (v.equals(sextb)) {
			updateSex();
		} else if (v.equals(btn_back) || v.equals(btn_logo) || v.equals(ly_back)) {
			finish();
		} else if (v.equals(tab_name1)) {
		} else if (v.equals(tab_sex1)) {
			// Indices 0, 1 and 2 select the first, second and third child row; updateChildSex and
			// updateBirth both index info.childrens with them.
			updateChildSex(0);
		} else if (v.equals(tab_birth1)) {
			updateBirth(0);
		} else if (v.equals(tab_name2)) {
		} else if (v.equals(tab_sex2)) {
			updateChildSex(1);
		} else if (v.equals(tab_birth2)) {
			updateBirth(1);
		} else if (v.equals(tab_name3)) {
		} else if (v.equals(tab_sex3)) {
			updateChildSex(2);
		} else if (v.equals(tab_birth3)) {
			updateBirth(2);
		} else if (v.equals(teacher_birth)) {
			updateTeacherBirth();
		} else if (v.equals(zhen_name)) {
		}
	}

	private void updateSex() {
		if (sex.getText().toString().trim().equals("男")) {
		}
		// The updateSex handler expects message code 1 with the chosen position under "pos", where
		// 0 is 男 and 1 is 女, matching this array's order.
		new AlertDialogForItems(updateSex, new String[] { "男", "女" }, "性别")
				.showDialog(this);
	}

	private void takephotoDialog() {
		final Dialog photoDialog;
		// Bottom-anchored sheet with three buttons; each button first dismisses the dialog unless
		// the activity is finishing, so the dismissal does not run against a closing window.
		photoDialog = new Dialog(this, R.style.MyDialog2);
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		View view = getLayoutInflater().inflate(R.layout.photoselect, null);
		Button btn_takePicture = (Button) view
				.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view
				.findViewById(R.id.btn_selectPicture);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_takePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}

				// When external storage is unavailable the user gets a failure toast and nothing
				// further happens.
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
			}
		});
		btn_selectPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
			}
		});

		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();
		// 获取窗口信息对象
		WindowManager windowManager = getWindowManager();
		// 获得该窗口的实例
		Display display = windowManager.getDefaultDisplay();
		// 对话框宽度铺满屏幕
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		// After show(), the window width is set to the full display width in pixels, while the
		// height keeps its layout value.
		lp.width = display.getWidth();
		photoDialog.getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled pickers and editors leave every path field
		// and view untouched.
		if (resultCode == RESULT_OK) {
			String path = "";
			switch (requestCode) {
			case 0:
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				// The selected-image path is cleared after use even when it was null, so a
				// repeated result cannot resend an old file.
				if (mSelectImagePath != null) {
					path = mSelectImagePath;
					sendImage(path);
				}
				mSelectImagePath = null;
				break;
			case 1:
				if (mCameraImagePath != null) {
					path = mCameraImagePath;
					sendImage(path);
				}
				mCameraImagePath = null;
				break;
			case REQUESTCEODE:
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("nickName", data.getStringExtra("nickName"));
				// Updating item as well as the label means the next time the editor opens, it
				// receives the new nickname rather than the one from the original fetch.
				item.basicData.setNickName(data.getStringExtra("nickName"));
				msg.what = 3;
				msg.setData(bundle);
				// Message code 3 tells updateLogoHandler to copy "nickName" from the bundle into
				// the name view.
				updateLogoHandler.sendMessage(msg);
			}
		}
	}

	private void sendImage(final String path) {

		// ImageUtil.getimage turns the file path into the payload for the upload request; the
		// response comes back under UPDATEUSRGLOGO and is handled in onSuccessResult.
		String s = ImageUtil.getimage(path);
		YBT_PersonHeadUploadRequest request = new YBT_PersonHeadUploadRequest(
				UPDATEUSRGLOGO, s, Constansss.API_FILEUPLOAD, "1", "0", "0");
		SendRequets(request, "post", false);
	}

	/**
	 * Converts the dialog position into the server sex code, which is the reverse order: position
	 * 0 (男) sends "1", and position 1 (女) sends "0". These codes match how updateLogoHandler
	 * decodes basicData.sex. The label is updated at once through updateLogoHandler code 4, and
	 * the request resends the currently shown name and birthday text together with the new code.
	 */
	private Handler updateSex = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int which = msg.getData().getInt("pos");
				Message message = new Message();
				Bundle bundle = new Bundle();
				message.what = UPDATEUSRGLOGO;
				if (which == 0) {
					which = 1;
					bundle.putString("sex", "男");
				} else if (which == 1) {
					which = 0;
					bundle.putString("sex", "女");
				}
				message.setData(bundle);
				updateLogoHandler.sendMessage(message);
				YBT_UpdateMyInfoRequest request = new YBT_UpdateMyInfoRequest(
						UPDATEMYINFO, String.valueOf(which), name.getText()
								.toString(), teacher_brith1.getText().toString());
				SendRequets(request, "post", false);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Runs on the main thread. Code 1 shows headLogoUrl as the avatar, code 2 fills every profile
	 * field from item, code 3 sets the nickname and code 4 sets the sex label, both taken from the
	 * bundle.
	 */
	private Handler updateLogoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // 头像更新
				Log.i("chopin", "headLogoUrl=" + headLogoUrl);
				user_logo_img.setImageUrl(headLogoUrl, R.drawable.face,
						R.drawable.face);
				break;
			case 2: // 个人信息
				if (item != null && item.basicData != null) {
					if (item.basicData.imageUrl != null
							&& item.basicData.imageUrl.length() > 1) {
						user_logo_img.setImageUrl(item.basicData.imageUrl,
								R.drawable.face, R.drawable.face);
					}
					name.setText(item.basicData.nickName);
					if (item.basicData.sex != null) {
						// Server code "1" shows 男 and "0" shows 女; any other value leaves the
						// label unchanged.
						if (item.basicData.sex.equals("1")) {
							sex.setText("男");
						} else if (item.basicData.sex.equals("0")) {
							sex.setText("女");
						}
					}
				}
				if (item.basicData.birthday != null) {
					teacher_brith1.setText(item.basicData.birthday);
				} else {
					teacher_brith1.setText("");
				}
				z_name.setText(item.basicData.teacherName);
				// Each teaching organisation name becomes one row map under the key "school",
				// which the SimpleAdapter binds to R.id.me_school.
				list = item.basicData.teachOrgNames;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> h = new HashMap<String, Object>();
					h.put("school", list.get(i));
					data.add(h);
				}

				SimpleAdapter adapter = new SimpleAdapter(
						PersonalInfoActivity.this, data,
						R.layout.me_school_layout, new String[] { "school" },
						new int[] { R.id.me_school });
				// The list sits inside a scrolling page, so its height is fixed to show every row.
				// Each row is measured with an unspecified spec (0, 0), and the heights are
				// summed. Then the divider height times (count - 1) and 32 extra pixels are added.
				// For example, three 40 px rows with a 1 px divider give 120 + 2 + 32 = 154 px.
				int totalHeight = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, p_school);
					listItem.measure(0, 0); // 计算子项View的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = p_school.getLayoutParams();
				params.height = totalHeight
						+ (p_school.getDividerHeight() * (adapter.getCount() - 1) + 32); // listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				p_school.setLayoutParams(params);

				// The school section is revealed only once a profile response has been rendered.
				school_rel.setVisibility(View.VISIBLE);
				p_school.setAdapter(adapter);

				break;
			case 3: // 名字
				name.setText(msg.getData().getString("nickName"));
				break;
			case 4: // 性别
				sex.setText(msg.getData().getString("sex"));
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Set from the upload response in onSuccessResult before updateLogoHandler code 1 reads it.
	 */
	private String headLogoUrl = null;
	/**
	 * Parsed profile response, shared by onClick, onActivityResult and updateLogoHandler; it stays
	 * null until the fetch succeeds.
	 */
	YBT_GetMyInfoResult.MessageResultClass item = null;
	private List<String> list;
	/**
	 * Records which child row the sex dialog is editing, because the dialog result arrives later
	 * in dialogHandler without that context.
	 */
	private int childIndex = 0;

	/**
	 * The blocking loading dialog appears only for the two fetches; every request shows the title
	 * progress bar, which onStopResult hides again.
	 */
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		if (callid == GETMYINFO || callid == GETCHILDRENINFO) {
			showLoadDialog("网络获取中");
		}
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// The second step of an avatar change has succeeded; the URL is stored again and the
		// avatar is refreshed.
		if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertSucccessText("上传头像成功");
			SharePreTableUtil.insertSharePre(this, "ME_HEAD_LOGO",
					headLogoUrl);
			updateLogoHandler.sendEmptyMessage(1);
		} else if (result.getCallid() == GETMYINFO) {
			if (result.content != null) {
				Gson gson = new Gson();
				item = gson.fromJson(result.content,
						YBT_GetMyInfoResult.MessageResultClass.class);
				// A resultCode of "1" counts as success; any other code leaves the views and
				// cached preferences unchanged.
				if (item != null && item.basicData != null
						&& "1".equals(item.resultCode)) {
					SharePreTableUtil.insertSharePre(this,
							"ME_TEACHERNAME", item.basicData.teacherName);
					if (item != null && item.basicData != null
							&& item.basicData.imageUrl != null) {
						SharePreTableUtil.insertSharePre(this,
								"ME_HEAD_LOGO", item.basicData.imageUrl);
					}
					Message msg = new Message();
					msg.what = 2;
					updateLogoHandler.sendMessage(msg);
				}
			}
			// The loading dialog is dismissed whether or not the content could be parsed or showed
			// success.
			DismissLoadDialog();

		} else if (result.getCallid() == GETCHILDRENINFO) {
			if (result.content != null) {
				Gson gson = new Gson();
				info = gson.fromJson(result.content,
						YBT_GetChildrenInfoResult.MessageResultClass.class);
				// The children handler reads info, so info must be assigned before the message is
				// posted.
				if ("1".equals(info.resultCode)) {
					handler.sendEmptyMessage(1);
				}
			}
			DismissLoadDialog();
		} else if (result.getCallid() == UPDATACHILDRENINFO) {
			YBT_GetChildrenInfoRequest request = new YBT_GetChildrenInfoRequest(
					GETCHILDRENINFO);
			SendRequets(request, "post", false);
		} else if (result.getCallid() == UPDATEUSRGLOGO) {
			// The upload response arrives as YBT_PersonHeadUploadResult, and its bean carries both
			// the public file URL and the file id.
			YBT_PersonHeadUploadResult re = (YBT_PersonHeadUploadResult) result;
			// The new URL is cached and shown immediately. The file id is then registered through
			// a second request, whose success or failure produces the toast for the avatar change.
			headLogoUrl = re.bean.getData().fileUrl;
			SharePreTableUtil.insertSharePre(this, "ME_HEAD_LOGO",
					headLogoUrl);
			updateLogoHandler.sendEmptyMessage(1);
			YBT_UploadHeagLogoFileidRequest request = new YBT_UploadHeagLogoFileidRequest(
					UPLOADUSERHEAGLOGOFILEID, re.bean.getData().fileId);
			SendRequets(request, "post", false);

		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// The dismissal mirrors onStartResult, which shows the loading dialog for these two calls
		// only.
		if (result.getCallid() == GETMYINFO || result.getCallid() == GETCHILDRENINFO) {
			DismissLoadDialog();
		}
		// Only the avatar registration and the profile fetch produce failure toasts; other
		// failures are reported only by the base class, if at all.
		if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertFailText("上传头像失败");
		} else if (result.getCallid() == GETMYINFO) {
			alertFailText("获取个人资料失败");
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
		mProgressBar.setVisibility(View.GONE);
	}

	int sexType = 0;

	/**
	 * Applies the same position-to-code mapping as updateSex, but to the child at childIndex. Code
	 * 4, with the row index, updates that row's label through handler. The request resends the
	 * child's stored birthday together with the new sex code.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Message message = new Message();
				int which = msg.getData().getInt("pos");
				Bundle bundle = new Bundle();
				message.what = 4;
				if (which == 0) {
					which = 1;
					bundle.putString("sex", "男");
				} else if (which == 1) {
					which = 0;
					bundle.putString("sex", "女");
				}
				bundle.putInt("index", childIndex);
				message.setData(bundle);
				handler.sendMessage(message);
				YBT_UpdateChildInfoRequest request = new YBT_UpdateChildInfoRequest(
						UPDATACHILDRENINFO, info.childrens.get(childIndex).childId,
						String.valueOf(which), info.childrens.get(childIndex).childBirthday);
				SendRequets(request, "post", false);
				break;

			default:
				break;
			}
		};
	};

	private YBT_GetChildrenInfoResult.MessageResultClass info;
	/**
	 * Code 1 renders info: one, two or three rows are filled according to the list size, and
	 * children beyond the third are not shown. A null sex or "1" shows 男, and "0" shows 女. Code 4
	 * changes a single row's sex label, chosen by "index".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 孩子信息
				if (info.childrens != null) {
					if (info.childrens.size() == 1) {
						lv_child1.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						if (info.childrens.get(0).childSex == null || info.childrens.get(0).childSex.equals("1")) {
							childsex1.setText("男");
						} else if (info.childrens.get(0).childSex.equals("0")) {
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);
					} else if (info.childrens.size() == 2) {
						lv_child1.setVisibility(View.VISIBLE);
						lv_child2.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						if (info.childrens.get(0).childSex == null || info.childrens.get(0).childSex.equals("1")) {
							childsex1.setText("男");
						} else if (info.childrens.get(0).childSex.equals("0")) {
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);

						childname2.setText(info.childrens.get(1).childName);
						if (info.childrens.get(1).childSex == null || info.childrens.get(1).childSex.equals("1")) {
							childsex2.setText("男");
						} else if (info.childrens.get(1).childSex.equals("0")) {
							childsex2.setText("女");
						}
						childbirth2.setText(info.childrens.get(1).childBirthday);
					} else if (info.childrens.size() >= 3) {
						lv_child1.setVisibility(View.VISIBLE);
						lv_child2.setVisibility(View.VISIBLE);
						lv_child3.setVisibility(View.VISIBLE);
						childname1.setText(info.childrens.get(0).childName);
						if (info.childrens.get(0).childSex == null) {
							childsex1.setText("男");
						} else if (info.childrens.get(0).childSex.equals("1")) {
							childsex1.setText("男");
						} else if (info.childrens.get(0).childSex.equals("0")) {
							childsex1.setText("女");
						}
						childbirth1.setText(info.childrens.get(0).childBirthday);

						childname2.setText(info.childrens.get(1).childName);
						if (info.childrens.get(1).childSex == null) {
							childsex2.setText("男");
						} else if (info.childrens.get(1).childSex.equals("1")) {
							childsex2.setText("男");
						} else if (info.childrens.get(1).childSex.equals("0")) {
							childsex2.setText("女");
						}
						childbirth2.setText(info.childrens.get(1).childBirthday);

						childname3.setText(info.childrens.get(2).childName);
						if (info.childrens.get(2).childSex == null) {
							childsex3.setText("男");
						} else if (info.childrens.get(2).childSex.equals("1")) {
							childsex3.setText("男");
						} else if (info.childrens.get(2).childSex.equals("0")) {
							childsex3.setText("女");
						}
						childbirth3.setText(info.childrens.get(2).childBirthday);
					}
				}
				break;
			case 4:
				if (msg.getData().getInt("index") == 0) {
					childsex1.setText(msg.getData().getString("sex"));
				} else if (msg.getData().getInt("index") == 1) {
					childsex2.setText(msg.getData().getString("sex"));
				} else if (msg.getData().getInt("index") == 2) {
					childsex3.setText(msg.getData().getString("sex"));
				}
				break;
			default:
				break;
			}
		};
	};

	private void updateTeacherBirth() {
		Calendar c = Calendar.getInstance();

		// If a birthday is already shown, the picker opens on that date, parsed with
		// TimeUtil.YYYYMMDD_FORMAT1; otherwise it opens on today.
		String birth = teacher_brith1.getText().toString();
		if (!TextUtils.isEmpty(birth)) {
			long timel = TimeUtil.dateStringToLong(birth, TimeUtil.YYYYMMDD_FORMAT1);
			c.setTimeInMillis(timel);
		}

		MyDatePickerDialog dialog = new MyDatePickerDialog(this,

		new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				// DatePicker months are zero-based, so one is added, and neither month nor day is
				// zero-padded; 5 March 2020 becomes "2020-3-5".
				String date = year + "-" + (month + 1) + "-" + dayOfMonth;

				// The sex code is rebuilt from the label: "0" when the label reads 女, otherwise
				// "1". It is sent so the update request carries the current sex along with the new
				// date.
				int which = 0;
				if (sex.getText().equals("女")) {
					which = 0;
				} else {
					which = 1;
				}
				teacher_brith1.setText(date);
				YBT_UpdateMyInfoRequest request = new YBT_UpdateMyInfoRequest(
						UPDATEMYINFO, String.valueOf(which), name.getText()
								.toString(), date);
				SendRequets(request, "post", false);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void updateBirth(final int index) {
		// The picker always opens on today rather than on the child's stored birthday.
		Calendar c = Calendar.getInstance();

		MyDatePickerDialog dialog = new MyDatePickerDialog(this,

		new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				String date = year + "-" + (month + 1) + "-" + dayOfMonth;

				if (index == 0) {
					childbirth1.setText(date);
				} else if (index == 1) {
					childbirth2.setText(date);
				} else if (index == 2) {
					childbirth3.setText(date);
				} else if (index == 3) {
					teacher_brith1.setText(date);
				}
				// Sends the chosen date together with the child's stored sex code; index must be
				// within info.childrens, which requires the children fetch to have finished.
				YBT_UpdateChildInfoRequest request = new YBT_UpdateChildInfoRequest(
						UPDATACHILDRENINFO, info.childrens.get(index).childId,
						info.childrens.get(index).childSex, date);
				SendRequets(request, "post", false);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Both birthday pickers use this subclass; it replaces the dialog's onStop with an empty body,
	 * so the base class's stop handling never runs.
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

	/**
	 * Stores the index for dialogHandler before showing the dialog. Requires info to be loaded and
	 * the child to have a non-null sex code, since equals is called on it. sexType is set to the
	 * opposite of the child's current code.
	 */
	private void updateChildSex(int index) {
		childIndex = index;
		if (info.childrens.get(index).childSex.equals("0")) {
			sexType = 1;
		} else if (info.childrens.get(index).childSex
				.equals("1")) {
			sexType = 0;
		}
		new AlertDialogForItems(dialogHandler, new String[] { "男", "女" }, "性别")
				.showDialog(this);
	}

}
