/*
 * Shows the class-zone album list and serves three entry modes chosen by the "from" extra:
 * changing the class-zone cover, picking an album for a new message, and picking a target album
 * for moving pictures. The list, adapter, album data and paging come from
 * ClasszoneAlbumsBaseActivity. In cover mode, a local or camera image is cropped to 5:3, uploaded,
 * and its file id is sent in a cover-modify request; alternatively, a picture from an album
 * supplies the file id. Results return to the caller through onActivityResult, which also handles
 * the internal codes 9, 10 and REQUEST_COVER_CHANGE that this class passes to itself. setListener
 * relies on initDatas having already set actionFrom and found the cover views.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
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
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneCoverModiRequest;
import cn.evrovik.teacher.ui.image.loadimage.SaveImageThread;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClasszoneAlbumSelectActivity extends ClasszoneAlbumsBaseActivity {

    public static final int REQUEST_SELECT_LOCAL_PIC = 7;
    public static final int REQUEST_SELECT_REMOTE_PIC = 8;
    /**
     * Shared with ClasszoneAlbumMaintainActivity, which checks for this code to know it was opened
     * to create an album from here.
     */
    public static final int REQUEST_ALBUM_NEW = 11;
    public static final int REQUEST_COVER_CHANGE = 19;
    /**
     * Both call ids are tested in onSuccessResult to chain upload and cover change; replies with
     * other ids go only to the base class.
     */
    private static final int CALLID_CLASSZONE_COVER_MODI = 3;
    private static final int CALLID_CLASSZONE_FILE_UPLOAD = 4;

    private int actionFrom;
    private RelativeLayout rl_back_area;
    private TextView tv_header_title;
    private TextView btn_album_new;
    private LinearLayout ll_cover;
    private LinearLayout ll_get_from_local;
    private LinearLayout ll_take_photo;
    /**
     * Path of the image to upload. It is set by the camera, by each selected local path, and
     * replaced by the cropped copy in cutCoverImg.
     */
    private String currentFile;
    /**
     * File id of the uploaded image or of the chosen album picture. It is sent as the new cover
     * and returned in the "pics" result list.
     */
    private String fileId;
    /**
     * The album that must not appear as a move target; the value 0 and the extra's default -1 both
     * turn the filtering in addAlbums off.
     */
    private int srcAlbumId = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_album_select);
    }

    @Override
    public void bindController() {
        rl_back_area = (RelativeLayout) findViewById(R.id.rl_back_area);
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        btn_album_new = (TextView) findViewById(R.id.btn_album_new);
        listview = (XListView) findViewById(R.id.albumList);
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setXListViewListener(this);
        // Load-more is switched off, so the list relies on the page fetched in initDatas plus
        // whatever the base class adds on refresh.
        listview.setPullLoadEnable(false);
    }

    @Override
    public void setListener() {
        rl_back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClasszoneAlbumSelectActivity.this.finish();
            }
        });

        // 11001: change the class zone cover
        if (actionFrom == ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE) {
            // These views are only looked up in the cover-change branch of initDatas, so the
            // listeners can be attached only in that mode.
            ll_get_from_local.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleGetFromLocal();
                }
            });
            ll_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is taken only after the camera permission callback reports
                    // success; a denial leaves the screen unchanged.
                    PermissionsUtil.openCameraPermissions(activity, hasPermission -> {
                        if (hasPermission) {
                            handleTakePhoto();
                        }
                    });
                }
            });
        }
        // 11002: select an album
        if (actionFrom == ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT) {
            btn_album_new.setVisibility(View.VISIBLE);
            btn_album_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAblumNew();
                }
            });
        }

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        actionFrom = intent.getIntExtra("from", -1);

        // An unknown or missing "from" value leaves the header title as laid out and shows no
        // extra controls.
        switch (actionFrom) {
            case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE: {
                tv_header_title.setText("更换班级圈封面");
                ll_cover = (LinearLayout) findViewById(R.id.ll_cover);
                ll_get_from_local = (LinearLayout) findViewById(R.id.ll_get_from_local);
                ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
                ll_cover.setVisibility(View.VISIBLE);
                break;
            }
            case ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT: {
                tv_header_title.setText("选择相册");
                btn_album_new.setVisibility(View.VISIBLE);
                // Here the "qid" default is 1, while ClasszoneAlbumMaintainActivity defaults to 0;
                // this value is what doAblumNew forwards.
                selectQid = getIntent().getIntExtra("qid", 1);
                break;
            }
            // 11003: move pictures to another album
            case ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO: {
                srcAlbumId = getIntent().getIntExtra("srcAlbumId", -1);
                selectQid = getIntent().getIntExtra("qid", 1);
                tv_header_title.setText("移动到");
                break;
            }
        }
        // The receiver is registered before the first fetch; the albums are only requested while
        // the network is reachable, otherwise the list stays empty.
        initReceiver();
        if (NetworkProber.isNetworkAvailable(this)) {
            doAlbumsGet(1);
        }
    }

    /**
     * Receives the outcome of the SaveImageThread started in doDownload4CoverModi; for what equal
     * to 2, the object's string form is passed to handleDownLoad as the path.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                handleDownLoad(msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void setDatas() {
        // The inherited handler, not uiHandler, goes to the adapter; item taps reach
        // handleAlbumSelected as a Message that carries "position".
        adapter = new ClassAlbumAdapter(albums, this, handler);
        listview.setAdapter(adapter);
        adapter.setCoverChg(true);
    }

    private void initReceiver() {
        broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ClasszoneAlbumSelectActivity.class.getName());
        // Listens for this class's name as the action, and only broadcasters holding the named
        // permission can deliver to it.
        registerReceiver(broadcastReceiver, intentFilter , "cn.evrovik.teacher.receiver.permission",null);
    }

    private void doAblumNew() {
        Log.i(getClass().toString(), " doAblumNew start");
        Intent intent = new Intent(this, ClasszoneAlbumMaintainActivity.class);
        intent.putExtra("qid", selectQid);
        // Passing ACTION_FROM_ID_ALBUM_SELECT makes the maintain screen return the new album id as
        // a result instead of broadcasting it.
        intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_SELECT);
        startActivityForResult(intent, ClasszoneAlbumSelectActivity.REQUEST_ALBUM_NEW);
    }

    private void handleGetFromLocal() {
        // Requests at most one image, and the paths arrive under REQUEST_SELECT_LOCAL_PIC.
        MediaLibUtil.multipleImage(this, 1, ClasszoneAlbumSelectActivity.REQUEST_SELECT_LOCAL_PIC);
    }

    private void handleTakePhoto() {
        currentFile = PhotoUtils.takePicture(this);
    }

    private void upLoadPics(List<String> slist) {
        Log.i(getClass().toString(), " upLoadPics with  slist.size() = " + slist.size());
        if (slist != null) {
            for (String str : slist) {
                // Entries equal to the two marker strings are skipped; every other path is
                // uploaded in its own request, with currentFile overwritten on each pass.
                if (!"####".equals(str) && !"----".equals(str)) {

                    currentFile = str;
                    upLoadPic();
                }
            }
        }
    }

    private void upLoadPic() {
        if (actionFrom == ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE) {
            // In the cover flow the image is cropped into a copy in the cache directory before it
            // is uploaded.
            cutCoverImg();
        }
        YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CALLID_CLASSZONE_FILE_UPLOAD, currentFile, "1",
                FileUtils.getFileName(currentFile), "11", "");
        request.setTag("");
        SendRequets(request, "post", false);
    }

    private void cutCoverImg() {
        Log.i(getClass().toString(), "cutCoverImg start with currentFile = " + currentFile);
        // If decoding fails, the method returns and the original, uncropped file is uploaded.
        Bitmap bitmap = BitmapFactory.decodeFile(currentFile);
        if (bitmap == null) {
            return;
        }
        Log.i(getClass().toString(), "cutCoverImg bitmap.getHeight() = " + bitmap.getHeight());
        Log.i(getClass().toString(), "cutCoverImg bitmap.getWidth() = " + bitmap.getWidth());
        int x = 0;
        int y = 0;
        int width;
        int height = bitmap.getHeight();
        int width_area = bitmap.getWidth();

        // Crops the centre to width:height = 5:3. For 4000×3000, 15000 >= 12000, so height =
        // 4000/5*3 = 2400 and y = 300. For 1000×300, 1500 < 3000, so width = 300/3*5 = 500 and x =
        // 250. Integer division truncates before the multiply, so a 1001-wide image yields 200*3 =
        // 600.
        if (height * 5 >= 3 * width_area) { //截取高度
            width = width_area;
            height = width_area / 5 * 3;
            y = (bitmap.getHeight() - height) / 2;
        } else { //截取宽度
            width = height / 3 * 5;
            x = (width_area - width) / 2;
        }

        Rect src = new Rect(x, y, x + width, y + height);
        Rect dst = new Rect(0, 0, width, height);
        // RGB_565 drops any alpha channel, so transparent areas of the source are not kept.
        Bitmap cutBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(cutBmp);
        canvas.drawBitmap(bitmap, src, dst, null);

        int newWidth = width;
        int newHeight = height;
        Matrix matrix = new Matrix();
        // Crops wider than 1000 pixels are halved by the matrix; a 4000×2400 crop becomes
        // 2000×1200 in comprImg.
        if (width > 1000) {
            matrix.postScale((float) 0.5, (float) 0.5);
        } else {
            matrix.postScale(1, 1);
        }

        // The result is written to a copy in the cache directory. PNG is lossless, so the quality
        // value 70 is ignored.
        String fileName = currentFile;
        Bitmap comprImg = Bitmap.createBitmap(cutBmp, 0, 0, newWidth, newHeight, matrix, true);
        FileOutputStream b = null;
        // The copy keeps the source file name, so cropping an image with the same name again
        // overwrites the earlier copy.
        File file = new File(getCacheDir(), FileUtils.getFileName(fileName));
        try {
            b = new FileOutputStream(file);
            if (comprImg != null) {
                // currentFile switches to the copy only when compress succeeds; otherwise the
                // original path is uploaded.
                if (comprImg.compress(Bitmap.CompressFormat.PNG, 70, b)) {
                    b.flush();
                    String filePath = file.toString();
                    Log.i(getClass().toString(), "filePath = " + filePath);
                    currentFile = filePath;
                }
                if (cutBmp != null) {
                    cutBmp.recycle();
                }
                if (comprImg != null) {
                    comprImg.recycle();
                }
            }
        } catch (FileNotFoundException e) {
            // The output file is deleted when writing fails.
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                if (b != null) {
                    b.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i(getClass().toString(), "cutCoverImg end ");
    }

    protected void handleAlbumSelected(Message msg) {
        // The position is an index into albums. Cover mode opens that album's pictures; the other
        // two modes route the chosen album's id and name back through onActivityResult using the
        // internal codes 9 and 10.
        int position = msg.getData().getInt("position");
        Log.i(getClass().toString(), "handleAlbumSelected start with position = " + position);
        Intent intent = new Intent();
        int from = getIntent().getIntExtra("from", -1);
        switch (from) {
            case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE:
                intent.setClass(this, ClasszoneAlbumPicListActivity.class);
                intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
                intent.putExtra("album", albums.get(position));
                startActivityForResult(intent, REQUEST_SELECT_REMOTE_PIC);
                break;
            case ClasszoneConstans.ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT:
                intent.putExtra("albumId", albums.get(position).album_id);
                intent.putExtra("albumname", albums.get(position).name);
                onActivityResult(9, RESULT_OK, intent);
                break;
            case ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO:
                intent.putExtra("albumId", albums.get(position).album_id);
                intent.putExtra("albumname", albums.get(position).name);
                onActivityResult(10, RESULT_OK, intent);
                break;
        }
    }

    protected void addAlbums(List<ClassAlbum> albumsMore) {
        super.addAlbums(albumsMore);
        // The break after remove ends the loop at once, so the for-each does not keep iterating
        // over a list it has just changed.
        if (srcAlbumId > 0) {
            for (ClassAlbum album : albums) {
                if (album.album_id == srcAlbumId) {
                    albums.remove(album);
                    break;
                }
            }
        }
    }

    private void handleFileUploadOk(HttpResultBase resQuestion) {
        Log.i(getClass().toString(), "handleFileUploadOk start ");
        YBT_UpLoadFileResult res = (YBT_UpLoadFileResult) resQuestion;
        // A successful upload stores the returned file id and immediately sends the cover-modify
        // request with it.
        if (res.datas.resultCode == 1) {
            fileId = res.datas.data.fileId;
            doCoverModi();
        } else {
            ShowMsg.alertFailText(this, res.datas.resultMsg);
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase resQuestion) {
        switch (resQuestion.getCallid()) {
            case CALLID_CLASSZONE_COVER_MODI: {
                Log.i(getClass().toString(), " CALLID_CLASSZONE_COVER_MODI OK ");
                // The cover change ends through the REQUEST_COVER_CHANGE branch, which returns the
                // file id and closes the screen.
                onActivityResult(REQUEST_COVER_CHANGE, RESULT_OK, null);
                break;
            }
            case CALLID_CLASSZONE_FILE_UPLOAD: {
                Log.i(getClass().toString(), " CALLID_CLASSZONE_FILE_UPLOAD OK ");
                handleFileUploadOk(resQuestion);
                break;
            }
        }
        // Runs for every reply, including album-list replies, which this class leaves to the base.
        super.onSuccessResult(resQuestion);
    }

    @Override
    public void onFailResult(HttpResultBase resQuestion) {
        // Clears the inherited loading flag so that a later load can start after a failure.
        doLoadingMore = false;
        ShowMsg.alertFailText(ClasszoneAlbumSelectActivity.this, "onFailResult:" + resQuestion.content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(getClass().toString(), " onActivityResult with  requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            // Code 1 uploads currentFile unless the result was canceled.
            case 1:
                if (resultCode != RESULT_CANCELED && currentFile != null) {
                    showLoadDialog("请稍候");
                    upLoadPic();
                }
                break;
            case REQUEST_SELECT_LOCAL_PIC:
                if (resultCode == RESULT_OK && data != null) {
                    showLoadDialog("请稍候");
                    List<String> slist = MediaLibUtil.matisseImageByIntent(data);
                    upLoadPics(slist);
                }
                break;
            case REQUEST_ALBUM_NEW:
                if (resultCode == RESULT_OK && data != null) {
                    handleAlbumCreateOk(data);
                }
                break;
            case REQUEST_COVER_CHANGE:
                // resultCode is passed on unchanged, so the failure code from handleDownLoad
                // reaches the caller together with the current fileId.
                ArrayList<String> pics = new ArrayList<String>();
                pics.add(fileId);
                Intent result = new Intent();
                result.putStringArrayListExtra("pics", pics);
                setResult(resultCode, result);
                DismissLoadDialog();
                finish();
                break;
            case REQUEST_SELECT_REMOTE_PIC:
                if (resultCode == RESULT_OK && data != null) {
                    showLoadDialog("请稍候");
                    // The picked picture's file id is used directly: handleDownLoad only checks
                    // that it is non-empty before sending the cover-modify request.
                    fileId = data.getStringExtra("fileId");
                    handleDownLoad(fileId);
                }
                break;
            // Codes 9 and 10 come from handleAlbumSelected, so the chosen album's "albumId" and
            // "albumname" become this activity's result.
            case 9:
                setResult(RESULT_OK, data);
                finish();
                break;
            case 10:
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleAlbumCreateOk(Intent data) {
        // -1 is the missing-extra default; only a present id fetches the new album's details
        // through the inherited getAlbumInfo.
        int albumId = data.getIntExtra("albumId", -1);
        if (albumId > -1) {
            getAlbumInfo(albumId);
        }
    }

    private void doDownload4CoverModi() {
        Log.i(getClass().toString(), "doDownload4CoverModi start with fileId = " + fileId);
        // The download URL is the base constant followed by fileId, and the thread reports back to
        // uiHandler.
        String url = Constansss.METHOD_CLASSZONE_FILE_GET + fileId;
        SaveImageThread saveImageThread = new SaveImageThread(this, url, uiHandler);
        saveImageThread.start();
    }

    private void handleDownLoad(String bitpath) {
        Log.i(getClass().toString(), "handleDownLoad start with filePath = " + bitpath);
        // An empty path is reported as a failed cover change via
        // CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED, and the screen closes through the
        // REQUEST_COVER_CHANGE branch.
        if (!TextUtils.isEmpty(bitpath)) {
            doCoverModi();
        } else {
            onActivityResult(REQUEST_COVER_CHANGE, ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED, null);
        }
    }

    private void doCoverModi() {
        Log.i(getClass().toString(), "doCoverModi start with fileId = " + fileId);
        YBT_ClasszoneCoverModiRequest request = new YBT_ClasszoneCoverModiRequest(CALLID_CLASSZONE_COVER_MODI);
        // fileId must already be set, either by handleFileUploadOk or by the picture picked from
        // an album.
        request.setCoverPicId(fileId);
        SendRequets(request, "post", false);
    }
}
