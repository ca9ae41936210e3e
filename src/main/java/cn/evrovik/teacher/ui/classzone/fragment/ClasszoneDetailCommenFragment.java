/*
 * Shows the replies of one class-zone message in a list and lets the user act on a tapped reply.
 * The message comes in as a serialized argument from newInstance and is read back in onCreateView.
 * Its replies list feeds both the adapter and the click handler, so list rows and reply indices
 * line up. Tapping one's own reply opens a copy/delete dialog, and a successful delete is passed
 * up to the host activity; tapping anyone else's reply asks the activity to start a reply instead.
 * The host activity must implement setOnItemClickCommentListener, which onAttach checks.
 */
package cn.evrovik.teacher.ui.classzone.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneDetailCommenAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryDelNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryDelNewResponse;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.view.widget.ListViewPlus;

public class ClasszoneDetailCommenFragment extends BaseFragment {
    private View view;
    private ListViewPlus lvp;
    private ClasszoneDetailCommenAdapter adapter;
    /**
     * Request id given to the delete request, the only request this fragment sends.
     */
    private static final int REQUEST_MSG_DELETE_COMMENT = 0x01;
    /**
     * Host activity, cast in onAttach; it receives reply requests and successful deletes.
     */
    private setOnItemClickCommentListener listener;
    private ClasszoneMessage message;

    public static ClasszoneDetailCommenFragment newInstance(ClasszoneMessage message) {
        ClasszoneDetailCommenFragment fragment = new ClasszoneDetailCommenFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_* attributes of the XML root are not applied
        // from a parent; the likes fragment uses the same layout.
        view = inflater.inflate(R.layout.fragment_classzone_datail, null);
        // Precondition: the fragment must be created through newInstance, because the arguments
        // bundle is read here without a null check.
        message = (ClasszoneMessage) getArguments().getSerializable("message");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindControl must run first, because setLinister and setDatas both use lvp, which stays
        // null until it is found.
        bindControl();
        setLinister();
        setDatas();
        initDatas();

    }

    private void initDatas() {

    }

    private void bindControl() {
        lvp = (ListViewPlus) view.findViewById(R.id.classzone_detail_pager_list);
    }

    private void setLinister() {
        lvp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes message.replies directly because the adapter was built on that
                // same list.
                ClasszoneMsgCommentary bean = message.replies.get(position);
                // A reply counts as the user's own when creatorId equals the int stored under the
                // classzone_ybtAccountId preference; own replies get copy/delete, others go to the
                // host as a reply target.
                if (bean.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                    //显示 弹出“复制”“删除”
                    showDelClasszoneCommentDialog(bean, 0);
                } else {
                    //回复评论内容接口
                    //调用页面回调，在那个页面实现这个接口
                    listener.onItemClickCommentListener(bean.replyId, bean.personName);
                }
            }
        });
    }

    /**
     * 数据加载
     */
    private void setDatas() {
        // The adapter shares message.replies, so the indices in the click handler match the
        // displayed rows.
        adapter = new ClasszoneDetailCommenAdapter(getActivity(), message.replies);
        lvp.setAdapter(adapter);
    }

    @Override
    public void onStartResult(int requestId, Object syntony) {

    }

    @Override
    public void onSuccessResult(HttpResultBase base) {
        // Every success is cast to the delete response, since doClasszoneMsgDeleteComment is the
        // only place here that sends a request.
        YBT_ClasszoneMsgCommentaryDelNewResponse delCommentRsp =
                (YBT_ClasszoneMsgCommentaryDelNewResponse) base;
        if (delCommentRsp.datas.resultCode == 1) {//删除成功
            // The host is told only when resultCode is 1 and the returned position is not
            // negative; this fragment does not touch the list itself and leaves removing the row
            // to the listener.
            if (delCommentRsp.datas.position > -1) {
                listener.deleteCommentListener(delCommentRsp.datas.replyId);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase base) {

    }

    @Override
    public void onStopResult(int requestId, Object syntony) {
        // Hides the loading dialog once any request ends, whether it succeeded or failed.
        DismissLoadDialog();
    }

    private void showDelClasszoneCommentDialog(final ClasszoneMsgCommentary reply,
                                               final int position) {
        // Centered dialog that also closes on a touch outside it; its two buttons act on the reply
        // captured here.
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(getActivity(),
                R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // One handler serves both buttons and tells them apart by view id.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_classzone_comment_copy:
                        //复制
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            // The strict > means API 11 itself takes the older android.text
                            // clipboard, while API 12 and up use the android.content one; both
                            // copy the reply text.
                            ClipboardManager c = (ClipboardManager) getActivity()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(reply.content);
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) getActivity()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(reply.content);
                        }
                        ShowMsg.alertCommonText(getActivity(), "已复制到黏贴板");
                        dialog.dismiss();
                        break;
                    case R.id.widget_classzone_comment_delete:
                        //删除
                        doClasszoneMsgDeleteComment(reply.msgId,
                                reply.replyId, position);
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void doClasszoneMsgDeleteComment(int msgId, int replyId, int position) {
        // The position sent is always 0, because the dialog is only opened with 0; the request
        // also carries the message id and reply id.
        SendRequets(new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT,
                msgId, replyId, position), "post", false);
    }

    /**
     * Implemented by the host activity: one method starts a reply to a person, the other reacts to
     * a deleted reply.
     */
    public interface setOnItemClickCommentListener {
        void onItemClickCommentListener(int replyId, String personName);

        void deleteCommentListener(int replyId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface fails here at attach time with a ClassCastException,
            // not later at the first click or delete.
            listener = (setOnItemClickCommentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
}
