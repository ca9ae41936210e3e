/*
 * Renders a mixed attendance list through BaseMultiItemQuickAdapter, choosing each item's layout
 * from getItemType. Swipe records (TYPE_POSS) show a time, eqptName, an in/out icon and an
 * optional photo. Leave records (TYPE_LEAVE) show the requester, date range, type and reason.
 * AdapterItemNormal divider items use their own layout and fall through convert with no binding.
 * Photo taps are not handled here; they are forwarded to the IAttendDetailClick given at
 * construction.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.constans.AdapterItemNormal;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendDetail;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TchAttendInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * May be null; poss checks it before each callback.
     */
    private IAttendDetailClick detailClick;

    public TchAttendInfoAdapter(List<MultiItemEntity> data, IAttendDetailClick detailClick) {
        super(data);
        this.detailClick = detailClick;

        // Each item type is tied to its layout here; convert casts to TchAttendDetail only for the
        // two TchAttendDetail types and binds nothing for any other type.
        addItemType(TchAttendDetail.TYPE_POSS, R.layout.attend_item_detail_poss);
        addItemType(TchAttendDetail.TYPE_LEAVE, R.layout.attend_item_detail_leave);
        addItemType(AdapterItemNormal.TYPE_ADAPTER_NORMAL, R.layout.item_adapter_normal_div);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TchAttendDetail.TYPE_LEAVE:
                leave(helper, (TchAttendDetail) item);
                break;
            case TchAttendDetail.TYPE_POSS:
                poss(helper, (TchAttendDetail) item);
                break;
            default:
                break;
        }
    }

    private void poss(BaseViewHolder helper, TchAttendDetail item) {
        helper.setText(R.id.time_tv, String.format("%s 刷卡", item.getCreatedate()));
        helper.setText(R.id.locaiton_tv, item.getEqptName());
        // Flag "1" shows the in icon and "2" the out icon. Any other value, including null or
        // FLAG_3, hides the icon.
        if (TchAttendDetail.FLAG_1.equals(item.getFlag())) {
            helper.setImageResource(R.id.type_iv, R.drawable.attendance_in_icon);
            helper.setVisible(R.id.type_iv, true);
        } else if (TchAttendDetail.FLAG_2.equals(item.getFlag())) {
            helper.setImageResource(R.id.type_iv, R.drawable.attendance_out_icon);
            helper.setVisible(R.id.type_iv, true);
        } else {
            helper.setVisible(R.id.type_iv, false);
        }

        RoundImageView imageView = helper.getView(R.id.image);
        // Hidden first so a recycled holder never keeps a previous item's photo. It is shown again
        // only when a usable source exists.
        imageView.setVisibility(View.GONE);

        // attendType 3 uses picUrl directly as the image URL. Other types build a path from
        // file_id with ImageUtil.fileIdImageToPathM. In both cases, null, empty or "0" means no
        // photo.
        if (item.getAttendType() == 3) {
            if (!TextUtils.isEmpty(item.getPicUrl()) && !"0".equals(item.getPicUrl())) {
                imageView.setImageUrl(item.getPicUrl(), 16f);
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(item.getFile_id()) && !"0".equals(item.getFile_id())) {
                imageView.setImageUrl(ImageUtil.fileIdImageToPathM(item.getFile_id()), 16f);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        // Passes both file_id and picUrl so the receiver can pick the source. The listener is
        // attached even when the image is hidden.
        imageView.setOnClickListener(v -> {
            if (detailClick != null) {
                detailClick.attendDetailCallback(item.getFile_id(), item.getPicUrl());
            }
        });
    }

    private void leave(BaseViewHolder helper, TchAttendDetail item) {
        helper.setText(R.id.title_tv, String.format("发起人: %s老师", item.getTchname()));
        // Both ends are long values formatted with TimeUtil.YYYYMMDDHHMM_FORMAT1 and joined as
        // start 至 end.
        helper.setText(R.id.time_tv, String.format("请假时间: %s至%s", TimeUtil.getTimeFormt(
                item.getFromDate(), TimeUtil.YYYYMMDDHHMM_FORMAT1), TimeUtil.getTimeFormt(item.getEndDate(),
                TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        helper.setText(R.id.type_tv, initLeaveTime(item.getLeave_type()));
        helper.setText(R.id.desc_tv, String.format("请假原因: %s", item.getLeave_whys()));

        helper.setGone(R.id.type_tv, true);
    }

    /**
     * Same mapping as TchAttendDetailAdapter, except that TextUtils.isEmpty also treats an empty
     * code as having no type.
     */
    private String initLeaveTime(String leaveType) {
        if (TextUtils.isEmpty(leaveType)) {
            return "";
        } else if (leaveType.equals("1")) {
            return "请假类型：" + "病假";
        } else if (leaveType.equals("2")) {
            return "请假类型：" + "事假";
        } else if (leaveType.equals("3")) {
            return "请假类型：" + "年假";
        } else if (leaveType.equals("4")) {
            return "请假类型：" + "产假、护理假";
        } else if (leaveType.equals("5")) {
            return "请假类型：" + "婚假";
        } else if (leaveType.equals("6")) {
            return "请假类型：" + "丧假";
        } else if (leaveType.equals("7")) {
            return "请假类型：" + "调休";
        } else if (leaveType.equals("0")) {
            return "请假类型：" + "其他";
        } else {
            return "";
        }
    }

    /**
     * Receives the tapped record's file_id and picUrl; either may be null, empty or "0".
     */
    public interface IAttendDetailClick {
        void attendDetailCallback(String fileId, String picUrl);
    }
}
