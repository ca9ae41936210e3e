/*
 * Screen for general settings: it lets the user clear all chat records and the thumbnail cache
 * through confirmation dialogs, toggle friend confirmation, and open class comment settings or
 * class management. Dialog buttons post numbered messages to dialoghandler, which does the
 * clearing. The friend switch sends a request, and only its success callback stores the new value
 * in shared preferences under SetConst.SET_FRIEND_CONFIRM. A unit list request, sent from
 * initDatas and again from each onResume, decides in onSuccessResult whether the class-related
 * rows are shown, and it saves the units to the local database.
 */
package cn.evrovik.teacher.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneManagerActivity;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.image.loadimage.SdcardCache;
import cn.evrovik.teacher.swithbutton.SwitchButton;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.io.File;
import java.util.List;

public class SecretSettingsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout ly_back;
    private TextView tv_title;
    private ImageButton btn_back;
    private ImageButton btn_logo;
    private RelativeLayout clearchatmessage;// 清空聊天记录
    private RelativeLayout clearcache;// 清除缓存
    private RelativeLayout s_classcomment;
    private RelativeLayout classManager;
    private SwitchButton swbtn_friend_confirm;
    private View view;
    /**
     * Used as call ids for the friend-confirmation requests. onSuccessResult and onFailResult
     * compare result.getCallid() against them, and 3 is the id used for the unit list request, so
     * the three numbers must stay distinct.
     */
    private static int FRIENDCONFIRMOFF = 0;
    private static int FRIENDCONFIRMON = 1;

    /**
     * Receives the what codes posted by the two dialogs: 1 clears the chat records and 3 clears
     * the thumbnail cache. The 0 and 2 sent by the cancel buttons match no case, so nothing
     * happens for them.
     */
    private Handler dialoghandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ChatUtil.clearAllChatMessageRecord(SecretSettingsActivity.this);
                    alertSucccessText("所有聊天记录已经清空");
                    break;
                case 3:
                    // 清除缩略图缓存目录
                    File cacheDir = SdcardCache.getDiskCacheDir(SecretSettingsActivity.this, "thumbnails");
                    celarCache(cacheDir);
                    alertSucccessText("缓存已经清空");
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_set_secretset);
    }

    @Override
    public void bindController() {
        ly_back = (RelativeLayout) findViewById(R.id.back_area);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_logo = (ImageButton) findViewById(R.id.btn_logo);
        clearchatmessage = (RelativeLayout) findViewById(R.id.clearchatmessage);
        clearcache = (RelativeLayout) findViewById(R.id.clearcache);
        s_classcomment = (RelativeLayout) findViewById(R.id.s_classcomment);
        swbtn_friend_confirm = (SwitchButton) findViewById(R.id.swbtn_friend_confirm);
        view = findViewById(R.id.view1);
        classManager = (RelativeLayout) findViewById(R.id.s_class_manager);
    }

    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);
        clearchatmessage.setOnClickListener(this);
        clearcache.setOnClickListener(this);
        s_classcomment.setOnClickListener(this);
        classManager.setOnClickListener(this);

        swbtn_friend_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch reads opposite to the setting: checked means confirmation is off, so
                // it sends call id 0 with "0", and unchecked sends call id 1 with "1". The stored
                // preference changes only when the server reply reaches onSuccessResult.
                if (isChecked) {
                    alertSucccessText("关闭好友验证");
                    YBT_FriendConfirmRequest request = new YBT_FriendConfirmRequest(FRIENDCONFIRMOFF, "0");
                    SendRequets(request, "post", false);
                } else {
                    alertSucccessText("打开好友验证");
                    YBT_FriendConfirmRequest request = new YBT_FriendConfirmRequest(FRIENDCONFIRMON, "1");
                    SendRequets(request, "post", false);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        tv_title.setText("通用");
        // A stored "1" means confirmation is on and is shown as an unchecked switch. Any other
        // value, including the "0" default from SettingUtil, shows the switch checked.
        if (SettingUtil.isAddFriendConfirmOn(SecretSettingsActivity.this).equals("1")) {
            swbtn_friend_confirm.setChecked(false);
        } else {
            swbtn_friend_confirm.setChecked(true);
        }

        //请求班级列表
        YBT_UnitListRequest request = new YBT_UnitListRequest(3);
        SendRequets(request, "post", false);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with the field bound in bindController, so a newly
        // added row needs both a listener in setListener and a branch here.
        if (v.equals(clearchatmessage)) {
            showClearChatDialog(dialoghandler);
        } else if (v.equals(clearcache)) {
            showClearCacheDialog(dialoghandler);
        } else if (v.equals(s_classcomment)) {
            Intent intento = new Intent();
            intento.setClass(this, Me_ClasscommentSettingsActivity.class);
            this.startActivity(intento);
        } else if (v.equals(btn_back)) {
            this.finish();
        } else if (v.equals(ly_back)) {
            this.finish();
        } else if (v.equals(classManager)) {
            Intent intent = new Intent(this, ClasszoneManagerActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Deletes depth-first: a directory's children are removed before the directory itself, because
     * File.delete() does not remove a non-empty directory. The return value of delete is ignored,
     * so a file that cannot be removed stays without any report.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Delete each file
                deleteFile(files[i]);
            }
        }
        file.delete();
    }


    /**
     * Deletion starts only when the path exists. The cache root itself is removed together with
     * its contents.
     */
    private void celarCache(File file) {
        if (file.exists()) {
            deleteFile(file);
        }
        return;
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // Only successful replies update the preference: call id 0 stores "0" (off) and call id 1
        // stores "1" (on), which is the value initDatas reads back through SettingUtil.
        if (result.getCallid() == FRIENDCONFIRMOFF) {
            SharePrefUtil.saveString(this, SetConst.SET_FRIEND_CONFIRM(this), "0");
        } else if (result.getCallid() == FRIENDCONFIRMON) {
            SharePrefUtil.saveString(this, SetConst.SET_FRIEND_CONFIRM(this), "1");
        } else if(result.getCallid() == 3) {
            initUnitListRequest(result);
            // A null or empty unit list hides the class comment row, the class manager row and the
            // divider view1. A non-empty list shows them again, so the rows follow the latest
            // reply each time the screen resumes.
            YBT_UnitListResponse re = (YBT_UnitListResponse) result;
            if (re.datas.unitList == null || re.datas.unitList.size() == 0) {
                s_classcomment.setVisibility(View.GONE);
                classManager.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                s_classcomment.setVisibility(View.VISIBLE);
                classManager.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the units to the local database only when the list has at least one entry. An empty
     * reply leaves the stored units untouched.
     */
    private void initUnitListRequest(HttpResultBase result) {
        YBT_UnitListResponse re = (YBT_UnitListResponse) result;
        List<YBT_UnitListResponse.UnitList_Unit> unitList = re.datas.unitList;
        if (unitList != null && unitList.size() > 0) {
            YBT_UnitListResponse.UnitList_Unit unit = unitList.get(0);
            ClasszoneDbUtil.writeUnitList2Db(unitList);
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Both switch requests show the same failure text. The preference is not written here, so
        // the stored value stays as it was before the toggle.
        if (result.getCallid() == FRIENDCONFIRMOFF) {
            alertFailText("设置失败");
        } else if (result.getCallid() == FRIENDCONFIRMON) {
            alertFailText("设置失败");
        }
    }
    @Override
    public void onResume() {
        //请求班级列表
        YBT_UnitListRequest request = new YBT_UnitListRequest(3);
        SendRequets(request, "post", false);
        super.onResume();
    }


    /**
     * Builds a centered confirmation dialog that does not close when the user touches outside it.
     * Confirm posts what 1 and cancel posts what 0 to the given handler, and then the dialog is
     * dismissed.
     */
    private void showClearChatDialog(final Handler handler) {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定清空所有单聊和群聊记录?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout: {
                        handler.sendEmptyMessage(0);
                        dialog.dismiss();
                    }
                    break;
                    case R.id.widget_normal_dialog_new_confirm_layout: {
                        handler.sendEmptyMessage(1);
                        dialog.dismiss();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Same layout as the chat dialog, but confirm sends what 3 and cancel sends what 2.
     * dialoghandler ties these codes to cache clearing, so both places must change together.
     */
    private void showClearCacheDialog(final Handler handler) {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("清除本地缓存文件?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout: {
                        handler.sendEmptyMessage(2);
                        dialog.dismiss();
                    }
                    break;
                    case R.id.widget_normal_dialog_new_confirm_layout: {
                        handler.sendEmptyMessage(3);
                        dialog.dismiss();
                    }
                    break;
                }
            }
        });
    }
}
