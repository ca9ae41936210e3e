/*
 * Shows class albums as rows with a title, an item count in parentheses and a cover image, and
 * passes row taps to a Handler supplied by the caller. A cover is built from the album's file_id.
 * Type 4 uses the video-thumbnail path, and any other type uses the image path with a medium size
 * parameter. Albums with no items get a default drawable instead. setCoverChg hides or shows the
 * covers of all rows at once.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClassAlbumAdapter extends BaseAdapter {

    private List<ClassAlbum> list;

    private Context context;

    private LayoutInflater inflater;
    
    /**
     * Gets a message with what set to 1 and an int under "position" for each row tap. It must be
     * non-null before any row is tapped.
     */
    private Handler handler;

    /**
     * When true, covers are hidden on every row. Rows already drawn change only when getView binds
     * them again, since the setter does not refresh the list.
     */
    private boolean isCoverChg = false;
    
    public ClassAlbumAdapter(List<ClassAlbum> list, Context context ,Handler handler) {
        super();
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }
    
    public void setCoverChg(boolean isCoverChg){
    	this.isCoverChg = isCoverChg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.classzone_album_adapter, null);
            holder.rl_album = (RelativeLayout) convertView.findViewById(R.id.rl_album);
            holder.tv_album_title = (TextView) convertView.findViewById(R.id.tv_album_title);
            holder.tv_album_pics_count = (TextView) convertView.findViewById(R.id.tv_album_pics_count);
            holder.iv_album_logo = (LoadImageView) convertView.findViewById(R.id.iv_album_logo);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        
        holder.tv_album_title.setText(list.get(position).name);
        // For example, num 12 shows as "(12)".
        holder.tv_album_pics_count.setText("(" + list.get(position).num + ")");
       // A count of zero or less falls through to the default cover, so no image URL is requested
       // for an empty album.
       if(list.get(position).num > 0){
           if(list.get(position).fileType == 4){
               holder.iv_album_logo.setImageUrl(ImageUtil.fileIdVideoThumbToPath(list.get(position).file_id+""));
           }else{
               holder.iv_album_logo.setImageUrl(ImageUtil.fileIdImageToPath(list.get(position).file_id+"")+"&imgsize=m");
           }
       }else{
           holder.iv_album_logo.setBackgroundResource(R.drawable.classzone_album_cover_default);
           // Clearing the drawable keeps a recycled row from showing the previous album's cover
           // over the default background.
           holder.iv_album_logo.setImageDrawable(null);
       }

        // Set in both directions because a reused row may carry the other state.
        if(isCoverChg){
        	holder.iv_album_logo.setVisibility(View.GONE);
        }else{
        	holder.iv_album_logo.setVisibility(View.VISIBLE);
        }
        
        // A new listener is attached on each bind so that it captures this row's position rather
        // than the one the view last showed.
        holder.rl_album.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage(1);
                Bundle data = new Bundle();
                // The receiver must read the position with this same "position" key.
                data.putInt("position", position);
                message.setData(data);
                handler.sendMessage(message);
            }
            
        });

        return convertView;
    }

    private final class Holder {
        RelativeLayout rl_album;
        TextView tv_album_title;
        TextView tv_album_pics_count;
        LoadImageView iv_album_logo;

    }
}
