/*
 * Lists phone-book people in a RecyclerView with an avatar and a name, and opens a profile screen
 * when a row is tapped. In onCreateViewHolder each row view gets this adapter as its click
 * listener. onBindViewHolder stores the row's position as the view tag, and onClick reads that tag
 * back to find the item. Tapping one's own entry opens the personal info screen; any other entry
 * opens the member info screen with the item attached.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookMateListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
	private Context ctx;
	private LayoutInflater inflater;
	List<PhoneBookItemBean> listdata;
	
	public PhoneBookMateListAdapter(Context ctx,List<PhoneBookItemBean> listdata){
		this.listdata = listdata;
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public void onClick(View v) {
		// Relies on the Integer tag set in onBindViewHolder, and looks the item up in the current
		// listdata at that position.
		mateOnClick(listdata.get((Integer) v.getTag()));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.pb_item_person,parent,false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.face = (CircleImageView)view.findViewById(R.id.face);
		viewHolder.name = (TextView)view.findViewById(R.id.name);
		view.setOnClickListener(this);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		  PhoneBookItemBean item = listdata.get(position);
		  if(h instanceof ViewHolder){
			  ViewHolder holder = (ViewHolder)h;
		        // A fixed suffix is appended to every name shown.
		        holder.name.setText(item.getName() + "老师");
		        // An account id that is null, "0" or empty marks a person with no account, who
		        // gets an "unused" icon chosen by the teacher flag.
		        if (item.getAccountId()==null||item.getAccountId().equals("0")
		                ||item.getAccountId().length()<=0){
		            // getTeacheFlag must be non-null here, since intValue is called on it.
		            if(item.getTeacheFlag().intValue()==PhoneBookItemBean.FLAG_TEACHER){
		                // 未使用
		                holder.face.setImageDrawable(ctx.getResources()
		                        .getDrawable(R.drawable.pb_teacher_nouse));
		                
		            }else{
		                // 未使用
		                holder.face.setImageDrawable(ctx.getResources()
		                        .getDrawable(R.drawable.icon_face_nouse));
		            }
		        } else {
		            // With an account, a face URL that is null or shorter than 5 characters counts
		            // as missing and a default icon chosen by the teacher flag is shown; for
		            // example "abc" gets the default, while a full URL is loaded.
		            if(item.getFace_url()==null||item.getFace_url().length()<5){
		            	 
		                if (item.getTeacheFlag().intValue()==PhoneBookItemBean.FLAG_TEACHER){
		                    holder.face.setImageDrawable(ctx.getResources()
		                            .getDrawable(R.drawable.pb_teacher));
		                }else {
		                    holder.face.setImageDrawable(ctx.getResources()
		                            .getDrawable(R.drawable.icon_face));
		                }
		            }else{
		            	// Passes R.drawable.face for both fallback image arguments of the loader.
		            	holder.face.setImageUrl(item.getFace_url(), R.drawable.face, R.drawable.face);
		            }
		            // 已使用
		           
		        }
		        // Set on every bind, so a recycled view's tag matches the position it now shows.
		        holder.itemView.setTag(Integer.valueOf(position));
		  }
	}
	
	private class ViewHolder extends RecyclerView.ViewHolder {
	 CircleImageView face;
	 TextView name;
		public ViewHolder(View view) {
			super(view);
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemCount() {
		// A null list gives an empty list instead of an error.
		return listdata==null?0:listdata.size();
	}
	
	/**
	 * Only replaces the list reference; the caller must notify the adapter for the rows on screen
	 * to change.
	 */
	public void setData(List<PhoneBookItemBean> data ){
		this.listdata = data;
	}
	
	   private void mateOnClick(PhoneBookItemBean item) {
	        // Compares the tapped item's account id with the logged-in user's; a null account id
	        // always goes to the member info screen.
	        if (item.getAccountId() != null && item.getAccountId().equals(UserMethod.getLoginUser().account_id)) {
	            Intent intent = new Intent(ctx, PersonalInfoActivity.class);
	            ctx.startActivity(intent);
	        } else {
	            Intent intent = new Intent(ctx, MemberInfoActivityVersion2.class);
	            // The item travels to the member screen under the extra key "dataj".
	            intent.putExtra("dataj", item);
	            ctx.startActivity(intent);
	        }
	    }
}
