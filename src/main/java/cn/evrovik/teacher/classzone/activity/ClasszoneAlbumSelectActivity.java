/*
 * Lets a teacher pick a class album for one of three callers, chosen by the "from" extra: changing
 * the class-zone cover, choosing an album for a new message, or choosing a target album for moving
 * pictures. In the two album-choice modes, a tapped album's id and name go back at once through
 * onActivityResult with the private codes 9 and 10. In cover mode the picture comes from the
 * gallery, the camera or a remote album. Gallery and camera images are cropped to 5:3 and
 * uploaded, and the returned file id is sent in a cover-change request; remote pictures already
 * have a file id and skip the upload. A finished cover change ends in onActivityResult code 19,
 * which returns the file id in a "pics" list and closes the screen.
 */
package cn.evrovik.teacher.classzone.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneCoverModiRequest;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.loadimage.SaveImageThread;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The album list, listview, adapter, handler, selectQid and request sending come from
 * ClasszoneAlbumsBaseActivity.
 */
public class ClasszoneAlbumSelectActivity extends ClasszoneAlbumsBaseActivity{
	private TextView tv_header_title,btn_album_new;
	private RelativeLayout rl_back_area;
	/**
	 * Mode read from the "from" extra in initDatas. It decides which views are shown, which
	 * listeners are set and whether upLoadPic crops.
	 */
	private int actionFrom;
	/**
	 * Album to hide in move mode. 0 leaves the list untouched, because addAlbums only filters when
	 * this is above 0.
	 */
	private int srcAlbumId = 0;
	public static final int REQUEST_SELECT_LOCAL_PIC = 7;
	public static final int REQUEST_SELECT_REMOTE_PIC = 8;
	public static final int REQUEST_ALBUM_NEW = 11;
	private LinearLayout ll_cover,ll_get_from_local,ll_take_photo;
	private final static int CALLID_CLASSZONE_COVER_MODI=3;
	private final static int CALLID_CLASSZONE_FILE_UPLOAD=4;
	/**
	 * Server id of the chosen cover picture. It is set by a successful upload or by the remote
	 * picker, then sent by doCoverModi and returned in the final "pics" list.
	 */
	private String fileId;
	/**
	 * Path of the image to upload. It is set by the camera or by each gallery path, and
	 * cutCoverImg replaces it with the cropped cache copy.
	 */
	private String currentFile;
	public final static int REQUEST_COVER_CHANGE = 19;
	/**
	 * Only what 2 is handled: the object's text is treated as a path, and a non-empty one triggers
	 * the cover request. This handler is given to SaveImageThread in doDownload4CoverModi.
	 */
	public Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 2:
				handleDownLoad(msg.obj.toString());
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_album_select);
	}

	@Override
	public void bindController() {
		rl_back_area = (RelativeLayout) findViewById(R.id.rl_back_area);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);

		btn_album_new = (TextView) findViewById(R.id.btn_album_new);
		listview = (XListView)findViewById(R.id.albumList);
		listview.removeFootView();
		listview.removeHeaderView();
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);

	}

	@Override
	public void setListener() {
		rl_back_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClasszoneAlbumSelectActivity.this.finish();
			}
		});
		
		//设置监听事件
		if(actionFrom==ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE){
			// ll_get_from_local and ll_take_photo are only looked up in initDatas for cover mode,
			// so this block needs initDatas to have run first.
			ll_get_from_local.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleGetFromLocal();			
				}
			});
			ll_take_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleTakePhoto();
				}
			});
		}
		
		if(actionFrom==ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT){
			btn_album_new.setVisibility(View.VISIBLE);
			btn_album_new.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					doAblumNew();
				}
			});
		}
	}

	@Override
	public void initDatas() {
		// A missing extra gives -1. If that matches no mode, the header keeps its layout title and
		// only the album list is used.
		actionFrom = getIntent().getIntExtra("from", -1);
		switch(actionFrom){
		case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE:
			tv_header_title.setText("更换班级圈封面");
			ll_cover = (LinearLayout) findViewById(R.id.ll_cover);
			ll_get_from_local = (LinearLayout) findViewById(R.id.ll_get_from_local);
			ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
			ll_cover.setVisibility(View.VISIBLE);
		break;
		case ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT:
			tv_header_title.setText("选择相册");
			btn_album_new.setVisibility(View.VISIBLE);
			// qid defaults to 1 when absent, and doAblumNew passes it on to the album editor.
			selectQid = getIntent().getIntExtra("qid", 1);
			break;
		case ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO:
			srcAlbumId = getIntent().getIntExtra("srcAlbumId", -1);
			selectQid = getIntent().getIntExtra("qid", 1);
			tv_header_title.setText("移动到");
		break;
		default:break;
		}
		// The receiver listens for broadcasts whose action is this class's name.
		initReceiver();
		// Albums are fetched only when the network is up; otherwise no fetch is started here.
		if(NetworkProber.isNetworkAvailable(this)){
			doAlbumsGet(-1);
		}
		
	}

	@Override
	public void setDatas() {
		// The adapter reports taps through the base class's handler, not uiHandler.
		adapter = new ClassAlbumAdapter(albums, this, handler);
		listview.setAdapter(adapter);
		adapter.setCoverChg(true);
	}

	private void initReceiver() {
		broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ClasszoneAlbumSelectActivity.class.getName());
		registerReceiver(broadcastReceiver, intentFilter);
	}
	/**
	 * A created album comes back under REQUEST_ALBUM_NEW and is loaded through
	 * handleAlbumCreateOk.
	 */
	private void doAblumNew() {
		Log.i(getClass().toString(), " doAblumNew start");
		Intent intent = new Intent(this, ClasszoneAlbumMaintainActivity.class);
		intent.putExtra("qid", selectQid);
		intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_SELECT);
		startActivityForResult(intent, REQUEST_ALBUM_NEW);
	}

	/**
	 * The chosen paths come back as the "pics" list under REQUEST_SELECT_LOCAL_PIC.
	 */
	private void handleGetFromLocal() {
		Intent intent = new Intent(this,AlbumMainActivity.class);
		intent.putExtra("num", 1);//最多可以选中几张照片
		startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
	}
	private void handleTakePhoto() {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			String[] PERMISSIONS={
					Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, 
					};
			PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
			// On API level M and later, if any camera or storage permission is missing, the
			// permission screen opens. This call then returns without starting the camera and
			// leaves currentFile as it was.
			if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
				return ;
			}
		}
		// The returned path is kept so that onActivityResult case 1 can upload the photo once the
		// camera returns.
		currentFile = PhotoUtils.takePicture(this);
	}

	private void upLoadPics(ArrayList<String> slist) {
		Log.i(getClass().toString(), " upLoadPics with  slist.size() = "+ (slist == null ? 0 : slist.size()));
		if(slist!=null){
			for (String filepath : slist) {
				// Entries "####" and "----" are skipped. Every other path is uploaded in turn with
				// its own request, and each upload success leads to its own cover request.
				if(!"####".equals(filepath) && !"----".equals(filepath)){
					currentFile = filepath;
					upLoadPic();
				}
			}
		}
	}

	private void upLoadPic() {
		// Only cover mode crops, and cutCoverImg may repoint currentFile to the cropped copy
		// before the request reads it.
		if(actionFrom==ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE){
			cutCoverImg();
		}
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CALLID_CLASSZONE_FILE_UPLOAD,
					currentFile, "1", FileUtils.getFileName(currentFile),"11", "");
		request.setTag("");
		SendRequets(request, "post", false);
	}

	private void cutCoverImg() {
		Log.i(getClass().toString(),"cutCoverImg start with currentFile = "+currentFile);
		int W=5; int H=3;
		Bitmap bitmap = BitmapFactory.decodeFile(currentFile);
		// A file that cannot be decoded is left as is and uploaded uncropped.
		if(bitmap == null){
			return;
		}
		Log.i(getClass().toString(),"cutCoverImg bitmap.getHeight() = "+bitmap.getHeight());
		Log.i(getClass().toString(),"cutCoverImg bitmap.getWidth() = "+bitmap.getWidth());
		int tempx,tempy;
		int desheight,deswidth;
		int bh = bitmap.getHeight();
		int bw = bitmap.getWidth();
		// Compares bh/bw with 3/5 without division. For a 4000x3000 image, 15000 >= 12000, so the
		// full width is kept: desheight = 4000/5*3 = 2400, and tempy = (3000-2400)/2 = 300 trims
		// 300 rows from the top and the bottom.
		if(bh*W>=bw*H){
			deswidth = bw;
			desheight = deswidth/W*H;
			tempy=(bh-desheight)/2;
			tempx=0;
		}else{
			desheight = bh;
			// Integer division truncates first. For a 1000x500 image, 500/3 = 166, so deswidth =
			// 830, and tempx = (1000-830)/2 = 85 centres the crop.
			deswidth = desheight/H*W;
			tempx=(bw-deswidth)/2;
			tempy=0;
		}
		//裁剪参数源区域
		Rect rect =new Rect(tempx,tempy,tempx+deswidth,tempy+desheight);
		//裁剪参数目标区域
		Rect desrect =new Rect(0,0,deswidth,desheight);
		Bitmap desbitmap=Bitmap.createBitmap(deswidth, desheight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(desbitmap);
		//裁剪
		canvas.drawBitmap(bitmap, rect,desrect, null);
		
		Matrix matrix = new Matrix();
		// Crops wider than 1000 pixels are halved; the 4000x2400 crop above becomes 2000x1200.
		if(deswidth>1000){
			matrix.postScale(0.5f, 0.5f);
		}else{
			matrix.postScale(1f, 1f);
		}
		Bitmap outPutBitmap = Bitmap.createBitmap(desbitmap, 0, 0, deswidth, desheight, matrix, true);	
		// The result is written to a copy in the cache directory. If writing fails, that copy
		// is deleted.
		File dirFile = new File(getCacheDir(), FileUtils.getFileName(currentFile));
		// The copy keeps the source's file name, so a later crop of a file with the same name
		// overwrites it.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dirFile);
			if (null != outPutBitmap) {
				// PNG is lossless, so the quality value 70 is ignored. If compress returns false,
				// currentFile keeps the original path and the uncropped image is uploaded.
				if (outPutBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos)) {
					fos.flush();
					String filePath = dirFile.toString();
					Log.i(getClass().toString(), "filePath = "+filePath);
					currentFile = filePath;
				}
				desbitmap.recycle();
				outPutBitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			dirFile.delete();
			e.printStackTrace();
		} catch (IOException e) {
			dirFile.delete();
			e.printStackTrace();
		} finally {
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.i(getClass().toString(),"cutCoverImg end ");
	}

	@Override
	protected void handleAlbumSelected(Message msg) {
		int position = msg.getData().getInt("position");
		Log.i(getClass().toString(), "handleAlbumSelected start with position = "+position);
		// from is read again from the intent, so it has the same value as actionFrom.
		int from = getIntent().getIntExtra("from", -1);
		Intent intento = new Intent();
		switch(from){
		case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE:
			intento.setClass(this, ClasszoneAlbumPicListActivity.class);
			intento.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
			// The picture list returns the chosen picture's fileId under
			// REQUEST_SELECT_REMOTE_PIC.
			intento.putExtra("album", albums.get(position));
			startActivityForResult(intento, REQUEST_SELECT_REMOTE_PIC);
			break;
		case ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT:
			intento.putExtra("albumId", albums.get(position).album_id);
			intento.putExtra("albumname", albums.get(position).name);
			// onActivityResult is called directly with private code 9, which hands the album id
			// and name to the caller and closes the screen.
			onActivityResult(9, Activity.RESULT_OK, intento);
			break;
		case ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO:
			intento.putExtra("albumId", albums.get(position).album_id);
			intento.putExtra("albumname", albums.get(position).name);
			onActivityResult(10, Activity.RESULT_OK, intento);
			break;
		}
		

		
	}
	@Override
	protected void addAlbums(List<ClassAlbum> newll) {
		super.addAlbums(newll);
		// After each batch the source album is removed, so pictures cannot be moved into the album
		// they come from. Breaking after the first match also avoids modifying the list while
		// iterating it.
		if(srcAlbumId>0){
			for (ClassAlbum ca : albums) {
				if(ca.album_id==srcAlbumId){
					albums.remove(ca);
					break;
				}
			}
		}

	}


	private void handleFileUploadOk(HttpResultBase httpResultBase) {
		Log.i(getClass().toString(),"handleFileUploadOk start ");
		YBT_UpLoadFileResult result = (YBT_UpLoadFileResult)httpResultBase;
		// Only resultCode "1" counts as success. Otherwise the server message is shown and no
		// cover request is sent.
		if(result.datas.resultCode.equals("1")){
			fileId = result.datas.fileId;
			doCoverModi();
		}else{
			ShowMsg.alertFailText(this,result.datas.resultMsg);
		}
	}
	@Override
	public void onSuccessResult(HttpResultBase httpResultBase) {
		// A cover success feeds onActivityResult code 19 with RESULT_OK, which returns fileId and
		// finishes. An upload success goes on to the cover request.
		switch(httpResultBase.getCallid()){
		case CALLID_CLASSZONE_COVER_MODI:
			Log.i(getClass().toString(), " CALLID_CLASSZONE_COVER_MODI OK ");
			//设置回调的结果码
			onActivityResult(19, Activity.RESULT_OK, null);
			break;
		case CALLID_CLASSZONE_FILE_UPLOAD:
			Log.i(getClass().toString(), " CALLID_CLASSZONE_FILE_UPLOAD OK ");
			handleFileUploadOk(httpResultBase);
			break;
		default:break;
		}
		super.onSuccessResult(httpResultBase);
	}

	@Override
	public void onFailResult(HttpResultBase httpResultBase) {
		// A failure of either call only shows the response content, and the screen stays open.
		ShowMsg.alertFailText(this,"onFailResult:" + httpResultBase.content);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i(getClass().toString(), " onActivityResult with  requestCode = "+ requestCode + " resultCode = "+resultCode);
		switch(requestCode){
		case 1:
			// Needs a captured path from handleTakePhoto and any result code but RESULT_CANCELED.
			if(resultCode != Activity.RESULT_CANCELED && currentFile != null){
				showLoadDialog("请稍候");
				upLoadPic();
			}
			break;
		case REQUEST_SELECT_LOCAL_PIC:
			if(resultCode==Activity.RESULT_OK && data!=null){
				showLoadDialog("请稍候");
				upLoadPics(data.getStringArrayListExtra("pics"));
			}
			break;
		case REQUEST_SELECT_REMOTE_PIC:
			if(resultCode==Activity.RESULT_OK && data!=null){
				showLoadDialog("请稍候");
				// A remote picture already has a server id, so handleDownLoad goes straight to the
				// cover request when that id is non-empty.
				fileId = data.getStringExtra("fileId");
				handleDownLoad(fileId);
			}
			break;
		// Codes 9 and 10 come from handleAlbumSelected, not from a launched activity; data carries
		// albumId and albumname.
		case 9:
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		case 10:
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		case REQUEST_ALBUM_NEW:
			if(resultCode==Activity.RESULT_OK && data!=null){
				handleAlbumCreateOk(data);
			}
		break;
		// Reached from a cover success with RESULT_OK or from handleDownLoad with the failure
		// code. Either way the caller gets that code with fileId in "pics", and fileId may be null
		// or empty on failure.
		case REQUEST_COVER_CHANGE:
				ArrayList<String> slist = new ArrayList<String>();
				slist.add(fileId);
				Intent intent = new Intent();
				intent.putStringArrayListExtra("pics", slist);
				setResult(resultCode, intent);
				DismissLoadDialog();
				finish();
			break;
		}
		// super still runs for every code, including after finish.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleAlbumCreateOk(Intent data) {
		int albumId  = data.getIntExtra("albumId", -1);
		// -1 means the editor returned no id; any other id is fetched through getAlbumInfo.
		if(albumId>-1){
			getAlbumInfo(albumId);
		}
	}

	private void doDownload4CoverModi() {
		Log.i(getClass().toString(), "doDownload4CoverModi start with fileId = "+fileId);
		// The image URL is the file-get method constant followed by fileId.
		String imagUrl = Constansss.METHOD_CLASSZONE_FILE_GET + fileId;
		SaveImageThread th = new SaveImageThread(this, imagUrl, uiHandler);
		th.start();
	}

	private void handleDownLoad(String filePath) {
		Log.i(getClass().toString(), "handleDownLoad start with filePath = "+filePath);
		// An empty path makes the cover change fail, reporting
		// CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED through code 19.
		if(!TextUtils.isEmpty(filePath)){
			doCoverModi();
		}else{
			//设置回调的结果码
			onActivityResult(19, ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED, null);
		}
	}
	private void doCoverModi() {
		Log.i(getClass().toString(), "doCoverModi start with fileId = "+fileId);
		// The request carries only fileId as the new cover, and its reply arrives in
		// onSuccessResult under CALLID_CLASSZONE_COVER_MODI.
		YBT_ClasszoneCoverModiRequest request = new YBT_ClasszoneCoverModiRequest(CALLID_CLASSZONE_COVER_MODI);
		request.setCoverPicId(fileId);
		SendRequets(request, "post", false);	
	}


}
