/*
 * Holds a pending notice: sender, channel, times, content and destination records. DecodeContent
 * parses msgContent as XML into a NoticeHandler and keeps it. getNoticeType reads the handler's
 * MsgType, so it returns null until DecodeContent has run on non-null content.
 */
package cn.evrovik.teacher.bean;

import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.util.XMLUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WaitNoticeBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int notifyMsgId;
	public String sendName;
	public int sendAccountId;
	public String destInfo;
	public int msgChannel;
	
	public String createTime;
	public String msgContent;
	public String sendTime;
	public List<ResultDestPersons> destPersons;
	
	/**
	 * Set only by DecodeContent; null means the content has not been parsed.
	 */
	public NoticeHandler handler = null;
	
	public int state;
	public int webId;

	
	@Override
	public WaitNoticeBean clone(){
		// createTime, sendName, sendTime, msgContent, destInfo and destPersons must be non-null,
		// or this throws NullPointerException. The list is new, but its ResultDestPersons entries
		// are shared with the original.
		WaitNoticeBean bean = new WaitNoticeBean();
		bean.notifyMsgId = notifyMsgId;
		bean.webId = webId;
		bean.createTime = new String(createTime);
		bean.sendName = new String(sendName);
		bean.msgChannel = msgChannel;
		bean.sendAccountId = sendAccountId;
		bean.state = state;
		bean.sendTime = new String(sendTime);
		bean.msgContent = new String(msgContent);
		bean.destInfo = new String(destInfo);
		bean.createTime = new String(createTime);
		// The handler is dropped, so getNoticeType on the copy returns null until DecodeContent
		// runs on it.
		bean.handler = null;
		
		bean.destPersons = new ArrayList<WaitNoticeBean.ResultDestPersons>();
		for(int i=0; i<destPersons.size(); i++){
			bean.destPersons.add(destPersons.get(i));
		}
		
		return bean;
	}

	/**
	 * Static nested type, so entries can exist without a WaitNoticeBean; its clone needs all four
	 * String fields to be non-null.
	 */
	public static class ResultDestPersons{
		public String create_time;
		public String dest_unit_type;
		public String dest_unitid;
		public String notify_msg_id;
		public int id;
		
		public ResultDestPersons clone(){
			ResultDestPersons bean = new ResultDestPersons();
			bean.id = id;
			bean.dest_unit_type = new String(dest_unit_type);
			bean.notify_msg_id = new String(notify_msg_id);
			bean.dest_unitid = new String(dest_unitid);
			bean.create_time = new String(create_time);
			return bean;
		}
	}
	
	@Override
	public String toString(){
		
		return "NoticeMsgId:"+this.notifyMsgId+" sendAccountId:"+this.sendAccountId+" content:"+this.msgContent;
	}
	
	
	
	public void DecodeContent() throws ParserConfigurationException, SAXException {
		
		// With no content, any existing handler is left unchanged.
		if(this.msgContent ==null)
			return;
		
		// The checked text replaces msgContent, so later reads and clones see it.
		this.msgContent = XMLUtils.checkXmlChar(this.msgContent);
		// The handler is stored before parsing, so if the parse throws a SAXException, handler
		// keeps partial state.
		handler = new NoticeHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		StringReader reader =  new StringReader(this.msgContent);
		XMLReader xmlreader = parser.getXMLReader();
		// keep external entities from being resolved; ignore parsers without these features
		try {
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// feature not supported by this parser
		}
		xmlreader.setContentHandler(handler);
		try {
			xmlreader.parse(new InputSource(reader));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	public String getNoticeType()
	{
		if(handler ==null)
			return null;
		
		return handler.MsgType;
	}
}
