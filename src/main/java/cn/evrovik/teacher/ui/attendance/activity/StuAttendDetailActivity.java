/*
 * Shows one student's attendance for a given date as a single mixed list. Leave entries come
 * first, then sign-in and sign-out entries, with a divider item between the two groups when both
 * are present. The student id and date come from the intent and the request is sent from setDatas.
 * The success callback rebuilds the list the adapter holds. Tapping a picture in an entry calls
 * attendDetailCallback, which opens a one-image preview.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.AdapterItemNormal;
import cn.evrovik.teacher.ui.attendance.adapter.StuAttendInfoAdapter;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.ui.attendance.network.YBT_StuAttendDetailRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_StuAttendDetailResult;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.util.ItemEmptyUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生考勤详情
 */
public class StuAttendDetailActivity extends BaseActivity implements View.OnClickListener , StuAttendInfoAdapter.IAttendDetailClick{

	private Button back;
	private RecyclerView lv;
	StuAttendDetailActivity activity=this;
	StuAttendInfoAdapter adapter;
	private static final int REQUEST_STU_ATTEND_DETAIL_LIST = 0 ;
	/**
	 * Holds both StuAttendDetail items and the AdapterItemNormal divider. The adapter built in
	 * bindController keeps this same list, so the list must exist before that adapter is created.
	 */
	List<MultiItemEntity> list;

	@Override
	public void setContentView() {
		list = new ArrayList<>();
		setContentView(R.layout.activity_attend_detail);
	}

	@Override
	public void bindController() {
		initView();
		adapter=new StuAttendInfoAdapter(list,this);
		lv.setLayoutManager(new LinearLayoutManager(activity));
		// The empty view shows whenever the list has no items, including before the response
		// arrives.
		adapter.setEmptyView(ItemEmptyUtil.initEmptyView(activity, R.drawable.attendance_empty_crad_info_bg));
		lv.setAdapter(adapter);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {
		//获取用户考勤详情
		Intent i=getIntent();
		// A missing stuId becomes 0 and is still sent. The id goes to the request as a string.
		int uid=i.getIntExtra("stuId",0);
		String date=i.getStringExtra("date");
		doAttendDetail(String.valueOf(uid), date);
	}
	
	private void initView(){
		
		back=(Button) findViewById(R.id.attend_detail_back);
		lv=(RecyclerView) findViewById(R.id.attend_detail_lv);
		
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int viewId=view.getId();
		switch(viewId){
			case R.id.attend_detail_back:
				finish();
				break;
		}
	}

	private void doAttendDetail(String uid,String date){
		YBT_StuAttendDetailRequest request=new YBT_StuAttendDetailRequest(REQUEST_STU_ATTEND_DETAIL_LIST,uid,date);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase baseResult) {
		if(baseResult.getCallid()==REQUEST_STU_ATTEND_DETAIL_LIST){
			YBT_StuAttendDetailResult result=(YBT_StuAttendDetailResult) baseResult;
			// Any other result code leaves the previous list on screen.
			if(1==result.datas.getResultCode()){
				// The list is rebuilt from scratch on each accepted response. For example, 2 leave
				// records and 3 sign records give 6 items: leave, leave, divider, sign, sign,
				// sign. With no leave records, the 3 sign items appear without a divider.
				list.clear();
				List<StuAttendDetail> stuleavedetail = result.datas.getData().getStuleavedetail();//请假
				List<StuAttendDetail> studetaillist = result.datas.getData().getStudetaillist();//签到 签退
				if(stuleavedetail.size()>0){
					for (int i = 0; i < stuleavedetail.size(); i++) {
						StuAttendDetail attendDetail = stuleavedetail.get(i);
						// The type set here tells the adapter which item layout to use for this
						// entry.
						attendDetail.setType(StuAttendInfoAdapter.TYPE_LEAVE);
						list.add(attendDetail);
					}
				}
				if(stuleavedetail.size()>0&&studetaillist.size()>0){
					AdapterItemNormal itemNormal = new AdapterItemNormal();
					list.add(itemNormal);
				}
				if(studetaillist.size()>0){
					for (int i = 0; i < studetaillist.size(); i++) {
						StuAttendDetail attendDetail = studetaillist.get(i);
						attendDetail.setType(StuAttendInfoAdapter.TYPE_POSI);
						list.add(attendDetail);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase baseResult) {
		super.onFailResult(baseResult);
	}

	@Override
	public void onStartResult(int callId, Object result) {
		super.onStartResult(callId, result);
	}

	@Override
	public void onStopResult(int callId, Object result) {
		super.onStopResult(callId, result);
	}

	@Override
	public void attendDetailCallback(String fileId ,String path) {
		//图片预览
		List<FileBean> fl = new ArrayList<FileBean>();
		// Wraps the single tapped file in a list, because the preview screen takes a list of
		// FileBean.
		FileBean fb = new FileBean();
		fb.setFileId(fileId);
		fb.setPath(path);
		fl.add(fb);

		Intent intent = new Intent(activity, ImagePreviewActivity.class);
		// The cast holds because fl is created as an ArrayList, and it selects the Serializable
		// putExtra overload.
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) fl);
		intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
		activity.startActivity(intent);
	}
}
