/*
 * Shows a splash ad with a skippable countdown, then opens the main screen. initDatas picks the ad
 * after the one shown last time, stores its id, loads its image and starts the countdown once the
 * image is ready. mHandler drives the countdown through messages 1, 2 and 3, while a click, the
 * back key or a load failure can leave early. jumpFlag is the shared guard that lets only the
 * first exit path start the main screen.
 */
package cn.evrovik.teacher.login;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.login.bean.SplashAd;
import cn.evrovik.teacher.login.db.LoginDbUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import com.facebook.drawee.controller.ControllerListener;

import java.util.List;

public class AdActivity extends BaseActivity {

    LoadImageView image_url;

    TextView tv_daojishi;

    List<SplashAd> splashAdList;

    String lastId=null;

    SplashAd bean=null;

    private int delay = 3;

    /**
     * Set to false by whichever exit runs first; message 3 and onFailure check it so the main
     * screen is not started twice.
     */
    boolean jumpFlag=true;

    /**
     * Trace: message 1 shows 3 at once; messages 2, one second apart, show 2, 1, 0 and then 0
     * again; message 3 a second later opens the main screen, about five seconds after the
     * countdown starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://开始倒计时
                    delay = 3;
                    tv_daojishi.setText(delay+" 跳过");
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:
                    if (delay > 0) {
                        delay--;
                        tv_daojishi.setText(delay+" 跳过");
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        tv_daojishi.setText(delay+" 跳过");
                        if(jumpFlag)
                            mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                case 3:
                    if(!jumpFlag)
                        break;
                    jumpFlag=false;
                    Intent intento=new Intent();
                    intento.setClass(AdActivity.this, TchMainActivity.class);
                    // NEW_TASK with CLEAR_TOP closes any activities above an existing main screen
                    // instead of stacking a new one on top.
                    intento.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intento);
                    finish();
                    break;
            }
        }
    };

    private View.OnClickListener oncl=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(image_url)){
                // Taps on an image without a link are ignored; with a link, the ad is passed as
                // the datas extra, which SplashAdInfoActivity reads back by that key.
                if(!TextUtils.isEmpty(bean.linkurl)) {
                    jumpFlag = false;
                    Intent intent2 = new Intent(AdActivity.this, SplashAdInfoActivity.class);
                    intent2.putExtra("datas", bean);
                    startActivity(intent2);
                    finish();
                }
            }else if(v.equals(tv_daojishi)){
                jumpFlag = false;
                Intent intent2 = new Intent(AdActivity.this, TchMainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();

            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ad);
    }

    @Override
    public void bindController() {
        image_url= (LoadImageView) findViewById(R.id.image_url);
        tv_daojishi= (TextView) findViewById(R.id.tv_daojishi);
    }

    @Override
    public void setListener() {
        image_url.setOnClickListener(oncl);
        tv_daojishi.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        // Both branches below read from this list with get, so it must hold at least one ad.
        splashAdList= LoginDbUtils.getSplashAdlist(this);

        lastId= SharePreTableUtil.selectSharePr(this,"splashid");

        // 轮流展示：取上次展示广告的下一条
        if(lastId!=null){
            // Rotation example: with ids A, B, C, a lastId of B gives index 2 and shows C; C gives
            // 3, which wraps to A; an id no longer in the list leaves index 0.
            int index=0;
            for (int i = 0; i < splashAdList.size(); i++) {
                if(lastId.equals(splashAdList.get(i).id)){
                    index=i+1;
                    break;
                }
            }
            if(index>=splashAdList.size()){
                index=0;
            }
            bean=splashAdList.get(index);
        }else{
            bean=splashAdList.get(0);
        }

        // Stored before the image loads, so the next launch moves on to the following ad even if
        // this one fails.
        SharePreTableUtil.insertSharePre(this,"splashid",bean.id);

        if(!TextUtils.isEmpty(bean.localpath)) {
            image_url.setImageUrl(ImageUtil.nativeImageToPath(bean.localpath));
            // A locally stored image starts the countdown at once, without waiting for a load
            // callback.
            mHandler.sendEmptyMessage(1);
        }else {
            image_url.setImageUrl(bean.imgurl, new ControllerListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

                    // For a remote image, the countdown starts only after the final image is set.
                    mHandler.sendEmptyMessage(1);

                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load skips the countdown and goes straight to the main screen
                    // unless another exit has already run.
                    if (jumpFlag) {
                        jumpFlag = false;
                        Intent intento = new Intent();
                        intento.setClass(AdActivity.this, TchMainActivity.class);
                        intento.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intento);
                        finish();
                    }
                }

                @Override
                public void onRelease(String id) {

                }
            });
        }

    }

    @Override
    public void setDatas() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:


                // Back leads to the main screen instead of just closing, and returns true so the
                // default back handling does not run.
                jumpFlag=false;
                Intent intent2 = new Intent(this, TchMainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();

                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
