/*
 * Binds one teacher's attendance record per row for a single day, using the same row layout and
 * rules as the child rows of the custom-attendance expandable list. Leave records (type 0) show
 * the status label with the leave time and reason. Swipe records show the swipe time and, when
 * content is non-empty, the photo it points to. Tapping the photo opens ImagePreviewActivity
 * directly instead of going through a Handler.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.school.bean.ManagerTchAttendDetail;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManagerTchDayAtndDetailAdapter extends BaseQuickAdapter<ManagerTchAttendDetail, BaseViewHolder> {


    public ManagerTchDayAtndDetailAdapter(List<ManagerTchAttendDetail> data){
        super(R.layout.item_manager_tch_atnd_day_detail, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ManagerTchAttendDetail item) {

        CircleImageView headCiv = helper.getView(R.id.head_image);
        TextView name = helper.getView(R.id.teacher_name);
        TextView status = helper.getView(R.id.teacher_attend_status);
        TextView content = helper.getView(R.id.teacher_attend_content);
        LoadImageView liv = helper.getView(R.id.teacher_attend_image);

        // Loads the head portrait URL, with the face drawable as the fallback image.
        headCiv.setImageUrl(item.getU_headportrait(), R.drawable.face);
        name.setText(item.getName() + "老师");
        // Type 0 is a leave; any other type is treated as a card swipe.
        if(item.getType() == 0){
            status.setVisibility(View.VISIBLE);
            content.setText("请假时间：" + item.getCreatedate() + "\n" +
                        "请假原因：" + item.getContent());
            liv.setVisibility(View.GONE);

        }else {
            status.setVisibility(View.GONE);
            // TimeUtil.getHH_mm shortens createdate for display, and the swipe suffix is appended.
            content.setText(TimeUtil.getHH_mm(item.getCreatedate()) + "刷卡");

            // For swipes, content carries the photo URL; an empty one hides the image.
            if(!TextUtils.isEmpty(item.getContent())){
                liv.setVisibility(View.VISIBLE);
                liv.setImageUrl(item.getContent());
            }else {
                liv.setVisibility(View.GONE);
            }
        }

        // Only a visible image can be tapped, so this fires only for swipes that have a photo.
        liv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-element list holding only this record's file id; it is passed to
                // the preview as the IMAGE_LIST extra.
                List lstFileBean = new ArrayList();
                FileBean tempFile = new FileBean();
                tempFile.setFileId(item.getFileId());
                lstFileBean.add(tempFile);
                Intent intent_photo = new Intent(mContext, ImagePreviewActivity.class);
                intent_photo.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>)lstFileBean);
                intent_photo.putExtra(ImagePreviewActivity.CREATE_ID, "");
                mContext.startActivity(intent_photo);
            }
        });
    }
}
