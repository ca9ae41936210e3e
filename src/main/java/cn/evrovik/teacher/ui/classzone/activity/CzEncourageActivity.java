/*
 * Lets a teacher send an encouragement to a colleague from the weekly ranking. The ranked entry
 * ("bean") and a message id come from the intent; the avatar and name are shown, and submit posts
 * either the typed text or the field's hint. The base class drives the request through
 * onStartResult, onStopResult and onSuccessResult, which show and dismiss the loading dialog and
 * dispatch on the result. Result code 1 plays the success animation and closes the screen, code 3
 * shows a one-button dialog, and any other reply shows its message as text.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.ui.classzone.entity.EncourageResult;
import cn.evrovik.teacher.ui.classzone.network.YBT_CzEncourageRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_CzEncourageResponse;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;

//点赞界面
public class CzEncourageActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Call id zero, used for the request and to pick its response in onSuccessResult.
     */
    private static final int REQUEST_ENCOURAGE  = 0x00000;
    private Button backBtn;
    private ProgressBar progressbar;
    private CircleImageView headIv;
    private LinearLayout headLayout;
    private TextView headName;
    private EditText contentEd;
    private TextView contentTextSum;
    private Button sendBtn;

    /**
     * Message id from the intent; it stays 0 when the extra is absent.
     */
    int msgId = 0;

    /**
     * Ranking entry passed as a serializable extra; setDatas and submit read it, so the intent
     * must carry "bean".
     */
    CzWeekRank czWeekRank;
    ImageView animIv;
    /**
     * Handler on the UI thread, used for the delayed fallback finish.
     */
    Handler handler = new Handler();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cz_encourage);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        czWeekRank = (CzWeekRank) intent.getSerializableExtra("bean");
        msgId =  intent.getIntExtra("msgId", msgId);
    }

    @Override
    public void setDatas() {
        // The default face drawable is used both while loading and on error.
        headIv.setImageUrl(czWeekRank.userAvatar, R.drawable.moren_face, R.drawable.moren_face);
        headName.setText(czWeekRank.teaName + "老师");
    }

    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        headIv = (CircleImageView) findViewById(R.id.head_iv);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        headName = (TextView) findViewById(R.id.head_name);
        contentEd = (EditText) findViewById(R.id.content_ed);
        contentTextSum = (TextView) findViewById(R.id.content_text_sum);
        sendBtn = (Button) findViewById(R.id.send_btn);
        animIv = (ImageView) findViewById(R.id.anim_iv);

        // Only back and send get listeners; the other views are bound but not wired here.
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.send_btn:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 点赞成功动画
     */
    private void anim() {
        // The screen closes either when the animation ends or after a 2000 ms delay, whichever
        // comes first. Both paths check isFinishing, so the later one does nothing.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cz_encourage_anim);
        animIv.startAnimation(animation);
        animIv.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animIv.setVisibility(View.GONE);
                if (!CzEncourageActivity.this.isFinishing())
                {
                    CzEncourageActivity.this.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!CzEncourageActivity.this.isFinishing())
                {
                    CzEncourageActivity.this.finish();
                }
            }
        }, 2 * 1000) ;

    }

    /**
     * 提交
     */
    private void submit() {
        String text = contentEd.getText().toString().trim();
        // If nothing is typed, the hint text is sent instead; this needs the field to have a hint,
        // since getHint() is dereferenced.
        if (TextUtils.isEmpty(text))
        {
            text = contentEd.getHint().toString().trim();
        }
        YBT_CzEncourageRequest request = new YBT_CzEncourageRequest(
                REQUEST_ENCOURAGE);
        request.setMsgId(String.valueOf(msgId));
        request.setUser_id(czWeekRank.userId); //上周排名userId
        request.setContent(text);
        // Sent as a POST through the base class; the outcome arrives in the callbacks below.
        SendRequets(request, "post", false);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        // Shown for any call id, then dismissed in onStopResult.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // First checks _rc for "success", then resultCode: 1 animates and closes, 3 opens the
        // dialog with getResultMsg(), and any other code, or a failed _rc, shows resultMsg.
        if (result.getCallid() == REQUEST_ENCOURAGE) {
            YBT_CzEncourageResponse re = (YBT_CzEncourageResponse) result;
            EncourageResult e = re.datas;
            if ("success".equals(e._rc)) {
                if (1 == e.resultCode) {
                    anim();
                } else if (3 == e.resultCode){
                    createNormalDialog(e.getResultMsg());
                } else {
                    alertCommonText(e.resultMsg);
                }
            } else {
                alertCommonText(e.resultMsg);
            }
        }
    }

    private void createNormalDialog(String text) {

        // One-button notice: the title is collapsed, cancel is hidden, and confirm ("知道了") or an
        // outside tap dismisses it without leaving the screen.
        final NewNormalDialog normalDialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = normalDialog.getWindow();
        win.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        normalDialog.setCanceledOnTouchOutside(true);
        normalDialog.show();

        normalDialog.setTitleLayoutGoneOrText();
        normalDialog.setConfirmButtonText("知道了");
        normalDialog.setCancelBtnVisible(View.GONE);
        normalDialog.setContentText(text);
        normalDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        normalDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
