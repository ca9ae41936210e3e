/*
 * Shows one album's images in a grid and keeps the ticked paths in a list fed by the adapter's
 * selection callback. The done button's label shows the current count. The limit and the earlier
 * choices go to the adapter, which reports an over-limit tap by sending message 0 to the handler
 * here. The activity registers itself with UserMethod on create and removes itself on destroy.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

/**
 * The pictures of one album, to tick up to "num" of them (less the "currentNum" already chosen).
 * "完成" returns the ticked paths as the "pics" list; back returns nothing.
 */
public class ImageGridActivity extends Activity {

	/**
	 * Holds paths in tick order, filled only through onPicSelectChange. It starts empty even when
	 * "pics" lists earlier choices.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private int num;
	private TextView btnRight;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		UserMethod.addActivity(this);
		// The limit defaults to 5 when none is passed.
		num = getIntent().getIntExtra("num", 5);
		List<ImageItem> dataList = (List<ImageItem>) getIntent().getSerializableExtra(SelectPicActivity.EXTRA_IMAGE_LIST);
		ArrayList<String> currentList = getIntent().getStringArrayListExtra("pics");
		if (dataList == null) {
			dataList = new ArrayList<ImageItem>();
		}

		((TextView) findViewById(R.id.tv_title)).setText("选择图片");
		btnRight = (TextView) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		// This runs before the adapter exists, so the button reads 完成(0) from the start.
		showCount();
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("pics", selected);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		findViewById(R.id.back_area).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// Message 0 is the only one acted on. With the default limit the toast reads
					// 最多选择5张图片.
					Toast.makeText(ImageGridActivity.this, "最多选择" + num + "张图片", Toast.LENGTH_SHORT).show();
				}
			}
		};
		ImageGridAdapter adapter = new ImageGridAdapter(this, dataList, handler, num, currentList);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			@Override
			public void onListen(int count) {
				showCount();
			}

			@Override
			public void onPicSelectChange(String picPath, boolean isSelected) {
				if (isSelected) {
					// The contains check keeps a path from being listed twice if the same tick is
					// reported again.
					if (!selected.contains(picPath)) {
						selected.add(picPath);
					}
				} else {
					// Removing an absent path does nothing, so unticking an unknown path changes
					// nothing.
					selected.remove(picPath);
				}
				showCount();
			}
		});
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
	}

	private void showCount() {
		btnRight.setText("完成(" + selected.size() + ")");
	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		super.onDestroy();
	}
}
