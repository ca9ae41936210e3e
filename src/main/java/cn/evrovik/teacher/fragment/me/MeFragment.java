/*
 * Drives a profile screen: it shows a cached name and head image, a level badge, a points count
 * and a daily check-in button, and opens the related screens. Cached values live under
 * SharePreTableUtil keys (ME_TEACHERNAME, ME_HEAD_LOGO, ME_MYPOINTSINFO, ME_CHECKED_TIME,
 * ME_LEVEL_UPDATE_STATE), and getinfome redraws the views from them. Network replies arrive in
 * onSuccessResult, which writes the cache or posts to mHandler so that views change on the
 * handler's thread. Replacing the head image runs camera or gallery, then onActivityResult, then
 * rotaingPic on a worker thread, then a crop started through baseHandler, then sendImage and two
 * upload requests. newInstance must run first, because several methods read the static ctx.
 */
package cn.evrovik.teacher.fragment.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.me.SettingsActivity;
import cn.evrovik.teacher.activity.me.YBT_PersonHeadUploadRequest;
import cn.evrovik.teacher.activity.me.YBT_PersonHeadUploadResult;
import cn.evrovik.teacher.activity.me.YBT_UploadHeagLogoFileidRequest;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.favor.FavorMainActivity;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsTaskRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsTaskResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsInfoRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsInfoResponse;
import cn.evrovik.teacher.fragment.me.rank.LevelRankActivity02;
import cn.evrovik.teacher.fragment.me.util.AlertDialogForCheck;
import cn.evrovik.teacher.ui.main.utils.AlertDialogForLevelUpdate;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoRequest;
import cn.evrovik.teacher.fragment.message.network.YBT_GetMyInfoResult;
import cn.evrovik.teacher.fragment.phonebook.ChangeStatusActivity;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

public class MeFragment extends BaseFragment{
	
	/**从服务器上获取数据 */
	private final static int GETMYINFO = 2;
	/**
	 * Every newInstance call overwrites this, so it holds the most recently created instance.
	 */
	public static MeFragment meFragment = null;
	/**
	 * Width and height in pixels that corp asks the crop activity to output. Because the aspect is
	 * 1:1, the result is a square of 96 by 96.
	 */
	private static final int AVATAR_SIZE = 96;
	private String headLogoUrl = null;
	//选择照片
	private static final int REQUEST_CAMERA = 9000;
	private static final int REQUEST_GALLERY = 9001;
	private static final int REQUEST_CROP = 9002;
	private static final int REQUEST_CAMERA_NOEDIT = 9003;
	private static final int REQUEST_GALLERY_NOEDIT = 9004;
	/**
	 * Call ids of the two-step head upload. The file-upload reply (4) triggers the request
	 * carrying the file id (1).
	 */
	private static final int UPLOAD_HEAD_FILE = 4;
	private static final int UPLOADUSERHEAGLOGOFILEID = 1;
	/**
	 * The leading separator lets this name be appended directly to a directory path, for example
	 * the cache dir plus "/ybt_corp_cache", giving a file inside that directory.
	 */
	private static final String AVATAR_CORP_CACHE_NAME = File.separator + "ybt_corp_cache";
	private static final String AVATAR_CAMARA_CACHE_NAME = File.separator + "ybt_camara_cache";
	private boolean bShowLog = false;
	/**
	 * Set only through newInstance or setContext. It stays null otherwise, and setDatas, getinfome
	 * and updateLogoHandler read it.
	 */
	private static Context ctx;
	
	public static MeFragment newInstance(Context ctx) {
		meFragment = new MeFragment();
		setContext(ctx);
		return meFragment;
	}
	static void setContext(Context ctx2) {
		ctx = ctx2;
	}
	
	private static int GETCHILDRENINFO =6;
	RelativeLayout me, me_bg;
	RelativeLayout shoucang;
	RelativeLayout shenfen_change;
	RelativeLayout shezhi;
	private CircleImageView image_url;
	private TextView username;
	private TextView tv_title;
	ImageView settingMark;
	private TextView tv_xxt_info;
	
