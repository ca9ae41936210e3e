/*
 * Builds and holds one transport message whose type byte selects which payload field is
 * meaningful. newMessage sets only the field that matches the type.
 */
package cn.evrovik.mina.model;

import java.io.Serializable;

/**
 * 传输消息：type 0 = JSON 字符串（dataStr），type 1 = 文件字节块（dataBytes）。
 * YBTEncoder/YBTDecoder 以 1 字节类型 + 4 字节长度 + 数据 的格式读写。
 */
public class YBTMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final byte TYPE_STRING = 0;
	public static final byte TYPE_BYTES = 1;

	/**
	 * Boxed, so it stays null on an instance made with the no-arg constructor and not yet set.
	 */
	private Byte type;
	private String dataStr;
	private byte[] dataBytes;

	public YBTMessage() {
		super();
	}

	public static YBTMessage newMessage(byte type, Object data) {
		YBTMessage msg = new YBTMessage();
		msg.setType(type);
		if (type == TYPE_STRING) {
			// A string message stores data.toString(), and null data becomes an empty string.
			msg.setDataStr(data == null ? "" : data.toString());
		} else {
			// Any other type casts data to byte[], so a non-byte[] value throws
			// ClassCastException, and null becomes a zero-length array.
			msg.setDataBytes(data == null ? new byte[0] : (byte[]) data);
		}
		return msg;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public void setDataBytes(byte[] dataBytes) {
		this.dataBytes = dataBytes;
	}

	@Override
	public String toString() {
		// Prints the payload length rather than the bytes, for example dataBytes=4096 for a
		// 4096-byte chunk.
		return "YBTMessage [type=" + type + ", dataStr=" + dataStr + ", dataBytes="
				+ (dataBytes == null ? 0 : dataBytes.length) + "]";
	}
}
