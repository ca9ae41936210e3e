/*
 * Shows a screen with a back button and a list of album tags. The adapter is bound in initDatas to
 * a list that starts empty. Header, footer, pull-to-refresh and refresh are all turned off, so the
 * list only displays whatever the adapter holds.
 */
package cn.evrovik.teacher.classzone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumTagAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbumTag;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneAlbumsTagsActivity extends BaseActivity {
	
	private ImageButton btn_back;
	private XListView listview;
	private ClassAlbumTagAdapter adapter;
	private List<ClassAlbumTag> list=new ArrayList<ClassAlbumTag>();
	
	public Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			
			}
			super.dispatchMessage(msg);
		}
	};
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_album_tags);
	}

	@Override
	public void bindController() {
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		listview=(XListView)findViewById(R.id.tagList);
		// With header and footer removed and both refresh switches off, the list shows no pull
		// indicators.
		listview.removeFootView();
		listview.removeHeaderView();
		listview.setPullRefreshEnable(false);
		listview.setRefreshAble(false);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClasszoneAlbumsTagsActivity.this.finish();
			}
		});
	}
	

	@Override
	public void initDatas() {
		// The adapter wraps the activity's own list, so changes to list appear once the adapter is
		// notified.
		adapter=new ClassAlbumTagAdapter(list, this, handler);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void setDatas() {
	}
}
