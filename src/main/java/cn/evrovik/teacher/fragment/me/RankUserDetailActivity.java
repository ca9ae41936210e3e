/*
 * Shows one teacher's weekly ranking detail. initDatas reads the user_id extra, which
 * RankListAdapter puts when a weekly row is tapped, and sends a detail request. onSuccessResult
 * unpacks the reply, and initGetData fills the week, name, rank and rise labels, builds a coloured
 * growth sentence and lights a row of ten figures in proportion to the exceed rate. The reward
 * button is shown only when the ranked user is the signed-in account, ranks below 11 and the
 * reply's reward flag is 1. The map field carries the chosen drawable for each of the ten figures
 * from initGetData to initImagePeople.
 */
package cn.evrovik.teacher.fragment.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.me.network.YBT_GetUserDetailRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_GetUserDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 控件名称：老师周排名详情
 */
public class RankUserDetailActivity extends BaseActivity implements View.OnClickListener{

    /** 返回 */
    private RelativeLayout back_area;
    /** 标题 */
    private TextView tv_title;
    /** 用户周排名 */
    private LinearLayout rankInfo;
    /** 图像展示 */
    private LinearLayout imgPeople;

    /** 排第几周 */
    private TextView tv_weekno;
    /** 老师名字 */
    private TextView tv_tea_name;
    /** 排名 */
    private TextView tv_ranking;
    /** 地区排名上升 */
    private TextView tv_rankadd;
    /** 成长值 */
    private TextView tv_add_content;
    /** 领取奖品 */
    private TextView tv_get_award;

    /** 第一个图像 */
    private ImageView img_people_1;
    /** 第二个图像 */
    private ImageView img_people_2;
    /** 第三个图像 */
    private ImageView img_people_3;
    /** 第四个图像 */
    private ImageView img_people_4;
    /** 第五个图像 */
    private ImageView img_people_5;
    /** 第六个图像 */
    private ImageView img_people_6;
    /** 第七个图像 */
    private ImageView img_people_7;
    /** 第八个图像 */
    private ImageView img_people_8;
    /** 第九个图像 */
    private ImageView img_people_9;
    /** 第十个图像 */
    private ImageView img_people_10;

    //存放map集合
    private Map<String,Integer> map = new HashMap<String, Integer>();
    
    //当前登录用户Id
    private String accountId;

    /**
     * @see cn.evrovik.teacher.activity.base.BaseActivity#setContentView()
     */
    @Override
    public void setContentView() {
        // Inflates activity_me_rank_week_detail; every findViewById in bindController expects an
        // id and view type from this layout, so a cast fails if the layout changes.
        setContentView(R.layout.activity_me_rank_week_detail);
    }

    /**
     * @see cn.evrovik.teacher.activity.base.BaseActivity#bindController()
     */
    @Override
    public void bindController() {
        back_area = (RelativeLayout)findViewById(R.id.back_area);
        tv_title = (TextView)findViewById(R.id.tv_title);

        rankInfo = (LinearLayout)findViewById(R.id.ll_me_rank_info);
        imgPeople = (LinearLayout)findViewById(R.id.ll_img_people);
        tv_weekno = (TextView)findViewById(R.id.tv_weekno);
        tv_tea_name = (TextView)findViewById(R.id.tv_tea_name);
        tv_ranking = (TextView)findViewById(R.id.tv_ranking);
        tv_rankadd = (TextView)findViewById(R.id.tv_rankadd);
        tv_add_content = (TextView)findViewById(R.id.tv_add_content);
        tv_get_award = (TextView)findViewById(R.id.tv_get_award);
        img_people_1 = (ImageView)findViewById(R.id.img_people_1);
        img_people_2 = (ImageView)findViewById(R.id.img_people_2);
        img_people_3 = (ImageView)findViewById(R.id.img_people_3);
        img_people_4 = (ImageView)findViewById(R.id.img_people_4);
        img_people_5 = (ImageView)findViewById(R.id.img_people_5);
        img_people_6 = (ImageView)findViewById(R.id.img_people_6);
        img_people_7 = (ImageView)findViewById(R.id.img_people_7);
        img_people_8 = (ImageView)findViewById(R.id.img_people_8);
        img_people_9 = (ImageView)findViewById(R.id.img_people_9);
        img_people_10 = (ImageView)findViewById(R.id.img_people_10);
    }

    /**
     * @see cn.evrovik.teacher.activity.base.BaseActivity#setListener()
     */
    @Override
    public void setListener() {
        // Only the back area gets the anonymous oncl listener here; the award button gets this
        // activity as its listener later, in initGetData, and only when it is made visible.
        back_area.setOnClickListener(oncl);
    }

    /**
     * @see cn.evrovik.teacher.activity.base.BaseActivity#initDatas()
     */
    @Override
    public void initDatas() {
        tv_title.setText("教师周排名");

        // If the extra is absent this is null, and it is passed to the request unchanged.
        String user_id = getIntent().getStringExtra("user_id");
        // onSuccessResult handles only results whose call id is 1, the same number given here as
        // the first argument, so the two must stay in step.
        YBT_GetUserDetailRequest request = new YBT_GetUserDetailRequest(1,user_id);
        SendRequets(request,"post",false);
    }

    /**
     * @see cn.evrovik.teacher.activity.base.BaseActivity#setDatas()
     */
    @Override
    public void setDatas() {
    }

