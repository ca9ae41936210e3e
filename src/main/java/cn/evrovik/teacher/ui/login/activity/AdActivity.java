/*
 * Shows a splash advertisement before the main screen and then moves on to TchMainActivity.
 * initDatas loads the saved ad list and picks the ad after the one whose id was stored under
 * "splashid". It stores the new id and shows the ad's image, either from a local file or from a
 * remote URL. Once the image is showing, handler message 1 starts a countdown of message 2 ticks,
 * and message 3 opens the main screen. Clicking the image, clicking the countdown label, pressing
 * back or a failed image load each leave the screen directly. Each of these clears jumpFlag, so a
 * pending message 3 does nothing.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.bean.SplashAd;
import cn.evrovik.teacher.ui.login.db.LoginDbUtils;
import cn.evrovik.teacher.ui.login.util.SkipUtil;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class AdActivity extends BaseActivity {

    LoadImageView image_url;
    TextView tv_daojishi;
    private Handler mHandler;
    List<SplashAd> splashAdList;
    /**
     * Id of the ad shown on the previous launch, read from shared preferences; null when no ad has
     * been shown yet.
     */
    String lastId = null;
    /**
     * The ad chosen in initDatas. The click listener reads its link fields from here.
     */
    SplashAd bean = null;
    /**
     * Seconds shown on the countdown label; message 1 resets it to 3 before each countdown.
     */
    private int delay = 3;
    /**
     * True until some path leaves the screen; message 3 and the load-failure callback check it, so
     * the main screen is started at most once through them.
     */
    boolean jumpFlag = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ad);
    }

    @Override
    public void bindController() {
        image_url = (LoadImageView) findViewById(R.id.image_url);
        tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);

        // Created here rather than in initDatas because initDatas already posts to it. Trace from
        // message 1 at t=0: label 3, then ticks at t=1, 2 and 3 show 2, 1 and 0. The tick at t=4
        // sees delay at 0 and queues message 3, so the main screen opens at t=5.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        delay = 3;
                        tv_daojishi.setText(delay + " 跳过");
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                        break;
                    case 2:
                        if (delay <= 0) {
                            tv_daojishi.setText(delay + " 跳过");
                            // If a click or the back key has already cleared the flag, the
                            // countdown stops here and queues no message 3.
                            if (jumpFlag) {
                                mHandler.sendEmptyMessageDelayed(3, 1000);
                            }
                        } else {
                            delay--;
                            tv_daojishi.setText(delay + " 跳过");
                            mHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                        break;
                    case 3:
                        // A message 3 queued before the flag was cleared arrives here harmlessly;
                        // clearing the flag before starting keeps a second message 3 from
                        // launching again.
                        if (!jumpFlag) {
                            break;
                        }
                        jumpFlag = false;
                        Intent intent = new Intent();
                        intent.setClass(AdActivity.this, TchMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void setListener() {
        image_url.setOnClickListener(oncl);
        tv_daojishi.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        splashAdList = LoginDbUtils.getSplashAdlist(AdActivity.this);
        // With no stored ads there is nothing to show, so message 3 goes straight to the main
        // screen without a countdown.
        if (splashAdList == null || splashAdList.size() == 0) {
            mHandler.sendEmptyMessage(3);
        } else {
            lastId = SharePreTableUtil.selectSharePr(AdActivity.this, "splashid");
            if (lastId != null) {
                // Show the ad after the one shown last time, wrapping around
                int num = 0;
                // With three ads and lastId matching index 2, num becomes 3 and the check below
                // wraps it to 0. An id that is no longer in the list leaves num at 0.
                for (int i = 0; i < splashAdList.size(); i++) {
                    if (lastId.equals(splashAdList.get(i).id)) {
                        num = i + 1;
                        break;
                    }
                }
                if (num >= splashAdList.size()) {
                    num = 0;
                }

                bean = splashAdList.get(num);
            } else {
                bean = splashAdList.get(0);
            }

            // Saved before the image loads, so the next launch moves on to the following ad even
            // if this one fails to display.
            SharePreTableUtil.insertSharePre(AdActivity.this, "splashid", bean.id);
            // A local copy shows at once and starts the countdown. Otherwise the remote load
            // starts it only in onFinalImageSet, and onFailure goes straight to the main screen.
            if (!TextUtils.isEmpty(bean.localpath)) {
                image_url.setImageUrl(ImageUtil.nativeImageToPath(bean.localpath));
                mHandler.sendEmptyMessage(1);
            } else {
                image_url.setImageUrl(bean.imgurl, new ControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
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
                        if (jumpFlag) {
                            jumpFlag = false;
                            Intent intent = new Intent();
                            intent.setClass(AdActivity.this, TchMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onRelease(String id) {

                    }
                });
            }
        }
    }

    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(image_url)) {
                // Link type "3" hands the parsed link to SkipUtil with "1". Any other type opens
                // SplashAdInfoActivity with the whole ad and "&flash=1". An empty linkurl makes
                // the click do nothing, and the countdown keeps running.
                if ("3".equals(bean.linktype)) {
                    if (!TextUtils.isEmpty(bean.linkurl)) {
                        jumpFlag = false;
                        Uri uri = Uri.parse(bean.linkurl);
                        new SkipUtil();
                        SkipUtil.doUri(uri, AdActivity.this, "1");
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.linkurl)) {
                        jumpFlag = false;
                        Intent intent = new Intent(AdActivity.this, SplashAdInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("datas", bean);
                        intent.putExtra("adstr", "&flash=1");
                        startActivity(intent);
                        finish();
                    }
                }
            } else if (v.equals(tv_daojishi)) {
                // The countdown label doubles as a skip button and leaves at once, whatever the
                // remaining delay.
                jumpFlag = false;
                Intent intent = new Intent(AdActivity.this, TchMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void setDatas() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads into the main screen instead of closing the app from the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpFlag = false;
            Intent intent = new Intent(this, TchMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
