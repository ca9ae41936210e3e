/*
 * Implements a teacher's leave-request form: the teacher picks a leave type from a bottom dialog,
 * start and end times from a wheel picker popup, and types a reason of at most 40 characters. Each
 * input path posts a message to one Handler that keeps the shared state fields (leave_type,
 * from_time, end_time, leave_days, leave_whys) up to date and recalculates the leave length. After
 * every change the handler runs its "all" check, which turns the submit button on only when every
 * field is filled. Submitting posts one more message that sends the request, and the network
 * callbacks toggle flage so a second request is not sent while one is running.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchLeaveSubmintRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchLeaveSubmintResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.view.timehandler.JudgeDate;
import cn.evrovik.teacher.view.timehandler.ScreenInfo;
import cn.evrovik.teacher.view.timehandler.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 老师端请假
 */
public class TeacherLeaveActivity extends BaseActivity implements OnClickListener {
    // 返回键
    private RelativeLayout back;

    // 标题
    private TextView title;

    // 请假类型
    private RelativeLayout leaveTypeRL;

    // 请假理由
    private EditText leaveReason;

    // 字数
    private TextView numberLeavecontent;

    // 提交按钮
    private TextView submint;

    private RelativeLayout leaveStart;

    private RelativeLayout leaveEnd;

    // 请假类型
    private TextView typeName;

    // 开始时间
    private TextView startTime;

    // 结束时间
    private TextView endTime;

    // 总时间
    private TextView leaveTotal;

    private WheelMain wheelMain;

    private ScreenInfo screenInfo;

    private SimpleDateFormat dateFormat;

    private TextView timeCancle, timeSure;

    private View timeView;

    private PopupWindow timePop;

    /**
     * Evaluated once, when the activity instance is constructed, so it holds the quarter-rounded
     * time of launch and is the picker's default until a time has been confirmed.
     */
    String nowTimeStr = getCurrentTime();

    /**
     * Last time confirmed in either picker; both the start and end pickers open on it, so picking
     * a start time makes the end picker begin there.
     */
    String timingStr;

    /**
     * Time of the last emoji warning toast, in milliseconds; used to show that toast at most once
     * every 3000 ms.
     */
    private long toastT = 0;

    private String orgId;

    private static final int CALL_ID_LEAVE_SUBMINT = 1;

    /**
     * -1 means no type chosen yet and keeps the submit button disabled; the dialog sets 0 to 7.
     */
    int leave_type = -1;

    /**
     * Day count sent with the request, as text such as "1", "1.5" or "2"; cleared to "" when the
     * end time is rejected.
     */
    String leave_days = "1";

    String leave_whys = null;

    private String from_time;

    private String end_time;

    /**
     * False while a submit request is running; case 3 of the handler sends nothing until a result,
     * stop or fail callback sets it back to true.
     */
    private boolean flage = true;

