/*
 * Holds one notice record as a serializable bean, with a DecodeContent step that turns its XML
 * message body into a NoticeHandler. Callers set msgContent, call DecodeContent, then read the
 * parsed result through getHandler. All other members are plain field accessors.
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
 * 收信纪录的详细实体
 */
public class QuickGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns null until DecodeContent has parsed a non-null body or setHandler was called; there
	 * is no lazy creation here.
	 */
	public NoticeHandler getHandler() {
		return handler;
	}

	public void setHandler(NoticeHandler handler) {
		this.handler = handler;
	}

	private NoticeHandler handler ;

	/**
	 * With a null msgContent this does nothing and leaves the previous handler in place.
	 */
	public void DecodeContent(){
		if(msgContent != null){
			// The cleaned text replaces msgContent itself, so getMsgContent afterwards returns the
			// checkXmlChar output rather than the raw input.
			msgContent = XMLUtils.checkXmlChar(msgContent);
			NoticeHandler	handler = new NoticeHandler();
			// The new handler is stored before parsing, so the field points at the same object the
			// SAX reader fills in.
			this.setHandler(handler);

			SAXParserFactory spf;
			SAXParser sp;
			try {
				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				StringReader sr = new StringReader(msgContent);
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(handler);
				// Parse errors are only printed: the stored handler keeps whatever it collected
				// before the failure, and no exception reaches the caller.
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

	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	private String senddate;

	public String getDest_info() {
		return dest_info;
	}

	public void setDest_info(String dest_info) {
		this.dest_info = dest_info;
	}

	private String dest_info;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	private String group_id;

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	private String msgContent;

	public String getNotifyMsgId() {
		return notifyMsgId;
	}

	public void setNotifyMsgId(String notifyMsgId) {
		this.notifyMsgId = notifyMsgId;
	}

	private String notifyMsgId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private int id;

	public boolean isDeltete() {
		return isDeltete;
	}

	public void setDeltete(boolean deltete) {
		isDeltete = deltete;
	}

	private boolean isDeltete;

	public long getSenddatestamp() {
		return senddatestamp;
	}

	public void setSenddatestamp(long senddatestamp) {
		this.senddatestamp = senddatestamp;
	}

	private long senddatestamp;

	public int getTotalPersonNum() {
		return totalPersonNum;
	}

	public void setTotalPersonNum(int totalPersonNum) {
		this.totalPersonNum = totalPersonNum;
	}

	private int totalPersonNum;

	public int getValidPersonNum() {
		return validPersonNum;
	}

	public void setValidPersonNum(int validPersonNum) {
		this.validPersonNum = validPersonNum;
	}

	private int validPersonNum;

	public String getSendAccountId() {
		return sendAccountId;
	}

	public void setSendAccountId(String sendAccountId) {
		this.sendAccountId = sendAccountId;
	}

	private String sendAccountId;
}
