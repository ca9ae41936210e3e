/*
 * Feeds a RecyclerView with one row per MyCard, showing its card number and organisation name in
 * the my_card_list_item layout. onCreateViewHolder inflates a row, and ItemHolder looks up the two
 * text views once. onBindViewHolder then only sets the text for the given position, and
 * getItemCount reads the same list.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.MyCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤卡片集合
 */
public class MyAttendCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The empty list is replaced by the constructor's argument, so the adapter shows exactly the
     * list the caller passed and sees its later changes once notified.
     */
    private List<MyCard> myCardList = new ArrayList<>();

    public MyAttendCardAdapter(Context context, List<MyCard> myCardList) {
        this.context = context;
        this.myCardList = myCardList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes, so the row gets the
        // RecyclerView's default layout params.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.my_card_list_item, null));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        MyCard my_Card = myCardList.get(position);

        // Both fields are set on every bind, so a recycled holder never shows another card's text.
        itemHolder.cardNumber.setText(my_Card.getCard_no());
        itemHolder.cardSchool.setText(my_Card.getOrg_name());
    }

    @Override
    public int getItemCount() {
        return myCardList.size();
    }


    private class ItemHolder extends RecyclerView.ViewHolder {

        private TextView cardNumber;
        private TextView cardSchool;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            cardNumber = itemView.findViewById(R.id.tv_card_num);
            cardSchool = itemView.findViewById(R.id.tv_card_school);
        }
    }
}
