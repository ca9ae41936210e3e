/*
 * Loads the members of one class zone and lists them sorted by the pinyin initial of their names.
 * The zone id comes from the "quanId" extra. A header button turns posting and commenting on or
 * off for all members, and the adapter's callback changes it for one member. Three call ids route
 * each reply in onSuccessResult. The list reply replaces the contents of userList in place; the
 * adapter holds that same list object, so notifyDataSetChanged is enough to show new data. The
 * header button's label doubles as the bulk state.
 */
package cn.evrovik.teacher.classzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.adapter.ClasszoneUserManagerAdapter;
import cn.evrovik.teacher.classzone.entity.ClasszoneQuanUser;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneUserListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneUserListResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneUserSettingRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneUserSettingResponse;
import cn.evrovik.teacher.fragment.phonebook.CzUserPinyinComparator;
import cn.evrovik.teacher.util.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级用户管理  <p/>
 * 	1，刷新班级用户接口 <p/>
 * 	2，一键开启/关闭评论发表权限接口 <p/>
 * 	3，设置用户评论发表权限接口 <p/>
 *
 */
public class ClasszoneUserManagerActivity  extends BaseActivity implements View.OnClickListener, ClasszoneUserManagerAdapter.ICzUserSetting{

    private Button back_btn;
    private TextView right_btn;
    private ListView lv;
    
