/*
 * Shows a teacher's points screen. Cached name, avatar URL and points/level JSON are read from
 * shared preferences and shown at once. A task-list request is then posted, and its reply fills
 * the daily-task list, three one-off task rows and the received-encouragement list. Replies arrive
 * in onSuccessResult, routed by call id; task data reaches the views through mHandler, and each
 * successful claim triggers a fresh fetch. Changing the avatar is a chain: shoot or pick a photo,
 * rotate it upright on a worker thread, crop it through baseHandler, upload the file, then post
 * the returned file id and store the returned URL.
 */
package cn.evrovik.teacher.fragment.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.YBT_PersonHeadUploadRequest;
import cn.evrovik.teacher.activity.me.YBT_PersonHeadUploadResult;
import cn.evrovik.teacher.activity.me.YBT_UploadHeagLogoFileidRequest;
import cn.evrovik.teacher.activity.me.YBT_UploadHeagLogoFileidResult;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.fragment.me.adapter.MyPointsTaskListAdapter;
import cn.evrovik.teacher.fragment.me.adapter.MyReceiveAwardAdapter;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsTaskRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsTaskResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsInfoResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsTaskRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsTaskResponse;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity {
	
	private RelativeLayout back_area;
	/**
	 * The adapter built in initDatas holds this exact list instance, so initByData clears and
	 * refills it in place rather than assigning a new list; a new list would leave the adapter
	 * showing stale rows.
	 */
	private List<YBT_GetMyPointsTaskResponse.DailyTask> list = new ArrayList<YBT_GetMyPointsTaskResponse.DailyTask>();
	/**
	 * Unlike list, this reference is replaced on every refresh in initByData, and a new adapter is
	 * built around it each time.
	 */
	private List<YBT_GetMyPointsTaskResponse.EncourageList> encourageLists = new ArrayList<YBT_GetMyPointsTaskResponse.EncourageList>();
	private MyPointsTaskListAdapter adapter;
	private MyReceiveAwardAdapter awardAdapter;
	private ListViewPlus dailyTaskListView, receiveAwardListView;
	private Button btn_avatar_task,btn_install_task,btn_rank_award,tv_point_detail;
	private TextView tv_avatar_task_point,tv_install_task_point,tv_rank_award_point, award_more;
	private TextView tv_upload_head, tv_install_rate,tv_title;
	private TextView btn_right,tv_points,tv_name,tv_level; 
	private ImageView img_level;
	private CircleImageView image_url;
	private RelativeLayout rl_install_task,rl_rank_award;
	private LinearLayout ll_receiv_award;
	
	/**
	 * Each request carries one of these ids so onSuccessResult can route its reply. The install
	 * and rank-award ids share the value 3, so replies to both take the same branch, which
	 * refetches the task list.
	 */
	private final int  GetMyPointsTaskCalledId = 1,GetMyAvatorPointsCalledId = 2,GetMyInstallPointsCalledId = 3,GetMyRankAwardCalledId = 3;
	/**
	 * Upload ids 4 and 5 sit past 1–3 so their replies reach the upload branches in
	 * onSuccessResult rather than the task branches.
	 */
	private static final int UPLOAD_HEAD_FILE = 4,UPLOADUSERHEAGLOGOFILEID = 5;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mypoints);
	}
	
	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		dailyTaskListView = (ListViewPlus) findViewById(R.id.dailyTaskListView);
		btn_avatar_task = (Button) findViewById(R.id.btn_avatar_task);
		btn_install_task = (Button) findViewById(R.id.btn_install_task);
		btn_rank_award = (Button) findViewById(R.id.btn_rank_award);
		tv_upload_head = (TextView) findViewById(R.id.tv_upload_head);
		tv_install_rate = (TextView) findViewById(R.id.tv_install_rate);
		tv_avatar_task_point = (TextView) findViewById(R.id.tv_avatar_task_point);
		tv_install_task_point = (TextView) findViewById(R.id.tv_install_task_point);
		tv_point_detail = (Button) findViewById(R.id.tv_point_detail);
		tv_rank_award_point = (TextView) findViewById(R.id.tv_rank_award_point);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right = (TextView) findViewById(R.id.btn_right);
		image_url = (CircleImageView) findViewById(R.id.image_url);
		tv_points = (TextView) findViewById(R.id.tv_points);
		rl_install_task = (RelativeLayout) findViewById(R.id.rl_install_task);
		rl_rank_award = (RelativeLayout) findViewById(R.id.rl_rank_award);
		award_more =(TextView) findViewById(R.id.award_more);
		receiveAwardListView = (ListViewPlus) findViewById(R.id.list_receive_award);
		ll_receiv_award = (LinearLayout) findViewById(R.id.ll_receiv_award);
		tv_name = (TextView) findViewById(R.id.user_name);
		tv_level = (TextView) findViewById(R.id.tv_level);
		img_level = (ImageView) findViewById(R.id.img_level);
		
	}
	
	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_right.setOnClickListener(oncl);
		tv_point_detail.setOnClickListener(oncl);
		award_more.setOnClickListener(oncl);
	}
	
	@Override
	public void initDatas() {
		tv_title.setText("我的小红花");
		btn_right.setText("规则");
		// Cached profile values are shown before any network call, so the header is filled even if
		// the task request fails.
		initContent();
		// The adapter must be bound before getDatas, because the reply path calls
		// adapter.notifyDataSetChanged.
		adapter = new MyPointsTaskListAdapter(list,MyPointsActivity.this);
		dailyTaskListView.setAdapter(adapter);
		getDatas();
	}

	@Override
	public void setDatas() {
		
	}

	/**
	 * Posts the task-list request with call id 1; the reply lands in onSuccessResult. It is called
	 * again after every successful claim or avatar save, so the server's task states stay the
	 * single source for button states.
	 */
	private void getDatas() {
		YBT_GetMyPointsTaskRequest request = new YBT_GetMyPointsTaskRequest(GetMyPointsTaskCalledId);
		SendRequets(request, "post", false);
	}
	
	/**
	 * Routes replies by call id. Only resultCode 1 is acted on; any other code is dropped without
	 * a message to the user.
	 */
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if(result.getCallid() == 1) {
			YBT_GetMyPointsTaskResponse response = (YBT_GetMyPointsTaskResponse) result;
			if(response.datas.resultCode==1) {
				// The struct goes through the Bundle with putSerializable, so it must stay
				// Serializable; mHandler then rebinds the views from it in what 0.
				Bundle bundle = new Bundle();
				bundle.putSerializable("datas", response.datas);
				Message msg = new Message();
				msg.what = 0;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		} else if(result.getCallid() == 3) {
			YBT_DoPointsTaskResponse response = (YBT_DoPointsTaskResponse) result;
			if(response.datas.resultCode == 1) {
				getDatas();
			}
		} else if(result.getCallid() == 2) {
			YBT_DoPointsTaskResponse response = (YBT_DoPointsTaskResponse) result;
			if(response.datas.resultCode == 1) {
				getDatas();
			}
		} else if (result.getCallid() == 3) {
			YBT_DoPointsTaskResponse response = (YBT_DoPointsTaskResponse) result;
			if(response.datas.resultCode == 1) {
				getDatas();
			}
		} else if(result.getCallid() == UPLOAD_HEAD_FILE) {
			YBT_PersonHeadUploadResult re = (YBT_PersonHeadUploadResult) result;
			if(re.bean.resultCode == 1) {
				YBT_UploadHeagLogoFileidRequest request = new YBT_UploadHeagLogoFileidRequest(UPLOADUSERHEAGLOGOFILEID, re.bean.getData().fileId);
				request.setTag(re.bean.getData().fileUrl);
				SendRequets(request, "post", false);
			}
		} else if(result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			YBT_UploadHeagLogoFileidResult re = (YBT_UploadHeagLogoFileidResult) result;
			// Here resultCode is compared as the string "1", while the other branches compare an
			// int field to 1.
			if("1".equals(re.messageresult.resultCode)) {
				alertSucccessText("上传头像成功");
				// The URL is stored before message 1 is sent, because mHandler case 1 reads
				// ME_HEAD_LOGO back from preferences to load the image.
				SharePreTableUtil.insertSharePre(this,"ME_HEAD_LOGO", (String) re.getTag());
				mHandler.sendEmptyMessage(1);
				getDatas();
			}
		}
	}
	
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		if(result.getCallid()==1) {
			
		}
	}

	/**
	 * Every cached value is checked for null first; a missing key leaves that view with its layout
	 * default.
	 */
	private void initContent() {
		if(SharePreTableUtil.selectSharePr(this, "ME_TEACHERNAME")!=null) {
			tv_name.setText(SharePreTableUtil.selectSharePr(this, "ME_TEACHERNAME")+"老师");
		}
		String imageUrl=SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
		if(imageUrl!=null){
			image_url.setImageUrl(imageUrl,R.drawable.moren_face, R.drawable.moren_face);
		}		
		String myPointsInfo = SharePreTableUtil.selectSharePr(this, "ME_MYPOINTSINFO");
		if(myPointsInfo!=null) {
			Gson gson = new Gson();
			// ME_MYPOINTSINFO holds a JSON copy of a points-info response, parsed with Gson into
			// the same response class.
			YBT_GetMyPointsInfoResponse re = gson.fromJson(myPointsInfo, YBT_GetMyPointsInfoResponse.class);
			tv_points.setText(re.datas.pointsInfo.points);
			tv_level.setText("LV."+re.datas.pointsInfo.level);
			// Levels "1" to "14" each pick the drawable with the same number; any other value,
			// such as "0" or "15", keeps me_level_0. For example, level "7" shows "LV.7" with
			// me_level_7.
			int levelDrawableId = R.drawable.me_level_0;
			if("1".equals(re.datas.pointsInfo.level)) {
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
	}

	/**
	 * Runs on the main thread through mHandler what 0. Each one-off task row is set from its state
	 * string: "0", "1" or any other value, which is treated as already claimed.
	 */
	private void initByData(YBT_GetMyPointsTaskResponse.YBT_GetMyPointsTaskResponse_struct datas) {
		list.clear();
		list.addAll(datas.dailyTask);
		adapter.notifyDataSetChanged();
		
		tv_upload_head.setText(datas.avatarTask.taskname);
		tv_avatar_task_point.setText("+"+datas.avatarTask.points+"分");
		// Avatar task: "0" opens the photo chooser to upload a head image, "1" claims its points
		// with task code "2", and other states show the claimed image and turn clicks off.
		// Listeners are replaced on every refresh.
		if("0".equals(datas.avatarTask.state)) {
			btn_avatar_task.setBackgroundResource(R.drawable.me_point_upload);
			btn_avatar_task.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takephotoDialog();
				}
			});
		} else if("1".equals(datas.avatarTask.state)) {
			btn_avatar_task.setBackgroundResource(R.drawable.me_point_getpoint_normal);
			btn_avatar_task.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Sends the same request as the btn_avatar_task branch of oncl.
					YBT_DoPointsTaskRequest request = new YBT_DoPointsTaskRequest(GetMyAvatorPointsCalledId,"2")	;
					SendRequets(request, "post", false);
				}
			});
		} else {
			btn_avatar_task.setBackgroundResource(R.drawable.me_pont_getpointed);
			btn_avatar_task.setClickable(false);
		}
		tv_install_rate.setText(datas.installTask.taskname);
		tv_install_task_point.setText("+"+datas.installTask.points+"分");
		// For install and rank-award tasks, state "0" hides the whole row instead of offering an
		// action; "1" routes clicks through oncl.
		if("0".equals(datas.installTask.state)) {
			rl_install_task.setVisibility(View.GONE);
		} else if("1".equals(datas.installTask.state)) {
			btn_install_task.setBackgroundResource(R.drawable.me_point_getpoint_normal);
			btn_install_task.setOnClickListener(oncl);
		} else {
			btn_install_task.setBackgroundResource(R.drawable.me_pont_getpointed);
			btn_install_task.setClickable(false);
		}
		
		// The reward row shows only its points; its task name is not bound.
		tv_rank_award_point.setText("+"+datas.rewardTask.points+"分");
		if("0".equals(datas.rewardTask.state)) {
			rl_rank_award.setVisibility(View.GONE);
		} else if("1".equals(datas.rewardTask.state)) {
			btn_rank_award.setBackgroundResource(R.drawable.me_point_getpoint_normal);
			btn_rank_award.setOnClickListener(oncl);
		} else {
			btn_rank_award.setBackgroundResource(R.drawable.me_pont_getpointed);
			btn_rank_award.setClickable(false);
		}
		
		// A non-empty list shows the section with a newly built adapter; an empty one hides the
		// section.
		if(datas.encourageList.size()>0) {
			ll_receiv_award.setVisibility(View.VISIBLE);
			encourageLists = datas.encourageList;
			awardAdapter = new MyReceiveAwardAdapter(getApplicationContext(), encourageLists);
			receiveAwardListView.setAdapter(awardAdapter);
		} else {
			ll_receiv_award.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener shared by several views, which dispatches on the identity of the clicked view.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.equals(btn_avatar_task)){
				YBT_DoPointsTaskRequest request = new YBT_DoPointsTaskRequest(GetMyAvatorPointsCalledId,"2")	;
				SendRequets(request, "post", false);
			}else if(v.equals(btn_install_task)){
				YBT_DoPointsTaskRequest request = new YBT_DoPointsTaskRequest(GetMyInstallPointsCalledId,"3");
				SendRequets(request, "post", false);
			}else if(v.equals(back_area)){
				MyPointsActivity.this.finish();
			}else if(v.equals(btn_right)){
				Jump(MyPointsRulesActivity.class);
			}else if(v.equals(tv_point_detail)) {
				// Both detail links open PointsDetailActivity with a title and a requestCode extra
				// of 1 or 2.
				Intent intent = new Intent(getApplicationContext(),PointsDetailActivity.class);
				intent.putExtra("tv_title", "小红花明细");
				intent.putExtra("requestCode", 1);
				startActivity(intent);
			}else if(v.equals(award_more)) {
				Intent intent = new Intent(getApplicationContext(),PointsDetailActivity.class);
				intent.putExtra("tv_title", "我收到的鼓励");
				intent.putExtra("requestCode", 2);
				startActivity(intent);
			}else if(v.equals(btn_rank_award)) {
				// The rank-award claim sends the task code "rewardWeekRank", where the other
				// claims send numeric codes.
				YBT_DoPointsTaskRequest request = new YBT_DoPointsTaskRequest(GetMyRankAwardCalledId,"rewardWeekRank");
				SendRequets(request, "post", false);
			}
		}
	};
	
	/**
	 * Main-thread handler: what 0 rebinds all task views from the Bundle; what 1 reloads the
	 * avatar from the stored URL.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Bundle bundle = msg.getData();
				YBT_GetMyPointsTaskResponse.YBT_GetMyPointsTaskResponse_struct datas = (YBT_GetMyPointsTaskResponse.YBT_GetMyPointsTaskResponse_struct)bundle.getSerializable("datas");
				initByData(datas);
				break;
			case 1:
				if(SharePreTableUtil.selectSharePr(MyPointsActivity.this, "ME_HEAD_LOGO")!=null){
					image_url.setImageUrl(SharePreTableUtil.selectSharePr(MyPointsActivity.this, "ME_HEAD_LOGO"),R.drawable.moren_face, R.drawable.moren_face);
				}
				break;
			}
		}
	};
	

	/**
	 * Bottom-anchored chooser dialog. Each button dismisses it only while the activity is not
	 * finishing, then checks storage before starting the camera or the gallery.
	 */
	private void takephotoDialog() {
		final Dialog photoDialog = new Dialog(this, R.style.MyDialog2);
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle3);
		View view = getLayoutInflater().inflate(R.layout.photoselect, null);
		Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
		Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn_takePicture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
				} else {
					MyPointsActivity.this.TackPicture();
				}
			}
		});

		btn_selectPicture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
				} else {
					MyPointsActivity.this.PickPicture();
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!isFinishing()) {
					photoDialog.dismiss();
				}
			}
		});
		photoDialog.setContentView(view);
		photoDialog.setCanceledOnTouchOutside(false);
		photoDialog.show();
		// Stretches the dialog to the full width of the default display.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		photoDialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * The crop in corp asks for the same 96 by 96 size as literal values.
	 */
	private static final int AVATAR_SIZE = 96;

	/**
	 * Both names start with a separator so they can be appended straight to a directory path, e.g.
	 * the external storage directory plus "/ybt_corp_cache".
	 */
	private static final String AVATAR_CORP_CACHE_NAME = File.separator + "ybt_corp_cache";
	
	private static final String AVATAR_CAMARA_CACHE_NAME = File.separator + "ybt_camara_cache";

	/**
	 * TackPicture starts 9000, PickPicture starts 9001 and corp starts 9002; onActivityResult also
	 * handles 9003 and 9004.
	 */
	private static final int REQUEST_CAMERA = 9000;

	private static final int REQUEST_GALLERY = 9001;

	private static final int REQUEST_CROP = 9002;

	private static final int REQUEST_CAMERA_NOEDIT = 9003;

	private static final int REQUEST_GALLERY_NOEDIT = 9004;
	
	private boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	protected File getCamaraCacheFile() {
		// Falls back to the app's cache directory when external storage is not mounted, so the
		// path is never null.
		String camara_temp_path = isSDCardAvailable() ? Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME : getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
		return new File(camara_temp_path);
	}
	
	@Override
	protected boolean isIntentAvailable(Intent intent) {
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public void TackPicture() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File camaraCacheFile = getCamaraCacheFile();
		// Removes any earlier capture so the file holds only the new photo after a successful
		// shot.
		if (camaraCacheFile.exists()) {
			camaraCacheFile.delete();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camaraCacheFile));
		// The camera writes the full image to EXTRA_OUTPUT instead of returning a thumbnail in the
		// result intent.
		intent.putExtra("return-data", false);
		if (isIntentAvailable(intent)) {
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}
	public void PickPicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		if (isIntentAvailable(intent)) {
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}
	
	protected void onCropFailed(){
		alertFailText("操作失败");
	}
	
	/**
	 * Gallery and camera results are first rotated by rotaingPic, which ends by starting the crop.
	 * The crop result uploads the crop cache file, and the two NOEDIT codes upload directly
	 * without cropping.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery branch does not check resultCode; a cancelled pick is skipped because data
		// or its URI is null.
		if (requestCode == REQUEST_GALLERY) {
			if (data != null && data.getData() != null) {
				Uri imageUri = data.getData();
				rotaingPic(imageUri);
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				File camaraCacheFile = getCamaraCacheFile();
				// The URI is rebuilt from the cache path with a file scheme, so getImagePath later
				// takes its non-content branch.
				if (camaraCacheFile != null) {
					Uri uri = Uri.parse("file://"
							+ camaraCacheFile.getAbsolutePath());
					rotaingPic(uri);
				}
			}
		} else if (requestCode == REQUEST_CROP) {
			if (data != null) {
				// Only a non-null result intent is required; the image is read from the crop cache
				// file, not from the intent.
				onCropSucceed(getCorpCacheFile());
			}
		} else if (requestCode == REQUEST_CAMERA_NOEDIT) {
			if (Activity.RESULT_OK == resultCode) {
				onCropSucceed(getCamaraCacheFile());
			}
		} else if (requestCode == REQUEST_GALLERY_NOEDIT) {
			if (data != null && data.getData() != null) {
				// This branch turns the content URI into a filesystem path through the DATA column
				// and uploads that file as it is.
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(uri, proj, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String path = cursor.getString(column_index);
						if (path != null) {
							File file = new File(path);
							onCropSucceed(file);
						}
					}
					cursor.close();
				}
			}
		}
	}
	/**
	 * Returns true only when a crop activity exists and starting it did not throw; false makes
	 * baseHandler call onCropFailed. It requests a 1:1 crop, 96 by 96, written as PNG to the crop
	 * cache file.
	 */
	private boolean corp(Uri uri) {
		boolean flag = false;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.PNG.toString());
		Uri cropUri = Uri.fromFile(getCorpCacheFile());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

		if (isIntentAvailable(intent)) {
			try {
				startActivityForResult(intent, REQUEST_CROP);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	protected File getCorpCacheFile() {
		String corp_cache_path = isSDCardAvailable() ? Environment.getExternalStorageDirectory() + AVATAR_CORP_CACHE_NAME : getCacheDir().getAbsolutePath() + AVATAR_CORP_CACHE_NAME;
		YBTLog.d("avatar.debug", corp_cache_path);
		return new File(corp_cache_path);
	}
	
	private String getImagePath(Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			// getColumnIndex returns -1 for a missing column instead of throwing, so it is checked
			// before reading.
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		return path;
	}

	// Rotates the picture upright by its stored orientation, then asks baseHandler to start the crop
	private void rotaingPic(final Uri uri){
		
		// Decoding and re-encoding run off the main thread; UI changes happen only through
		// messages to baseHandler.
		Thread thread = new Thread() {

			public void run() {
				// Messages are sent in order: 0 shows the loading dialog, 1 dismisses it, and 9
				// starts the crop. The handler handles them in that order, so the dialog is gone
				// before the crop opens.
				Message msg = baseHandler.obtainMessage(0);
				msg.obj = "图片处理中";
				baseHandler.sendMessage(msg);
				// The file path behind the URI is used both for reading the orientation and for
				// rewriting.
				String path = getImagePath(uri);
				// Degree stays 0 when the path cannot be resolved or the image needs no turn, and
				// the file is then left untouched. With 90, the bitmap is decoded, rotated and
				// written back over the same file as JPEG.
				int degree = path != null ? ImageUtil.readPictureDegree(path) : 0;
				if (degree != 0) {
					BitmapFactory.Options newOpts = new BitmapFactory.Options();
					Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
					if (bitmap != null) {
						bitmap = ImageUtil.rotaingImageView(degree, bitmap);
						if (bitmap != null) {
							FileOutputStream out;
							try {
								out = new FileOutputStream(path);
								// The original file is overwritten at quality 90. If writing
								// fails, the trace is printed and the crop still starts on
								// whatever the file now holds.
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
			}

		};

		thread.start();
		
	}
	
	/**
	 * Created during field initialisation on the main thread, so its messages run there. Case 0
	 * expects a non-null msg.obj, and case 9 expects a Uri in msg.obj.
	 */
	public Handler baseHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 9:
				if (!corp((Uri) msg.obj))
					onCropFailed();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Uploads whatever file the crop or NOEDIT path produced, by its absolute path.
	 */
	protected void onCropSucceed(File file) {
		String imagePath = file.getAbsolutePath();
		sendImage(imagePath);
	}
	
	private void sendImage(String path) {
		// Whatever ImageUtil.getimage returns for the path is sent as the upload content. Call id
		// UPLOAD_HEAD_FILE routes the reply to the fileId step in onSuccessResult.
		String s = ImageUtil.getimage(path);
		YBT_PersonHeadUploadRequest request = new YBT_PersonHeadUploadRequest(UPLOAD_HEAD_FILE, s,Constansss.API_FILEUPLOAD,"1","0","0");
		SendRequets(request, "post", false);
	}

}
