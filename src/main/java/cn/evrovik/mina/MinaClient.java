package cn.evrovik.mina;

import cn.evrovik.mina.filter.codec.YBTCodecFactory;
import cn.evrovik.mina.receiver.IMessageReceiver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaClient {

    /**
     * Passed by reference to MinaIOHandler, so receivers registered after create() still get
     * events.
     */
    private List<IMessageReceiver> receiverList = new ArrayList<IMessageReceiver>();
    private String host; //连接主机地址
    private int port;      // 连接主机端口
    private ConnectFuture future;


    /**
     * 构造函数
     *
     * @param host 主机地址
     * @param port 主机端口
     */
    public MinaClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 创建连接
     *
     */
    public void create() {
        // A fresh connector is made on every create() and disposed at its end, so reconnect starts
        // clean.
        IoConnector connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(1000 * 30);
        connector.getFilterChain().addLast("ybtcodec", new ProtocolCodecFilter(new YBTCodecFactory()));
        connector.getSessionConfig().setReadBufferSize(2048);
        //N秒检测一次
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
        //N秒超时客户端写操作
        connector.getSessionConfig().setWriteTimeout(10);
        connector.setHandler(new MinaIOHandler(receiverList));
        future = connector.connect(new InetSocketAddress(host, port));
        //等待是否连接成功，相当于是转异步执行为同步执行。
        future.awaitUninterruptibly();
        //连接成功后获取会话对象。如果没有上面的等待，由于connect()方法是异步的，
        //connect()会立即返回，如果这时以future.getSession()，则返回的session对象可能为null。
        try {
            // A failed connect has no session and throws here; UploadFileTask reports that as the connect error.
            getSession().getCloseFuture().awaitUninterruptibly();
        } finally {
            // Reached after the session closes or the connect fails; until then create() holds its calling thread.
            connector.dispose();
        }
    }

    /**
     * 断开连接
     */
    public void destroy() {
        if (isConnected()) {
            getSession().close(true);
        }
    }

    /**
     * 获取当前 IoSession 实例
     *
     */
    private IoSession getSession() {
        // Null before the connect completes or after it failed.
        IoSession session = null;
        if (future != null && future.isConnected()) {
            session = future.getSession();//获取会话
        }
        return session;
    }

    /**
     * 发送数据
     *
     * @param msg 数据
     * @throws IOException 输入异常
     */
    public void write(Object msg) throws IOException {
        if (isConnected()) {
            getSession().write(msg);
        } else {
            // Fails at once rather than queueing when there is no live session.
            throw new IOException("Session is broken.");
        }
    }

    /**
     * 注册一个消息接收器
     *
     * @param r 接收器
     */
    public void registerMessageReceiver(IMessageReceiver r) {
        receiverList.add(r);
    }

    /**
     * 注销一个消息接收器
     *
     * @param r 接收器
     */
    public void unregisterMessageReceiver(IMessageReceiver r) {
        receiverList.remove(r);
    }

    /**
     * 获取连接状态
     *
     * @return 连接状态，true：正常，false：已断开
     */
    public boolean isConnected() {
        return getSession() != null && getSession().isConnected();
    }

    public void reconnect() {
        // Closing the session lets a create() blocked on another thread return; the new create()
        // then blocks this thread.
        destroy();
        create();
    }
}
