/*
 * Collects the teacher's mobile number and the student's name, checks their lengths, and posts
 * them to fetch the teacher's class list. On a matching reply whose code is "success", it adds
 * both inputs and the returned list as extras to the Intent that started this screen. It then
 * reuses that Intent to open the class-choice step, so any extras the previous screen passed are
 * carried forward too. Any other reply code shows the server's message instead.
 */
package cn.evrovik.teacher.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.register.network.XXT_GetClassListByTeacherNumRequest;
import cn.evrovik.teacher.register.network.XXT_GetClassListByTeacherNumResponse;

public class RegisterStep2Activity extends BaseActivity{
    private EditText et_teachernum;//老师手机号码
    private EditText et_stuname;//学生姓名
	private Button btn_register_step2;//下一步
	
	private TextView tv_title;//标题
	private RelativeLayout back_area;//回退按钮
	//变量
	private int callid=1;
	private String teachernum;//老师手机号码
	private String stuname;//学生姓名
	private Intent intent;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep2);
	}

	@Override
	public void bindController() {
		et_teachernum=(EditText) findViewById(R.id.et_teachernum);
		et_stuname=(EditText) findViewById(R.id.et_stuname);
		btn_register_step2=(Button) findViewById(R.id.btn_register_step2);
		tv_title=(TextView) findViewById(R.id.tv_title);
		back_area=(RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		btn_register_step2.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent=getIntent();
	}

	@Override
	public void setDatas() {
		tv_title.setText("输入信息");
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if(callid==result.getCallid()){
			XXT_GetClassListByTeacherNumResponse response=(XXT_GetClassListByTeacherNumResponse)result;
			// A reply whose JSON failed to parse has _rc left null, so it falls to the else branch
			// and shows the fallback message set by the response class.
			if("success".equals(response.datas._rc)){
				intent.putExtra("teachernum", teachernum);
				intent.putExtra("stuname", stuname);
				intent.putExtra("headmasterList", response.datas.headmasterList);
				intent.setClass(this, RegisterStep3Activity.class);
				startActivity(intent);
			}else{
				alertCommonText(response.datas.resultMsg);
			}
		}
	}

	private View.OnClickListener oncl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_register_step2)){
				teachernum = et_teachernum.getText().toString().trim();//老师手机号码
				stuname = et_stuname.getText().toString().trim();//学生姓名
				// Only lengths are checked, after trimming: "138" (3 characters) is rejected,
				// while any 11 or more characters pass. A name needs at least 2 characters.
				if (teachernum.length() < 11) {
					alertCommonText("请输入正确格式的老师手机号码");
				} else if (stuname.length() < 2) {
					alertCommonText("请输入正确格式的学生姓名");
				} else {
					//发送请求获取 学生所在班级列表
					XXT_GetClassListByTeacherNumRequest request=new XXT_GetClassListByTeacherNumRequest(callid, teachernum);
					SendRequets(request, "post", false);
				}
			}else if(v.equals(back_area)){
				finish();
			}
		}
	};
}