    /**
     * 返回按钮点击事件
     */
    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares against back_area because setListener attaches this listener only there;
            // any other view is ignored.
            if(v.equals(back_area)){
                finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Reached only for the award button, which initGetData registers only when the button is
        // shown.
        if(view.equals(tv_get_award)){
            Intent intent = new Intent(getApplicationContext(), MyPointsActivity.class);
            startActivity(intent);
        }
    }

    /** 
     * @See: @see cn.evrovik.teacher.activity.base.BaseActivity#onSuccessResult(cn.evrovik.framework.net.HttpResultBase) 
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Replies with any other call id are ignored. A resultCode of 1 with a null teaRank leaves
        // the screen unfilled and shows no message; any other resultCode shows resultMsg to the
        // user.
        if(result.getCallid() == 1){
            YBT_GetUserDetailResponse response = (YBT_GetUserDetailResponse) result;
            if(response.datas.resultCode == 1){
                if(null != response.datas.teaRank){
                    initGetData(response.datas.teaRank,response.datas.rewardflag);
                }
            }else{
                alertFailText(response.datas.resultMsg);
            }
        }
    }
    
    /** 
     * @Title: initGetData 
     * @Description: 展示排名数据
     */
    private void initGetData(YBT_GetUserDetailResponse.TeaRank myRank,int rewardflag) {
        // rankadd and growth are strings shown as received, while ranking and exceedrate are ints
        // that also feed the award check and the figure count below.
        String weekno = myRank.weekno;
        String tea_name = myRank.tea_name;
        int ranking = myRank.ranking;
        String rankadd = myRank.rankadd;
        String growth = myRank.growth;
        int exceedrate = myRank.exceedrate;
        String user_id = myRank.user_id;

        // Labels wrap the raw values, e.g. weekno "12", ranking 3 and rankadd "5" give 第12周, 第3名
        // and 地区排名上升5位.
        tv_weekno.setText("第"+weekno+"周");
        tv_tea_name.setText(tea_name+"老师");
        tv_ranking.setText("第"+ranking+"名");
        tv_rankadd.setText("地区排名上升"+rankadd+"位");

        //获取当前登录用户Id 
        accountId = SharePrefUtil.getString(getApplicationContext(), UserMethod.Key_accountId, "");
        //登录用户id和返回排名user_id一样，且排名在前十名才显示领取礼品按钮
        if(user_id.equals(accountId) && ranking < 11 && rewardflag==1){
            // Reached only when the ranked user_id equals the stored account id (empty string if
            // none is stored), ranking is below 11 and rewardflag is 1; the click listener is
            // attached only in this branch.
            tv_get_award.setVisibility(View.VISIBLE);
            tv_get_award.setOnClickListener(this);
        }else{
            // Any other case hides the button so it takes no space in the layout.
            tv_get_award.setVisibility(View.GONE);
        }

        //创建一个SpannableStringBuilder对象
        SpannableStringBuilder ssb = new SpannableStringBuilder();      
        SpannableString ss_frist = new SpannableString("新增成长值");
        SpannableString growth_ss = new SpannableString(growth);
        SpannableString ss_second = new SpannableString("个，超过了");
        SpannableString ed_ss = new SpannableString(exceedrate+"%");
        SpannableString ss_third = new SpannableString("的老师");
        //对growth设置字体样式
        ssb.append(ss_frist);
        // Only the growth number gets the #FF6666 colour; EXCLUSIVE_EXCLUSIVE keeps text inserted
        // right before or after it from taking the colour. With growth "12" and exceedrate 35 the
        // label reads 新增成长值12个，超过了35%的老师, with 12 in red.
        growth_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0, growth_ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(growth_ss);
        ssb.append(ss_second);
        ssb.append(ed_ss);
        ssb.append(ss_third);

        tv_add_content.setText(ssb);

        //计算需要点亮的人物数量
        int peopleNum = (int)Math.ceil(exceedrate/10.0);
        // peopleNum rounds the percentage up to whole tenths: exceedrate 35 gives ceil(3.5) = 4
        // lit figures and 6 plain ones, 0 gives none and 100 gives all ten. The two loops together
        // write keys 1 to 10 for any peopleNum, so every entry read by initImagePeople is present
        // and none is left from an earlier reply.
        for (int i=1; i<=peopleNum; i++) {
            map.put("img_people_" +i, R.drawable.me_rank_light_people);
        }
        for (int i=peopleNum+1; i<=10; i++) {
            map.put("img_people_" +i, R.drawable.me_rank_bright_people);
        }
        initImagePeople(map);
    }
    
    /** 
     * @Title: initImagePeople 
     * @Description: 填充人物图像
     */
    private void initImagePeople(Map<String, Integer> map) {
        // Each map.get is unboxed straight into setImageResource, so all ten keys must be present;
        // initGetData writes them before calling here.
        img_people_1.setImageResource(map.get("img_people_1"));
        img_people_2.setImageResource(map.get("img_people_2"));
        img_people_3.setImageResource(map.get("img_people_3"));
        img_people_4.setImageResource(map.get("img_people_4"));
        img_people_5.setImageResource(map.get("img_people_5"));
        img_people_6.setImageResource(map.get("img_people_6"));
        img_people_7.setImageResource(map.get("img_people_7"));
        img_people_8.setImageResource(map.get("img_people_8"));
        img_people_9.setImageResource(map.get("img_people_9"));
        img_people_10.setImageResource(map.get("img_people_10"));
    }
}
