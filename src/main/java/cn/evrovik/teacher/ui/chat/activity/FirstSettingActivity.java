/*
 * Shows the settings screen for the chat contact passed in the "dataj" extra. It loads the
 * contact's logo, name and intro from the server and shows them, and ties a checkbox to the
 * reminder table for that account. The overridden BaseActivity hooks read the contact, find the
 * views, set the checkbox and send the info request. The reply arrives in onSuccessResult, which
 * fills the mp_ fields and then calls initView to render them.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.db.Reminder_table;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpInfoRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpInfoResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

/**
 * 家长版设置页面
 */
public class FirstSettingActivity extends BaseActivity{
    /**
     * Contact fields shown by initView. The name starts from the intent and may be replaced by the
     * server reply, while the image and intro stay null until a reply supplies them.
     */
    private String mp_account_id = null;
    private String mp_name = null;
    private String mp_type = null;
    private String mp_img = null;
    private String mp_into = null;

    private YBT_GetMpInfoResult.MpInfo mpInfo;

    private ImageButton bt_back;
    private ImageButton bt_logo;
    private RelativeLayout back_area;

    protected PhoneBookItemBean phoneBookItemBean;
    private RelativeLayout first_setting_historymsg;
    private LoadImageView first_setting_top_headimg;
    private TextView tv_niagt;
    private TextView tv_title;
    private TextView first_setting_digest;
    private YBT_GetMpInfoResult.MpResultClass mp;
    /**
     * Call id attached to the info request and compared with result.getCallid() in onSuccessResult
     * to tell this reply apart from others.
     */
    private int GET_MP_INFO = 1;

    ProgressBar mProgressBar;
    public CheckBox swbtn_reminder_confirm;


    @Override
    public void setContentView() {
        // The "dataj" extra must hold a PhoneBookItemBean, because the account id, name and type
        // are read from it before the layout is set.
        phoneBookItemBean = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
        mp_account_id = phoneBookItemBean.getAccountId();
        mp_name = phoneBookItemBean.getName();
        mp_type = String.valueOf(phoneBookItemBean.getMpType());

        setContentView(R.layout.firstparent_setting);
    }

    @Override
    public void bindController() {
        bt_back = findViewById(R.id.btn_back);
        bt_logo =findViewById(R.id.btn_logo);
        back_area = findViewById(R.id.back_area);

        swbtn_reminder_confirm = (CheckBox) findViewById(R.id.swbtn_reminder_confirm);
        first_setting_top_headimg = findViewById(R.id.first_setting_top_headimg);
        tv_niagt = findViewById(R.id.tv_niagt);
        first_setting_digest = findViewById(R.id.first_setting_digest);

        mProgressBar = (ProgressBar)findViewById(R.id.title_progressbar);
    }

    @Override
    public void setListener() {

        first_setting_historymsg.setOnClickListener(oncl);
        bt_back.setOnClickListener(oncl);
        bt_logo.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        first_setting_historymsg = findViewById(R.id.first_setting_historymsg);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("设置");

        // The starting checked state is set before onClickCloseNotify attaches its listener, so
        // this setChecked call writes nothing to the reminder table.
        if(!AloneReminderUtil.reminderAloneSetInDB(this, mp_account_id)){
            swbtn_reminder_confirm.setChecked(false);
        }else {
            swbtn_reminder_confirm.setChecked(true);
        }

        onClickCloseNotify();

    }

    @Override
    public void setDatas() {
        // Sends the account id without its first character. The "post" method and false flag are
        // handed to SendRequets, and the reply comes back tagged with GET_MP_INFO.
        SendRequets(new YBT_GetMpInfoRequest(GET_MP_INFO,phoneBookItemBean.getAccountId().substring(1)), "post", false);


    }

    /**
     * Message 1 dismisses the loading dialog; any other code is ignored.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    DismissLoadDialog();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        handler.sendEmptyMessage(1);
        // Only a reply tagged GET_MP_INFO is parsed. Any other call id shows a failure alert and
        // sets a failure text as the intro.
        if (result.getCallid()==GET_MP_INFO) {
            log("result.content="+result.content);
            mp = new Gson().fromJson(result.content, YBT_GetMpInfoResult.MpResultClass.class);
            // If parsing yields no object or no mpInfo, the earlier values stay, so the name taken
            // from the intent is still shown.
            if (mp != null && mp.mpInfo != null) {
                mpInfo = mp.mpInfo;
                mp_img = mpInfo.logo;
                mp_name = mpInfo.mpName;
                mp_into = mpInfo.intro;
            }
        } else {
            alertFailText("获取信息失败");
            mp_into = "获取介绍信息失败";
        }

        // Runs on both branches, so the views always show the current mp_ fields after a reply.
        initView();
        handler.sendEmptyMessage(1);
    }
    @Override
    public void onStartResult(int requestCode, Object info) {
        super.onStartResult(requestCode, info);
        // The title progress bar is visible while the request runs and is hidden again in
        // onStopResult.
        mProgressBar.setVisibility(View.VISIBLE);

    }
    @Override
    public void onStopResult(int requestCode, Object info) {
        super.onStopResult(requestCode, info);
        mProgressBar.setVisibility(View.GONE);

    }

    private void initView() {

        first_setting_top_headimg.setImageUrl(mp_img);
        tv_niagt.setText(mp_name);
        first_setting_digest.setText(mp_into);

    }
        /**
         * Shared by the header buttons and the history row. The back button, back area and logo
         * all close the screen, and the history row opens FirstHisMsgActivity with the same
         * contact bean under "dataj".
         */
        private View.OnClickListener oncl = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intentj = null;
                switch (v.getId()) {
                    case R.id.btn_back:     //返回按钮
                    case R.id.back_area:
                    case R.id.btn_logo:
                        finish();
                        break;
                    case R.id.first_setting_historymsg:  //历史消息
                        intentj = new Intent(getApplicationContext(), FirstHisMsgActivity.class);
                        intentj.putExtra("dataj",phoneBookItemBean);
                        startActivity(intentj);
                        break;
                    default:
                        break;

                }

            };
        };
    //点击关闭提醒这个聊天对象 的提醒
    public void onClickCloseNotify() {
        swbtn_reminder_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box deletes this account's row from the reminder table. Unchecking
                // inserts a row keyed by the account id, so the table holds a row only while the
                // box is unchecked.
                if (isChecked) {
                    Reminder_table reminder_table=new Reminder_table(FirstSettingActivity.this);
                    reminder_table.deleteBy(Reminder_table.ACCOUNT_ID, mp_account_id);
                    // The table helper opened for the delete is closed right away, while the
                    // insert path goes through DbUtils instead.
                    reminder_table.closeDb();
                } else {
                    ContentValues contentValues=new ContentValues();
                    contentValues.put(Reminder_table.ACCOUNT_ID,mp_account_id);
                    DbUtils.insert(Reminder_table.T_NAME,contentValues);
                }

            }
        });
    }
}
