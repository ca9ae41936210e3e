/*
 * Splits a byte stream into YBTMessage frames: a type byte, a four-byte big-endian length, then
 * that many body bytes. Partial frames are buffered across reads.
 */
package cn.evrovik.mina.filter.codec;

import cn.evrovik.mina.model.YBTMessage;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class YBTDecoder extends CumulativeProtocolDecoder {

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		Charset c = Charset.forName("utf-8");
		CharsetDecoder decoder = c.newDecoder();
		// header: 1 byte type + 4 byte length
		if(in.remaining() >= 5){
			// Marked before the header so a short body can be rewound to the type byte. Returning
			// false then tells the cumulative decoder to wait for more bytes.
			in.mark();
			Byte type = in.get();
			YBTMessage msg = new YBTMessage();
			msg.setType(type);
			int length = in.getInt();
			if(length < 0){
				throw new ProtocolDecoderException("Invalid data length: " + length);
			}
			if(in.remaining() >= length){
				// A type 0 body is decoded as UTF-8 text and a type 1 body is kept as raw bytes.
				// Any other type has its body skipped and is still emitted, with no data.
				if(Byte.valueOf("0").equals(type)){
					msg.setDataStr(in.getString(length, decoder));
				}else if(Byte.valueOf("1").equals(type)){
					byte[] b = new byte[length];
					in.get(b);
					msg.setDataBytes(b);
				}else{
					in.skip(length);
				}
				out.write(msg);
				return true;
			}else{
				in.reset();
			}
		}
		return false;
	}

}
