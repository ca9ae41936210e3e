/*
 * Shows one circle image loaded by the fileId extra and can hand that fileId back to the caller.
 * The take button routes through this activity's own onActivityResult with request code 8, which
 * sets RESULT_OK with the fileId and finishes, while the back area finishes without a result.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;

import com.squareup.picasso.Picasso;

public class ClasszoneImageBrowserActivity extends BaseActivity {
	


	private RelativeLayout ll_back_area;
	private TextView tv_take;
	private ImageView iv_image;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_image_browser);
	}

	@Override
	public void bindController() {
		ll_back_area=(RelativeLayout) findViewById(R.id.ll_back_area);
		iv_image=(ImageView) findViewById(R.id.iv_image);
		tv_take=(TextView) findViewById(R.id.tv_take);
		
		
	}

	@Override
	public void setListener() {
		ll_back_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClasszoneImageBrowserActivity.this.finish();
			}
		});
		tv_take.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The fileId passed back is the one received, possibly null; the intent itself is
				// never null, so code 8 always finishes.
				Intent intento=new Intent();
				intento.putExtra("fileId", getIntent().getStringExtra("fileId"));
				onActivityResult(8,RESULT_OK,intento);
			}
		});
		
	}

	@Override
	public void initDatas() {
		// With no fileId nothing is loaded; otherwise the image URL is the fixed prefix plus the
		// fileId, with the default colour shown while loading and on error.
		if(getIntent().getStringExtra("fileId")!=null){
			Picasso.with(this).load(Constansss.METHOD_CLASSZONE_FILE_GET_L+getIntent().getStringExtra("fileId")).placeholder(R.color.defalt_pic_color).error(R.color.defalt_pic_color).into(iv_image);
		}
		
	}

	@Override
	public void setDatas() {

		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 8:
			if (resultCode == RESULT_OK && data != null) {
				setResult(resultCode, data);
				finish();
			}
			break;

		default:
			break;
		}
		// Every request code, including 8, still reaches the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
