/*
 * Shows a list of phonebook entries as grid cells, each with a relation name and a round avatar.
 * The adapter is itself the click listener for every cell. It finds the clicked entry through the
 * position that onBindViewHolder stores as the view's tag. A click on the logged-in user's own
 * entry opens the personal info screen. Any other entry opens the member detail screen, with that
 * entry passed under the key "dataj".
 */
package cn.evrovik.teacher.fragment.phonebook.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

/**
 * Implements View.OnClickListener so that one listener instance serves every item view that
 * onCreateViewHolder inflates.
 */
public class PhonebookJZGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    List<PhoneBookItemBean> list;
    Context context;
    private LayoutInflater mInflater;

    public PhonebookJZGridviewAdapter(Context context,
                                      List<PhoneBookItemBean> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The constructor leaves both view fields unset, so onCreateViewHolder fills them right after
     * creating the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image_url;
        TextView name;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.phonebook_jz_gridview_listitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.image_url = (CircleImageView)view.findViewById(R.id.image_url);
        viewHolder.name = (TextView)view.findViewById(R.id.name);

        // The listener is attached once per inflated view, and the matching entry is only known
        // later through the tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定数据
        PhoneBookItemBean bean = list.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null or empty relation name falls back to the fixed label "家长".
            if (TextUtils.isEmpty(bean.getRelationname()))
                viewHolder.name.setText("家长");
            else
                viewHolder.name.setText(bean.getRelationname());
            if (!TextUtils.isEmpty(bean.getFace_url())) {
                // The default face drawable is passed for both image arguments, and the else
                // branch shows the same drawable when there is no URL.
                viewHolder.image_url.setImageUrl(bean.getFace_url(),
                        R.drawable.moren_face, R.drawable.moren_face);
            } else {
                viewHolder.image_url.setImageResource(R.drawable.moren_face);
            }
            // The tag is rebound on every bind, so a recycled view always carries its current
            // adapter position, which onClick reads back.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder to index into the list.
        int position = (int) v.getTag();
        PhoneBookItemBean dataa = list.get(position);
        memberOnClick(dataa);
    }

    private void memberOnClick(PhoneBookItemBean dataa) {
        // Matches on account id: the logged-in user's id is compared with the entry's id, and
        // equals is called on the logged-in user's value.
        if (UserMethod.getLoginUser().account_id.equals(dataa.getAccountId())) {
            Intent it = new Intent(context, PersonalInfoActivity.class);
            context.startActivity(it);
        } else {
            Intent it = new Intent(context, MemberInfoActivityVersion2.class);
            it.putExtra("dataj", dataa);//传入详情联系人
            context.startActivity(it);
        }
    }
}
