/*
 * Lists photo albums from AlbumHelper as buckets in a grid. Tapping a bucket opens
 * ImageGridActivity with that bucket's images, the selection limit "num", the tag and the paths
 * the caller already chose. When that screen returns RESULT_OK with data, its "pics" list is
 * recorded in picMap and handed back unchanged as this activity's own RESULT_OK result, and the
 * activity finishes. The back area finishes with RESULT_CANCELED. The intent extras read in
 * initData must be in place before initView builds the adapter and the click handlers that use
 * them.
 */
package cn.evrovik.teacher.selectpic;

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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.image.selectpic.AlbumHelper;
import cn.evrovik.teacher.ui.image.selectpic.ImageBucket;
import cn.evrovik.teacher.ui.image.selectpic.ImageBucketAdapter;
import cn.evrovik.teacher.ui.image.selectpic.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPicActivity extends Activity {
	List<ImageBucket> dataList;
	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	Map<String, String> picMap = new HashMap<String, String>();

	ArrayList<String> currentList = null;
	/**
	 * Defaults to 5, but initData replaces it with the "num" extra, which also defaults to 5.
	 */
	public int num = 5;
	public String PicImgTag = "";
	
	/**
	 * Static, so the bitmap outlives this instance; initData decodes it again on every create.
	 */
	public static Bitmap bimap;
	public int currentNum = 0;
	
	/**
	 * Request code for ImageGridActivity, which onActivityResult matches before it reads any
	 * result.
	 */
	public static int aCresult_SelectPic = 1;

	RelativeLayout rl_backarea = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);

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

		currentList = this.getIntent().getStringArrayListExtra("currentpic");
		// The adapter is built from this list, so a grid position indexes the same bucket in
		// onItemClick.
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		
		num = this.getIntent().getIntExtra("num", 5);
		// getStringExtra returns null when the extra is absent, so this can replace the "" default
		// with null.
		PicImgTag = this.getIntent().getStringExtra("PicImgTag");
	}

	TextView bt_right = null;

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		bt_right = (TextView) findViewById(R.id.btn_right);
		bt_right.setVisibility(View.GONE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择图片");
		
		adapter = new ImageBucketAdapter(SelectPicActivity.this, dataList);
		gridView.setAdapter(adapter);
		rl_backarea = (RelativeLayout) findViewById(R.id.back_area);
		rl_backarea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				SelectPicActivity.this.finish();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(SelectPicActivity.this,
						ImageGridActivity.class);
				intent.putExtra("num", num);
				// Counts distinct recorded paths, because picMap keys on the path.
				intent.putExtra("currentNum", picMap.size());
				intent.putExtra("PicImgTag", PicImgTag);

				// currentList comes unchanged from the "currentpic" extra and may be null.
				intent.putStringArrayListExtra("pics", currentList);
				intent.putExtra(SelectPicActivity.EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivityForResult(intent, aCresult_SelectPic);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result that carries data is forwarded.
		if (requestCode == aCresult_SelectPic && resultCode == Activity.RESULT_OK
				&& data != null) {
			// ImageGridActivity must put a "pics" list, because iterating a null list throws a
			// NullPointerException.
			ArrayList<String> slist = data.getStringArrayListExtra("pics");
			for (String path : slist) {
				// The path is both key and value, so a repeated path collapses into one entry.
				picMap.put(path, path);
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("pics", slist);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		// The superclass is called for every result, whether or not it was forwarded.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
