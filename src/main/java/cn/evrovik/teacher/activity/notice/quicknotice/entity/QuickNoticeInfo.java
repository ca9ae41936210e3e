/*
 * Holds one notice record as a serializable bean: message ids, time strings, channel, type,
 * destination, sender details, a draft mark, a temporary id, a list position and an int send
 * status drawn from the SEND_STATUE_* constants. DecodeContent parses the XML message body into a
 * NoticeHandler, which is read through getHandler. If no handler was ever set, getHandler creates
 * an empty one on first access. Apart from these two methods, every member is a direct field
 * accessor with no validation.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.entity;

import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.util.XMLUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 发信纪录的详细实体
 */
public class QuickNoticeInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Send status codes 0, 1 and 2. A new instance has sendStatue 0, which reads as SEND_STATUE_OK
	 * until setSendStatue is called.
	 */
	public static final int SEND_STATUE_OK = 0;
	public static final int SEND_STATUE_ING = 1;
	public static final int SEND_STATUE_ERROR = 2;
	
	private String xxtMsgId;
	private String createTime;
	private String sendWebId;
	private String sendTime;
	private String groupId;
	private String msgContent;
	private String notifyMsgId;
	private String msgType;
	private String msgChannel;
	private String destInfo;
	private String imageUrl;
	private String sendName;
	private String sendAccountId;
	private int sendStatue;
	private int draftMark;
	private long tempId;
	private int id;
	private int position;//坐标
	private NoticeHandler handler ;

	public NoticeHandler getHandler() {
		// Lazily creates an empty handler, so callers never get null, even when DecodeContent was
		// never called or msgContent was null.
		if(handler == null)
			handler = new NoticeHandler();
		
		return handler;
	}

	public void setHandler(NoticeHandler handler) {
		this.handler = handler;
	}

	/**
	 * Each call replaces any existing handler, including one obtained earlier from getHandler, so
	 * references taken before the call keep the old object.
	 */
	public void DecodeContent(){
		if(msgContent != null){
			// msgContent is overwritten with the checkXmlChar result, so a repeated call works on
			// already cleaned text.
			msgContent = XMLUtils.checkXmlChar(msgContent);
			NoticeHandler	handler = new NoticeHandler();
			// Stored before parsing so the field and the SAX content handler are the same object.
			this.setHandler(handler);

			SAXParserFactory spf;
			SAXParser sp;
			try {
				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				StringReader sr = new StringReader(msgContent);
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(handler);
				// The whole message is parsed from memory in one call. An IOException, a parser
				// setup failure or a SAXException is printed and swallowed, leaving a partly
				// filled handler.
				xr.parse(new InputSource(sr));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}

	public String getXxtMsgId() {
		return xxtMsgId;
	}

	public void setXxtMsgId(String xxtMsgId) {
		this.xxtMsgId = xxtMsgId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSendAccountId() {
		return sendAccountId;
	}

	public void setSendAccountId(String sendAccountId) {
		this.sendAccountId = sendAccountId;
	}

	public String getMsgChannel() {
		return msgChannel;
	}

	public void setMsgChannel(String msgChannel) {
		this.msgChannel = msgChannel;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getSendWebId() {
		return sendWebId;
	}
	public void setSendWebId(String sendWebId) {
		this.sendWebId = sendWebId;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getNotifyMsgId() {
		return notifyMsgId;
	}
	public void setNotifyMsgId(String notifyMsgId) {
		this.notifyMsgId = notifyMsgId;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getDestInfo() {
		return destInfo;
	}
	public void setDestInfo(String destInfo) {
		this.destInfo = destInfo;
	}
	public int getSendStatue() {
		return sendStatue;
	}
	public void setSendStatue(int sendStatue) {
		this.sendStatue = sendStatue;
	}
	public long getTempId() {
		return tempId;
	}
	public void setTempId(long tempId) {
		this.tempId = tempId;
	}
	public int getDraftMark() {
		return draftMark;
	}
	public void setDraftMark(int draftMark) {
		this.draftMark = draftMark;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
