/*
 * Shows the student roster of one class that the logged-in teacher manages, and lets the teacher
 * switch classes, jump by letter, add students and open a student's details. setDatas sends the
 * MCHOOSE request, and onSuccessResult fills the parallel lea_types and lea_num lists from the
 * returned units. It then picks the first unit and sends SHOWPERSONLIST; that response is given
 * sort letters, sorted and bound to Sadapter. The title popup and the side bar both act on that
 * shared state. Both child screens are started with request code 1, so onActivityResult reloads
 * the roster. bindController must run before setListener, because every listener is attached to a
 * view that bindController looks up.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.XXT_MultiIdentityChooseRequest;
import cn.evrovik.teacher.activity.notice.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.adapter.ClassManagerTitleAdapter;
import cn.evrovik.teacher.dialog.NewNormalDialog;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.util.SharePrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener so addbtn, back and content share one onClick, which tells them apart
 * by comparing the clicked view.
 */
public class ManageClassMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Call ids that onSuccessResult, onStopResult and onFailResult use to tell responses apart;
     * they and GETCODE must stay distinct.
     */
    public static int SHOWPERSONLIST = 1;
    public static int MCHOOSE = 2;

    public ListView showstudent_list;

    SimpleAdapter listAdapter = null;
    /**
     * Display names of the units, kept index-aligned with lea_num so that a position chosen in the
     * popup picks both the name and the id.
     */
    public List<String> lea_types = new ArrayList<String>();
    public List<String> lea_num = new ArrayList<String>();
    /**
     * Unit ids, appended in the same loop and order as lea_types.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    public ImageButton addbtn, back;

    private SpinnerAdapter adapter;
    public TextView view;

    public XXT_MultildentityChooseResult.ResultBody datas;
    /**
     * Id of the unit whose roster is shown; onActivityResult treats an empty value as "no unit
     * chosen yet" and asks for the unit list again.
     */
    public String unitid;
    private CharacterParser characterParser;
    private SortAdapter Sadapter;
    private SideBar indexBar;
    private TextView mDialogText;
    private WindowManager mWindowManager;
    /**
     * Sorted roster backing Sadapter; replaced, not merged, on each SHOWPERSONLIST response.
     */
    private List<XXT_ShowClassPersonListResult.StuList> SourceDateList;
    public TextView dialog;
    public TextView student_num;
    public TextView content;

    @Override
    public void onClick(View v) {
        if (v.equals(addbtn)) {

            // The unit id is passed so the add screen knows the target class; request code 1 makes
            // onActivityResult reload the roster afterwards.
            Intent intent = new Intent(this, AddStudentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("unit_id", unitid);
            intent.putExtras(bundle);

            startActivityForResult(intent, 1);

        } else if (v.equals(back) ||v.equals(content)) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_class_manage);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // characterParser must be ready before the first roster response, because filledData uses
        // it to derive each student's sort letter.
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void bindController() {
        addbtn = (ImageButton) findViewById(R.id.add_sttudent);
        showstudent_list = (ListView) findViewById(R.id.shoustudent_list);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);
        indexBar.setTextView(dialog);
        student_num = (TextView) findViewById(R.id.student_num);
        back = (ImageButton) findViewById(R.id.back);
        content = (TextView) findViewById(R.id.content);

        // The class-choice popup content is inflated once and reused, so the item listener set in
        // setListener stays attached for every later popup.
        chooseView = LayoutInflater.from(this).inflate(R.layout.popup_classzone_title_name,null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        titleSelectTv = (TextView) findViewById(R.id.manager_class_title_select);
    }

    @Override
    public void setListener() {
        addbtn.setOnClickListener(this);
        back.setOnClickListener(this);
        content.setOnClickListener(this);
        indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters can be touched before any roster has arrived; with no adapter yet, the
                // touch is ignored.
                if (Sadapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = Sadapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no student falls under that letter, so the list keeps its
                // current scroll position.
                if (position != -1) {
                    showstudent_list.setSelection(position);
                }

            }
        });

        titleSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseClassPopupWindow(lea_types);
            }
        });

        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView) parent;
                // The popup adapter is built from lea_types, so the clicked position indexes
                // lea_num and lea_types alike.
                unitid = lea_num.get(position);
                titleSelectTv.setText(lea_types.get(position));

                // Remembered so the next popup can mark the unit now shown.
                showingPosition = position;
                XXT_ShowClassPersonListRequest request = new XXT_ShowClassPersonListRequest(ManageClassMessageActivity.this, SHOWPERSONLIST, unitid, "true", "GBK");
                SendRequets(request, "get", false);
                chooseWindow.dismiss();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

        XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(ManageClassMessageActivity.this, MCHOOSE, UserMethod.getLoginUser(ManageClassMessageActivity.this).Web_id, UserMethod.getLoginUser(ManageClassMessageActivity.this).mobile, UserMethod.getLoginUser(ManageClassMessageActivity.this).password);
        SendRequets(request, "get", false);
    }

    ListView chooseLv;
    View chooseView;
    PopupWindow chooseWindow;
    TextView titleSelectTv;
    private void showChooseClassPopupWindow(List<String> lea_types) {
        // Any open popup is closed first, so at most one class-choice popup is on screen.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        chooseWindow = new PopupWindow(chooseView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseWindow.setFocusable(true);
        // A background drawable lets the focusable popup be closed by an outside touch or the back
        // key.
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(titleSelectTv, -175, -50);

        // A new adapter is built on every opening, so it reflects the current lea_types and
        // showingPosition.
        ClassManagerTitleAdapter titleAdapter=new ClassManagerTitleAdapter(this,lea_types,showingPosition);
        chooseLv.setAdapter(titleAdapter);
    }

    /**
     * Shows a full-screen verification-code gate unless the stored "XXT_DATE" value equals today's
     * "yyyy-MM-dd" date, a comma and the account id. A correct code stores that value, so the gate
     * then stays hidden for the same account for the rest of that day; a new day or another
     * account brings it back.
     */
    public void popupwindow() {

        String account_id = UserMethod.getLoginUser(ManageClassMessageActivity.this).account_id;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        final String tdate = df.format(new Date());
        String pcontent = SharePrefUtil.getString(ManageClassMessageActivity.this, "XXT_DATE", "");

        if (!((tdate + "," + UserMethod.getLoginUser(ManageClassMessageActivity.this).account_id).equals(pcontent))) {
            final String tname = UserMethod.getLoginUser(ManageClassMessageActivity.this).account_id;
            View layout = LayoutInflater.from(ManageClassMessageActivity.this).inflate(R.layout.activity_checkedcode, null);
            // The popup fills the screen and is centered in the window that holds the add button.
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(findViewById(R.id.add_sttudent), Gravity.CENTER, 0, 0);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
            TextView btn_dismiss = (TextView) layout.findViewById(R.id.cancel);
            TextView btn_OK = (TextView) layout.findViewById(R.id.Pok);
            getcode = (Button) layout.findViewById(R.id.get_code);
            text = (TextView) layout.findViewById(R.id.con);
            code = (EditText) layout.findViewById(R.id.code);

            // A fresh 60-second countdown with 1-second ticks is created for each gate; it drives
            // the label of the get-code button.
            time = new TimeCount(60000, 1000);
            btn_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Cancelling leaves this screen for TchMainActivity rather than showing the
                    // roster without a code.
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                    Jump(TchMainActivity.class);
                }
            });

            btn_OK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String codes = code.getText().toString();

                    // The entered code is compared with the last code that a GETCODE response
                    // saved; if none was saved, the default empty string is returned, but empty
                    // input is already rejected one step earlier.
                    String xxtInfo = SharePrefUtil.getString(ManageClassMessageActivity.this, "XXT_GETCODE", "");

                    if (codes.equals("")) {
                        text.setText("验证码不能为空。");
                    } else {
                        if (codes.equals(xxtInfo)) {
                            // Only a matching code records today plus the account, which is what
                            // keeps the gate closed until the date changes.
                            SharePrefUtil.saveString(ManageClassMessageActivity.this, "XXT_DATE", tdate + "," + tname);
                            popupWindow.dismiss();
                        } else {
                            text.setText("输入的验证码错误。");
                        }
                    }
                }
            });

            getcode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Sends the code request and starts the countdown at once, so the button is
                    // locked whether or not the response succeeds.
                    XXT_GetCodeRequest request = new XXT_GetCodeRequest(ManageClassMessageActivity.this, GETCODE, "13");
                    SendRequets(request, "get", false);
                    time.start();
                }
            });
        }
    }

    public static int GETCODE = 3;
    private TextView text;
    private EditText code;
    private Button getcode;
    private TimeCount time;
    PopupWindow popupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the add screen and the student details screen return with code 1. resultCode is not
        // checked, so any return reloads the data. It reloads the roster of the known unit, or
        // restarts from the unit list when no unit was chosen.
        if (requestCode == 1) {

            if (!TextUtils.isEmpty(unitid)) {
                XXT_ShowClassPersonListRequest request = new XXT_ShowClassPersonListRequest(ManageClassMessageActivity.this, SHOWPERSONLIST, unitid, "true", "GBK");
                SendRequets(request, "get", false);
            } else {
                XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(ManageClassMessageActivity.this, MCHOOSE, UserMethod.getLoginUser(ManageClassMessageActivity.this).Web_id, UserMethod.getLoginUser(ManageClassMessageActivity.this).mobile, UserMethod.getLoginUser(ManageClassMessageActivity.this).password);
                SendRequets(request, "get", false);

            }

        }
        // The base class still receives every result, including ones with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Countdown that locks the get-code button and shows the remaining seconds until it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // At the end the button is enabled again with a retry label.
            getcode.setText("重新验证");
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getcode.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows "59秒".
            getcode.setText(millisUntilFinished / 1000 + "秒");

        }
    }

    /**
     * Index into lea_types of the unit on screen; 0 matches the first unit, which is chosen
     * automatically when the unit list arrives.
     */
    private int showingPosition = 0;

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == MCHOOSE) {
            XXT_MultildentityChooseResult re = (XXT_MultildentityChooseResult) result;

            // Only code "1" counts as success; any other value shows the permission failure text.
            if (re.data.json.code.equals("1")) {
                datas = re.data;
                // A missing or empty unit list means this identity manages no class, so the dialog
                // offering an identity switch is shown instead.
                if (datas.json.account.masterUnits != null) {
                    if (datas.json.account.masterUnits.size() > 0) {
                        int i = 0;
                        for (XXT_MultildentityChooseResult.masterUnits_struct mat : re.data.json.account.masterUnits) {
                            mat = new XXT_MultildentityChooseResult.masterUnits_struct();
                            mat = re.data.json.account.masterUnits.get(i);
                            lea_types.add(mat.unitname);
                            lea_num.add(mat.unitid);
                            i++;
                        }

                        // The first unit becomes the selection, the title shows its name and is
                        // made visible, and its roster is requested.
                        if(lea_num!=null&&lea_num.size()>0){
                            String num = lea_num.get(0);
                            unitid = num;
                            titleSelectTv.setText(lea_types.get(0));
                            titleSelectTv.setVisibility(View.VISIBLE);

                            XXT_ShowClassPersonListRequest request = new XXT_ShowClassPersonListRequest(ManageClassMessageActivity.this, SHOWPERSONLIST, unitid, "true", "GBK");
                            SendRequets(request, "get", false);
                        } else {
                            XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(ManageClassMessageActivity.this, MCHOOSE, UserMethod.getLoginUser(ManageClassMessageActivity.this).Web_id, UserMethod.getLoginUser(ManageClassMessageActivity.this).mobile, UserMethod.getLoginUser(ManageClassMessageActivity.this).password);
                            SendRequets(request, "get", false);
                        }
                    } else {
                        showSwitchPersonDialog();
                    }
                } else {
                    showSwitchPersonDialog();
                }

            } else {
                alertFailText("获取权限失败");
            }
        } else if (result.getCallid() == SHOWPERSONLIST) {
            XXT_ShowClassPersonListResult re = (XXT_ShowClassPersonListResult) result;

            // A missing or empty list becomes an empty list, so the sort, the adapter and the
            // count still run and the screen shows 0 students.
            if (re.data.stuList == null ||re.data.stuList.size()==0||  re.data.stuList.size() == 0) {
                SourceDateList = new ArrayList<XXT_ShowClassPersonListResult.StuList>();
            } else {
                SourceDateList = filledData(re.data.stuList);
            }

            // Sorted in place before it goes to the adapter, so the order on screen and the
            // positions the side bar looks up follow the sorted order.
            Collections.sort(SourceDateList, new PinyinComparator());
            Sadapter = new SortAdapter(this, SourceDateList);
            showstudent_list.setAdapter(Sadapter);

            // A student counts when either contact flag is "1": flags "1" and "0" count once,
            // while "0" and "0" or null flags do not count.
            int notopennum = 0;
            for (int i = 0; i < SourceDateList.size(); i++) {
                XXT_ShowClassPersonListResult.StuList item = SourceDateList.get(i);
                if (("1".equals(item.con2_xxtflag)) ||("1".equals(item.con_xxtflag))) {
                    notopennum++;
                }
            }
            student_num.setText("有效学生数：" + notopennum);

            // The listener is set again on each roster load; the clicked item is read from the
            // adapter, so it is the student at that position in the sorted list.
            showstudent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    XXT_ShowClassPersonListResult.StuList stu = (XXT_ShowClassPersonListResult.StuList) listView.getItemAtPosition(position);
                    Intent intent = new Intent(ManageClassMessageActivity.this, Show_Student_Message.class);
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("stu_id", stu.stu_id);
                    bundle.putCharSequence("con2_name", stu.con2_name);
                    bundle.putCharSequence("stu_name", stu.stu_name);
                    bundle.putCharSequence("con_name", stu.con_name);
                    bundle.putCharSequence("con_mobile", stu.con_mobile);
                    bundle.putCharSequence("con_id", stu.con_id);
                    bundle.putCharSequence("con2_id", stu.con2_id);
                    bundle.putCharSequence("con2_mobile", stu.con2_mobile);
                    bundle.putCharSequence("con_xxtflag", stu.con_xxtflag);
                    bundle.putCharSequence("con2_xxtflag", stu.con2_xxtflag);
                    // The current unitid goes along with the student's fields; request code 1
                    // makes a return from details reload the roster.
                    bundle.putCharSequence("unit_id", unitid);
                    bundle.putCharSequence("stu_gender", stu.stu_gender);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            });

        } else if (result.getCallid() == GETCODE) {
            XXT_GetCodeResult re = (XXT_GetCodeResult) result;
            // Result "1" saves the confirmation code that the OK button later compares against.
            // The four negative codes show their messages in the popup's text view. Any other
            // value does nothing. GETCODE is sent only from the popup's button, so text is already
            // set when this runs.
            if (re.datas.result.equals("1")) {
                SharePrefUtil.saveString(ManageClassMessageActivity.this, "XXT_GETCODE", re.datas.confirmCode);
            } else if (re.datas.result.equals("-1")) {
                text.setText("十分钟内获取次数超过了三次，请稍后再试。");
            } else if (re.datas.result.equals("-2")) {
                text.setText("一天内获取验证码不能超过十次。");
            } else if (re.datas.result.equals("-5")) {
                text.setText("此用户没有绑定手机号");
            } else if (re.datas.result.equals("-6")) {
                text.setText("程序执行异常");
            }
        }

        // The base handler runs after every branch, including unmatched call ids.
        super.onSuccessResult(result);
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        // Neither branch adds work, so starting any request is left to the base class.
        if (callid == SHOWPERSONLIST) {

        } else if (callid == MCHOOSE) {
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // The loading dialog is dismissed for the roster and unit requests; GETCODE is left to the
        // base class.
        if (callid == SHOWPERSONLIST) {
            DismissLoadDialog();
        } else if (callid == MCHOOSE) {
            DismissLoadDialog();
        }
        super.onStopResult(callid, tag);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Each failed request shows its own message; a failed GETCODE shows nothing here and only
        // reaches the base class.
        if (result.getCallid() == SHOWPERSONLIST) {
            alertFailText("学生列表获取失败！！");
        } else if (result.getCallid() == MCHOOSE) {
            alertFailText("权限获取失败！！");
        }
        super.onFailResult(result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Deprecated
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int num, long arg3) {
            unitid = lea_num.get(num);
            XXT_ShowClassPersonListRequest request = new XXT_ShowClassPersonListRequest(ManageClassMessageActivity.this, SHOWPERSONLIST, lea_num.get(num), "true", "GBK");
            SendRequets(request, "get", false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * For each student, takes the first character of characterParser.getSelling(stu_name) and
     * uppercases it. A letter A to Z becomes the sort letter, and anything else becomes "#"; for
     * example, a value starting with "z" gives "Z" and one starting with a digit gives "#". The
     * returned list is new, but it holds the same student objects, so their sort letters are set
     * in place.
     */
    private List<XXT_ShowClassPersonListResult.StuList> filledData(List<XXT_ShowClassPersonListResult.StuList> stuList) {
        List<XXT_ShowClassPersonListResult.StuList> mSortList = new ArrayList<XXT_ShowClassPersonListResult.StuList>();

        for (int i = 0; i < stuList.size(); i++) {
            XXT_ShowClassPersonListResult.StuList sortModel = new XXT_ShowClassPersonListResult.StuList();
            sortModel = stuList.get(i);
            String sortString = characterParser.getSelling(stuList.get(i).stu_name).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void showSwitchPersonDialog() {
        // The dialog cannot be closed by an outside touch, so the user must choose one of its two
        // buttons.
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("您当前登录身份没有该操作的权限，确定切换身份?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes this screen; confirm opens ChangeStatusActivity first and
                // then closes it, so both choices leave the roster screen.
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        finish();
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        Jump(ChangeStatusActivity.class);
                        finish();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }


}
