/*
 * Shows one teacher's weekly ranking for the id in the "user_id" extra. initDatas sends the
 * request with call id 1, and onSuccessResult hands teaRank and rewardflag to initGetData.
 * initGetData fills in the texts and shows the claim button only for the logged-in account in the
 * top ten with rewardFlag 1. It also builds a sentence with the growth figure in color, and turns
 * exceedrate into a row of ten person icons through map and then initImagePeople.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.user.network.YBT_GetUserDetailRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetUserDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class RankUserDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_area;
    private TextView tv_title;
    /**
     * Ten icons form a bar where each icon stands for 10 percent of exceedrate.
     */
    private ImageView img_people_1,img_people_2,img_people_3,img_people_4,img_people_5,
    img_people_6,img_people_7,img_people_8,img_people_9,img_people_10;
    private LinearLayout rankInfo;
    private LinearLayout imgPeople;
    private TextView tv_weekno,tv_tea_name,tv_ranking,tv_rankadd,tv_add_content,tv_get_award;
    /**
     * Maps "img_people_N" to a drawable id. initGetData writes every key from 1 to 10 whatever
     * exceedrate is, so each lookup in initImagePeople finds a value.
     */
    private Map<String,Integer> map = new HashMap<String,Integer>();
    /**
     * The logged-in account id read from shared preferences, defaulting to an empty string. It is
     * compared with the ranked user's id.
     */
    private String accountId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_me_rank_week_detail);
    }

    @Override
    public void bindController() {
        back_area=(RelativeLayout) findViewById(R.id.back_area);
        tv_title=(TextView) findViewById(R.id.tv_title);
        rankInfo=(LinearLayout) findViewById(R.id.ll_me_rank_info);
        imgPeople=(LinearLayout) findViewById(R.id.ll_img_people);

        tv_weekno=(TextView) findViewById(R.id.tv_weekno);
        tv_tea_name=(TextView) findViewById(R.id.tv_tea_name);
        tv_ranking=(TextView) findViewById(R.id.tv_ranking);
        tv_rankadd=(TextView) findViewById(R.id.tv_rankadd);
        tv_add_content=(TextView) findViewById(R.id.tv_add_content);
        tv_get_award=(TextView) findViewById(R.id.tv_get_award);

        img_people_1=(ImageView) findViewById(R.id.img_people_1);
        img_people_2=(ImageView) findViewById(R.id.img_people_2);
        img_people_3=(ImageView) findViewById(R.id.img_people_3);
        img_people_4=(ImageView) findViewById(R.id.img_people_4);
        img_people_5=(ImageView) findViewById(R.id.img_people_5);
        img_people_6=(ImageView) findViewById(R.id.img_people_6);
        img_people_7=(ImageView) findViewById(R.id.img_people_7);
        img_people_8=(ImageView) findViewById(R.id.img_people_8);
        img_people_9=(ImageView) findViewById(R.id.img_people_9);
        img_people_10=(ImageView) findViewById(R.id.img_people_10);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        tv_title.setText("教师周排名");

        Intent intent=getIntent();
        String userId=intent.getStringExtra("user_id");

        // Call id 1 is the id that onSuccessResult matches.
        YBT_GetUserDetailRequest request=new YBT_GetUserDetailRequest(1,userId);
        SendRequets(request,"post",false);
    }

    @Override
    public void setDatas() {

    }
    private View.OnClickListener oncl=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(back_area)){
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if(v.equals(tv_get_award)){
        }

    }

    @Override
    public void onSuccessResult(HttpResultBase base) {
        if(base.getCallid()==1){
            YBT_GetUserDetailResponse response = (YBT_GetUserDetailResponse) base;
            if(response.datas.resultCode == 1){
                // When teaRank is null nothing on the screen is filled in.
                if(response.datas.data.teaRank!=null){
                    initGetData(response.datas.data.teaRank,response.datas.data.rewardflag);
                }
            }else {
                alertFailText(response.datas.resultMsg);
            }
        }
    }

    private void initGetData(YBT_GetUserDetailResponse.TeaRank teaRank,int rewardFlag){
        String weekno=teaRank.weekno;
        String tea_name=teaRank.tea_name;
        int ranking=teaRank.ranking;
        String rankadd=teaRank.rankadd;
        String growth=teaRank.growth;
        int exceedrate=teaRank.exceedrate;
        String userId=teaRank.user_id;

        tv_weekno.setText("第"+weekno+"周");
        tv_tea_name.setText(tea_name+"老师");
        tv_ranking.setText("第"+ranking+"名");
        tv_rankadd.setText("地区排名上升"+rankadd+"位");

        accountId=SharePrefUtil.getString(getApplicationContext(), UserMethod.Key_accountId,"");
        // The claim button can only appear when the ranked user is the logged-in account.
        if(userId.equals(accountId)){
            //判断是否有资格领取奖励
            if((ranking<11) && (rewardFlag==1)){
                tv_get_award.setVisibility(View.VISIBLE);
                tv_get_award.setOnClickListener(this);
            }else{
                tv_get_award.setVisibility(View.GONE);
            }
        }else{
            tv_get_award.setVisibility(View.GONE);
        }

        //区别不同颜色的字
        SpannableStringBuilder style=new SpannableStringBuilder();
        SpannableString username=new SpannableString("新增成长值");
        SpannableString areaNumber=new SpannableString(growth);
        SpannableString prompt=new SpannableString("个，超过了");
        SpannableString content=new SpannableString(String.valueOf(exceedrate)+"%");
        SpannableString add_group=new SpannableString("的老师");
        style.append(username);
        // The span is set before the append so it is carried into the builder. EXCLUSIVE_EXCLUSIVE
        // keeps text added at either edge uncolored.
        areaNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 0, areaNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(areaNumber);
        style.append(prompt);
        style.append(content);
        style.append(add_group);

        tv_add_content.setText(style);

        // Dividing by 10.0 gives a fractional result that is rounded up. For example, 62 gives 6.2
        // and so 7 icons, 0 gives 0 icons, and 100 gives 10 icons.
        int lightNum= (int) Math.ceil(exceedrate/10.0);

        // Icons 1 to lightNum get me_rank_light_people.
        for(int i=1;i<=lightNum;i++){
            map.put("img_people_"+i,R.drawable.me_rank_light_people);
        }

        // The rest, up to icon 10, get me_rank_bright_people.
        for(int a=lightNum+1;a<=10;a++){
            map.put("img_people_"+a,R.drawable.me_rank_bright_people);
        }

        initImagePeople(map);

    }

    /**
     * Each lookup is unboxed to an int resource id. This relies on initGetData having written all
     * ten keys first.
     */
    private void initImagePeople(Map<String,Integer> map){
        img_people_1.setImageResource(map.get("img_people_1") );
        img_people_2.setImageResource(map.get("img_people_2") );
        img_people_3.setImageResource(map.get("img_people_3") );
        img_people_4.setImageResource(map.get("img_people_4") );
        img_people_5.setImageResource(map.get("img_people_5") );
        img_people_6.setImageResource(map.get("img_people_6") );
        img_people_7.setImageResource(map.get("img_people_7") );
        img_people_8.setImageResource(map.get("img_people_8") );
        img_people_9.setImageResource(map.get("img_people_9") );
        img_people_10.setImageResource(map.get("img_people_10") );


    }

}
