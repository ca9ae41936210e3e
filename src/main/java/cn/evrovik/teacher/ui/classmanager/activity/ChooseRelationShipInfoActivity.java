/*
 * Shows a list of relationship-to-child options fetched from the server and returns the one the
 * user taps. initDatas binds an adapter to the shared relationlist and sends a request with call
 * id 3. onSuccessResult fills that same list, and the handler tells the adapter to redraw. A tap
 * flips that item's selected flag, clears every other one, puts the item into the launching Intent
 * under "datas" and closes with RESULT_OK, while the back area closes without setting a result.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.adapter.RelationshipListAdapter;
import cn.evrovik.teacher.ui.classmanager.network.YBT_GetRelationshipInfoRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_GetRelationshipInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 与孩子关系选择
 */
public class ChooseRelationShipInfoActivity extends BaseActivity {
    private RelativeLayout back_area;
    private TextView tv_title;
    private ListView lv_grade_list;
    RelationshipListAdapter adapter;
    /**
     * Call id used to match the relationship reply in onSuccessResult.
     */
    private int callid_relation=3;
    /**
     * Shared with the adapter, so it is changed in place with clear and addAll rather than
     * replaced, keeping the adapter on the same list.
     */
    List<YBT_GetRelationshipInfoResponse.RelationshipBean> relationlist=new ArrayList<YBT_GetRelationshipInfoResponse.RelationshipBean>();
    private Intent intent;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_grade_info);
    }

    @Override
    public void bindController() {
        lv_grade_list= (ListView) findViewById(R.id.lv_grade_list);
        tv_title= (TextView) findViewById(R.id.tv_title);
        back_area= (RelativeLayout) findViewById(R.id.back_area);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        lv_grade_list.setOnItemClickListener(onItemClickListener);
        back_area.setOnClickListener(onClickListener);
    }

    @Override
    public void initDatas() {
        intent=getIntent();
        // Needs bindController to have run first, since tv_title and lv_grade_list are used here.
        tv_title.setText("与孩子关系");
        adapter=new RelationshipListAdapter(relationlist,this);
        lv_grade_list.setAdapter(adapter);
        SendRequets(new YBT_GetRelationshipInfoRequest(callid_relation), "post", false);
    }

    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with four items and a tap at position 2, item 2 is flipped and items 0, 1
            // and 3 are set false. A tap on an already selected item returns it with selected
            // false.
            relationlist.get(position).selected=!relationlist.get(position).selected;
            for(int i=0;i<relationlist.size();i++){
                if(i!=position){
                    relationlist.get(i).selected=false;
                }
            }
            mHandler.sendEmptyMessage(1);
            intent.putExtra("datas",relationlist.get(position));
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(back_area)){
                finish();
            }
        }
    };

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if(result.getCallid()==callid_relation){
            YBT_GetRelationshipInfoResponse response= (YBT_GetRelationshipInfoResponse) result;
            // The list is replaced only on resultCode 1 with at least one entry. Otherwise it
            // keeps its contents, which are empty before the first reply.
            if(response.datas.resultCode==1&&response.datas.data.size()>0){
                relationlist.clear();
                relationlist.addAll(response.datas.data);
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        result.getCallid();
    }
}
