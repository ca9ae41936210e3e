/*
 * Drives a multi-type list of attendance details on BaseMultiItemQuickAdapter. The constructor
 * registers one layout per item type, and convert sends each item on according to getItemType.
 * Swipe entries go to poss, which shows the time, the device name, an entry or exit icon and an
 * optional photo whose tap is reported through IAttendDetailClick. Leave entries go to leave,
 * which shows the requester, the period and the reason. Items of the third type are inflated but
 * never filled.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.RoundImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

 public class StuAttendInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values returned by getItemType. The two attendance types must be StuAttendDetail instances,
     * because convert casts them.
     */
    public static final int  TYPE_POSI          = 0;
    public static final int  TYPE_LEAVE         = 1;
    public static final int  TYPE_ADAPTER_NORMAL         = 100;

    private IAttendDetailClick detailClick;

    public StuAttendInfoAdapter(List<MultiItemEntity> data, IAttendDetailClick detailClick) {
        super(data);
        this.detailClick = detailClick;
        addItemType(TYPE_POSI,R.layout.attend_item_detail_poss);
        addItemType(TYPE_LEAVE,R.layout.attend_item_detail_leave);
        //规范类型传参
        addItemType(TYPE_ADAPTER_NORMAL, R.layout.item_adapter_normal_div);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_POSI:
                poss(helper, (StuAttendDetail) item);
                break;

            case TYPE_LEAVE:
                leave(helper, (StuAttendDetail) item);
                break;

            // This type's layout needs no data, so nothing is bound.
            case TYPE_ADAPTER_NORMAL:
                break;
        }
    }

    private void poss(BaseViewHolder helper,StuAttendDetail  stuAttendDetail){
        // Shows the getHH_mm time followed by 刷卡 (card swipe), along with the device name from
        // getEqptName.
        helper.setText(R.id.time_tv, String.format("%s 刷卡", TimeUtil.getHH_mm(stuAttendDetail.getCreatedate())));
        helper.setText(R.id.locaiton_tv,stuAttendDetail.getEqptName());

            // Flag "1" shows the entry icon and "2" the exit icon; any other flag hides the icon,
            // so a recycled row keeps no stale icon.
            if("1".equals(stuAttendDetail.getFlag())) {
                helper.setImageResource(R.id.type_iv,R.drawable.attendance_in_icon);
                helper.setVisible(R.id.type_iv,true);
            } else if("2".equals(stuAttendDetail.getFlag())) {
                helper.setVisible(R.id.type_iv,true);
                helper.setImageResource(R.id.type_iv,R.drawable.attendance_out_icon);
            } else {
                helper.setVisible(R.id.type_iv,false);
            }
        RoundImageView  imageView =  helper.getView(R.id.image);
        // The photo is hidden first, so it only shows when one of the branches below finds a
        // source for this item.
        imageView.setVisibility(View.GONE);
        // Attend type 3 takes the photo from picUrl. Other types build a path from file_id through
        // ImageUtil.fileIdImageToPathM, and skip empty ids and the id "0".
        if (stuAttendDetail.getAttendType() == 3) {
            if (!TextUtils.isEmpty(stuAttendDetail.getPicUrl())){
                imageView.setImageUrl(stuAttendDetail.getPicUrl(),16.0f);
                imageView.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(stuAttendDetail.getFile_id()) && !"0".equals(stuAttendDetail.getFile_id())){
            imageView.setImageUrl(ImageUtil.fileIdImageToPathM(stuAttendDetail.getFile_id()),16.0f);
            imageView.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so the callback gets this item's values. Both the file id and picUrl
        // are passed because either one may have been the photo's source. A null detailClick makes
        // the tap do nothing.
        imageView.setOnClickListener(v -> {
            if (detailClick != null) {
                detailClick.attendDetailCallback(stuAttendDetail.getFile_id(),stuAttendDetail.getPicUrl());
            }
        });
    }

    private void leave(BaseViewHolder holder,StuAttendDetail  stuAttendDetail){
        holder.setText(R.id.title_tv, String.format("发起人: %s%s",stuAttendDetail.getStuname(),stuAttendDetail.getRelation_name()));
        // Both ends of the leave period go through TimeUtil.getTimeFormt with YYYYMMDDHHMM_FORMAT1
        // and are joined by 至, giving "请假时间: start至end".
        holder.setText(R.id.time_tv, String.format("请假时间: %s至%s",
                TimeUtil.getTimeFormt(stuAttendDetail.getFromDate(), TimeUtil.YYYYMMDDHHMM_FORMAT1),
                TimeUtil.getTimeFormt(stuAttendDetail.getEndDate(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        holder.setText(R.id.desc_tv, String.format("请假原因: %s",stuAttendDetail.getLeave_whys()));
        holder.setGone(R.id.type_tv,false);
    }

    public interface  IAttendDetailClick{
        void attendDetailCallback(String fileId,String picUrl);
    }
}
