/*
 * Listens on a port, 9999 unless given, for sessions that use the same ybt codec as MinaClient. It
 * passes their events through MinaIOHandler to the registered receivers. create() binds and
 * returns without waiting for sessions, and destroy() clears the receivers, then unbinds and
 * disposes the acceptor.
 */
package cn.evrovik.mina;

import cn.evrovik.mina.filter.codec.YBTCodecFactory;
import cn.evrovik.mina.receiver.IMessageReceiver;

import java.net.InetSocketAddress;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class MinaServer {

    private int port;
    private NioSocketAcceptor accepter;
    private List<IMessageReceiver> receiverList;

    public MinaServer() {
        this(9999);
    }

    public MinaServer(int port) {
        this.port = port;
        // A copy-on-write list lets receivers be added or removed while events are being passed
        // over it.
        receiverList = new CopyOnWriteArrayList<IMessageReceiver>();
    }

    public void create() throws Exception {
        accepter = new NioSocketAcceptor();
        accepter.getFilterChain().addLast("ybtcodec", new ProtocolCodecFilter(new YBTCodecFactory()));
        accepter.getSessionConfig().setReadBufferSize(2048);
        accepter.getSessionConfig().setReceiveBufferSize(2048);
        // Idle time and write timeout are both in seconds, 10 each.
        accepter.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
        accepter.getSessionConfig().setWriteTimeout(10);

        accepter.setHandler(new MinaIOHandler(receiverList));
        // A bind failure, such as a port already in use, is thrown from create.
        accepter.bind(new InetSocketAddress(port));
    }

    public void destroy() {
        try {
            // Receivers are cleared first, so sessions that close during unbind no longer reach
            // them.
            receiverList.clear();
            accepter.unbind();
            accepter.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerMessageReceiver(IMessageReceiver r) {
        receiverList.add(r);
    }

    public void unregisterMessageReceiver(IMessageReceiver r) {
        receiverList.remove(r);
    }

}
