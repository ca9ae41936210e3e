/*
 * Binds a list of ImageItem entries to the cells of a picture-picker grid. Each cell shows a
 * thumbnail loaded through a BitmapCache, a tick icon and a highlight frame. Paths in currentList
 * arrive already chosen and are counted in currentNum, while taps in this grid change selectTotal.
 * A new pick is allowed only while currentNum plus selectTotal stays below num. Each change is
 * reported through the TextCallback, a pick refused at the limit posts message 0 to the given
 * Handler, and tapping a thumbnail opens ImageShowActivity for that path instead of changing the
 * selection.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount and getView; when it is null the grid has no cells.
     */
    List<ImageItem> dataList;
    BitmapCache cache;
    private Handler mHandler;
    private TextCallback textcallback = null;
    final String TAG = getClass().getSimpleName();
    Activity act;
    /**
     * Upper bound on the total number of chosen pictures, the preset ones included; the
     * constructor argument replaces this default.
     */
    int num = 5;
    /**
     * Number of pictures chosen before this grid opened, taken from currentList's size, or 0 when
     * the list is null.
     */
    int currentNum = 0;
    ArrayList<String> currentList;
    /**
     * Starts at 0 and changes only when a cell is tapped: one up per pick and one down per unpick.
     */
    private int selectTotal = 0;
    /**
     * Listener that is given the running selectTotal and each single path that was picked or
     * unpicked.
     */
    public interface TextCallback {
        public void onListen(int count);
        public void onPicSelectChange(String picPath, boolean isSelected);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    /**
     * Sets the loaded bitmap only when the first extra parameter equals the path stored as the
     * view's tag in getView. Because cells are recycled, this drops a bitmap that arrives after
     * the cell has been rebound to another picture.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null
                        && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    /**
     * num is the overall limit and currentList holds the paths already chosen; the list is stored
     * as given, so the adapter reads the caller's list.
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int num, ArrayList<String> currentList) {
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
        this.mHandler = mHandler;
        this.num = num;
        this.currentList = currentList;
        if (currentList != null) {
            currentNum = currentList.size();
        } else {
            currentNum = 0;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
	/**
	 * Scans currentList in order using string equality; path is the receiver of equals, so it must
	 * not be null when the list has entries.
	 */
	public boolean isSelectPic(String path) {
		if(currentList==null) return false;
		for (String string : currentList) {
			if (path.equals(string)) {
				return true;
			}
		}
	    return false;
	}


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder viewHolder;
        View v;
        if (convertView == null) {
            viewHolder = new Holder();
            v = View.inflate(act, R.layout.item_image_grid, null);
            viewHolder.iv = (ImageView) v.findViewById(R.id.image);
            viewHolder.selected = (ImageView) v.findViewById(R.id.isselected);
            viewHolder.text = (TextView) v.findViewById(R.id.item_image_grid_text);
            viewHolder.rl_isselected = (RelativeLayout) v.findViewById(R.id.rl_isselected);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (Holder) v.getTag();
        }
        final ImageItem item = dataList.get(position);

		// Marks items already in currentList as picked. The flag is set here but not cleared here,
		// and these items count through currentNum rather than selectTotal.
		if(isSelectPic(item.imagePath)) {
			item.isSelected = true;
		}
		
        // The tag must be set before displayBmp so that the callback can compare its result
        // against the path now bound to this cell.
        viewHolder.iv.setTag(item.imagePath);
        cache.displayBmp(viewHolder.iv, item.thumbnailPath,
                item.imagePath, callback);

        // The state is redrawn on every bind because a recycled view still shows the previous
        // item's icon and frame.
        if (item.isSelected) {
            viewHolder.selected.setImageResource(R.drawable.icon_data_select);
            viewHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            viewHolder.selected.setImageResource(R.drawable.picker_image_normal);
            viewHolder.text.setBackgroundColor(Color.TRANSPARENT);
        }

        // Tapping the picture itself previews it full screen rather than toggling the selection.
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String picPath = dataList.get(position).imagePath;
				Intent intent = new Intent(act,ImageShowActivity.class);
				intent.putExtra("path", picPath);
				act.startActivity(intent);
			}
        });
        viewHolder.rl_isselected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String picPath = dataList.get(position).imagePath;
                    // Below the limit any tap toggles. For example, with num 5, currentNum 2 and
                    // selectTotal 2, the total is 4 < 5, so a pick raises selectTotal to 3 and the
                    // total to 5.
                    if((currentNum+selectTotal)<num){
                        item.isSelected = !item.isSelected;
                        if (item.isSelected) {
                            viewHolder.selected
                                    .setImageResource(R.drawable.icon_data_select);
                            viewHolder.text
                                    .setBackgroundResource(R.drawable.bgd_relatly_line);
                            selectTotal++;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        } else if(!item.isSelected) {
                            viewHolder.selected
                                    .setImageResource(R.drawable.picker_image_normal);
                            viewHolder.text
                                    .setBackgroundColor(Color.TRANSPARENT);
                            selectTotal--;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        }
                    }else if((currentNum+selectTotal)>=num){
                        // At or past the limit, only unpicking is allowed. Continuing the example,
                        // with a total of 5, a tap on a picked item drops selectTotal to 2, while
                        // a tap on an unpicked item changes nothing.
                        if (item.isSelected) {
                            item.isSelected = !item.isSelected;
                            viewHolder.selected
                                    .setImageResource(R.drawable.picker_image_normal);
                            viewHolder.text
                                    .setBackgroundColor(Color.TRANSPARENT);
                            selectTotal--;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        } else {
	                            // A message with what 0 and no data tells the handler's owner that
	                            // the limit blocked a pick.
	                            Message message = Message.obtain(mHandler, 0);
	                            message.sendToTarget();
                        }
                    }
            }
        });

        // Uses the same selection logic as the container's listener, so tapping the tick icon
        // behaves like tapping the area around it.
        viewHolder.selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String picPath = dataList.get(position).imagePath;
                    if((currentNum+selectTotal)<num){
                        item.isSelected = !item.isSelected;
                        if (item.isSelected) {
                            viewHolder.selected
                                    .setImageResource(R.drawable.icon_data_select);
                            viewHolder.text
                                    .setBackgroundResource(R.drawable.bgd_relatly_line);
                            selectTotal++;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        } else if(!item.isSelected) {
                            viewHolder.selected
                                    .setImageResource(R.drawable.picker_image_normal);
                            viewHolder.text
                                    .setBackgroundColor(Color.TRANSPARENT);
                            selectTotal--;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        }
                    }else if((currentNum+selectTotal)>=num){
                        if (item.isSelected) {
                            item.isSelected = !item.isSelected;
                            viewHolder.selected
                                    .setImageResource(R.drawable.picker_image_normal);
                            viewHolder.text
                                    .setBackgroundColor(Color.TRANSPARENT);
                            selectTotal--;
                            if (null != textcallback) 
                            {
                            	textcallback.onListen(selectTotal);
                            	textcallback.onPicSelectChange(picPath, item.isSelected);
                            }
                        } else {
	                            Message message = Message.obtain(mHandler, 0);
	                            message.sendToTarget();
                        }
                    }
            }
        });
        return v;
    }

    /**
     * Keeps the cell's child views in the inflated view's tag so that recycled cells skip
     * findViewById.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView text;
        private RelativeLayout rl_isselected;
    }
}
