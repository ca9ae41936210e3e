/*
 * Shows the activity_qun_set_member_list layout; the BaseActivity hooks for binding views,
 * listeners and data are left empty.
 */
package cn.evrovik.teacher.activity.qunchat;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

public class QunSetMemberListActivity extends BaseActivity
{
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_qun_set_member_list);
	}

	@Override
	public void bindController()
	{

	}

	@Override
	public void setListener()
	{

	}

	@Override
	public void initDatas()
	{

	}

	@Override
	public void setDatas()
	{

	}

}
