/*
 * Lists messages queued while offline, showing each one's text or a default caption, a picture or
 * video thumbnail, a send time and an upload spinner whose animation follows the message state.
 * Row clicks never edit the list here: retrying an upload marks the stored message as state 2,
 * starts the background service and sends message 2 to the caller's Handler, while delete sends
 * message 1 with the message's tempid so the owning screen performs the removal. The list and
 * Handler belong to the caller, which must call notifyDataSetChanged after changing the list.
 */
package cn.evrovik.teacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClasszoneOfflineMessageAdapter extends BaseAdapter{
    /**
     * Holder of whichever row was bound last, reassigned on every getView call; the click
     * listeners capture the final item instead of this field.
     */
    private Holder holder;
    private Activity context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<ClasszoneMessage> list;
    public ClasszoneOfflineMessageAdapter(List<ClasszoneMessage> list,Activity context,Handler handler){
        this.list=list;
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.handler=handler;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= inflater.inflate(R.layout.classzone_offline_message_list_item, null);
            holder=new Holder();
            holder.head_img=(LoadImageView) convertView.findViewById(R.id.head_img);
            holder.item_upload = (ImageView) convertView.findViewById(R.id.item_upload);
            holder.item_delete = (TextView)convertView.findViewById(R.id.item_delete);
            holder.item_name=(TextView) convertView.findViewById(R.id.item_name);
            holder.red_img=(TextView) convertView.findViewById(R.id.red_img);
            holder.item_time=(TextView) convertView.findViewById(R.id.item_time);
            holder.head_play_mark=(Button) convertView.findViewById(R.id.head_play_mark);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        final ClasszoneMessage item=list.get(position);
        // The upload icon's background must be an AnimationDrawable or this cast fails. States 0
        // and -1 stop the spinner, state 2 stops it and starts it again from the first frame, and
        // any other state leaves whatever the recycled row was already showing.
        AnimationDrawable _animaition = (AnimationDrawable) holder.item_upload.getBackground();
        _animaition.setOneShot(false);
        if(item.state == 0 || item.state ==-1){
            if (_animaition.isRunning()) {
                _animaition.stop();
            }
        }else if(item.state==2){
            if (_animaition.isRunning()) {
                _animaition.stop();
            }
            _animaition.start();
        }
        if("text".equals(item.msg.MsgType)){
            holder.head_play_mark.setVisibility(View.GONE);
            holder.item_name.setText(item.msg.content);
        }else if("news".equals(item.msg.MsgType)){
            holder.head_play_mark.setVisibility(View.GONE);
            if(item.msg.content!=null&&!"".equals(item.msg.content)){
                holder.item_name.setText(item.msg.content);
            }else{
                holder.item_name.setText("发布了图片动态");
            }
            if(item.msg.files.size()>0){
                String path=item.msg.files.get(0).FileUrl;
                if(FileUtils.isLoaclFile(path)){
                    holder.head_img.setImageUrl("file://" + path);
                }else{
                    holder.head_img.setImageUrl(path);
                }
            }
        }else if("video".equals(item.msg.MsgType)){
            holder.head_play_mark.setVisibility(View.VISIBLE);
            if(item.msg.content!=null&&!"".equals(item.msg.content)){
                holder.item_name.setText(item.msg.content);
            }else{
                holder.item_name.setText("发布了视频动态");
            }
            if(item.msg.msgVideo!=null){
                String path=item.msg.msgVideo.FileUrl;
                if(!TextUtils.isEmpty(path)){
                    // The frame is extracted synchronously each time the row is bound, and null is
                    // passed on when extraction fails.
                    holder.head_img.setImageBitmap(getVideoThumbnail(path));
                }
            }
        }

        // A null or empty creation date shows an empty time without parsing. Otherwise the raw
        // string and its parsed timestamp both go to the formatter.
        if(item.msg.createdate==null||item.msg.createdate.length()<1){
            holder.item_time.setText("");
        }else{
            holder.item_time.setText(TimeUtil.messageMainShowDate(list.get(position).msg.createdate,
                    TimeUtil.StringToTimestamp(list.get(position).msg.createdate)));
        }

        holder.item_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection a notice is shown and nothing is changed. Otherwise
                // the stored state becomes "2" before the service starts, so the service and the
                // next bind see the message as sending.
                if (!NetworkProber.isNetworkAvailable(context)) {
                    ShowMsg.alertCommonText(context, "无法连接到网络，请检查网络连接后重试");
                } else {
                    ClasszoneDbUtil.updateClasszoneOfflineMessageState("2",item.tempid);
                    Intent intent_service = new Intent(context, ClasszoneOfficeService.class);
                    intent_service.putExtra("type", "offline_classzone_send");
                    context.startService(intent_service);
                    handler.sendEmptyMessage(2);
                }
            }
        });
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 0 or -1 can be deleted, and the deletion is only requested: the
                // Handler gets what=1 with the tempid under the key "tempid". State 2 shows a
                // notice instead, and other states do nothing.
                if(item.state == 0 || item.state ==-1){
                    Bundle bundle = new Bundle();
                    bundle.putString("tempid",item.tempid);
                    Message msg= new Message();
                    msg.setData(bundle);
                    msg.what=1;
                    handler.sendMessage(msg);
                }else if(item.state ==2){
                    ShowMsg.alertCommonText(context, "该动态正在发送，无法删除");
                }
            }
        });
        return convertView;
    }

    private final class Holder{
        ImageView item_upload;
        TextView item_delete;
        TextView item_name;
        TextView red_img;
        TextView item_time;
        LoadImageView head_img;
        Button head_play_mark;
    }

    /**
     * Returns a frame from about 1 ms into the video (1 ms = 1000 microseconds), or null if
     * setting the source throws IllegalArgumentException. The retriever is released in every case,
     * and a failure while releasing is only logged.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
}
