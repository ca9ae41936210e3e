/*
 * Shows the invitation SMS templates passed in the "smsList" extra and returns the tapped one to
 * InvitationConActivity. A tap sets RESULT_OK with the template text under "dataj" and its id
 * under "id"; leaving through the back, logo or title views finishes with no result data, so the
 * caller keeps its current template.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.main.adapter.InviteSMSListAdapter;
import cn.evrovik.teacher.ui.main.network.YBT_InviteSMSListResponse;

import java.util.ArrayList;

public class InviteSMSListActivity extends BaseActivity implements View.OnClickListener{

    ArrayList<YBT_InviteSMSListResponse.UnitList_Unit> smsList = null;

    ListView lv_qunlist = null;
    ImageButton backBtn;
    ImageButton logoBtn;
    TextView titleName;
    private TextView btn_right;
    InviteSMSListAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invite_sms_list);
    }

    @Override
    public void bindController() {
        lv_qunlist = (ListView) findViewById(R.id.lv_qunlist);
        btn_right = (TextView) findViewById(R.id.btn_right);
        titleName = (TextView) findViewById(R.id.tv_title);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        logoBtn = (ImageButton) findViewById(R.id.btn_logo);
    }

    @Override
    public void setListener() {
        logoBtn.setOnClickListener(this);
        titleName.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

        btn_right.setVisibility(View.GONE);
        // Expects a serializable ArrayList; InvitationConActivity opens this screen only with a
        // non-empty list.
        smsList = (ArrayList<YBT_InviteSMSListResponse.UnitList_Unit>) getIntent().getSerializableExtra("smsList");
        adapter = new InviteSMSListAdapter(smsList,InviteSMSListActivity.this);
        lv_qunlist.setAdapter(adapter);
        lv_qunlist.setOnItemClickListener(oicl);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
        case R.id.btn_logo:
        case R.id.tv_title:
            InviteSMSListActivity.this.finish();
            break;
        }
    }

    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowId) {
            // The intent only carries the result extras back through setResult; it does not start
            // the named activity.
            Intent intent = new Intent(InviteSMSListActivity.this,InvitationConActivity.class);
            intent.putExtra("dataj",smsList.get(position).msg);
            intent.putExtra("id",smsList.get(position).id);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