    private static final int REQUEST_QUAN_USER_LIST 		= 0;
    private static final int REQUEST_QUAN_USER_SETTING 		= 1;
    private static final int REQUEST_QUAN_USER_SETTING_ALL 	= 2;
    
    
    ClasszoneUserManagerAdapter  adapter;
    /**
     * The adapter is given this same instance in initData, so filledData and refreshUserList
     * change it in place; assigning a new list here would leave the adapter showing the old one.
     */
    List<ClasszoneQuanUser> userList;
    int quanId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classzone_user_manager);
        userList = new ArrayList<ClasszoneQuanUser>();
        // Defaults to 0 when the extra is missing; the list request sends it as a string, the
        // setting requests as an int.
        quanId = getIntent().getIntExtra("quanId", 0);
        
        // initView must run first because initData sets the adapter on lv.
        initView();
        initData();
    }

    private void initView() {
        back_btn 	= (Button) 	findViewById(R.id.cz_user_man_back_btn);
        right_btn 	= (TextView) findViewById(R.id.cz_user_man_right_btn);
        lv 			= (ListView)findViewById(R.id.cz_user_man_lv);
        
        back_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }
    
    private void initData() {
    	adapter = new ClasszoneUserManagerAdapter(this,userList);
    	lv.setAdapter(adapter);
    	doClasszoneQuanUserList();
    }
    
    private void reInitValue(YBT_ClasszoneUserListResponse.YBT_ClasszoneUserListData datas) {
    	// Flag 0 means all members are closed, so the button offers enabling; any other value
    	// offers closing.
    	if(datas.quanSendFlag == 0) {
    		right_btn.setText("一键开启");
    	} else {
    		right_btn.setText("一键关闭");
    	}
    	
    	filledData(datas.quanUserList);
    	adapter.notifyDataSetChanged();
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cz_user_man_back_btn: {
				finish();
				break;
			}
			case R.id.cz_user_man_right_btn: { // 开启或者关闭所有成员
				// The label is the only record of the bulk state: "一键关闭" sends 0, "一键开启" sends 1,
				// and any other text sends nothing.
				if("一键关闭".equals(right_btn.getText().toString().trim())) {
					doClasszoneQuanUserSettingAll(0);
				} else if("一键开启".equals(right_btn.getText().toString().trim())) {
					doClasszoneQuanUserSettingAll(1);
				}
				break;
			}
		}
	}
	
	
	
	private void doClasszoneQuanUserList() {
		YBT_ClasszoneUserListRequest request = new YBT_ClasszoneUserListRequest(
				REQUEST_QUAN_USER_LIST);
		request.setQuanId(quanId+"");

		SendRequets(request, "post", false);
	}
	
	
	/**
	 * 开启或者关闭所有成员的评论权限
	 * @param sendFag
	 */
	private void doClasszoneQuanUserSettingAll(int sendFag) {
		YBT_ClasszoneUserSettingRequest request = new YBT_ClasszoneUserSettingRequest(
				REQUEST_QUAN_USER_SETTING_ALL);
		request.setQuanId(quanId);
		request.setSendFag(sendFag);
		// The bulk call reuses the single-member request with a ybt id of 0 and its own call id.
		request.setYbtId(0);
		
		SendRequets(request, "post", false);
	}
	
	/**
	 * 开启或者关闭所指定成员的评论权限
	 */
	private void doClasszoneQuanUserSetting(int sendFag, int ybtId) {
		YBT_ClasszoneUserSettingRequest request = new YBT_ClasszoneUserSettingRequest(
				REQUEST_QUAN_USER_SETTING);
		request.setQuanId(quanId);
		request.setSendFag(sendFag);
		request.setYbtId(ybtId);
		
		SendRequets(request, "post", false);
	}
	
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		switch (result.getCallid()) {
			case REQUEST_QUAN_USER_LIST: {
				YBT_ClasszoneUserListResponse re = (YBT_ClasszoneUserListResponse) result;
				// The list is applied only when _rc is "success" and resultCode is 1; any other
				// reply is dropped without a message.
				if ("success".equals(re.datas._rc)) {
					if (1 == re.datas.resultCode) {
						handleCzUserList(re);
					}
				}
				break;
			}
			case REQUEST_QUAN_USER_SETTING: {
				// 开启或者关闭所指定成员的评论权限
				YBT_ClasszoneUserSettingResponse re = (YBT_ClasszoneUserSettingResponse) result;
				// Only the server message is shown; userList is not changed for a single member's
				// reply.
				alertCommonText(re.datas.resultMsg);
				break;
			}
			case REQUEST_QUAN_USER_SETTING_ALL: {
				// 开启或者关闭所有成员的评论权限
				YBT_ClasszoneUserSettingResponse re = (YBT_ClasszoneUserSettingResponse) result;
				if ("success".equals(re.datas._rc)) {
					if (1 == re.datas.resultCode) {
						handleCzUserSettingAll(re);
					}  
				}
				// The message is shown whether or not the bulk change succeeded.
				alertCommonText(re.datas.resultMsg);
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
	}

	/**
	 * 一键开启或者关闭所有成员的评论权限
	 * @param re
	 */
	private void handleCzUserSettingAll(YBT_ClasszoneUserSettingResponse re) {
		// The label follows the flag returned by the server, not the one sent: 1 offers closing,
		// anything else offers opening.
		if(1 == re.datas.sendFlag) {
			right_btn.setText("一键关闭");
		} else {
			right_btn.setText("一键开启");
		}
		refreshUserList(re.datas.sendFlag);
	}

	private void refreshUserList(int sendFlag) {
		// Every member gets the same flag, so the list reflects the bulk change without reloading
		// it.
		for (ClasszoneQuanUser user : userList) {
			user.setSend_flag(sendFlag);
		}
		adapter.notifyDataSetChanged();
	}

	private void handleCzUserList(YBT_ClasszoneUserListResponse re) {
		reInitValue(re.datas);
	}
	
	/**
	 * 为userListView填充数据
	 * 
	 * @param stuList
	 */
	private void filledData(List<ClasszoneQuanUser> stuList) {
		// Entries are copied into new objects carrying only avatar, name, send flag and user id;
		// the reply's own objects are left unchanged.
		userList.clear();
		for (int i = 0; i < stuList.size(); i++) {
			ClasszoneQuanUser userOld = stuList.get(i);
			ClasszoneQuanUser user = new ClasszoneQuanUser(); 
			user.setAvatar(userOld.getAvatar());
			user.setName(userOld.getName());
			user.setSend_flag(userOld.getSend_flag());
			user.setYbt_user_id(userOld.getYbt_user_id());
			String name = user.getName();
			String pinyin;
			// 多音字姓氏单独处理，其余汉字转换成拼音
			if (TextUtils.isEmpty(name)) {
				pinyin = "#";
			} else if ((name.substring(0, 1)).equals("瞿")) {
				pinyin = "qu";
			} else if ((name.substring(0, 1)).equals("仇")) {
				pinyin = "qiu";
			} else if ((name.substring(0, 1)).equals("解")) {
				pinyin = "xie";
			} else if ((name.substring(0, 1)).equals("单")) {
				pinyin = "shan";
			} else {
				pinyin = PingYinUtil.getPingYin(name);
			}
			// 取拼音首字母作为分组字母
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				user.setSortLetters(sortString.toUpperCase());
			} else {
				user.setSortLetters("#");
			}
			userList.add(user);
		}
		// 根据a-z进行排序源数据
		Collections.sort(userList, new CzUserPinyinComparator());
	}

	/**
	 * Setup is done in onCreate, so these base hooks are left empty.
	 */
	@Override
	public void setContentView() {
		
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
	public void userSettingCallback(int sendFlag, int ybtUserId) {
		// Called by the adapter for one member; the reply comes back under
		// REQUEST_QUAN_USER_SETTING.
		doClasszoneQuanUserSetting(sendFlag, ybtUserId);
	}

}
