/*
 * The teacher's "Me" tab shows the teacher's name and avatar from a preference table. It also
 * requests the profile and the attendance-card list, sends taps on its rows to other screens, and
 * lets the user replace the avatar from the camera or the gallery. onActivityCreated binds the
 * views, sets the listeners, shows cached values and fires the requests, and onSuccessResult
 * branches on each response's call id. An avatar change runs from the chooser dialog through the
 * permission check and picker to onActivityResult. It then goes to rotaingPic on a worker thread,
 * through baseHandler message 9 to sendImage, then to an upload, and finally to a second request
 * that links the returned file id. Several pieces of state are shared along these paths: the
 * static ctx, currentFile and meFragment, plus headLogoUrl, which carries the new URL between the
 * two upload responses.
 */
package cn.evrovik.teacher.ui.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.attendance.activity.TchAttendCardActivity;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendMyCardListRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndMyCardListResult;
import cn.evrovik.teacher.ui.chat.activity.MpHomeActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.main.utils.AlertDialogForLevelUpdate;
import cn.evrovik.teacher.ui.school.activity.SchoolManagerActivity;
import cn.evrovik.teacher.ui.setting.activity.SettingsActivity;
import cn.evrovik.teacher.ui.user.activity.FavorMainActivity;
import cn.evrovik.teacher.ui.user.activity.LevelRankActivity02;
import cn.evrovik.teacher.ui.user.activity.MyClasszoneActivity;
import cn.evrovik.teacher.ui.user.activity.MyLevelActivity;
import cn.evrovik.teacher.ui.user.activity.PersonalInfoActivity;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoResult;
import cn.evrovik.teacher.ui.user.network.YBT_PersonHeadUploadRequest;
import cn.evrovik.teacher.ui.user.network.YBT_PersonHeadUploadResult;
import cn.evrovik.teacher.ui.user.network.YBT_UploadHeagLogoFileidRequest;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.pupopwindow.GuidePopupwindow;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MeFragment extends BaseFragment{
    /**
     * Holds the instance most recently created by newInstance.
     */
    public static MeFragment meFragment;
    /**
     * Call ids GETMYCARD 0, UPLOADUSERHEAGLOGOFILEID 1, GETMYINFO 2 and UPLOAD_HEAD_FILE 4 must
     * stay distinct, because onSuccessResult picks its branch by result.getCallid().
     */
    private static final int GETMYCARD = 0;
	RelativeLayout me;
	RelativeLayout me_bg;
    RelativeLayout shoucang;
    RelativeLayout shenfen_change;
    RelativeLayout shezhi;
	RelativeLayout attendCard;
	private CircleImageView image_url;
	private TextView username;
    private TextView tv_title;
	private TextView attendCardStatue;
	private TextView tv_xxt_info;
	private String headLogoUrl = null;
    private boolean bShowLog = false;
    private String name; 
	private String url;
	private RelativeLayout rl_mylevel;
    public View v;
	RelativeLayout myClasszone;	//我的班圈
	private TextView schManager;	//学校管理
	private RelativeLayout rl_level_rank;
	/**
	 * Static, so every instance shares it; newInstance sets it, and onActivityCreated falls back
	 * to the application context when it is still null.
	 */
	private static Context ctx;
	ImageView settingMark;
	private static final int REQUEST_CAMERA = 9000; //拍照
	private static final int REQUEST_GALLERY = 9001;//相册
	private static final int REQUEST_CROP = 9002;	//裁剪
	private static final int REQUEST_CAMERA_NOEDIT = 9003;
	private static final int REQUEST_GALLERY_NOEDIT = 9004;
	private static final int UPLOAD_HEAD_FILE = 4;
	private static final String AVATAR_CORP_CACHE_NAME = File.separator + "ybt_corp_cache";// 头像文件剪切生成名称
	private static final String AVATAR_CAMARA_CACHE_NAME = File.separator + "ybt_camara_cache";// 头像拍照缓存名称
	/**
	 * Static path written by TackPicture and read by onActivityResult when the camera returns.
	 */
	public static String currentFile = null;
	private static final int AVATAR_SIZE = 96;//默认生成的头像大小
	RelativeLayout rlFwh;	//服务号

	/**
	 * Profile parsed from the GETMYINFO response; while it stays null, setUserVisibleHint reloads
	 * name and avatar from the cache on each show.
	 */
	YBT_GetMyInfoResult.MessageResultClass item = null;

	/**
	 * The fragment must be created here. The static ctx set by setContext is the context that setDatas
	 * and getinfome use to read preferences.
	 */
	public static MeFragment newInstance(Context c) {
		meFragment = new MeFragment();
		setContext(c);
		return meFragment;
	}

	static void setContext(Context c){
		ctx = c;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_me, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guards against a null ctx, because setDatas and getinfome read the preference table
		// through it.
		if (ctx == null) {
			setContext(getActivity().getApplicationContext());
		}
		// bindControl must run first, since setLinister and setDatas dereference the view fields
		// it fills.
		bindControl();
		setLinister();
		setDatas();
		initDatas();
        initFlag = true;
	}


	/**
	 * 绑定控件
	 */
	private void bindControl() {
		me = (RelativeLayout) v.findViewById(R.id.me_message);
		me_bg = (RelativeLayout) v.findViewById(R.id.me);
		shoucang = (RelativeLayout) v.findViewById(R.id.shoucang);
		shenfen_change = (RelativeLayout) v.findViewById(R.id.shenfen_change);
		shezhi = (RelativeLayout) v.findViewById(R.id.shezhi);
		attendCard = (RelativeLayout) v.findViewById(R.id.rl_myAttendCard);//我的考勤卡
		username =(TextView) v.findViewById(R.id.user_name);
		image_url = (CircleImageView)v.findViewById(R.id.image_url);
		tv_xxt_info = (TextView)v.findViewById(R.id.tv_xxt_info);
		// Looked up in the host activity rather than in v, so the activity layout must contain
		// this id for updateMark to work.
		settingMark = (ImageView) getActivity().findViewById(R.id.tab_me_setting_mark);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		attendCardStatue = (TextView) v.findViewById(R.id.attendCardStatue);
		myClasszone = v.findViewById(R.id.rl_my_classzone);
		schManager =(TextView)v.findViewById(R.id.sch_manager_layout);//学校管理
		rlFwh= (RelativeLayout) v.findViewById(R.id.rl_fwh);
		rl_mylevel = (RelativeLayout)v.findViewById(R.id.rl_mylevel);
		rl_level_rank = (RelativeLayout)v.findViewById(R.id.rl_level_rank);

    }


	/**
	 * 设置监听(OnClickListener)
	 */
	private void setLinister() {
		me.setOnClickListener(oncl);
		shoucang.setOnClickListener(oncl);
		shenfen_change.setOnClickListener(oncl);
		shezhi.setOnClickListener(oncl);
		attendCard.setOnClickListener(oncl);
		image_url.setOnClickListener(oncl);
		myClasszone.setOnClickListener(oncl);
		schManager.setOnClickListener(oncl);
		rl_mylevel.setOnClickListener(oncl);
		rl_level_rank.setOnClickListener(oncl);
		rlFwh.setOnClickListener(oncl);

    }

	private void setDatas() {
        tv_title.setText("我的");
	    String xxtInfo = SharePrefUtil.getString(ctx, "XXT_INFO", "");
	    tv_xxt_info.setText(xxtInfo);
		// The identity-switch row is always hidden here.
		shenfen_change.setVisibility(View.GONE);
		// The profile request goes out only when no cached name exists; its response stores the
		// name and posts message 3 to mHandler, which redraws through getinfome.
		if(null!=(SharePreTableUtil.selectSharePr(ctx,"ME_TEACHERNAME"))){
				username.setText(SharePreTableUtil.selectSharePr(ctx, "ME_TEACHERNAME") + "老师");
				}else{
		SendRequets(new YBT_GetMyInfoRequest(GETMYINFO), "post", false);
				}
		if(null!=(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO"))){
			image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx,"ME_HEAD_LOGO"), R.drawable.moren_face, R.drawable.moren_face);
		}
		// The card list is requested on every setup; its response sets the bound or unbound status
		// text.
		SendRequets(new YBT_AttendMyCardListRequest(GETMYCARD), "post", false);
	}

    private void initDatas() {
		getinfome();

    }

    protected void initImmersionBar() {
		ImmersionBar.with(this)
				.keyboardEnable(true)
                .init();
    }

	public void getinfome () {
		if(null!=(SharePreTableUtil.selectSharePr(ctx, "ME_TEACHERNAME"))){
			username.setText(SharePreTableUtil.selectSharePr(ctx, "ME_TEACHERNAME")+"老师");
		}
		if(null!=(SharePreTableUtil.selectSharePr(ctx, "ME_HEAD_LOGO"))){

			image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx, "ME_HEAD_LOGO"), R.drawable.moren_face, R.drawable.moren_face);

		}
	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View e) {
			// Matches the tapped view against the bound fields; a view matching no branch does
			// nothing.
			if (e.equals(me)) {
				Jump(PersonalInfoActivity.class);
			} else if (e.equals(shoucang)) {
				Jump(FavorMainActivity.class);
			} else if (e.equals(shezhi)) {
				Jump(SettingsActivity.class);
			} else if (e.equals(image_url)) {
				takephotoDialog();//选择获取照片方式的Dialog
			}else if(e.equals(rl_mylevel)){
				Jump(MyLevelActivity.class);
			}else if(e.equals(rl_level_rank)){
				Jump(LevelRankActivity02.class);
			}else if (e.equals(attendCard)) {
				Jump(TchAttendCardActivity.class);
			} else if(e.equals(myClasszone)) {
				Jump(MyClasszoneActivity.class);
			}else if(e.equals(schManager)) {
				Jump(SchoolManagerActivity.class);	//学校管理
			}else if(e.equals(rlFwh)) {
				Jump(MpHomeActivity.class);
			}
		}
	};



	private static final int GETMYINFO = 2;
	private static int GETCHILDRENINFO = 6;
    private static final int UPLOADUSERHEAGLOGOFILEID = 1;
	/**
	 * Message 3 is posted after the GETMYINFO response is stored, and it re-reads the name and
	 * avatar from the cache.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 3:
					getinfome();
					break;
			}
		}
	};
	/**
	 * Clears Fresco's cached image for the user's header URL before reloading ME_HEAD_LOGO, so the
	 * new avatar is fetched instead of the old one.
	 */
	private Handler updateLogoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//关联
			if(msg.what==UPLOADUSERHEAGLOGOFILEID){
				Log.i("chopin", "headLogoUrl="+headLogoUrl);
				ImageUtil.frescoImageCacheClear(ImageUtil.headerPicByUserId(UserMethod.getLoginUser().account_id));
				image_url.setImageUrl(SharePreTableUtil.selectSharePr(ctx, "ME_HEAD_LOGO"), R.drawable.moren_face, R.drawable.moren_face);
			}
		}
	};


	/**
	 * Receives messages from rotaingPic's worker thread: 0 shows a loading dialog with the text in
	 * obj, 1 dismisses it, and 9 carries the image path that starts the upload.
	 */
	public Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					showLoadDialog(msg.obj.toString());
					break;
				case 1:
					DismissLoadDialog();
					break;
				case 9:
					// An empty or null path skips the upload.
					if (!TextUtils.isEmpty((String) msg.obj))
						onCropSucceed((String) msg.obj);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
    /**
     * 选择调用相册还是照相Dialog
     */
    private void takephotoDialog() {
        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        // Anchored at the bottom; after show it is stretched to the display width below.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);//添加动画
        View outerView = getActivity().getLayoutInflater().inflate(R.layout.photoselect, null);
        Button btnCamear = (Button) outerView.findViewById(R.id.btn_takePicture);
        Button btnGallery = (Button) outerView.findViewById(R.id.btn_selectPicture);
        Button btnCancle = (Button) outerView.findViewById(R.id.btn_cancel);
        btnCamear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is still alive, so a finishing activity is not
                // touched.
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
				// The camera opens only if the permission callback reports granted; on denial
				// nothing happens.
				PermissionsUtil.openSDPermissions(getActivity(), granted -> {
					if(granted) {
						TackPicture();
					}
				});

            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
				PermissionsUtil.openSDPermissions(getActivity(), granted -> {
					if(granted) {
						PickPicture();
					}
				});

            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });
        photoDialog.setContentView(outerView);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        // Width is set from the display after show, so the sheet spans the full screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        photoDialog.getWindow().setAttributes(lp);
    }


    public void TackPicture() {
        // Keeps the returned path so the camera result can find the photo.
        currentFile = PhotoUtils.takePicture(this);
    }


    public void PickPicture() {
        onSelectPic();
    }


    protected void onSelectPic() {
        // Allows a single image; the result comes back with REQUEST_GALLERY and is matched in
        // onActivityResult.
        MediaLibUtil.multipleImage(this, 1, REQUEST_GALLERY);
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, it refreshes from the cache if the profile has not arrived, then
		// may show the level-up dialog and the one-time attendance guide.
		if (isVisibleToUser) {
			isVisible = true;
            if (item == null) {
                getinfome();
            }
            updateLevelNotice();
            showMeAttendNewgui(attendCard);
        } else {
            isVisible = false;
        }
	}

	@Override
	public void onFailResult(HttpResultBase result) {
	}

	@Override
	public void onStartResult(int tag, Object result) {

	}

	@Override
	public void onStopResult(int tag, Object result) {

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Upload response: resultCode 1 turns the file id into headLogoUrl, refreshes the avatar
		// and links the file id to the profile. Any other code shows the server message, and a
		// null bean is ignored.
		if (result.getCallid() == UPLOAD_HEAD_FILE) {
			YBT_PersonHeadUploadResult ybtPershnHeadUploadResult=(YBT_PersonHeadUploadResult)result;

			if(ybtPershnHeadUploadResult.bean!=null && ybtPershnHeadUploadResult.bean.resultCode==1)
			{

				headLogoUrl = ImageUtil.fileIdImageToPath(ybtPershnHeadUploadResult.bean.getData().getFileId());
				// At this point ME_HEAD_LOGO still holds the previous value, so this refresh
				// reloads the old URL after clearing its cache.
				updateLogoHandler.sendEmptyMessage(UPLOADUSERHEAGLOGOFILEID);
				ImageUtil.frescoImageCacheClear(headLogoUrl);
				SendRequets(new YBT_UploadHeagLogoFileidRequest(UPLOADUSERHEAGLOGOFILEID,ybtPershnHeadUploadResult.bean.getData().getFileId()), "post", false);
			}
			else if (ybtPershnHeadUploadResult.bean != null)
				alertCommonText(ybtPershnHeadUploadResult.bean.resultMsg);

		} else if (result.getCallid() == UPLOADUSERHEAGLOGOFILEID) {
			alertSucccessText("上传头像成功");
            ImageUtil.frescoImageCacheClear(headLogoUrl);
            SharePreTableUtil.insertSharePre(getActivity(), "ME_HEAD_LOGO", headLogoUrl);
            updateLogoHandler.sendEmptyMessage(UPLOADUSERHEAGLOGOFILEID);
		} else if (result.getCallid() == GETMYINFO) {
			if (result.content != null) {
				YBT_GetMyInfoResult infoResult = (YBT_GetMyInfoResult) result;
				// resultCode is compared as the string "1", unlike the integer codes of the other
				// responses.
				if ("1".equals(infoResult.messageresult.resultCode)) {
					Gson gson = new Gson();

					// Parses the raw content a second time, into MessageResultClass, to read
					// data.teacherName.
					item = gson.fromJson(result.content, YBT_GetMyInfoResult.MessageResultClass.class);
                    if(item != null && item.data != null && item.data.teacherName != null){
                        SharePreTableUtil.insertSharePre(getActivity(), "ME_TEACHERNAME", item.data.teacherName);
                    }
                    // The stored avatar URL is derived from the logged-in account id, not read
                    // from the response.
                    SharePreTableUtil.insertSharePre(getActivity(), "ME_HEAD_LOGO", ImageUtil.headerPicByUserId(UserMethod.getLoginUser().account_id));
                    mHandler.sendEmptyMessage(3);
				}
			}
		}else if(result.getCallid() == GETMYCARD ){
				YBT_AttndMyCardListResult results =(YBT_AttndMyCardListResult)result;
				// A non-empty list is saved under "mycardlist" and shown as bound in grey; a null
				// or empty list shows unbound in red; a resultCode other than 1 leaves the text
				// unchanged.
				if(results.datas.resultCode==1){
					if(results.datas.getData()!=null && results.datas.getData().size()>0){
						SharePrefUtil.saveObj(getActivity(),"mycardlist",results.datas.getData());
						attendCardStatue.setText("已绑定");
						attendCardStatue.setTextColor(Color.parseColor("#999999"));
					}else{
						attendCardStatue.setText("未绑定");
						attendCardStatue.setTextColor(Color.parseColor("#FF3E3E"));
					}
				}

		}
	}

	/**
	 * Set by setUserVisibleHint; updateLevelNotice shows its dialog only while this is true.
	 */
	private boolean isVisible = false;
    private boolean initFlag = false;


	private void updateLevelNotice()
	{
		// The key is deleted before the dialog opens, so each stored level is announced once. For
		// example, a stored "5" shows "恭喜你等级达到5级" and is then gone.
		final String levelName = SharePreTableUtil.selectSharePr(getActivity(), "ME_LEVEL_UPDATE_STATE");
		if(levelName!=null && isVisible)
		{
			SharePreTableUtil.deleteSharePr(getActivity(),"ME_LEVEL_UPDATE_STATE");
			new AlertDialogForLevelUpdate("恭喜你等级达到"+levelName+"级").showDialog(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checks the update mark each time the fragment resumes.
		updateMark();
	}

	/**
     * 图片处理
     *
     * @param path 图片路径
     */
    private void rotaingPic(final String path) {
        // Decoding, rotating and rewriting run off the main thread; UI changes travel back only
        // through baseHandler.
        new Thread() {
            @Override
            public void run() {
                Message msg = baseHandler.obtainMessage(0);
                msg.obj = "图片处理中";
                baseHandler.sendMessage(msg);
                // 图片处理
                int degree = ImageUtil.readPictureDegree(path);
                // A degree of 0 leaves the file untouched. Otherwise the rotated bitmap overwrites
                // the same path as a JPEG at quality 90, and any failure is only printed.
                if (degree != 0) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
                    if (bitmap != null) {
                        Bitmap rotaingBitmap = ImageUtil.rotaingImageView(degree, bitmap);
                        if (rotaingBitmap != null) {
                            try (FileOutputStream fos = new FileOutputStream(path)) {
                                rotaingBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The dismiss and message 9 are sent even when rotation failed, so the path is
                // uploaded either way.
                baseHandler.sendEmptyMessage(1);

                Message msg1 = baseHandler.obtainMessage(9);
                msg1.obj = path;
                baseHandler.sendMessage(msg1);
                super.run();
            }
        }.start();
    }


    protected void onCropSucceed(String ret) {

        sendImage(ret);
    }

    private void sendImage(String path) {
        String realPath = ImageUtil.getimage(path);
        // When ImageUtil.getimage gives an empty path, no upload is sent.
        if (TextUtils.isEmpty(realPath)) {
            return;
        }
        // The response arrives in onSuccessResult under UPLOAD_HEAD_FILE.
        SendRequets(new YBT_PersonHeadUploadRequest(UPLOAD_HEAD_FILE, realPath, Constansss.API_FILEUPLOAD, "1","0","0"), "post", false);

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_GALLERY) {
			// A null intent, as on cancel, ends here; only the first selected image is used.
			if (intent == null) {
                return;
            }
			List<String> lists = MediaLibUtil.matisseImageByIntent(intent);
			if (lists != null && lists.size() > 0) {
                rotaingPic(lists.get(0));
            }
		} else if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                rotaingPic(currentFile);

            }
        }
	}

	private void updateMark(){
		// The mark shows when the stored "version" (0 if absent) exceeds the installed one. For
		// example, stored 12 and installed 10 shows it, while stored 0 hides it.
		int version = SharePrefUtil.getInt(getActivity(),"version",0);
		int localVersion = SysUtils.getVersion(getActivity());
		if(localVersion<version){
			settingMark.setVisibility(View.VISIBLE);
		}else{
			settingMark.setVisibility(View.GONE);

		}
	}

	private void showMeAttendNewgui(View view)
    {
        // Shown only while the tab is visible, and marked as shown only when the popup is
        // dismissed, so it recurs until then.
        if(!getUserVisibleHint())
            return;

        if(!cn.evrovik.teacher.util.SharePrefUtil.isNewGuideShowed(getActivity(), "newgui_me_attend")) {
            new GuidePopupwindow(getActivity()).setContentText("人脸标准照在这里哦")
                    .setOnDismissListener(() -> {
                        cn.evrovik.teacher.util.SharePrefUtil.setNewGuideShowed(getActivity(),"newgui_me_attend");
                    }).showGuide(view);
        }
    }
}
