/*
 * Declares the callbacks for a MINA session's life: creation, opening, idle, close and errors,
 * plus each message received or sent. Every method takes the IoSession and may throw any
 * Exception.
 */
package cn.evrovik.mina.receiver;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 消息接收器
 */
public interface IMessageReceiver {
	public void exceptionCaught(IoSession session, Throwable cause)throws Exception;
	public void messageReceived(IoSession session, Object message)throws Exception;
	public void messageSent(IoSession session, Object message)throws Exception;
	public void sessionClosed(IoSession session)throws Exception;
	public void sessionCreated(IoSession session)throws Exception;
	public void sessionIdle(IoSession session, IdleStatus status)throws Exception;
	public void sessionOpened(IoSession session)throws Exception;
}
