/*
 * Shows the user agreement and privacy policy prompt and reports the user's choice back to the
 * caller. Both titles are tappable links that open NormalWebActivity. Confirm calls result(1);
 * cancel and the Back key both open a confirmation dialog whose click calls result(0). result()
 * stores the choice through SharePrefUtil and finishes with RESULT_OK either way, so the caller
 * must read the "state" extra, not the result code, to tell accept from decline.
 * PrivacyAgreementActivity_ViewBinding wires the three view fields and the click handler.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.dialog.NormalDialog;

import com.gyf.barlibrary.ImmersionBar;

public class PrivacyAgreementActivity extends BaseActivity {

    public int getLayoutRes(){
        return R.layout.activity_privacy_agreement;
    }
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    public void setListener() {

    }

    public void initDatas() {
        initData();
    }

    public void setDatas() {

    }
    public void bindController() {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Filled by PrivacyAgreementActivity_ViewBinding; these fields are null before binding and
     * after unbind().
     */
    @BindView(R.id.privacy_text)
    TextView privacyText;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.confim_btn)
    TextView confimBtn;

    /**
     * Builds one styled text from a plain lead-in, the two bracketed titles as clickable spans, a
     * separator and trailing text. privacyText must already be bound when this runs.
     */
    private void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("同时，请您认真阅读并充分理解");

        SpannableString spannableString1 = new SpannableString("《用户协议》");
        // Each span covers its whole bracketed title. updateDrawState paints it blue without an
        // underline, and a click passes 0 (agreement) or 1 (privacy) to gotoWeb.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                gotoWeb(0);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after the title, such as the separator,
        // from joining the link.
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString1);
        builder.append("、");
        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                gotoWeb(1);
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString2);
        builder.append("的相关说明：");
        privacyText.setText(builder);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance()   );      //必须设置，要不然点击无效
    }

    @OnClick({R.id.cancel_btn, R.id.confim_btn})
    public void onViewClicked(View view) {
        // Both ids reach here only through the ViewBinding listeners; confirm accepts at once,
        // while cancel only asks.
        switch (view.getId()) {
            case R.id.cancel_btn:
                showCancelDialog();
                break;
            case R.id.confim_btn:
                result(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips super, so the default back handling never starts; the user must leave through
        // the dialog or the confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * type 1 selects the privacy policy; 0 and any other value fall through to the user agreement.
     */
    private void gotoWeb(int type) {
        String title = "用户协议";
        String url = Constansss.URL_USER_LICENSE2;
        if(type == 1) {
            title = "隐私政策";
            url = Constansss.URL_USER_PRIVACY_LICENSE;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * state 1 saves true and 0 saves false. Both return RESULT_OK with the state in the "state"
     * extra; for example, declining yields RESULT_OK with state 0.
     */
    private void result(int state) {
        SharePrefUtil.saveUserPrivacy(state==1);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("state", state);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void showCancelDialog() {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定要退出App吗?");
        dialog.setRightText("确定退出");
        dialog.setLeftText("再想想");
        // Any click the dialog reports to this listener dismisses it and declines; NormalDialog
        // decides which of its buttons reach this listener.
        dialog.setOnClickListener(view -> {
            dialog.dismiss();
            result(0);
        });
        dialog.show(getSupportFragmentManager(), "exit_app");
    }

}
