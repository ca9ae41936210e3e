/*
 * First step of the picker: it lists the device's picture folders from AlbumHelper in a grid. A
 * tap on a folder opens ImageGridActivity for a result, passing that folder's pictures, the limit
 * num and the paths already chosen. When that screen returns the chosen paths, they are recorded
 * in picMap and handed back as this activity's own result, and the activity closes. The back area
 * closes it with RESULT_CANCELED.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退出不选图片 onActivityResult的解析
 * 传回参数: 选择完毕图片 onActivityResult 参数在这
 *  全局显位图:   SelectPicActivity.bimap
 */
public class SelectPicActivity extends Activity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Request code used both by startActivityForResult and by the check in onActivityResult.
	 */
	public static int aCresult_SelectPic = 1;
	public static Bitmap bimap;

	List<ImageBucket> dataList;
	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	/**
	 * Each path is both key and value, so a path returned twice is held once.
	 */
	Map<String,String> picMap = new HashMap<String,String>();
	ArrayList<String> currentList = null;
	public int num =5;
	public String PicImgTag = "";
	public int currentNum = 0;
	RelativeLayout  rl_backarea = null;
	TextView bt_right=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		// initData reads the bucket list from the helper, so the helper must be obtained and
		// initialised first.
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		initData();
		initView();
        UserMethod.addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}
	
	private void initData() {
		currentList=getIntent().getStringArrayListExtra("currentpic");
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		// Defaults to 5 when the caller gives no limit; PicImgTag is null when that extra is
		// absent.
		num = getIntent().getIntExtra("num", 5);
		PicImgTag = getIntent().getStringExtra("PicImgTag");
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		bt_right = (TextView) findViewById(R.id.btn_right);
		bt_right.setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title)).setText("选择图片");
		adapter = new ImageBucketAdapter(SelectPicActivity.this, dataList);
		gridView.setAdapter(adapter);

		rl_backarea = (RelativeLayout) findViewById(R.id.back_area);
		rl_backarea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(Activity.RESULT_CANCELED);
						finish();
					}
				});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SelectPicActivity.this,
						ImageGridActivity.class);
				intent.putExtra("num", num);
				// picMap gains entries only from a returned result, after which this activity
				// finishes.
				intent.putExtra("currentNum", picMap.size());
				intent.putExtra("PicImgTag", PicImgTag);
				intent.putStringArrayListExtra("pics", currentList);
				// The bucket's image list is sent as a Serializable extra, so its ImageItem
				// entries are serialised into the intent.
				intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList
						.get(position).imageList);
				startActivityForResult(intent, aCresult_SelectPic);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other outcome, such as the grid closing without a pick, leaves this screen open so
		// another folder can be chosen.
		if (requestCode == aCresult_SelectPic && resultCode == RESULT_OK && data != null) {
			ArrayList<String> strings = data.getStringArrayListExtra("pics");
			for (String string : strings) {
				picMap.put(string, string);
			}
			Intent intent = new Intent();
			// Passes on the returned list itself rather than picMap's keys, so the grid's order
			// and any repeats are kept.
			intent.putStringArrayListExtra("pics", strings);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
