/*
 * Builds the image cells for a post's picture grid, showing at most normalNum images and
 * overlaying "+N" on the last shown cell when more exist. The constructor derives pixel sizes from
 * the screen width once. getView then sizes each cell: a lone image gets a box scaled to the
 * aspect ratio read from FileParam, and every other cell gets a fixed default box. Images with a
 * fileId load by that id, and the others load from a local path.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

/**
 * @Description 日志列表中动态图片显示的适配器
 */
public class ClasszoneImageAdapter extends BaseAdapter {

	Context context;
	List<FileBean> imageFiles;

	/**
	 * Width available to a single image is the screen width less 90dp, e.g. 1080 - 270 = 810 px at
	 * 3 px per dp.
	 */
	int totalWidth = 0;
	int gap = 0;
	/**
	 * Default cell width is two 90dp columns plus one 2dp gap, so at 3 px per dp it is 270 * 2 + 6
	 * = 546.
	 */
	int normalWH = 0;
	int normalNum = 9;//最多显示几个图片，超出以+几代替第n个图片

	public ClasszoneImageAdapter(Context context, List<FileBean> imageFiles, int normalNum) {
		super();
		this.context = context;
		this.imageFiles = imageFiles;
		this.normalNum = normalNum;

		ScreenTools tools = ScreenTools.instance(context);
		this.totalWidth = tools.getScreenWidth() - tools.dip2px(90);
		this.gap = tools.dip2px(2);
		this.normalWH = tools.dip2px(90) * 2 + tools.dip2px(2);
	}

	@Override
	public int getCount() {
		// Caps the cells at normalNum, e.g. 12 images with normalNum 9 give 9 cells.
		return imageFiles.size() > normalNum ? normalNum : imageFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return imageFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classzone_image_adapter, null);
			h = new Holder();
			h.iv = (LoadImageView) convertView.findViewById(R.id.item_classzone_image_iv);
			h.numLayout = (LinearLayout) convertView.findViewById(R.id.item_classzone_image_num_layout);
			h.numTv = (TextView) convertView.findViewById(R.id.item_classzone_image_num_tv);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		FileBean file = imageFiles.get(position);
		int W = normalWH;
		// Default height is half of normalWH without the gap, so 546 becomes (546 - 6) / 2 = 270,
		// one 90dp column.
		int H = (normalWH - gap) / 2;
		//只对显示个数为1的图片按实际宽高调整显示尺寸，多个图片时使用默认的显示
		if (imageFiles.size() == 1) {//当随笔上传的图片只有1个时候
			String fileParam = file.FileParam;
			if(TextUtils.isEmpty(fileParam)) {
				// Without size data the lone image gets a square two thirds of the usable width:
				// (810 - 6) * 2 / 3 = 536.
				W = (totalWidth - gap) * 2 / 3;
				H = W;//正方形
			} else {
				//fileParam 格式为 "宽,高"
				String[] fileParams = fileParam.split(",");
				// FileParam must hold two numbers split by a comma; otherwise parsing throws and
				// the cell is not built.
				float width = Float.parseFloat(fileParams[0]);
				float height = Float.parseFloat(fileParams[1]);

				float ratio = width / height;
				// Landscape images take the 536 width and shrink the height, e.g. 4:3 gives 536 /
				// 1.333 = 402. Portrait and square images take 536 as the height and scale the
				// width instead.
				if(ratio > 1) {
					W = (totalWidth - gap) * 2 / 3;
					H = (int)(W / ratio);
				}else{
					H = (totalWidth - gap) * 2 / 3;
					W = (int)(H * ratio);
				}
			}
		}

		// New params are set on every bind, so a recycled view never keeps the size of the image
		// it showed before.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(W, H);

		h.iv.setLayoutParams(layoutParams);

		String url = file.getPath();
		String fileId = file.getFileId();
		if(TextUtils.isEmpty(fileId)){
			//从手机本地取图片
			h.iv.setImageUrl(ImageUtil.nativeImageToPath(url));
		}else{
			h.iv.setImageUrl(ImageUtil.fileIdImageToPath(fileId));
		}

		// Only the last visible cell gets the counter, e.g. 12 images with normalNum 9 put "+3" on
		// position 8. Every other cell hides it, because recycled views may still carry it.
		if (imageFiles.size() > normalNum && position == normalNum - 1) {
			//超出的更多，以+num来取代normalNum位置的图片
			String more = "+" + (imageFiles.size() - normalNum);
			h.numTv.setText(more);
			h.numLayout.setVisibility(View.VISIBLE);
		} else {
			h.numLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Leaves absolute http paths as they are, prefixes other paths with the configured scheme and
	 * host, and maps an empty path to an empty string.
	 */
	private String pathToUrl(String path) {
		String url;
		if (TextUtils.isEmpty(path)) {
			url = "";
		} else if (path.startsWith("http")) {
			url = path;
		} else {
			url = Constansss.HTTP + Constansss.HOST + path;
		}
		return url;
	}

	private class Holder {
		LoadImageView iv;
		LinearLayout numLayout;
		TextView numTv;
	}
}
