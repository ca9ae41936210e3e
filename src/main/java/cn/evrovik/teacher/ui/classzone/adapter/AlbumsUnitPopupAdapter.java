/*
 * Fills a popup list with unit names, one row per entry. The row whose qid equals the qun_id given
 * at construction is drawn in a different text color from the rest. Each row is inflated once and
 * reused through a Holder kept in the view's tag. getView rebinds the text and color on every
 * call, so a recycled row never keeps an earlier unit's look.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;

import java.util.List;

public class AlbumsUnitPopupAdapter extends BaseAdapter {

    Context context;
    List<YBT_UnitListResponse.UnitList_Unit> unitList;
    /**
     * Compared with each unit's qid. If no unit matches, every row gets the second color. If
     * several match, each of them gets the first.
     */
    int qun_id;

    public AlbumsUnitPopupAdapter ( Context context , List<YBT_UnitListResponse.UnitList_Unit> unitList , int qun_id) {
        this.context = context;
        this.unitList = unitList;
        this.qun_id = qun_id;
    }

    @Override
    public int getCount () {
        // The list must be non-null, or this throws.
        return unitList.size();
    }

    @Override
    public Object getItem ( int position ) {
        return unitList.get ( position );
    }

    @Override
    public long getItemId ( int position ) {
        return position;
    }

    @Override
    public View getView ( final int position , View convertView , ViewGroup parent ) {
        if ( convertView == null ) {
            Holder holder = new Holder();
            // The context is cast to Activity, so passing any other Context fails here with a
            // ClassCastException.
            convertView = ( ( Activity ) context ).getLayoutInflater ().inflate (  R.layout.item_unit_popup_layout, null );
            holder.nameTv = ( TextView ) convertView.findViewById ( R.id.item_unit_popup_tv );
            holder.mark = ( ImageView ) convertView.findViewById ( R.id.item_unit_popup_mark );
            convertView.setTag ( holder );
        }
        final YBT_UnitListResponse.UnitList_Unit unit = unitList.get ( position );
        Holder holder = ( Holder ) convertView.getTag ();
        holder.nameTv.setText ( unit.unit_name );
        // Both branches set the color because a recycled row would otherwise keep the color of the
        // unit it last showed.
        if(unit.qid == qun_id ){
            holder.nameTv.setTextColor ( Color.parseColor ( "#20d0a9" ) );
        } else {
            holder.nameTv.setTextColor ( Color.parseColor ( "#585858" ) );
        }
        // The mark image is hidden for every row, whichever unit it holds.
        holder.mark.setVisibility ( View.GONE );
        return convertView;
    }

    private class Holder {
        TextView nameTv;
        ImageView mark;
    }
}
