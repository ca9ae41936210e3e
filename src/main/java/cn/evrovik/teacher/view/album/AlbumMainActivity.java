/*
 * Image picker screen. On startup it reads the request extras (limit, camera flag, already chosen
 * paths) and asks for storage permission. It then scans MediaStore for JPEG/PNG images on a worker
 * thread, grouping them into folders by parent directory and keeping the 500 newest as a recent
 * list. When the scan ends, a Handler message moves work to the main thread, which fills the grid
 * and builds the folder popup; picking a folder refilters allImgs by folder id. Selection lives in
 * mSelectedImage, which is shared with the grid adapter through backHandler messages and with the
 * browser screen through intent extras and onActivityResult. Finishing runs an AsyncTask that
 * passes each selected path through ImageUtil.rotaingImage and returns the non-empty results as
 * the "pics" extra.
 */
package cn.evrovik.teacher.view.album;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.util.ImageUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class AlbumMainActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {
    // 显示的GridView
    private GridView mGirdView;
    // 存储数据
    private AlbumListAdapter mAdapter;
    // 图片List
    private ArrayList<ImageBean> mImgs;
    // 当前涉及的文件夹File
    private File mImgDir;
    // 屏幕高度
    private int mScreenHeight;
    // 右下角选择框
    private RelativeLayout mBottomLy;
    // 文件夹名称
    private TextView mChooseDir;
    // 预览按钮
    private TextView mImageCount;
    // 返回
    private RelativeLayout back_area;
    // 完成和按钮
    private Button btnRight;
    //可选数量传入  总共是9
    private int num = 9;
    //请求传入
    public String PicImgTag = "";
    //当前已有的图片
    private ArrayList<String> currentList = new ArrayList<>();
    // 弹出文件夹选择PopupWindow
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    // 图片数量最多的文件夹
    private int mPicsSize;
    // 所有图片
    private ArrayList<ImageBean> allImgs = new ArrayList<>();
    //文件夹唯一id
    private HashMap<String, Integer> mDirPaths = new HashMap<String, Integer>();

    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

    int totalCount = 0;
    // 被选中的图片
    private ArrayList<ImageBean> mSelectedImage = new ArrayList<ImageBean>();
    //文件目录标识
    private int imageFloderId = 0;
    //最近图片
    private ArrayList<ImageBean> recentImgs = new ArrayList<>();
    //最近范围
    private int recentSize = 500;
    //是否插入相机
    private boolean isCamera = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main_album);
        // 获取屏幕高度
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Kept so the folder popup can be sized to 70% of the screen height; for example, 1920 px
        // gives a popup 1344 px tall.
        mScreenHeight = outMetrics.heightPixels;
    }

    @Override
    public void bindController() {
        // init fills mSelectedImage and num from the intent, and onRightButtonStyle, reached
        // through initEvent, reads both to label the finish button.
        init();
        initView();
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        // The scan starts only when the permission callback reports success; otherwise the grid
        // stays empty and the folder popup is never built.
        PermissionsUtil.openSDPermissions(activity, success -> {
            if(success)
                getImages();
        });
    }

    @Override
    public void setDatas() {

    }


    private void init(){
        PicImgTag = getIntent().getStringExtra("PicImgTag");
        // Falls back to 9 when the caller sends no "num" extra.
        num = getIntent().getIntExtra("num",9);
        isCamera = getIntent().getBooleanExtra("isCamera",false);
        // Without a "currentpic" extra this is null, which the check below handles by leaving
        // mSelectedImage empty.
        currentList = getIntent().getStringArrayListExtra("currentpic");
        if(currentList!=null&&currentList.size()>0){
            for(String path:currentList){
                ImageBean item = new ImageBean();
                item.setImagePath(path);
                mSelectedImage.add(item);
            }
            // Already chosen images are counted on top of the requested limit. For example, num 9
            // with 3 current paths becomes 12, and the finish button then reads "(3/12)".
            num += mSelectedImage.size();
        }
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
     */
    private void getImages() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The worker thread fills allImgs, recentImgs, mImageFloders, mImgDir and mPicsSize; the
        // main thread reads them only after message 0x110 arrives, so the message must stay the
        // last step of run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver cr = getContentResolver();
                // Rows must have MIME type image/jpeg or image/png and a size above zero. They are
                // ordered newest first by DATE_ADDED, so the first 500 kept in recentImgs are the
                // newest 500.
                String selection = "(" + MediaStore.Images.Media.MIME_TYPE+ "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? ) and "+MediaStore.Images.Media.SIZE+">0";
                // 只查询jpeg和png的图片
                String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
                String[] projection = new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE};
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                        MediaStore.Images.Media.DATE_ADDED + " desc ");

                // On a null cursor the thread returns without sending 0x110, so data2View and
                // initListDirPopupWindw never run and mListImageDirPopupWindow stays null.
                if (cursor == null) {
                    return;
                }
                String firstImage = null;

                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    Log.e(TAG, "run: " + path);
                    if (path.contains("WeiXin")) {
                        Log.e(TAG, "WeiXin: " + path);
                    }

                    // A second filter on the path's ending: only the listed spellings pass, so
                    // "a.JPEG" is skipped even though its MIME type matched.
                    if (!path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".jpeg") && !path.endsWith(".JPG") && !path.endsWith(".PNG")) {
                        continue;
                    }

                    if (firstImage == null) {
                        firstImage = path;
                    }
                    // 获取该图片的父路径名
                    File parentPath = new File(path).getParentFile();
                    // getParentFile returns null for a path with no parent directory; such rows
                    // are dropped before any list is touched.
                    if (parentPath == null) {
                        continue;
                    }
                    String dirPath = parentPath.getAbsolutePath();
                    ImageFloder imageFloder = null;

                    // For a directory already seen, the image takes that folder's id and the
                    // continue skips the directory listing below, so each directory is listed on
                    // disk only once.
                    if (mDirPaths.containsKey(dirPath)) {
                        ImageBean imageSelected = new ImageBean();
                        imageSelected.setImagePath(path);
                        imageSelected.setImageFloderId(mDirPaths.get(dirPath));
                        if (recentImgs.size() < recentSize)
                            recentImgs.add(imageSelected);
                        allImgs.add(imageSelected);
                        continue;
                    } else {
                        // 初始化imageFloder
                        mDirPaths.put(dirPath, imageFloderId);
                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                        imageFloder.setImageFloderId(imageFloderId);
                        imageFloder.setFolderSelectFlag(false);

                        ImageBean imageSelected = new ImageBean();
                        imageSelected.setImagePath(path);
                        imageSelected.setImageFloderId(imageFloderId);
                        if (recentImgs.size() < recentSize)
                            recentImgs.add(imageSelected);
                        allImgs.add(imageSelected);
                        imageFloderId++;
                    }

                    int picSize = 0;
                    // The folder count is the number of matching files on disk, not the number of
                    // MediaStore rows, so it can differ from how many allImgs entries carry this
                    // folder id.
                    String[] picFiles = parentPath.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (dir.getAbsolutePath().contains("WeiXin")) {
                                Log.e(TAG, "WeiXin-dir: " + dir.getAbsolutePath());
                            }
                            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG");
                        }
                    });
                    // list returns null when the directory cannot be read; the count then stays 0.
                    if (picFiles != null) {
                        picSize = picFiles.length;
                    }
                    totalCount = allImgs.size();
                    if (imageFloder != null) {
                        imageFloder.setCount(picSize);
                        mImageFloders.add(imageFloder);
                    }
                    // Only a strictly larger count replaces the leader, so ties keep the folder
                    // seen first. mImgDir stays null if no folder counted any file, which
                    // data2View reports as no images found.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentPath;
                    }
                }
                cursor.close();

                // 扫描完成，辅助的HashMap也就可以释放内存了
                mDirPaths = null;

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }


    private void data2View() {
        // Can be null even after rows were read, when every folder listing counted zero files.
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "一张图片都没扫描到",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The first grid shows the recent list across all folders, not the images of mImgDir;
        // mImgDir only supplies the directory path handed to the adapter.
        mImgs = recentImgs;
        // The adapter gets mSelectedImage, backHandler and num so that it can report selection
        // changes and the limit back through backHandler.
        mAdapter = new AlbumListAdapter(getApplicationContext(), mImgs,
                R.layout.album_grid_item, mImgDir.getAbsolutePath(),mSelectedImage,backHandler, isCamera,num);

        mGirdView.setAdapter(mAdapter);
        mImageCount.setText("预览("+mSelectedImage.size()+")");
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFloders, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.album_list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景亮度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Undoes the 0.3 dimming applied when the popup is opened from the folder button.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
    }


    /**
     * 为View绑定事件
     */
    private void initEvent() {
        mChooseDir.setOnClickListener(oncl);
        mImageCount.setOnClickListener(oncl);
        btnRight.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
        onRightButtonStyle();
        mGirdView.setOnItemClickListener(oicl);
    }

    // 初始化按钮状态 默认不可点击
    private void onRightButtonStyle() {

        // The button is enabled only while something is selected, e.g. "完成(2/9)" with two picks
        // and a limit of 9.
        if (mSelectedImage != null && mSelectedImage.size() > 0) {
            btnRight.setText("完成" + "(" + mSelectedImage.size() + "/" + num + ")");
            btnRight.setEnabled(true);
        } else {
            btnRight.setText("完成");
            btnRight.setEnabled(false);
        }
    }

    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<ImageBean> imageList = mImgs;
            Intent intent = new Intent(AlbumMainActivity.this,
                    AlbumImageBrowserActivity.class);
            intent.putExtra("image_type", "image_phontos");
            intent.putExtra("imageList", imageList);
            intent.putExtra("MESSAGE_TYPE", "send");
            // With isCamera, the grid position is shifted down by one before being used as an
            // index into imageList; tapping position 3 opens image 2.
            intent.putExtra("position", isCamera ? position - 1 : position);
            intent.putExtra("canChooseNum", num);
            intent.putExtra("mSelectedImage", mSelectedImage);
            // The browser's answer comes back to onActivityResult under REQUESTCODE.
            startActivityForResult(intent, REQUESTCODE);
            overridePendingTransition(R.anim.zoom_enter, 0);

        }
    };

    private static int REQUESTCODE = 101;

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The popup exists only after the scan finished; before that, tapping the folder label
            // does nothing.
            if (view.equals(mChooseDir) && mListImageDirPopupWindow != null) {
                mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
            } else if (view.equals(mImageCount)) {
                if (mSelectedImage.size() == 0) {
                    alertFailText("还没有选择图片");
                    return;
                }
                // The preview opens the browser on the selected images only, starting at the
                // first.
                ArrayList<ImageBean> imageList = mSelectedImage;

                Intent intent = new Intent(AlbumMainActivity.this,
                        AlbumImageBrowserActivity.class);
                intent.putExtra("image_type", "image_phontos");
                intent.putExtra("imageList", imageList);
                intent.putExtra("MESSAGE_TYPE", "send");
                intent.putExtra("position", 0);
                intent.putExtra("canChooseNum", num);
                intent.putExtra("mSelectedImage", mSelectedImage);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.zoom_enter, 0);
            } else if (view.equals(btnRight)) {
                if (mSelectedImage.size() < 1) {
                    alertFailText("还没有选择图片");
                } else {
                    // The button is disabled while the task runs so that a second tap cannot start
                    // another one; onPostExecute enables it again.
                    btnRight.setText("处理中");
                    btnRight.setEnabled(false);
                    //耗时
                    new ImageTask().execute();

                }
            } else if(view.equals(back_area)){
                AlbumMainActivity.this.finish();
            }
        }
    };

    private class ImageTask extends AsyncTask<Void,Integer,ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> url = new ArrayList<String>();
            // Paths for which rotaingImage returns an empty string are dropped, so the result can
            // be shorter than the selection.
            for (int i = 0; i < mSelectedImage.size(); i++) {
                final String path = mSelectedImage.get(i).getImagePath();
                // The rotation degree is only logged here; the path returned by rotaingImage is
                // what gets sent.
                Log.e(TAG, "ImageTask: "+ImageUtil.readPictureDegree(path)+" : path "+path );
                String sendPath = ImageUtil.rotaingImage(path);
                if (!TextUtils.isEmpty(sendPath)) {
                    url.add(sendPath);
                }
            }
            return url;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            super.onPostExecute(strings);
            btnRight.setEnabled(true);
            Intent intent = new Intent();
            // The caller receives the processed paths as "pics" with RESULT_OK, and this screen
            // then closes.
            intent.putStringArrayListExtra("pics", strings);
            setResult(RESULT_OK, intent);
            AlbumMainActivity.this.finish();
        }

    }

    private Handler backHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Code 0 reports the selection limit. Code 1 takes the selection list from the bundle
            // and refreshes the preview count and finish button. Code 2 closes the screen.
            switch (msg.what) {
                case 0:
                    alertFailText("最多选择" +num+ "张图片");
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    mSelectedImage = (ArrayList<ImageBean>) bundle.getSerializable("mSelectedImage");
                    mImageCount.setText("预览("+mSelectedImage.size()+")");
                    onRightButtonStyle();
                    break;
                case 2:

                    // A result is set only in camera mode, carrying isCamera=true; otherwise the
                    // screen closes without calling setResult here.
                    if(isCamera){
                        Intent intent = new Intent();
                        intent.putExtra("isCamera",isCamera);
                        setResult(RESULT_OK,intent);
                    }
                    finish();

                    break;
            }
        }
    };

    /**
     * 为弹出的PopupWindow里面的ListView的ItemClick事件 （这是接口）
     *
     */
    @Override
    public void selected(ImageFloder floder) {
        mImgDir = new File(floder.getDir());
        int tempId = floder.getImageFloderId();
        // Exactly one folder, the one whose id matches, ends up flagged as selected; all others
        // are cleared.
        for (int i = 0; i < mImageFloders.size(); i++) {
            if (tempId == mImageFloders.get(i).getImageFloderId()) {

                mImageFloders.get(i).setFolderSelectFlag(true);
            } else {
                mImageFloders.get(i).setFolderSelectFlag(false);
            }
        }
        // The grid list is rebuilt by scanning every entry of allImgs for the chosen folder id, so
        // the cost grows with the total number of images found.
        mImgs = new ArrayList<ImageBean>();
        for (int i = 0; i < allImgs.size(); i++) {
            if (allImgs.get(i).getImageFloderId() == tempId) {
                mImgs.add(allImgs.get(i));
            }
        }


        // A new adapter is built each time, with the same selection list, handler and limit as the
        // first one.
        mAdapter = new AlbumListAdapter(getApplicationContext(), mImgs,
                R.layout.album_grid_item, mImgDir.getAbsolutePath(), mSelectedImage, backHandler,isCamera,num);
        mGirdView.setAdapter(mAdapter);
        mImageCount.setText("预览("+mSelectedImage.size()+")");
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Runs on the main thread, because the Handler was created there along with the
            // activity; this is where the scan results first reach the views.
            DismissLoadDialog();
            data2View();
            // 初始化展示文件夹的popupWindw
            initListDirPopupWindw();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the browser, leave the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                // The list is cleared and refilled in place, so mSelectedImage keeps referring to
                // the same list object.
                mSelectedImage.clear();
                mSelectedImage.addAll((ArrayList<ImageBean>) data.getSerializableExtra("mSelectedImage"));
                boolean IsSendImage = data.getBooleanExtra("sendFlag", false);
                // sendFlag means the browser asked to finish at once: the processing task runs
                // directly. With an empty selection the method returns and the screen stays open.
                if (IsSendImage) {
                    if (mSelectedImage.size() < 1) {
                        return;
                    } else {
                        new ImageTask().execute();
                    }

                } else {
                    // mAdapter is null when the scan found nothing, so only the label and button
                    // are refreshed then.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mImageCount.setText("预览("+mSelectedImage.size()+")");
                    onRightButtonStyle();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
