/*
 * Dialog that shows a class-join QR code with the class name, school name and a validity date
 * thirty days ahead, and lets the user save the card as an image or share that image. show() runs
 * onCreate, which finds the views; setInfo must come after it, since it writes into those views
 * and sets the file name used by later saves. Saving renders the whole main layout to a bitmap,
 * writes it under the system album path, registers it with the media store and asks the scanner to
 * index it.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.bean.MasterClassList;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.ZxingUtils;
import cn.evrovik.teacher.util.share.AddStuShare;

import com.google.zxing.WriterException;

import java.io.FileNotFoundException;
import java.util.Calendar;

public class AddStuQcodeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout mainLayout;
    public TextView classTv, schoolTv, timeTv;
    public ImageView imgQcode;
    public Button saveImg, shareWechat;
    /**
     * Image file name, set by setInfo and joined to albumPath for every save and share.
     */
    private String fileName;
    Handler handler = new Handler();
    /**
     * Read once when the dialog object is built; every save goes to this directory.
     */
    private String albumPath = CommonUtil.getSystemAlbumPath();

    public AddStuQcodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AddStuQcodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_add_stu_qcode);
        // Stretches the dialog to the screen width and sizes its height to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.main_view);
        classTv = (TextView) findViewById(R.id.class_tv);
        schoolTv = (TextView) findViewById(R.id.school_tv);
        imgQcode = (ImageView) findViewById(R.id.img_qcode);
        timeTv = (TextView) findViewById(R.id.time_tv);
        saveImg = (Button) findViewById(R.id.save_img);
        shareWechat = (Button) findViewById(R.id.share_wechat);

        saveImg.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
    }

    public void setInfo(MasterClassList.MasterClass masterClass) {
        // Built from orgId and unitId plus a .jpg suffix, so saving the same class again reuses
        // the same path.
        fileName = masterClass.orgId + masterClass.unitId + ".jpg";
        Calendar deadline = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the printed deadline is exactly 30
        // calendar days after today.
        deadline.add(Calendar.DATE, 30);
        classTv.setText(masterClass.unitName);
        schoolTv.setText(masterClass.orgName);
        timeTv.setText("二维码有效期30天（" + TimeUtil.getTimeFormt(deadline, TimeUtil.YYYYMMDD_FORMAT2) + "前）有效");
        // 二维码内容：班级加入链接，带机构id、班级id和当天日期
        String resultCodeUrl = createUrl(masterClass);
        // The result lands in imgQcode and nothing is returned, so a failed encode just leaves the
        // image view as it was.
        createQcode(resultCodeUrl);

    }

    /**
     * Builds the join link from a fixed endpoint plus three query parameters: orgId, unitId and
     * today's date in YYYYMMDD_FORMAT1, so the encoded text changes from day to day even for the
     * same class.
     */
    private String createUrl(MasterClassList.MasterClass masterClass) {
        long nowTime = System.currentTimeMillis();
        String date = TimeUtil.getTimeFormt(nowTime, TimeUtil.YYYYMMDD_FORMAT1);
        StringBuilder qcodeStr = new StringBuilder();
        qcodeStr.append("http://webim.classapp.example/h5/stuAddUnit.do?");
        qcodeStr.append("orgId=");
        qcodeStr.append(masterClass.orgId);
        qcodeStr.append("&");
        qcodeStr.append("unitId=");
        qcodeStr.append(masterClass.unitId);
        qcodeStr.append("&");
        qcodeStr.append("date=");
        qcodeStr.append(date);
        return qcodeStr.toString();
    }

    private void createQcode(String resultCodeUrl) {
        Bitmap qcodeBitMap, logoBitmap;
        // Decoded fresh on each call and handed to ZxingUtils.createCode together with the link.
        logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_qcode);
        try {
            qcodeBitMap = ZxingUtils.createCode(context, resultCodeUrl, logoBitmap);
            imgQcode.setImageBitmap(qcodeBitMap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_img:
                // A failed save shows a toast and leaves the dialog open so the user can try
                // again.
                if (!saveToLocal()) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.share_wechat:
                // Sharing needs the image on disk first, so it reuses saveToLocal and only then
                // passes the saved file's path to AddStuShare.
                if (!saveToLocal()) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                AddStuShare addStuShare = new AddStuShare();
                addStuShare.share(context, albumPath + "/" + fileName);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 把一个view生成bitmap，包括可视区域内和不可视区域。
     */
    private Bitmap careteQcodeBitmap() {
        // An UNSPECIFIED spec imposes no bound, so measure returns the size the layout wants
        // rather than what the window allows.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mainLayout.measure(width, height);
        int eWidth = mainLayout.getMeasuredWidth();
        int eHeight = mainLayout.getMeasuredHeight();
        // Laying out at the measured size makes the drawing cache cover that full area.
        mainLayout.layout(0, 0, eWidth, eHeight);
        mainLayout.buildDrawingCache();// 创建DrawingCache位图
        Bitmap bitmap = mainLayout.getDrawingCache();
        return bitmap;
    }

    /**
     * 保存图片到系统相册
     */
    private boolean saveToLocal() {
        Bitmap bitmap = null;
        try {
            bitmap = careteQcodeBitmap();
            // Order matters: the file must exist before the media store insert and the scan
            // broadcast read it.
            ImageUtil.saveImage(bitmap, albumPath + "/" + fileName);
            // Registers the written file with the media store, titled by fileName.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), albumPath + "/" + fileName, fileName, null);
            // Asks the media scanner to index the file URI so gallery apps can list the image.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + albumPath + "/" + fileName)));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The rendered bitmap is recycled after every attempt, on success or failure.
            if (bitmap != null)
                bitmap.recycle();
        }
    }
}
