/*
 * Base IMessageReceiver that logs session open, close and exceptions through Logger and leaves the
 * other events empty. Subclasses override only the events they handle.
 */
package cn.evrovik.mina.receiver.def;

import cn.evrovik.mina.receiver.IMessageReceiver;
import cn.evrovik.mina.util.Logger;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * IMessageReceiver 的默认实现：各事件只记日志，子类覆盖需要的事件。
 */
public class SimpleMessageReceiver implements IMessageReceiver {

	private static final String TAG = "SimpleMessageReceiver";

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		// Only logs the cause. Nothing here closes the session or rethrows the exception.
		Logger.error(TAG, session + " exception: " + cause);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Logger.info(TAG, session + " closed");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Logger.info(TAG, session + " opened");
	}
}
