/*
 * Bridges MINA session events to a list of IMessageReceiver objects. Each created, opened,
 * received, sent and closed event goes to the receivers in list order, then to the adapter's
 * default handling. The list is held by reference, so receivers that the owning client or server
 * adds later also get events. Session creation tags the session with a uuid attribute, which is
 * removed on close, and both events are logged with the service's managed session count.
 */
package cn.evrovik.mina;

import cn.evrovik.mina.receiver.IMessageReceiver;
import cn.evrovik.mina.util.Logger;
import cn.evrovik.mina.util.UUIDUtil;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class MinaIOHandler extends IoHandlerAdapter {

    private static final String TAG = "MinaIOHandler";

    /**
     * The owner's own list, not a copy; a change the owner makes applies from the next event on.
     */
    private List<IMessageReceiver> receiverList;

    public MinaIOHandler(List<IMessageReceiver> receiverList) {
        this.receiverList = receiverList;
    }

    /**
     * 此方法处理接受到的消息事件
     * MINA将使用由你的类实现的IoHandler来处理网络消息事件。
     * 这些事件将被MINA提供的过滤器过滤。
     */
    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (receiverList != null && receiverList.size() > 0) {
            for (IMessageReceiver r : receiverList) {
                // A receiver that throws ends the loop, so later receivers miss this event.
                r.messageReceived(session, message);
            }
        }
        super.messageReceived(session, message);
    }

    /**
     * 此方法处理当消息已成功写入Socket通道中后要执行的操作
     */
    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        if (receiverList != null && receiverList.size() > 0) {
            for (IMessageReceiver r : receiverList) {
                r.messageSent(session, message);
            }
        }
        super.messageSent(session, message);
    }

    /**
     * 此方法处理当Socket通道被关闭后要排除的操作
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        if (receiverList != null && receiverList.size() > 0) {
            for (IMessageReceiver r : receiverList) {
                r.sessionClosed(session);
            }
        }
        super.sessionClosed(session);
        // Removed after the receivers run, so their sessionClosed can still read the uuid.
        session.removeAttribute("uuid");
        Logger.info(TAG, session.toString() + "关闭，当前管理会话：" + session.getService().getManagedSessionCount() + "个！");
    }

    /**
     * 此方法处理当Socket被创建后的事件
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
        if (receiverList != null && receiverList.size() > 0) {
            for (IMessageReceiver r : receiverList) {
                r.sessionCreated(session);
            }
        }
        super.sessionCreated(session);
        // Set after the receivers run, so their sessionCreated does not see the uuid yet.
        session.setAttribute("uuid", UUIDUtil.absNumUUID());
        Logger.info(TAG, session.toString() + "创建，当前管理会话：" + session.getService().getManagedSessionCount() + "个！");
    }

    /**
     * 此方法处理当SocketChannel被打开后的事件
     */
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        if (receiverList != null && receiverList.size() > 0) {
            for (IMessageReceiver r : receiverList) {
                r.sessionOpened(session);
            }
        }
        super.sessionOpened(session);

    }


}
