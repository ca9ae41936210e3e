/*
 * Notice entry whose XML content DecodeContent parses into a NoticeHandler, from which
 * getNoticeType reads the message type; before any decode that type is null. Equality and hash use
 * only NoticeMsgId, so collections treat entries with the same id as one regardless of content.
 */
package cn.evrovik.teacher.activity.notice;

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
 * 发送通知的条目
 */
public class NoticeItemBean implements Serializable {
private static final long serialVersionUID = 1L;
	
	public boolean isDelete=false;//是否被删除
	
	public NoticeHandler handler=null;
	
	public int NoticeMsgId;
	
	public int sendAccountId;
	
	public String content;
	
	@Override
	public String toString() {
		return "NoticeMsgId:"+NoticeMsgId+" sendAccountId:"+sendAccountId+" content:"+content;
	}
	
	public void DecodeContent() throws ParserConfigurationException, SAXException{
		if(content!=null){
			//xml特殊字符的转换 过滤XML中的特殊字符
			content=XMLUtils.checkXmlChar(content);
			handler=new NoticeHandler();
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser parser=spf.newSAXParser();
			StringReader reader=new StringReader(content);
			XMLReader xmlreader=parser.getXMLReader();
			//不解析外部实体；解析器不支持这些特性时照常继续
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			xmlreader.setContentHandler(handler);
			
			// An IOException is only printed, leaving handler with whatever was parsed before it;
			// SAX and parser-configuration errors propagate to the caller.
			try {
				xmlreader.parse(new InputSource(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getNoticeType(){
		return handler==null?null:handler.getMsgType();
	}
	
	@Override
	public int hashCode() {
		return NoticeMsgId;
	}
	
	@Override
	public boolean equals(Object o) {
		return o instanceof NoticeItemBean && NoticeMsgId==((NoticeItemBean) o).NoticeMsgId;
	}
}
