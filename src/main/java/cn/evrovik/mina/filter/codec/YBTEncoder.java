/*
 * Writes a YBTMessage in the frame layout the decoder reads: type byte, four-byte length, then the
 * body. The body is UTF-8 text for type 0 and raw bytes otherwise.
 */
package cn.evrovik.mina.filter.codec;

import cn.evrovik.mina.model.YBTMessage;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class YBTEncoder extends ProtocolEncoderAdapter {

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
		Charset c = Charset.forName("utf-8");
		CharsetEncoder encoder = c.newEncoder();
		YBTMessage msg = (YBTMessage)message;
		IoBuffer buf = IoBuffer.allocate(100).setAutoExpand(true);
		buf.put(msg.getType());
		// The length is the UTF-8 byte count, not the character count, so "é" gives 2, matching
		// the bytes putString emits.
		buf.putInt(Byte.valueOf("0").equals(msg.getType())?msg.getDataStr().getBytes("utf-8").length:msg.getDataBytes().length);
		if(Byte.valueOf("0").equals(msg.getType())){
			buf.putString(msg.getDataStr(), encoder);
		}else{
			buf.put(msg.getDataBytes());
		}
		buf.flip();
		out.write(buf);
	}

}