    // 过滤输入中的表情字符
    InputFilter emojiFilter = new InputFilter() {
        // Any character in these ranges, anywhere in the inserted text, causes the whole insertion
        // to be rejected.
        Pattern emoji = Pattern
                .compile(
                        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE
                );

        // Returning "" replaces the inserted text with nothing, so a paste holding a single emoji
        // is dropped entirely; returning null accepts the input unchanged.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                long t = System.currentTimeMillis();
                if (t - toastT > 3000) {
                    toastT = t;
                    alertToastText("请假不支持输入自定义表情");
                }
                return "";
            }
            return null;
        }
    };

    /**
     * Message codes: 0 after a time is confirmed, 1 after a leave type is picked, 2 to re-evaluate
     * the submit button, 3 to send the request.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both times are re-read from the text views on every message, so a view's text must
            // be set before its message is posted.
            from_time = startTime.getText().toString().trim();
            end_time = endTime.getText().toString().trim();

            switch (msg.what) {
                case 0: // time

                    if (from_time != null && !from_time.equals("")
                            && end_time != null && !end_time.equals("")) {

                        // 判断：结束时间不能早于开始时间
                        long t1 = TimeUtil.dateStringToLong(from_time,
                                TimeUtil.YYYYMMDDHHMM_FORMAT1);
                        long t2 = TimeUtil.dateStringToLong(end_time,
                                TimeUtil.YYYYMMDDHHMM_FORMAT1);
                        // An end before the start clears the end time and the day count, which
                        // also makes the following case 2 disable the submit button.
                        if (t1 > t2) {
                            endTime.setText("");
                            end_time = "";

                            leaveTotal.setText("");
                            leave_days = "";

                            Toast.makeText(TeacherLeaveActivity.this,
                                    "请假结束时间必须大于请假开始时间", Toast.LENGTH_SHORT).show();

                        } else {

                            // The result is whole hours divided by 24, so the fractional part is
                            // always a multiple of 1/24.
                            double times = calculateTime(from_time, end_time);

                            // If the two times are less than an hour apart, times is 0 and both
                            // leave_days and the total text keep their previous values.
                            if (times > 0.00) {
                                // Example: 34 hours gives 1.4167, so number is 1 and total 0.4167;
                                // that exceeds 0.416, so leave_days is "2". 30 hours gives a
                                // fraction of 0.25, so leave_days is "1.5"; 48 hours gives a
                                // fraction of 0 and leave_days is "2".
                                int number = (int) Math.floor(times);

                                double total = times - number;

                                // 不足一天的部分：超过约10小时按一天计，否则按半天计
                                if (total > 0.416) {
                                    // 0.416 lies just under 10/24, so a remainder of 10 hours or
                                    // more counts as a whole day and 1 to 9 hours count as half a
                                    // day.
                                    leave_days = String.valueOf(number + 1);
                                } else if (total > 0.00) {
                                    leave_days = String
                                            .valueOf(number + 0.5);
                                } else {
                                    leave_days = String.valueOf(number);
                                }


                                // Builds the text "共：" followed by the day count in red.
                                SpannableStringBuilder style = new SpannableStringBuilder();
                                SpannableString prompStr = new SpannableString(
                                        "共：");
                                style.append(prompStr);
                                SpannableString timeStr = new SpannableString(
                                        leave_days + "天");
                                timeStr.setSpan(new ForegroundColorSpan(Color
                                                .parseColor("#ff6666")), 0, timeStr.length(),
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                style.append(timeStr);
                                leaveTotal.setText(style);
                            }
                        }
                    }

                    // A new time can complete or empty the form, so the submit button state is
                    // recalculated afterwards.
                    handler.obtainMessage(2).sendToTarget();
                    break;
                case 1: // leave type
                    String type = (String) msg.obj;
                    // The type code is stored even when the label is empty, but the button check
                    // is posted only for a non-empty label.
                    leave_type = msg.arg1;
                    if (type != null && !type.equals("")) {
                        typeName.setText(type.trim());

                        handler.obtainMessage(2).sendToTarget();
                    }


                    break;
                case 2: // all

                    // Every field must be set and non-empty; the reason counts only once it is
                    // non-empty after trimming.
                    if (leave_type != -1 && from_time != null
                            && !from_time.equals("") && end_time != null
                            && !end_time.equals("") && leave_days != null
                            && !leave_days.equals("") && leave_whys != null
                            && !leave_whys.equals("")) {
                        submint.setBackgroundResource(R.drawable.login_button);
                        // A new listener is attached on every complete check; the listener checks
                        // the network first and only then posts message 3.
                        submint.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                hideKeyBoard();

                                if (!NetworkProber.isNetworkAvailable(activity)) {
                                    showToastMsg(UiUtils.getString(R.string.network_text));
                                    return;
                                } else {
                                    handler.obtainMessage(3).sendToTarget();
                                }
                            }
                        });
                    } else {
                        submint.setBackgroundResource(R.drawable.btn_bg_gray);
                        // A null listener turns the button off, along with the gray background.
                        submint.setOnClickListener(null);
                    }
                    break;
                case 3:
                    // Case 3 fires only from the submit click; the request carries the values as
                    // they stood when case 2 last ran or when this message was read.
                    if (flage) {
                        YBT_AttndTchLeaveSubmintRequest request = new YBT_AttndTchLeaveSubmintRequest(
                                CALL_ID_LEAVE_SUBMINT, orgId, leave_type, from_time,
                                end_time, leave_days, leave_whys);
                        SendRequets(request, "post", false);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void setContentView() {

        setContentView(R.layout.activity_attend_teach_leave);

    }

    @Override
    public void bindController() {

        back = (RelativeLayout) findViewById(R.id.back_area); // 返回键
        title = (TextView) findViewById(R.id.tv_title); // 标题
        leaveTypeRL = (RelativeLayout) findViewById(R.id.rl_leave_name);
        typeName = (TextView) findViewById(R.id.tv_leave_type_name);

        leaveStart = (RelativeLayout) findViewById(R.id.rl_leave_start_time);
        leaveEnd = (RelativeLayout) findViewById(R.id.rl_leave_end_time);
        startTime = (TextView) findViewById(R.id.tv_leave_start_time);
        endTime = (TextView) findViewById(R.id.tv_leave_end_time);

        leaveTotal = (TextView) findViewById(R.id.tv_leave_total_time);

        leaveReason = (EditText) findViewById(R.id.tv_leave_content);
        numberLeavecontent = (TextView) findViewById(R.id.tv_leave_content_num);
        submint = (TextView) findViewById(R.id.tv_leave_submit);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        leaveTypeRL.setOnClickListener(this);
        leaveStart.setOnClickListener(this);
        leaveEnd.setOnClickListener(this);

        // This replaces any filters set in the layout, so the 40-character limit comes only from
        // the text watcher below.
        leaveReason.setFilters(new InputFilter[]{emojiFilter});
        leaveReason.addTextChangedListener(new LeaveReasonLengthWatcher(
                leaveReason));
    }

    @Override
    public void initDatas() {
        // The organisation id is passed in by the calling screen and is sent unchanged in the
        // request.
        orgId = getIntent().getStringExtra("orgId");

        screenInfo = new ScreenInfo(this);
        // Used to parse the picker's starting time; it is the same pattern that initTimePicker
        // checks with JudgeDate.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public void setDatas() {
        title.setText("请假");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_area:
                this.finish();
                break;

            case R.id.rl_leave_name: // 请假类型
                chooseLeaveType();
                break;
            case R.id.rl_leave_start_time: // 开始时间

                hideKeyBoard();
                // Opens on the last confirmed time if there is one, otherwise on the launch time
                // rounded up to the next quarter hour.
                initTimePicker(TextUtils.isEmpty(timingStr) ? nowTimeStr
                        : timingStr, 1);
                initTimePop(startTime, 1);

                break;
            case R.id.rl_leave_end_time: // 结束时间

                hideKeyBoard();
                initTimePicker(TextUtils.isEmpty(timingStr) ? nowTimeStr
                        : timingStr, 2);
                initTimePop(endTime, 2);

                break;

            default:
                break;
        }
    }

    protected void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(leaveReason);
    }

    /**
     * Keeps leave_whys equal to the trimmed reason, capped at 40 characters, updates the "n/40"
     * counter, and posts the button check after each edit.
     */
    private class LeaveReasonLengthWatcher implements TextWatcher {

        private EditText editText = null;

        public LeaveReasonLengthWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

            // The length is measured after trimming, so leading and trailing spaces do not count
            // toward the 40.
            String textcontent = arg0.toString().trim();

            int len = textcontent.length();

            if (len > 0) {
                if (len <= 40) {
                    leave_whys = textcontent;
                    numberLeavecontent.setText(len + "/" + 40);

                } else {
                    // Example: a trimmed text of 45 characters is cut to its first 40, written
                    // back into the field, and the cursor is moved to the end.
                    leave_whys = textcontent.substring(0, 40);
                    // setText fires this watcher once more, and with 40 characters that second
                    // pass takes the normal branch.
                    editText.setText(leave_whys);
                    int ind = editText.getText().toString().length();
                    editText.setSelection(ind);
                    numberLeavecontent.setText(leave_whys.length() + "/" + 40);
                    Toast.makeText(getApplicationContext(), "请假理由最多40个字！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                leave_whys = "";
                numberLeavecontent.setText("0/" + 40);
            }

            // Runs on every edit, including the recursive pass, so the button state always follows
            // the current reason.
            handler.obtainMessage(2).sendToTarget();

        }

    }

    /**
     * 显示时间选择器
     *
     * @param time
     * @param id
     */
    private void initTimePicker(String time, int id) {
        // A new popup and wheel are built on each open, so the cancel and confirm views bound
        // later belong to this instance.
        timeView = LayoutInflater.from(this).inflate(
                R.layout.item_odertimehanlder, null);
        timeCancle = (TextView) timeView.findViewById(R.id.time_cancle);
        timeSure = (TextView) timeView.findViewById(R.id.time_sure);
        timePop = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        wheelMain = new WheelMain(timeView, id);
        wheelMain.screenheight = screenInfo.getHeight();

        Calendar calendar = Calendar.getInstance();
        // If the string does not match the pattern, the calendar stays at the current time.
        if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Calendar.MONTH is zero-based and is passed to the wheel unchanged.
        wheelMain.initDateTimePicker(year, month, day, hour, min);
    }

    /**
     * 初始化时间控件
     *
     * @param textView
     * @param id
     */
    private void initTimePop(final TextView textView, final int id) {

        timePop.setFocusable(true);
        timePop.setOutsideTouchable(false);
        timePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePop.setAnimationStyle(R.style.popupBottomAnimation);
        // Focusable and not outside-touchable, so the popup closes only through its cancel or
        // confirm buttons.
        timePop.showAtLocation(timeView, Gravity.BOTTOM, 0, ViewGroup.LayoutParams.WRAP_CONTENT);

        timeCancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (timePop != null && timePop.isShowing()) {

                    timePop.setFocusable(false);
                    timePop.dismiss();
                }
            }
        });
        timeSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = wheelMain.getTime();

                // A time earlier than today keeps the popup open after the toast, and nothing is
                // stored.
                if (!calculateTimingDate(time, id)) {
                    return;
                }

                // The text is set before message 0 is posted because the handler reads the times
                // from these views.
                textView.setText(time);
                handler.sendEmptyMessage(0);

                timingStr = time;

                timePop.setFocusable(false);
                timePop.dismiss();
            }
        });
    }

    /**
     * Compares the picked time with the start of the current day, so any earlier hour of today is
     * still accepted while any day before today is refused.
     */
    public boolean calculateTimingDate(String str, int id) {
        long t1 = TimeUtil.dateStringToLong(str,
                TimeUtil.YYYYMMDDHHMM_FORMAT1);
        long t2 = TimeUtil.dateStringToLong(TimeUtil.getYYYY_MM_DD(),
                TimeUtil.YYYYMMDD_FORMAT1);
        if (t1 < t2) {
            Toast.makeText(this, "请假时间不能早于当天时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 当前时间，分钟向上取整到下一个刻钟
    public String getCurrentTime() {

        Calendar c = Calendar.getInstance();
        // The fields read below are calculated in the GMT+8 zone, not in the device zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        int ht = 0;
        int mt = 0;

        // Example: 23:50 moves to the next day at 0:00; the date fields are read again after the
        // add so that a month or year rollover carries through.
        if (min > 45 && hour >= 23) {
            c.add(Calendar.DATE, 1);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DATE);
            ht = 0;
            mt = 0;
        } else if (min > 45) {
            ht = hour + 1;
            mt = 0;
        } else if (min > 30) {

            ht = hour;
            mt = 45;
        } else if (min > 15) {

            ht = hour;
            mt = 30;
        } else if (min > 0) {
            ht = hour;
            mt = 15;
        } else {
            ht = hour;
            mt = 0;
        }

        // Month, day, hour and minute are not zero-padded, so a quarter past nine comes out as
        // "9:15" and the hour is "0:0".
        return year + "-" + month + "-" + day + " " + ht + ":" + mt;
    }

    /**
     * 请假类型
     */
    private void chooseLeaveType() {
        // Each of the eight options posts message 1 with its code in arg1 and its label in obj,
        // then closes the dialog.
        final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.attend_leave_type_select_dialog, null);

        TextView attend_leave_select_1 = (TextView) layout.findViewById(R.id.attend_leave_select_1);
        TextView attend_leave_select_2 = (TextView) layout.findViewById(R.id.attend_leave_select_2);
        TextView attend_leave_select_3 = (TextView) layout.findViewById(R.id.attend_leave_select_3);
        TextView attend_leave_select_4 = (TextView) layout.findViewById(R.id.attend_leave_select_4);
        TextView attend_leave_select_5 = (TextView) layout.findViewById(R.id.attend_leave_select_5);
        TextView attend_leave_select_6 = (TextView) layout.findViewById(R.id.attend_leave_select_6);
        TextView attend_leave_select_7 = (TextView) layout.findViewById(R.id.attend_leave_select_7);
        TextView attend_leave_select_8 = (TextView) layout.findViewById(R.id.attend_leave_select_8);
        TextView attend_leave_cancle_select = (TextView) layout.findViewById(R.id.attend_leave_cancle_select);

        // 病假
        attend_leave_select_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                msg.obj = "病假";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 事假
        attend_leave_select_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.obj = "事假";
                handler.sendMessage(msg);

                photoDialog.dismiss();

            }
        });

        // 年假
        attend_leave_select_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 3;
                msg.obj = "年假";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 产假/护理假
        attend_leave_select_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 4;
                msg.obj = "产假/护理假";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 婚假
        attend_leave_select_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 5;
                msg.obj = "婚假";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 丧假
        attend_leave_select_6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 6;
                msg.obj = "丧假";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 调休
        attend_leave_select_7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 7;
                msg.obj = "调休";
                handler.sendMessage(msg);

                photoDialog.dismiss();

            }
        });
        // 其他
        attend_leave_select_8.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                // "其他" uses code 0, while the other options use 1 to 7 in order.
                msg.arg1 = 0;
                msg.obj = "其他";
                handler.sendMessage(msg);

                photoDialog.dismiss();
            }
        });

        // 取消按钮
        attend_leave_cancle_select.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without posting a message, so any type chosen earlier
                // is kept.
                photoDialog.dismiss();
            }
        });

        photoDialog.setContentView(layout);
        photoDialog.setCanceledOnTouchOutside(false);

        photoDialog.show();

        // 获得window窗口的属性
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        // The width is set after show() so the bottom dialog spans the whole display width.
        lp.width = d.getWidth();
        photoDialog.getWindow().setAttributes(lp);
    }

    /**
     * Gives the absolute gap between the two "yyyy-MM-dd HH:mm" times in days, taken from whole
     * hours.
     */
    private double calculateTime(String from_time, String date) {
        double total = 0.0;

        if (!from_time.equals("") && from_time != null
                && !date.equals("") && date != null) {

            // ":00" adds the seconds field that TimeUtil.stringToDate is given here.
            Date d1 = TimeUtil.stringToDate(from_time + ":00");
            Date d2 = TimeUtil.stringToDate(date + ":00");

            // The absolute value makes the order of the arguments irrelevant; the handler has
            // already rejected an end before the start.
            long diff = Math.abs(d1.getTime() - d2.getTime());
            // Integer division drops partial hours; for example, 90 minutes counts as 1 hour,
            // which is 1/24 of a day.
            long diffHours = diff / 1000 / 60 / 60;


            total = (double) diffHours / 24;
        }

        return total;
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        super.onStartResult(callId, obj);
        // Clearing the flag here stops case 3 of the handler from sending a duplicate request
        // while this one is running.
        flage = false;
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        flage = true;
        switch (result.getCallid()) {
            case CALL_ID_LEAVE_SUBMINT:
                YBT_AttndTchLeaveSubmintResult leaveResult = (YBT_AttndTchLeaveSubmintResult) result;

                // A resultCode of 1 returns result code 200 with a "resultMsg" extra to the caller
                // and closes the screen; any other code shows the server's message and keeps the
                // form open.
                if (leaveResult.datas.resultCode == 1) {

                    Intent data = getIntent();
                    data.putExtra("resultMsg", "请假信息已提交");
                    setResult(200, data);
                    finish();
                } else {
                    alertCommonText(leaveResult.datas.resultMsg);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        super.onStopResult(callId, obj);
        // A stopped or failed request, like a finished one, lets the teacher submit again.
        flage = true;
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        flage = true;
    }
}
