/*
 * Feeds a two-dimensional scrollable score grid. Cell (0,0) is a title, column 0 holds student
 * names from roomInfoList, row 0 holds column headers from dateInfoList, and every other cell
 * holds a score from ordersList. Grid positions are one more than list indexes, so row r reads
 * entry r-1 and column c reads entry c-1. The three setters must be called before binding, and
 * setRoomInfoList also supplies the Context used for resources. Edited names are written straight
 * back into roomInfoList. Edited scores are cut to five characters and passed to EditListener,
 * which rejects a value by throwing.
 */
package cn.seldevex.module.score.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.OrderInfo;
import cn.seldevex.module.score.bean.StudentName;
import cn.seldevex.module.score.panel.adapter.PanelAdapter;
import cn.evrovik.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanelAdapter extends PanelAdapter {

    /**
     * Supplied only through setRoomInfoList; drawables and colours are read from it during
     * binding.
     */
    private Context context;
    private List<StudentName> roomInfoList = new ArrayList<>();
    private List<String> dateInfoList = new ArrayList<>();
    private List<List<OrderInfo>> ordersList = new ArrayList<>();
    /**
     * These four values are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int ORDER_TYPE = 2;
    private static final int DATE_TYPE = 1;
    private static final int ROOM_TYPE = 0;
    private static final int TITLE_TYPE = 4;

    private DeleteListener deleteListener;

    private EditListener editListener;

    //是否可修改数据
    private boolean isCanEdit;

    @Override
    public int getRowCount() {
        // One extra row for the header row 0 above the student rows.
        return roomInfoList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return dateInfoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The cast in each branch relies on onCreateViewHolder having built the matching holder
        // for the same type.
        int type = getItemViewType(row, column);
        switch (type) {
            case ROOM_TYPE:
                setRoomView(row, (RoomViewHolder) holder);
                break;
            case DATE_TYPE:
                setDateView(column, (DateViewHolder) holder);
                break;
            case TITLE_TYPE:
                setTitleView((TitleViewHolder) holder);
                break;
            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case ROOM_TYPE:
                return new RoomViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_room_info, parent, false));
            case DATE_TYPE:
                return new DateViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_date_info, parent, false));
            case TITLE_TYPE:
                return new TitleViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title, parent, false));
            // Any type other than the first three also gets a score holder.
            case ORDER_TYPE:
            default:
                return new OrderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
        }
    }

    /**
     * Date数据
     *
     * @param column
     * @param dateViewHolder
     */
    private void setDateView(int column, DateViewHolder dateViewHolder) {
        // Column c shows header dateInfoList[c-1]; for example, column 1 shows entry 0.
        String str = dateInfoList.get(column - 1);
        if (str != null && column > 0) {
            dateViewHolder.dateTextView.setText(str);
        }
    }

    /**
     * Room数据
     *
     * @param pos
     * @param roomViewHolder
     */
    private void setRoomView(int pos, RoomViewHolder roomViewHolder) {
        // A recycled holder may still carry the watcher from its previous row in its tag; removing
        // it stops typing here from renaming that old row.
        if (roomViewHolder.roomTypeTextView.getTag() instanceof TextWatcher) {
            roomViewHolder.roomTypeTextView.removeTextChangedListener((TextWatcher) roomViewHolder.roomTypeTextView.getTag());
        }
        StudentName roomInfo = roomInfoList.get(pos - 1);
        if (pos > 0) {
            // Names whose isInit is true are shown in dark grey and stay locked; others are blue
            // and can be edited only while isCanEdit is set.
            roomViewHolder.roomLl.setBackground(context.getResources().getDrawable(R.drawable.white_bg_item));
            if (roomInfo.isInit()) {
                roomViewHolder.roomTypeTextView.setTextColor(context.getResources().getColor(R.color.black_333333));
            } else {
                roomViewHolder.roomTypeTextView.setTextColor(context.getResources().getColor(R.color.blue_2e95ff));
            }
        }
        if (roomInfo != null && pos > 0) {
            roomViewHolder.roomTypeTextView.setText(roomInfo.getName());
            if (isCanEdit) {
                if (roomInfo.isInit()) {
                    roomViewHolder.roomTypeTextView.setEnabled(false);
                } else {
                    roomViewHolder.roomTypeTextView.setEnabled(true);
                }
            } else {
                roomViewHolder.roomTypeTextView.setEnabled(false);
            }
        }
        // The watcher captures pos, so each bind creates a new watcher tied to the row it was
        // bound for.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the typed name into the shared list on every change; setRoomInfoList then
                // stores that same list and the same context again.
                roomInfoList.get(pos - 1).setName(editable.toString());
                setRoomInfoList(context, roomInfoList);
            }
        };
        // The watcher is attached only when the field gains focus. It is removed first so repeated
        // focus does not register it twice, and it is kept in the tag so the next bind can detach
        // it.
        roomViewHolder.roomTypeTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                roomViewHolder.roomTypeTextView.removeTextChangedListener(textWatcher);
                roomViewHolder.roomTypeTextView.addTextChangedListener(textWatcher);
                roomViewHolder.roomTypeTextView.setTag(textWatcher);
            }
        });
    }

    /**
     * order数据
     *
     * @param row
     * @param orderViewHolder
     */
    private void setOrderView(int row, int column, OrderViewHolder orderViewHolder) {
        // Detaches the watcher left by an earlier bind of this recycled holder, as in setRoomView.
        if (orderViewHolder.nameTextView.getTag() instanceof TextWatcher) {
            orderViewHolder.nameTextView.removeTextChangedListener((TextWatcher) orderViewHolder.nameTextView.getTag());
        }
        // When a student's row list is empty, only the text is cleared; the background and enabled
        // state keep what the reused view already had.
        List<OrderInfo> list = ordersList.get(row - 1);
        if (list.size() > 0) {
            OrderInfo orderInfo = list.get(column - 1);
            String score = orderInfo.getScore();
            if (isCanEdit) {
                orderViewHolder.guestLl.setBackground(context.getResources().getDrawable(R.drawable.white_bg_item));
                // While editing is on, the last grid column stays disabled and every other score
                // column can be edited.
                if (column == dateInfoList.size()) {
                    orderViewHolder.nameTextView.setEnabled(false);
                } else {
                    orderViewHolder.nameTextView.setEnabled(true);
                }
            } else {
                orderViewHolder.nameTextView.setEnabled(false);
            }
            // A null or empty score is shown as blank, so a reused view never keeps an old value.
            if (!TextUtils.isEmpty(score)) {
                orderViewHolder.nameTextView.setText(score);
            } else {
                orderViewHolder.nameTextView.setText("");
            }
        } else {
            orderViewHolder.nameTextView.setText("");
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Editable text = orderViewHolder.nameTextView.getText();
                int length = text.length();
                int selEndIndex = Selection.getSelectionEnd(text);

                String str = text.toString();

                // Example: typing "123456" gives "12345", and a cursor at 6 is clamped to 5. This
                // setText fires the watcher again while it is attached; that nested pass sees five
                // characters and goes straight to the listener.
                if (length > 5) {
                    //超过5位时只保留前5位
                    String newStr = str.substring(0, 5);
                    orderViewHolder.nameTextView.setText(newStr);
                    text = orderViewHolder.nameTextView.getText();

                    int newLen = text.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = text.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(text, selEndIndex);
                }
                try {
                    // The listener receives the field, its grid position, the whole ordersList,
                    // the new text and this watcher, which it can use to detach it. Throwing any
                    // Exception rejects the edit.
                    editListener.onScoreEdit(orderViewHolder.nameTextView, row, column, ordersList, text.toString(), this);
                } catch (Exception e) {
                    // On rejection, the last character of the text as typed is dropped. For
                    // example, "9a" becomes "9", the cursor is clamped to the new length and a
                    // hint is shown.
                    String newStr = str.substring(0, str.length() - 1);
                    orderViewHolder.nameTextView.setText(newStr);
                    Editable newEditable = orderViewHolder.nameTextView.getText();
                    int newLen = newEditable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = newEditable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(newEditable, selEndIndex);
                    ToastUtils.show("请输入正确的分数！");
                }
            }


        };
        // Score watchers are active only while the field has focus, so text set during binding
        // never reaches the listener.
        orderViewHolder.nameTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                orderViewHolder.nameTextView.addTextChangedListener(textWatcher);
                orderViewHolder.nameTextView.setTag(textWatcher);
            } else {
                orderViewHolder.nameTextView.removeTextChangedListener(textWatcher);
            }
        });
    }

    /**
     * Also the only place the Context is set, so it must be called before any cell is bound.
     */
    public void setRoomInfoList(Context context, List<StudentName> roomInfoList) {
        this.roomInfoList = roomInfoList;
        this.context = context;
    }

    public void setDateInfoList(List<String> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    public void setOrdersList(List<List<OrderInfo>> ordersList) {
        this.ordersList = ordersList;
    }

    public List<StudentName> getRoomInfoList() {
        // Removes a trailing marker row whose name equals "删除学生" from the stored list itself, so
        // callers get the list without it.
        if (roomInfoList.get(roomInfoList.size() - 1).getName().equals("删除学生")) {
            roomInfoList.remove(roomInfoList.size() - 1);
        }
        return roomInfoList;
    }

    public List<String> getDateInfoList() {
        return dateInfoList;
    }

    public List<List<OrderInfo>> getOrdersList() {
        // Removes the last student row if its first score is "-1", changing the stored list, and
        // returns the rest.
        if (ordersList.get(ordersList.size() - 1).get(0).getScore().equals("-1")) {
            ordersList.remove(ordersList.size() - 1);
        }
        return ordersList;
    }

    /**
     * Holds the name cell: an editable field and the layout whose background is reset on each
     * bind.
     */
    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public EditText roomTypeTextView;
        public LinearLayout roomLl;

        public RoomViewHolder(View view) {
            super(view);
            roomTypeTextView = view.findViewById(R.id.room_type);
            roomLl = view.findViewById(R.id.room_ll);
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;

        public DateViewHolder(View view) {
            super(view);
            dateTextView = view.findViewById(R.id.date);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title);
        }
    }

    /**
     * Holds the score cell: an editable field, the root view, and the layout whose background is
     * set while editing is on.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public EditText nameTextView;
        public View view;
        private LinearLayout guestLl;

        public OrderViewHolder(View view) {
            super(view);
            this.view = view;
            nameTextView = view.findViewById(R.id.guest_name);
            guestLl = view.findViewById(R.id.guest_layout);
        }
    }

    private void setTitleView(TitleViewHolder viewHolder) {
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Examples: (0,0) is the title, (3,0) is a name, (0,2) is a header and (3,2) is a score.
        // Column 0 is checked before row 0, so the title case must come first.
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        }
        if (column == 0) {
            return ROOM_TYPE;
        }
        if (row == 0) {
            return DATE_TYPE;
        }
        return ORDER_TYPE;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface DeleteListener {
        void onDelete(ScrollablePanelAdapter adapter);
    }

    public EditListener getEditListener() {
        return editListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }


    /**
     * Called on each change to a focused score field. The implementation validates or stores the
     * text and throws to make the adapter undo the last character.
     */
    public interface EditListener {
        void onScoreEdit(EditText nameTextView, int row, int column, List<List<OrderInfo>> ordersList, String text, TextWatcher textWatcher);
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    /**
     * Does not refresh the grid; cells already on screen change only when they are bound again.
     */
    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }
}
