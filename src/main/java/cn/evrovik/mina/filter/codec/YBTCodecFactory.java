/*
 * Hands MINA the same YBTEncoder and YBTDecoder pair for every session, ignoring the session
 * argument.
 */
package cn.evrovik.mina.filter.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * YBTMessage 编解码工厂：每个会话共用一对 YBTEncoder / YBTDecoder。
 */
public class YBTCodecFactory implements ProtocolCodecFactory {

	/**
	 * Created once per factory, so any state these codecs keep is shared by all sessions that use
	 * this factory.
	 */
	private final YBTEncoder encoder;
	private final YBTDecoder decoder;

	public YBTCodecFactory() {
		encoder = new YBTEncoder();
		decoder = new YBTDecoder();
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}
}
