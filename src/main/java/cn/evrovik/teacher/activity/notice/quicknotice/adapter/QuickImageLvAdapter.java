/*
 * Shows a list of image paths in a RecyclerView, one LoadImageView per row, converting each stored
 * path with ImageUtil.nativeImageToPath before loading it. Taps and long presses on a whole row go
 * to an optional ItemClickListener, together with the row's position read at the moment of the
 * event.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class QuickImageLvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Held by reference, not copied: the item count and the bound paths read it live, so a caller
     * that changes it must notify the adapter.
     */
    private final List<String> list;
    private final Context context;
    private ItemClickListener listener;

    public QuickImageLvAdapter(Context context, List<String> list, ItemClickListener listener)
    {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored because getItemViewType is not overridden, so every row uses this
        // one layout.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_image_lv, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ImageHolder h = (ImageHolder) holder;
        String path = list.get(position);
        // The stored string is not loaded as is; it passes through ImageUtil.nativeImageToPath
        // first.
        h.item_quick_image_iv.setImageUrl(ImageUtil.nativeImageToPath(path));
    }

    private class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public View rootView;
        public LoadImageView item_quick_image_iv;

        public ImageHolder(View rootView)
        {
            super(rootView);
            this.rootView = rootView;
            item_quick_image_iv = (LoadImageView) rootView.findViewById(R.id.item_quick_image_iv);
            // Listeners go on the whole row, so a tap anywhere in it counts, not only a tap on the
            // image.
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
            {
                // The position is looked up when the click happens rather than captured at bind
                // time.
                listener.onItemClickListener(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (listener != null)
            {
                listener.onLongItemClickListener(v, getPosition());
            }
            // Returning true consumes the long click, so the view does not also fire onClick
            // when the press is released.
            return true;
        }
    }

    public interface ItemClickListener
    {
        void onItemClickListener(View view, int position);

        void onLongItemClickListener(View view, int position);
    }
}
