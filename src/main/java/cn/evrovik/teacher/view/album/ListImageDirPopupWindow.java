/*
 * Shows the album folders in a focusable popup list. Each row shows the folder's first image as a
 * thumbnail loaded through the image loader, plus its name, image count and chosen mark. A tap
 * hands the ImageFloder at that position to the listener set with setOnImageDirSelected; the popup
 * itself neither dismisses nor changes any selection flag, so the listener must do both. Rows read
 * the stored list each time they bind, so flag changes appear when the rows are drawn again.
 */
package cn.evrovik.teacher.view.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

/**
 * Popup listing the image folders of the album picker; a tap reports the folder to the listener.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    /**
     * Stored as given; the adapter and the click handler both index it by row position, so its
     * order must match the rows.
     */
    private final List<ImageFloder> mDatas;
    private final AlxImageLoader mLoader;
    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
        // The last argument makes the popup focusable, so it takes touch and key focus while
        // shown.
        super(convertView, width, height, true);
        mDatas = datas;
        mLoader = new AlxImageLoader(convertView.getContext());
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        mImageDirSelected = imageDirSelected;
    }

    private class DirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_dir_item, parent, false);
            }
            ImageFloder floder = mDatas.get(position);
            // Thumbnails are decoded to about 200 px wide with power-of-two sampling and cached;
            // checkTag makes a row recycled for another folder drop the stale result.
            mLoader.setAsyncBitmapFromSD(floder.getFirstImagePath(),
                    (ImageView) convertView.findViewById(R.id.id_dir_item_image), 200, false, true, true);
            ((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(floder.getName());
            ((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(floder.getCount() + "张");
            // GONE hides the mark without keeping its space for folders whose flag is false.
            convertView.findViewById(R.id.id_dir_item_choose)
                    .setVisibility(floder.isFolderSelectFlag() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