	private TextView tv_level;
	private TextView tv_points;
	private String url;
	private String name;
	private RelativeLayout rl_level_rank;
	private RelativeLayout rl_mylevel;
	private RelativeLayout rl_shangcheng;
	private Button btn_checked;
	private LinearLayout ll_tomypoint;
	private ImageView img_level;
	/**
	 * Root view from onCreateView. bindControl looks up every child through it, so it must be set
	 * before onActivityCreated runs.
	 */
	public View v;

	
	/**
	 * Holds the parsed profile once the GETMYINFO reply arrives. While it is null,
	 * setUserVisibleHint redraws from the cache on each show.
	 */
	YBT_GetMyInfoResult.MessageResultClass item = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_me, null);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The order matters: bindControl fills the view fields that setLinister, setDatas and
		// initDatas then dereference.
		super.onActivityCreated(savedInstanceState);
		bindControl();
		setLinister();
		setDatas();
		initDatas();
		initFlag = true;
	}

	private void bindControl() {
		me = (RelativeLayout) v.findViewById(R.id.me_message);
		me_bg = (RelativeLayout) v.findViewById(R.id.me);
		shoucang = (RelativeLayout) v.findViewById(R.id.shoucang);
		shenfen_change = (RelativeLayout) v.findViewById(R.id.shenfen_change);
		shezhi = (RelativeLayout) v.findViewById(R.id.shezhi);
		username = (TextView) v.findViewById(R.id.user_name);
		image_url = (CircleImageView) v.findViewById(R.id.image_url);
		tv_xxt_info = (TextView) v.findViewById(R.id.tv_xxt_info);
		// This mark belongs to the host activity's layout, not to v, so it is looked up through
		// getActivity(). updateMark toggles it.
		settingMark = (ImageView) getActivity().findViewById(R.id.tab_me_setting_mark);
		tv_title= (TextView) v.findViewById(R.id.tv_title);
		rl_mylevel = (RelativeLayout) v.findViewById(R.id.rl_mylevel);
		rl_level_rank = (RelativeLayout) v.findViewById(R.id.rl_level_rank);
		rl_shangcheng = (RelativeLayout) v.findViewById(R.id.rl_shangcheng);
		btn_checked = (Button) v.findViewById(R.id.btn_checked);
		tv_level = (TextView) v.findViewById(R.id.tv_level);
		tv_points = (TextView) v.findViewById(R.id.tv_points);
		ll_tomypoint = (LinearLayout) v.findViewById(R.id.ll_tomypoint);
		img_level = (ImageView) v.findViewById(R.id.img_level);

	}
	
	
	
	private void setLinister() {
		me.setOnClickListener(oncl);
		shoucang.setOnClickListener(oncl);
		shenfen_change.setOnClickListener(oncl);
		shezhi.setOnClickListener(oncl);
		image_url.setOnClickListener(oncl);
		rl_mylevel.setOnClickListener(oncl);
		rl_level_rank.setOnClickListener(oncl);
		rl_shangcheng.setOnClickListener(oncl);
		btn_checked.setOnClickListener(oncl);
		ll_tomypoint.setOnClickListener(oncl);
		
	}
	
	
	
	private boolean initFlag = false;
	private boolean isVisible = false;
	/**
	 * Fills the header from the cache. When no name is cached, it requests the profile, and that
	 * reply later stores the name and triggers a redraw through mHandler message 3.
	 */
	private void setDatas() {
		tv_title.setText("我的");
		String xxtInfo = SharePrefUtil.getString(ctx,
				"XXT_INFO", "");
		tv_xxt_info.setText(xxtInfo);
		// The identity-switch row is hidden here, so its click branch in oncl is reachable only if
		// something makes the row visible again.
		shenfen_change.setVisibility(View.GONE);
		if(SharePreTableUtil.selectSharePr(ctx,"ME_TEACHERNAME") != null){
			username.setText(SharePreTableUtil.selectSharePr(ctx,"ME_TEACHERNAME")+"老师");  
		}else{
			YBT_GetMyInfoRequest request = new YBT_GetMyInfoRequest(GETMYINFO);
			SendRequets(request, "post", false);
		}
		if(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO") != null){
			image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO"),R.drawable.moren_face, R.drawable.moren_face);
		}
	
	}
	
	/**
	 * Draws the cached values at once, then asks the server for fresh points. The reply replaces
	 * what is shown once it arrives.
	 */
	private void initDatas(){
		getinfome();
		getMyPoints();
	}
	
	private void getMyPoints() {
		YBT_GetMyPointsInfoRequest request = new YBT_GetMyPointsInfoRequest(GETMYPOINTSINFOINFOID);
		SendRequets(request, "post", false);
	}

	/**
	 * One listener serves every clickable row. It picks the action by comparing the clicked view
	 * with the fields filled in bindControl.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 我的资料
			if (v.equals(me)) {
				Jump(PersonalInfoActivity.class);
			} else if (v.equals(shoucang)) {// 收藏
				Jump(FavorMainActivity.class);
			}else if (v.equals(shenfen_change)) {// 班级老师身份切换
				// Only the two exact strings lead to an action. Any other value of loginone makes
				// the tap do nothing.
				if( UserMethod.loginone.equals("login_one") ){
					alertCommonText("没有更多身份，无须切换。");
				} else if( UserMethod.loginone.equals("login_more") ) {
					Jump(ChangeStatusActivity.class);
				}
			} else if (v.equals(shezhi)) {// 设置
				Jump(SettingsActivity.class);
			} else if (v.equals(image_url)) {
				takephotoDialog();
			} else if (v.equals(rl_mylevel)) {//我的等级
				Jump(MyLevelActivity.class);
			} else if (v.equals(rl_level_rank)) {//等级排行
				Jump(LevelRankActivity02.class);
			} else if (v.equals(rl_shangcheng)) {//兑吧商城
				Intent intent = new Intent();	
				intent.setClass(getActivity(), CreditActivity.class);
				intent.putExtra("navColor", "#0acbc1");
				intent.putExtra("titleColor", "#ffffff");
				// A fresh random UUID goes into the direction parameter on every tap, so each
				// opening uses a different URL.
				intent.putExtra("url", "http://teacher.example/ajax/duibapage.do?direction="+UUID.randomUUID());
				startActivity(intent);
			} else if (v.equals(btn_checked)) {//"签到";
				// Check-in request. A successful reply reaches mHandler as what 2, which records
				// today's date and disables the button.
				YBT_DoPointsTaskRequest request = new YBT_DoPointsTaskRequest(CHECKCALLEDID,"1");
				SendRequets(request, "post", false);
			} else if (v.equals(ll_tomypoint)) {//小红花TA
				Jump(MyPointsActivity.class);
			}
		}
	};
	/**
	 * Redraws name, head image, level badge, points and check-in state purely from the cache, with
	 * no network call. It is called both at startup and after replies.
	 */
	public void getinfome() {
		if(SharePreTableUtil.selectSharePr(ctx,"ME_TEACHERNAME") != null){
			username.setText(SharePreTableUtil.selectSharePr(ctx,"ME_TEACHERNAME")+"老师");  
		}
		if(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO") != null){
			image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO"),R.drawable.moren_face, R.drawable.moren_face);
		}
		
		String myPointsInfo = SharePreTableUtil.selectSharePr(getActivity(), "ME_MYPOINTSINFO");
		if (myPointsInfo != null) {
			Gson gson = new Gson();
			// The cached JSON is the last points reply that mHandler saved, so datas.pointsInfo is
			// expected to be present.
			YBT_GetMyPointsInfoResponse re = gson.fromJson(myPointsInfo, YBT_GetMyPointsInfoResponse.class);
			tv_level.setText("LV." + re.datas.pointsInfo.level);
			tv_points.setText("小红花" + re.datas.pointsInfo.points);
			// The level string picks a badge. For example, "5" selects me_level_5, while any value
			// outside "1" to "14" keeps me_level_0.
			int levelDrawableId = R.drawable.me_level_0;
			if ("1".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_1;
			} else if ("2".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_2;
			} else if ("3".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_3;
			} else if ("4".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_4;
			} else if ("5".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_5;
			} else if ("6".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_6;
			} else if ("7".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_7;
			} else if ("8".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_8;
			} else if ("9".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_9;
			} else if ("10".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_10;
			} else if ("11".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_11;
			} else if ("12".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_12;
			} else if ("13".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_13;
			} else if ("14".equals(re.datas.pointsInfo.level)) {
				levelDrawableId = R.drawable.me_level_14;
			}
			img_level.setBackgroundResource(levelDrawableId);
		}
		String checkedTime = SharePreTableUtil.selectSharePr(getActivity(), "ME_CHECKED_TIME");
		// The button is disabled only when the stored check-in date equals today's date string. A
		// missing key makes equals return false, which leaves the button enabled.
		if (TimeUtil.getYYYY_MM_DD().equals(checkedTime)) {
			btn_checked.setClickable(false);
			btn_checked.setBackgroundResource(R.drawable.me_checked);
		} else {
			btn_checked.setClickable(true);
			btn_checked.setBackgroundResource(R.drawable.me_check);
		}
	}
	
	/**
	 * Builds a bottom sheet with three choices: take a photo, pick one from the gallery, or
	 * cancel. Either photo choice leads into the head-image flow.
	 */
	private void takephotoDialog() {
		final Dialog photoDialog = new Dialog(getActivity(),R.style.MyDialog2);
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		View view = getActivity().getLayoutInflater().inflate(R.layout.photoselect, null);
		Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_takePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed only when the host activity is not finishing.
				if(!getActivity().isFinishing()){
					photoDialog.dismiss();
				}
				// Both photo choices stop with a message when FileUtils reports no SD card, before
				// any permission check or file cleanup.
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				TackPicture();
			}
		});
		btn_selectPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!getActivity().isFinishing()){
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				PickPicture();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!getActivity().isFinishing()){
					photoDialog.dismiss();
				}
			}
		});

		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		// The width is applied after show(), stretching the sheet to the full display width.
		lp.width = display.getWidth(); //设置宽度
		photoDialog.getWindow().setAttributes(lp);
	}
	private boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	/**
	 * 图片获取存储目录
	 */
	protected File getCamaraCacheFile() {
		String camara_temp_path;
		if (isSDCardAvailable()) {
			camara_temp_path = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
		} else {
			camara_temp_path = getActivity().getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
		}
		return new File(camara_temp_path);
	}

	protected String getCamaraCacheFileUrl() {
		String camara_temp_path;
		if (isSDCardAvailable()) {
			camara_temp_path = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
		} else {
			camara_temp_path = getActivity().getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
		}

		return camara_temp_path;
	}

	/**
	 * True when at least one activity can handle the intent. Callers skip starting it otherwise,
	 * so the user sees nothing happen.
	 */
	protected boolean isIntentAvailable(Intent intent) {
		PackageManager pm = getActivity().getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Starts the camera with its output going to the camera cache file. On Android M and later, a
	 * missing camera permission opens PermissionsActivity and returns, so the user has to tap
	 * again once it is granted.
	 */
	public void TackPicture() {
		// 权限检查
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS = {
					Manifest.permission.CAMERA
			};
			PermissionsChecker checker = new PermissionsChecker(getActivity());
			if(checker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
				return; 
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File cameraFile = getCamaraCacheFile();
		// Stale camera, compressed and crop files from an earlier attempt are deleted first, so no
		// leftover image is read as this attempt's result.
		if (cameraFile.exists()) {
			cameraFile.delete();
		}
		String compressImgUrl = ImageUtil.getFileName(getCamaraCacheFileUrl());
		File compressFile = new File(compressImgUrl);
		if (compressFile.exists()) {
			compressFile.delete();
		}
		File imgFile = getCorpCacheFile();
		if (imgFile.exists()) {
			imgFile.delete();
		}
		String imgFileUrl = ImageUtil.getFileName(getCorpCacheFileUrl());
		File imgFileUrlFile = new File(imgFileUrl);
		if (imgFileUrlFile.exists()) {
			imgFileUrlFile.delete();
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		// With return-data false, the photo is expected in the EXTRA_OUTPUT file rather than in
		// the result intent.
		intent.putExtra("return-data", false);
		if (isIntentAvailable(intent)) {
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}
	/**
	 * Opens the image picker after the storage-permission check, which follows the same early
	 * return as TackPicture. Only the crop files are cleared, because the picked image already
	 * exists elsewhere.
	 */
	public void PickPicture() {
		// 权限检查
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			PermissionsChecker checker = new PermissionsChecker(getActivity());
			if(checker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
				return; 
			}
		}
		File imgFile = getCorpCacheFile();
		if (imgFile.exists()) {
			imgFile.delete();
		}
		String imgFileUrl = ImageUtil.getFileName(getCorpCacheFileUrl());
		File imgFileUrlFile = new File(imgFileUrl);
		if (imgFileUrlFile.exists()) {
			imgFileUrlFile.delete();
		}
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (isIntentAvailable(intent)) {
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			if(item==null){
				getinfome();
			}
			updateLevelNotice();
			getMyPoints();
		} else {
			isVisible = false;
		}
	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == UPLOAD_HEAD_FILE) {
			YBT_PersonHeadUploadResult re = (YBT_PersonHeadUploadResult) result;
			headLogoUrl = re.bean.fileUrl;
			// updateLogoHandler reads ME_HEAD_LOGO, which is written only after the second request
			// succeeds, so the head image changes once that reply arrives.
			updateLogoHandler.sendEmptyMessage(1);
			YBT_UploadHeagLogoFileidRequest request = new YBT_UploadHeagLogoFileidRequest(UPLOADUSERHEAGLOGOFILEID,	re.bean.fileId);
			SendRequets(request, "post", false);
		} else if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertSucccessText("上传头像成功");
			SharePreTableUtil.insertSharePre(getActivity(), "ME_HEAD_LOGO", headLogoUrl);
			updateLogoHandler.sendEmptyMessage(1);
		} else if (result.getCallid() == GETMYPOINTSINFOINFOID) {
			YBT_GetMyPointsInfoResponse re = (YBT_GetMyPointsInfoResponse) result;
			// Only resultCode 1 is forwarded. The reply goes through mHandler so the views are
			// touched on the handler's thread rather than on the thread that delivered the reply.
			if (re.datas.resultCode == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("datas", re);
				Message msg = new Message();
				msg.what = MSG_POINTS_INFO;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		} else if (result.getCallid() == CHECKCALLEDID) {
			YBT_DoPointsTaskResponse re = (YBT_DoPointsTaskResponse) result;
			if (re.datas.resultCode == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("datas", re.datas);
				Message msg = new Message();
				msg.what = 2;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		} else if (result.getCallid() == GETMYINFO) {
			// /我的个人信息
			if (result.content != null) {
				YBT_GetMyInfoResult re = (YBT_GetMyInfoResult) result;
				if ("1".equals(re.messageresult.resultCode)) {
					Gson gson = new Gson();
					item = gson.fromJson(result.content, YBT_GetMyInfoResult.MessageResultClass.class);
					if (item != null && item.basicData != null&& item.basicData.teacherName != null) {
						SharePreTableUtil.insertSharePre(getActivity(), "ME_TEACHERNAME", item.basicData.teacherName);
					}
					if (item != null && item.basicData != null&& item.basicData.imageUrl != null) {
						SharePreTableUtil.insertSharePre(getActivity(), "ME_HEAD_LOGO",item.basicData.imageUrl);
					}
					mHandler.sendEmptyMessage(3);
				}
			}
		}

	}
	
	
	
	private static final int MSG_POINTS_INFO = 1;
	private static int GETMYPOINTSINFOINFOID = 7;
	private static int CHECKCALLEDID = 8;
	/**
	 * Runs reply-driven UI updates. Message 1 compares the new points reply with the cached one, 2
	 * finishes a check-in, and 3 redraws from the cache.
	 */
	private Handler mHandler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// This branch handles the points response that onSuccessResult posts with what = 1.
			case MSG_POINTS_INFO:
				YBT_GetMyPointsInfoResponse re = (YBT_GetMyPointsInfoResponse)msg.getData().getSerializable("datas");
				String oldContent = SharePreTableUtil.selectSharePr(getActivity(), "ME_MYPOINTSINFO");
				if (oldContent != null) {
					YBT_GetMyPointsInfoResponse reOld = new Gson().fromJson(oldContent, YBT_GetMyPointsInfoResponse.class);
					// Levels are compared as integers, so they must be numeric strings. For
					// example, cached "3" and new "4" store "4" under ME_LEVEL_UPDATE_STATE, save
					// the reply, redraw, and show the level-up notice if the page is visible.
					if (Integer.parseInt(re.datas.pointsInfo.level) > Integer.parseInt(reOld.datas.pointsInfo.level)) {
						SharePreTableUtil.insertSharePre(getActivity(), "ME_LEVEL_UPDATE_STATE", re.datas.pointsInfo.level);
						SharePreTableUtil.insertSharePre(getActivity(), "ME_MYPOINTSINFO", new Gson().toJson(re));
						getinfome();
						updateLevelNotice();
					}
					// The labels are rewritten only when the points changed, or, in the else
					// branch, when no earlier reply was cached.
					if(!re.datas.pointsInfo.points.equals(reOld.datas.pointsInfo.points)){
						tv_level.setText("lv  " + re.datas.pointsInfo.level);
						tv_points.setText("小红花  " + re.datas.pointsInfo.points);
					}
				} else {
					tv_level.setText("lv  " + re.datas.pointsInfo.level);
					tv_points.setText("小红花  " + re.datas.pointsInfo.points);
				}
				// The latest reply is always saved, so the next comparison uses it as the old
				// value.
				SharePreTableUtil.insertSharePre(getActivity(), "ME_MYPOINTSINFO", new Gson().toJson(re));
				break;
			case 2:
				YBT_DoPointsTaskResponse.YBT_DoPointsTaskResponse_struct datas = (YBT_DoPointsTaskResponse.YBT_DoPointsTaskResponse_struct)msg.getData().getSerializable("datas");
				// The reward dialog appears only when addgrowth is not "0". In both cases today's
				// date is stored, which keeps the button disabled for the rest of the day through
				// the check in getinfome.
				if (!"0".equals(datas.addgrowth)) {
					new AlertDialogForCheck(datas.addpoints, datas.addgrowth).showDialog(getActivity());
				}
				SharePreTableUtil.insertSharePre(getActivity(), "ME_CHECKED_TIME", TimeUtil.getYYYY_MM_DD());
				btn_checked.setBackgroundResource(R.drawable.me_checked);
				btn_checked.setClickable(false);
				break;
			case 3:
				getinfome();
				break;
			}
		}
	};
	
	@Override
	public void onFailResult(HttpResultBase result) {

	}

	@Override
	public void onStartResult(int callid, Object tag) {

	}

	@Override
	public void onStopResult(int callid, Object tag) {

	}

	/**
	 * Redraws the head image from the ME_HEAD_LOGO cache key. The headLogoUrl field is only logged
	 * here.
	 */
	private Handler updateLogoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("dev", "headLogoUrl=" + headLogoUrl);
				image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO"),R.drawable.moren_face, R.drawable.moren_face);
				break;
			}
		};
	};
	
	/**
	 * Message 0 shows a loading dialog whose text comes from msg.obj, 1 removes it, and 9 starts
	 * the crop for the Uri in msg.obj. rotaingPic posts all three from its worker thread.
	 */
	public Handler baseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 显示加载框
				showLoadDialog(msg.obj.toString());
				break;
			case 1:// 移除加载框
				DismissLoadDialog();
				break;
			case 9:
				// corp returns false when no crop activity resolves or starting it throws, and
				// then the user sees the failure message.
				if (!corp((Uri) msg.obj)) {
					onCropFailed();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	
	
	
	/**
	 * The key is deleted before the dialog is shown, so each level-up is announced once. While the
	 * page is hidden, the key is kept until the next time it becomes visible.
	 */
	private void updateLevelNotice() {
		String content = SharePreTableUtil.selectSharePr(getActivity(), "ME_LEVEL_UPDATE_STATE");
		if (content != null && isVisible) {
			SharePreTableUtil.deleteSharePr(getActivity(), "ME_LEVEL_UPDATE_STATE");
			new AlertDialogForLevelUpdate("恭喜你等级达到" + content + "级").showDialog(getActivity());
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		updateMark();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_GALLERY) {
			if (data != null && data.getData() != null) {
				Uri imageUri = data.getData();
				rotaingPic(imageUri);
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				File file = getCamaraCacheFile();
				if (file != null) {
					Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
					rotaingPic(imageUri);
				}
			}
		} else if (requestCode == REQUEST_CROP) {
			// A crop result with non-null data uploads the crop cache file that corp named as
			// EXTRA_OUTPUT.
			if (data != null) {
				onCropSucceed(getCorpCacheFile());
			}
		} else if (requestCode == REQUEST_CAMERA_NOEDIT) {
			if (Activity.RESULT_OK == resultCode) {
				onCropSucceed(getCamaraCacheFile());
			}
		} else if (requestCode == REQUEST_GALLERY_NOEDIT) {
			// This path uploads without cropping. It resolves the picked Uri to a file path
			// through the DATA column and sends the file only when a first row with a non-null
			// path exists.
			if (data != null && data.getData() != null) {
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				Uri uri = data.getData();
				// 得到图片的全路径
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String imgPath = cursor.getString(column_index);
						if (imgPath != null) {
							File imgFile = new File(imgPath);
							onCropSucceed(imgFile);
						}
					}
					cursor.close();
				}
			}
		}
	}

	/**
	 * 图片旋转
	 */
	private void rotaingPic(final Uri uri) {
		final ContentResolver resolver = getActivity().getContentResolver();
		new Thread() {
			public void run() {
				Message msg = baseHandler.obtainMessage(0);
				msg.obj = "图片处理中";
				baseHandler.sendMessage(msg);
				String path = uri.getPath();
				// File Uris keep uri.getPath(). Content Uris are swapped for the DATA column value
				// only when that column exists and holds a non-null first row.
				if ("content".equals(uri.getScheme())) {
					Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
					if (cursor != null) {
						int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
							path = cursor.getString(index);
						}
						cursor.close();
					}
				}
				int degree = ImageUtil.readPictureDegree(path);
				if (degree != 0) {
					BitmapFactory.Options newOpts = new BitmapFactory.Options();
					Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
					if (bitmap != null) {
						bitmap = ImageUtil.rotaingImageView(degree, bitmap);
						if (bitmap != null) {
							try {
								FileOutputStream out = new FileOutputStream(path);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				baseHandler.sendEmptyMessage(1);
				Message msg2 = baseHandler.obtainMessage(9);
				msg2.obj = uri;
				baseHandler.sendMessage(msg2);
				super.run();
			};
		}.start();

	}
	/**
	 * 调用截图成功
	 */
	protected void onCropSucceed(File imgFile) {
		String imgUrl = imgFile.getAbsolutePath();
		sendImage(imgUrl);
	}
	/**
	 * ImageUtil.getimage turns the path into a string for the upload. An empty or null result
	 * sends nothing.
	 */
	private void sendImage(String imgUrl) {
		String result = ImageUtil.getimage(imgUrl);
		if (!TextUtils.isEmpty(result)) {
			YBT_PersonHeadUploadRequest request = new YBT_PersonHeadUploadRequest(	UPLOAD_HEAD_FILE, result, Constansss.API_FILEUPLOAD, "1","0", "0");
			SendRequets(request, "post", false);
		}

	}
	protected void onCropFailed() {
		alertFailText("操作失败");
	}
	/**
	 * Asks the system crop activity for a 1:1 PNG of AVATAR_SIZE pixels, written to the crop cache
	 * file rather than returned in the intent. It returns true only when the activity was actually
	 * started.
	 */
	private boolean corp(Uri uri) {
		// 启动裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", AVATAR_SIZE);
		intent.putExtra("outputY", AVATAR_SIZE);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		Uri imgUri = Uri.fromFile(getCorpCacheFile());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		boolean rs = false;
		if (isIntentAvailable(intent)) {
			try {
				startActivityForResult(intent, REQUEST_CROP);
				rs = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return rs;
	}
	/**
	 * Same location rule as getCamaraCacheFile, with the crop file name. getCorpCacheFileUrl must
	 * build the identical path.
	 */
	protected File getCorpCacheFile() {
		String corp_cache_path;
		if (isSDCardAvailable()) {
			corp_cache_path = Environment.getExternalStorageDirectory() + AVATAR_CORP_CACHE_NAME;
		} else {
			corp_cache_path = getActivity().getCacheDir().getAbsolutePath() + AVATAR_CORP_CACHE_NAME;
		}
		YBTLog.d("dev.debug", corp_cache_path);
		return new File(corp_cache_path);
	}
	protected String getCorpCacheFileUrl() {
		String corp_cache_path;
		if (isSDCardAvailable()) {
			corp_cache_path = Environment.getExternalStorageDirectory() + AVATAR_CORP_CACHE_NAME;
		} else {
			corp_cache_path = getActivity().getCacheDir().getAbsolutePath() + AVATAR_CORP_CACHE_NAME;
		}

		return corp_cache_path;
	}


	/**
	 * Shows the settings mark when the stored "version" is newer than the installed one. For
	 * example, stored 12 and installed 11 show it, while the default 0 hides it.
	 */
	private void updateMark() {
		int version = SharePrefUtil.getInt(getActivity(), "version", 0);
		int nowVersion = SysUtils.getVersion(getActivity());
		if (nowVersion < version) {
			settingMark.setVisibility(View.VISIBLE);
		} else {
			settingMark.setVisibility(View.GONE);
		}
	}
}
