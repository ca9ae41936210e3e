/*
 * Feeds a list of FileBean images to a grid and sizes every cell as a square, so that three cells
 * fit across the screen after a reserved margin. Each cell's image is loaded from the path that
 * ImageUtil derives from the file's id.
 */
package cn.evrovik.teacher.ui.recipe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class RecipeImageAdapter extends BaseAdapter {
    private Context context;
    private List<FileBean> files;
    private int width;

    public RecipeImageAdapter(Context context, List<FileBean> files, int greatDip) {
        this.context = context;
        this.files = files;
        ScreenTools tools = ScreenTools.instance(context);
        // The cell side is the screen width minus greatDip and two 16dp margins, split three ways
        // with integer division. If dip2px(50) gives 150 and dip2px(16) gives 48 on a 1080px
        // screen, the side is (1080 - 150 - 96) / 3 = 278.
        width = (tools.getScreenWidth() - tools.dip2px(greatDip) - tools.dip2px(16) * 2) / 3;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new cell is inflated and has its two views looked up. A recycled cell reuses the
        // Holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recipe_image_gv, null);
            holder = new Holder();
            holder.iv = (LoadImageView) convertView.findViewById(R.id.image_iv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FileBean fileBean = files.get(position);
        // The same square params go to both the image and its wrapping layout, so the cell and the
        // picture stay the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        holder.iv.setLayoutParams(params);
        holder.iv.setImageUrl(ImageUtil.fileIdImageToPath(fileBean.getFileId()));
        holder.layout.setLayoutParams(params);
        return convertView;
    }

    private class Holder {
        LoadImageView iv;
        LinearLayout layout;
    }
}
