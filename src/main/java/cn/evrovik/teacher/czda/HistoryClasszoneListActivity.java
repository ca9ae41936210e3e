/*
 * Shows the user's past units from the shared static list UserMethod.unitList. initDatas makes
 * sure that list exists, binds a HistoryClasszoneListAdapter to it and sends a
 * YBT_HistoryUnitListRequest under CALLID_LIST. On success the list is refilled with clones and a
 * new adapter is set, and when the call stops, the empty image or the list is shown depending on
 * its size. Tapping a row opens HistoryClasszoneActivity with that unit as "bean". initDatas uses
 * tv_title and zonelist, so bindController must have run before it.
 */
package cn.evrovik.teacher.czda;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.framework.net.HttpResultBase;

import java.util.ArrayList;

public class HistoryClasszoneListActivity extends BaseActivity
{
	HistoryClasszoneListActivity activity = this;

	private ListView zonelist;
	private ImageView nullIv;
	private LinearLayout listLayout;
	private HistoryClasszoneListAdapter adapter;
	private RelativeLayout back_area;//返回按钮区域
	private TextView tv_title;

	/**
	 * Tags the unit-list request so the result callbacks can tell it apart from other calls.
	 */
	private int CALLID_LIST = 1;

	private View.OnClickListener oncl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the back area is handled, and it closes the screen.
			if(v.equals(back_area))
			{
				finish();
			}
		}
	};

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_historyclasszone_list_activity);
	}

	@Override
	public void bindController()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);

		zonelist = (ListView) findViewById(R.id.zonelist);
		nullIv = (ImageView) findViewById(R.id.zonelist_layout_null_iv);
		listLayout = (LinearLayout) findViewById(R.id.zonelist_layout);
	}

	@Override
	public void setListener()
	{
		back_area.setOnClickListener(oncl);

		zonelist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id)
			{
				// Clicks are ignored while the shared list is empty. Otherwise the row's item is
				// assumed to be a HistoryUnitList_Unit, and it is passed whole as a Serializable
				// extra.
				if (UserMethod.unitList.size() > 0)
				{
					// 列表点击时的跳转
					ListView listView = (ListView) parent;
					YBT_HistoryUnitListResponse.HistoryUnitList_Unit item = (YBT_HistoryUnitListResponse.HistoryUnitList_Unit) listView
							.getItemAtPosition(position);
					Intent intent = new Intent(activity,
							HistoryClasszoneActivity.class);
					intent.putExtra("bean", item);
					startActivity(intent);
				}
			}

		});
	}

	@Override
	public void initDatas()
	{
		tv_title.setText("成长足迹");

		// Created here when absent, so the adapter and the later clear() never see null.
		if (UserMethod.unitList == null)
		{
			UserMethod.unitList = new ArrayList<>();
		}
		adapter = new HistoryClasszoneListAdapter(UserMethod.unitList,
				this);
		zonelist.setAdapter(adapter);

		//得到历史校圈
		YBT_HistoryUnitListRequest request = new YBT_HistoryUnitListRequest(this, CALLID_LIST);
		SendRequets(request, "post", false);
	}

	@Override
	public void setDatas()
	{

	}

	@Override
	public void onFailResult(HttpResultBase result)
	{
		if (result.getCallid() == CALLID_LIST)
		{
			alertCommonText("历史班级列表加载失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag)
	{
		if (callid == CALLID_LIST)
		{
			showLoadDialog("历史班级列表加载中");
		}
	}

	@Override
	public void onStopResult(int callid, Object tag)
	{
		// Dismisses the loading dialog for any call id, then picks the empty image or the list
		// from the shared list's current size.
		DismissLoadDialog();

		if (UserMethod.unitList != null && UserMethod.unitList.size() > 0)
		{
			nullIv.setVisibility(View.GONE);
			zonelist.setVisibility(View.VISIBLE);
		}
		else
		{
			nullIv.setVisibility(View.VISIBLE);
			zonelist.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result)
	{
		super.onSuccessResult(result);

		if (result.getCallid() == CALLID_LIST)
		{
			YBT_HistoryUnitListResponse response = (YBT_HistoryUnitListResponse) result;
			initClassListValue(response);
		}
	}

	//填充历史班级列表
	private void initClassListValue(YBT_HistoryUnitListResponse response)
	{
		// Only resultCode 1 replaces the list; any other code, including the -1 parse stub, leaves
		// the previous contents in place. Each unit is cloned, so the shared list holds its own
		// objects rather than the response's, and a new adapter is set instead of notifying the
		// old one.
		if (response.datas.resultCode == 1)
		{
			UserMethod.unitList.clear();
			for (YBT_HistoryUnitListResponse.HistoryUnitList_Unit bean : response.datas.quanList)
			{
				UserMethod.unitList.add(bean.clone());
			}
			adapter = new HistoryClasszoneListAdapter(UserMethod.unitList,
					this);
			zonelist.setAdapter(adapter);
		}
	}
}
