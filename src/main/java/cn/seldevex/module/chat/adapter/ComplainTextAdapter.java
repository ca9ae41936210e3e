/*
 * Binds each complaint reason to a row's radio button, tags the button with its 1-based position,
 * records it in the list shared with the activity, and forwards clicks to the callback.
 */
package cn.seldevex.module.chat.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import cn.seldevex.module.chat.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ComplainTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private IComplainCallback callback;
    private List<RadioButton> rtList;

    public ComplainTextAdapter(IComplainCallback callback, List<String> data, List<RadioButton> rtList) {
        super(R.layout.classzone_item_complain, data);
        this.callback = callback;
        this.rtList = rtList;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        RadioButton rt = helper.getView(R.id.item_complain_rt);
        rt.setText(item);
        // Adding one keeps 0 free to mean "nothing chosen" in the activity; for example, the first
        // row gets tag 1.
        rt.setTag(helper.getAdapterPosition() + 1);
        // Binds repeat for recycled rows, so each button joins the list shared with the activity once.
        if (!rtList.contains(rt)) {
            rtList.add(rt);
        }
        // The rows hold separate buttons with no common RadioGroup, so single selection is left to
        // the callback.
        rt.setOnClickListener(v -> {
            if (callback == null) {
                return;
            }
            callback.rtClick(rt);
        });
    }


    public interface IComplainCallback {
        void rtClick(View rt);
    }
}
