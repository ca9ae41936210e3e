/*
 * Shows the picshare layout, sets the application-wide picShareFlag when shown, and clears that
 * flag on any returned result. A result for request 903 leaves the screen open only on RESULT_OK.
 * REQUEST_CODE_PICSHARE_MESSAGE results finish it whatever the code. toImageBrowerActivity hands
 * an image path to PicShareDealActivity and closes this screen.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.ImageUtil;

public class PicShareActivity extends BaseActivity {


    protected static int REQUEST_CODE_PICSHARE_MESSAGE = 333;

    private String path = null;


    private void toImageBrowerActivity(String path){// 去到图片浏览界面
        // The rotation degree is only logged here; the intent carries the path alone.
        int degree = ImageUtil.readPictureDegree(path);
        YBTLog.d("ybt","图片角度:"+degree);
        Intent intent = new Intent(PicShareActivity.this,PicShareDealActivity.class);
        intent.putExtra("image_type", "image_photo");
        intent.putExtra("path", path);
        intent.putExtra("MESSAGE_TYPE","send");
        startActivity(intent);
        // The zoom animation is applied right after startActivity, and finish removes this screen
        // so that going back skips it.
        overridePendingTransition(R.anim.zoom_enter, 0);
        finish();
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.picshare);
        Log.i("set", "vvvvvvvvvvvvvvv"+ YBTApplication.picShareFlag);
        // Either way the flag ends up true once the layout is set.
        if(!YBTApplication.picShareFlag){
            YBTApplication.picShareFlag = true;
        }

    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared before any branch, for every request code.
        YBTApplication.picShareFlag = false;
        // For 903, RESULT_OK does nothing and the screen stays open. Cancel finishes silently, and
        // any other code shows the camera-failure alert and then finishes.
        if (requestCode == 903) {
            if (Activity.RESULT_OK != resultCode) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    this.finish();

                } else {
                    alertFailText("打开摄像头失败！");
                    this.finish();

                }
            }
        }else if(requestCode == REQUEST_CODE_PICSHARE_MESSAGE){
            // Every branch here ends the activity, whatever the result code.
            if(Activity.RESULT_OK == resultCode || resultCode == 1){
                finish();
            }else if(resultCode==Activity.RESULT_CANCELED){
                this.finish();
            }else{
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
