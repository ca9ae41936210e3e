/*
 * Builds a spreadsheet-like table out of RecyclerViews: a vertical content list whose rows each
 * hold a fixed first-column cell and a horizontal list of the remaining cells, plus a horizontal
 * header list and a separate top-left cell. PanelLineAdapter and PanelLineItemAdapter both read
 * cells from the one PanelAdapter and shift positions by one, because row 0 and column 0 are drawn
 * outside their lists. Nothing appears until setPanelAdapter is called, since both item counts are
 * 0 while panelAdapter is null. Sideways scrolling is kept in step through the shared lineLists
 * set: a drag stops the other lists, each scroll step is replayed on them, and the first visible
 * cell with its offset is remembered so rows bound later start aligned.
 */
package cn.seldevex.module.score.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.module.score.adapter.ScrollablePanelAdapter;
import cn.seldevex.module.score.bean.OrderInfo;
import cn.seldevex.module.score.bean.StudentName;
import cn.seldevex.module.score.databinding.ListitemContentRowBinding;
import cn.seldevex.module.score.databinding.ListitemDeleteBinding;
import cn.seldevex.module.score.databinding.ViewScrollablePanelBinding;
import cn.seldevex.module.score.panel.adapter.PanelAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A table driven by a {@link PanelAdapter}: row 0 is a header row and column 0 a fixed first
 * column; the cells of columns 1..getColumnCount() scroll sideways together, and the rows 1..
 * getRowCount()-1 scroll up and down with their first column.
 * <p>
 * While editing (not a ranking, and the adapter is editable), a last "删除学生" row is kept at the
 * end of the table; tapping it calls {@link PanelLineAdapter.DeleteStuListener#onDeleteStu()}.
 * {@link ScrollablePanelAdapter#getRoomInfoList()} and {@link ScrollablePanelAdapter#getOrdersList()}
 * drop that row again.
 */
public class ScrollablePanel extends FrameLayout {

    /**
     * Name of the row that addDeleteRow appends; PanelLineAdapter shows the last position with the
     * delete layout instead of these cells.
     */
    static final String DELETE_ROW_NAME = "删除学生";
    /**
     * Score text put into every cell of the appended delete row, one OrderInfo per column.
     */
    static final String DELETE_ROW_SCORE = "-1";

    private ViewScrollablePanelBinding binding;
    private PanelAdapter panelAdapter;
    private PanelLineItemAdapter headerAdapter;
    /**
     * Public so callers can reach setRank and setDeleteStuListener; setRank has to come before
     * setPanelAdapter, because isRank is read only in addDeleteRow.
     */
    public PanelLineAdapter panelLineAdapter;

    /** Every horizontal list shown (header and rows), kept in step with each other. */
    private final Set<RecyclerView> lineLists = new HashSet<>();
    /**
     * True while onScrolled replays a step on the other lists, so the onScrolled calls those
     * scrollBy steps trigger return early instead of echoing the scroll back.
     */
    private boolean syncing;
    /**
     * First visible cell of the last list scrolled by hand, with its left edge in firstOffset;
     * stays NO_POSITION until a sideways scroll happens, and until then alignLine does nothing.
     */
    private int firstPosition = RecyclerView.NO_POSITION;
    private int firstOffset;

    public ScrollablePanel(@NonNull Context context) {
        this(context, null);
    }

    public ScrollablePanel(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollablePanel(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewScrollablePanelBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerContentList.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerHeaderList.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The header joins the synced set here; each row's list joins when its holder is created
        // in PanelLineAdapter.onCreateViewHolder.
        attachLineList(binding.recyclerHeaderList);
        panelLineAdapter = new PanelLineAdapter(this);
        binding.recyclerContentList.setAdapter(panelLineAdapter);
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        // Runs before the notifications below so the delete row is already in the adapter's data
        // when the counts are read; a null adapter gives false because null is not an instance of
        // ScrollablePanelAdapter.
        panelLineAdapter.hasDeleteRow = addDeleteRow(panelAdapter);
        // Top-left cell
        binding.firstItem.removeAllViews();
        if (panelAdapter != null) {
            // The top-left cell is created afresh on every call, using the view type of row 0,
            // column 0.
            RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(binding.firstItem,
                    panelAdapter.getItemViewType(0, 0));
            panelAdapter.onBindViewHolder(holder, 0, 0);
            binding.firstItem.addView(holder.itemView);
        }
        // The header adapter is made once; later calls only swap in the new PanelAdapter and
        // refresh it.
        if (headerAdapter == null) {
            headerAdapter = new PanelLineItemAdapter(0, panelAdapter);
            binding.recyclerHeaderList.setAdapter(headerAdapter);
        } else {
            headerAdapter.setPanelAdapter(panelAdapter);
            headerAdapter.notifyDataSetChanged();
        }
        panelLineAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the cell at row, column (both as the PanelAdapter counts them).
     */
    public void notifyItemDataSetChanged(int row, int column) {
        if (panelAdapter == null) {
            return;
        }
        // Row 0 is outside the content list: column 0 is the top-left cell, which only a full
        // setPanelAdapter rebuilds (running addDeleteRow again); other columns sit at column - 1
        // in the header.
        if (row == 0) {
            if (column == 0) {
                setPanelAdapter(panelAdapter);
            } else {
                headerAdapter.notifyItemChanged(column - 1);
            }
            return;
        }
        // Example: row 3, column 2 is content position 2 and position 1 in that row's line list. A
        // row that is not laid out gives null here, and the whole row is refreshed instead.
        RecyclerView.ViewHolder holder = binding.recyclerContentList.findViewHolderForAdapterPosition(row - 1);
        // Column 0 lives in the RowViewHolder itself, so it is refreshed by rebinding the row.
        if (column > 0 && holder instanceof RowViewHolder) {
            ((RowViewHolder) holder).lineAdapter.notifyItemChanged(column - 1);
        } else {
            panelLineAdapter.notifyItemChanged(row - 1);
        }
    }

    /**
     * Puts the "删除学生" row at the end of an editable score table; returns whether there is one.
     */
    private boolean addDeleteRow(PanelAdapter adapter) {
        // Ranking tables and any adapter that is not a ScrollablePanelAdapter, null included, get
        // no delete row.
        if (panelLineAdapter.isRank || !(adapter instanceof ScrollablePanelAdapter)) {
            return false;
        }
        ScrollablePanelAdapter scoreAdapter = (ScrollablePanelAdapter) adapter;
        if (!scoreAdapter.isCanEdit()) {
            return false;
        }
        // A row count of 0 or 1 means only a header, so fresh empty lists are started instead of
        // reading the adapter's data.
        boolean empty = scoreAdapter.getRowCount() <= 1;
        // getRoomInfoList and getOrdersList first drop a delete row added before.
        List<StudentName> names = empty ? new ArrayList<>() : scoreAdapter.getRoomInfoList();
        List<List<OrderInfo>> orders = empty ? new ArrayList<>() : scoreAdapter.getOrdersList();
        StudentName deleteName = new StudentName();
        deleteName.setName(DELETE_ROW_NAME);
        names.add(deleteName);
        List<OrderInfo> deleteScores = new ArrayList<>();
        // At least one cell even with no columns. Example: 4 columns give four OrderInfo, each
        // with score -1.
        int columns = Math.max(1, scoreAdapter.getColumnCount());
        for (int i = 0; i < columns; i++) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setScore(DELETE_ROW_SCORE);
            deleteScores.add(orderInfo);
        }
        orders.add(deleteScores);
        scoreAdapter.setRoomInfoList(getContext(), names);
        scoreAdapter.setOrdersList(orders);
        return true;
    }

    private void attachLineList(RecyclerView list) {
        lineLists.add(list);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A new drag stops any fling still running in the other lists, so they do not move
                // against the finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    for (RecyclerView other : lineLists) {
                        if (other != recyclerView) {
                            other.stopScroll();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dx of 0 is a vertical or empty step; syncing is set while the steps below are
                // replayed.
                if (syncing || dx == 0) {
                    return;
                }
                syncing = true;
                for (RecyclerView other : lineLists) {
                    // Detached lists, such as rows scrolled out of view, are skipped; they catch
                    // up through alignLine when bound again.
                    if (other != recyclerView && other.isAttachedToWindow()) {
                        other.scrollBy(dx, 0);
                    }
                }
                // Recorded from the list the user moved, so rows bound later copy its place.
                rememberPosition(recyclerView);
                syncing = false;
            }
        });
    }

    /**
     * Example: cell 5 first visible with its left edge 40 px off-screen gives firstPosition 5 and
     * firstOffset -40, and alignLine puts cell 5 at -40 in a newly bound row.
     */
    private void rememberPosition(RecyclerView list) {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        firstPosition = manager.findFirstVisibleItemPosition();
        View first = manager.findViewByPosition(firstPosition);
        // No view for the position, as with an empty list, leaves an offset of 0.
        firstOffset = first == null ? 0 : manager.getDecoratedLeft(first);
    }

    /** Brings a freshly bound row to the sideways position of the others. */
    private void alignLine(RecyclerView list) {
        if (firstPosition != RecyclerView.NO_POSITION) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(firstPosition, firstOffset);
        }
    }

    /**
     * Cells 1..getColumnCount() of one row.
     */
    static class PanelLineItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Table row whose cells this adapter shows; 0 for the header.
         */
        private final int row;
        private PanelAdapter panelAdapter;

        PanelLineItemAdapter(int row, PanelAdapter panelAdapter) {
            this.row = row;
            this.panelAdapter = panelAdapter;
        }

        void setPanelAdapter(PanelAdapter panelAdapter) {
            this.panelAdapter = panelAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            // Position + 1 because column 0 is drawn outside this list.
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }

        @Override
        public int getItemCount() {
            // getColumnCount is taken as the number of columns after the fixed one: with 3,
            // positions 0..2 show columns 1..3.
            return panelAdapter == null ? 0 : panelAdapter.getColumnCount();
        }
    }

    /**
     * One table row: the fixed first-column cell inside firstColumnItem and a horizontal list of
     * the other cells.
     */
    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ListitemContentRowBinding binding;
        PanelLineItemAdapter lineAdapter;
        /**
         * The first-column holder is kept across binds and rebuilt only when the view type for
         * column 0 changes.
         */
        RecyclerView.ViewHolder firstColumnHolder;
        int firstColumnType = -1;

        RowViewHolder(ListitemContentRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the trailing delete row; its deleteTv takes the click.
     */
    static class DeleteViewHolder extends RecyclerView.ViewHolder {
        final ListitemDeleteBinding binding;

        DeleteViewHolder(ListitemDeleteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The rows 1..getRowCount()-1 of the table (position p is row p + 1).
     */
    public static class PanelLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ROW = 0;
        private static final int TYPE_DELETE = 1;

        private final ScrollablePanel panel;
        private DeleteStuListener deleteStuListener;
        private boolean isRank;
        /**
         * Set from addDeleteRow in ScrollablePanel.setPanelAdapter; when true, the last position
         * is the delete row.
         */
        private boolean hasDeleteRow;

        PanelLineAdapter(ScrollablePanel panel) {
            this.panel = panel;
        }

        public void setDeleteStuListener(DeleteStuListener deleteStuListener) {
            this.deleteStuListener = deleteStuListener;
        }

        /**
         * A ranking table shows no "删除学生" row.
         */
        public void setRank(boolean rank) {
            // Read only by addDeleteRow, so the change takes effect on the next setPanelAdapter
            // call.
            this.isRank = rank;
        }

        public boolean isRank() {
            return isRank;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a row count of 6 gives 5 positions, and with a delete row position 4 uses
            // the delete layout.
            return hasDeleteRow && position == getItemCount() - 1 ? TYPE_DELETE : TYPE_ROW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_DELETE) {
                return new DeleteViewHolder(ListitemDeleteBinding.inflate(inflater, parent, false));
            }
            RowViewHolder holder = new RowViewHolder(ListitemContentRowBinding.inflate(inflater, parent, false));
            holder.binding.recyclerLineList.setLayoutManager(
                    new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Registered once per created holder rather than on each bind, so rebinding a recycled
            // holder adds no second scroll listener.
            panel.attachLineList(holder.binding.recyclerLineList);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DeleteViewHolder) {
                ((DeleteViewHolder) holder).binding.deleteTv.setOnClickListener(v -> {
                    if (deleteStuListener != null) {
                        deleteStuListener.onDeleteStu();
                    }
                });
                return;
            }
            RowViewHolder rowHolder = (RowViewHolder) holder;
            PanelAdapter panelAdapter = panel.panelAdapter;
            int row = position + 1;
            int type = panelAdapter.getItemViewType(row, 0);
            // The first-column holder is reused when the type is unchanged; otherwise the old cell
            // view is removed before the new one is added.
            if (rowHolder.firstColumnHolder == null || rowHolder.firstColumnType != type) {
                rowHolder.binding.firstColumnItem.removeAllViews();
                rowHolder.firstColumnHolder = panelAdapter.onCreateViewHolder(rowHolder.binding.firstColumnItem, type);
                rowHolder.firstColumnType = type;
                rowHolder.binding.firstColumnItem.addView(rowHolder.firstColumnHolder.itemView);
            }
            panelAdapter.onBindViewHolder(rowHolder.firstColumnHolder, row, 0);
            // A new line adapter on each bind, because PanelLineItemAdapter fixes its row when it
            // is built; notifyItemDataSetChanged reaches the cells through this field.
            rowHolder.lineAdapter = new PanelLineItemAdapter(row, panelAdapter);
            rowHolder.binding.recyclerLineList.setAdapter(rowHolder.lineAdapter);
            // Called after setAdapter so the new row starts at the remembered sideways position.
            panel.alignLine(rowHolder.binding.recyclerLineList);
        }

        @Override
        public int getItemCount() {
            PanelAdapter panelAdapter = panel.panelAdapter;
            // One less for the header row, clamped so a row count of 0 still gives 0.
            return panelAdapter == null ? 0 : Math.max(0, panelAdapter.getRowCount() - 1);
        }

        public interface DeleteStuListener {
            void onDeleteStu();
        }
    }
}
