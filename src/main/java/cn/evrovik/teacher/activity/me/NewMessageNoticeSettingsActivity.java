/*
 * Edits six new-message notification switches, each mirrored to a boolean shared preference whose
 * key SetConst builds from this context. initDatas reads every key with a default of true and sets
 * the boxes to match. setListener writes each change straight back, so nothing needs saving on
 * exit. The master switch also shows or hides the voice and vibration rows, and their stored
 * values stay as they were while the rows are hidden.
 */
package cn.evrovik.teacher.activity.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

/**
 * 作用：新消息提醒设置
 */
public class NewMessageNoticeSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this area closes the screen through onClick.
     */
    private RelativeLayout ly_back;
    private ImageButton btn_back;
    private ImageButton btn_logo;
    private TextView tv_title;
    /**
     * Each box maps to one preference key; checked means true.
     */
    private CheckBox swbtn_newmessage;
    private CheckBox swbtn_newmessage_voice;
    private CheckBox swbtn_newmessage_vibration;
    private CheckBox swbtn_newmessage_night;
    private CheckBox swbtn_newnoticee_sms;
    private CheckBox swbtn_newmessage_calsszone_photo;
    private TableRow changeimg;
    /**
     * Rows holding the voice and vibration switches; they are visible only while the master switch
     * is on.
     */
    private RelativeLayout voice_rl;
    private RelativeLayout vibration_rl;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_set_newmessageset);
    }

    /**
     * setListener and initDatas use the views bound here, so both would hit null views if they ran
     * earlier.
     */
    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ly_back = (RelativeLayout) findViewById(R.id.back_area);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_logo = (ImageButton) findViewById(R.id.btn_logo);
        swbtn_newmessage = (CheckBox) findViewById(R.id.swbtn_newmessage);
        swbtn_newmessage_voice = (CheckBox) findViewById(R.id.swbtn_newmessage_voice);
        swbtn_newmessage_vibration = (CheckBox) findViewById(R.id.swbtn_newmessage_vibration);
        swbtn_newmessage_night = (CheckBox) findViewById(R.id.swbtn_newmessage_night);
        swbtn_newnoticee_sms = (CheckBox) findViewById(R.id.swbtn_newnoticee_sms);
        swbtn_newmessage_calsszone_photo = (CheckBox) findViewById(R.id.swbtn_newmessage_calsszone_photo);
        voice_rl = (RelativeLayout)findViewById(R.id.voice_rl);
        vibration_rl = (RelativeLayout)findViewById(R.id.vibration_rl);
    }

    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);
        // Stores the master flag and hides or shows the dependent rows in the same step, so the
        // layout matches the stored value after every change.
        swbtn_newmessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE(NewMessageNoticeSettingsActivity.this), false);
                    voice_rl.setVisibility(View.GONE);
                    vibration_rl.setVisibility(View.GONE);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE(NewMessageNoticeSettingsActivity.this), true);
                    voice_rl.setVisibility(View.VISIBLE);
                    vibration_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each of the remaining listeners stores isChecked under its own key; the if/else writes
        // exactly the value isChecked holds.
        swbtn_newmessage_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(NewMessageNoticeSettingsActivity.this), false);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(NewMessageNoticeSettingsActivity.this), true);
                }
            }
        });

        // Like voice, vibration is still stored when the master switch has hidden its row.
        swbtn_newmessage_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(NewMessageNoticeSettingsActivity.this), false);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(NewMessageNoticeSettingsActivity.this), true);
                }
            }
        });


        // Only stored here; nothing on this screen reads it back except initDatas.
        swbtn_newmessage_night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(NewMessageNoticeSettingsActivity.this), false);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(NewMessageNoticeSettingsActivity.this), true);
                }
            }
        });

        swbtn_newmessage_calsszone_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_CLASSZONE(NewMessageNoticeSettingsActivity.this), false);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_CLASSZONE(NewMessageNoticeSettingsActivity.this), true);
                }
            }
        });

        // SMS switch; initDatas reads its key back with a default of true.
        swbtn_newnoticee_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_SMS(NewMessageNoticeSettingsActivity.this), false);
                } else {
                    SharePrefUtil.setShareBooleanData(SetConst.SET_NEWNOTICE_SMS(NewMessageNoticeSettingsActivity.this), true);
                }

            }
        });
    }

    @Override
    public void initDatas() {
        tv_title.setText("新消息提醒");
        // Missing keys read as true, so on a first visit every switch shows on and both rows are
        // visible.
        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE(this), true)) {
            // If the listeners are already attached, a setChecked that changes a box fires its
            // listener. The listener writes the same value back and repeats the row visibility
            // change, so the result is the same.
            swbtn_newmessage.setChecked(true);
            voice_rl.setVisibility(View.VISIBLE);
            vibration_rl.setVisibility(View.VISIBLE);
        } else {
            swbtn_newmessage.setChecked(false);
            voice_rl.setVisibility(View.GONE);
            vibration_rl.setVisibility(View.GONE);
        }

        // Each remaining switch follows the same pattern: read with a default of true, then check
        // or uncheck the box.
        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_VOICE(this), true)) {
            swbtn_newmessage_voice.setChecked(true);
        } else {
            swbtn_newmessage_voice.setChecked(false);
        }

        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_VIBRATION(this), true)) {
            swbtn_newmessage_vibration.setChecked(true);
        } else {
            swbtn_newmessage_vibration.setChecked(false);
        }

        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEW_MESSAGE_NOTICE_NIGHT(this), true)) {
            swbtn_newmessage_night.setChecked(true);
        } else {
            swbtn_newmessage_night.setChecked(false);
        }
        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEWNOTICE_SMS(this), true)) {
            swbtn_newnoticee_sms.setChecked(true);
        } else {
            swbtn_newnoticee_sms.setChecked(false);
        }
        // The switches are independent, so the order in which they are read does not affect the
        // result.
        if (SharePrefUtil.getBoolean(this, SetConst.SET_NEWNOTICE_CLASSZONE(this), true)) {
            swbtn_newmessage_calsszone_photo.setChecked(true);
        } else {
            swbtn_newmessage_calsszone_photo.setChecked(false);
        }

    }

    @Override
    public void setDatas() {

    }


    @Override
    public void onClick(View v) {
        // ly_back, btn_back and btn_logo all close the screen; clicks from other views are
        // ignored.
        if (v.equals(btn_back) || v.equals(ly_back)) {
            finish();
        } else if (v.equals(btn_logo)) {
            finish();
        }
    }
}
