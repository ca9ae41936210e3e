/*
 * Parses the XML held in classzone messages with SAX and copies the fields a handler extracts onto
 * the message or history record. Each method builds a fresh parser and XMLReader, switches off
 * external general and parameter entities when the reader supports them, parses the string, and
 * copies the handler's public fields only after parse succeeds. Any failure, whether in parser
 * setup, reader setup or parsing itself, prints a stack trace and returns with the target
 * untouched. The two methods use handler classes from different packages.
 */
package cn.evrovik.teacher.ui.classzone.util;

import cn.evrovik.teacher.bean.HistoryClasszone;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.util.XMLUtils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlUtil {
	
	/**
	 * 
	 * description：解析班级圈信息
	 */
	public static void parseClasszoneMessage(ClasszoneMessage message){
		String xmlBody = message.msg.content;
		// The content is passed through XMLUtils.checkXmlChar before parsing; the history method
		// below parses its content as stored.
		xmlBody = XMLUtils.checkXmlChar(xmlBody);
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		try {
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return;
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		}
		
		StringReader reader = new StringReader(xmlBody);
		XMLReader xmlreader;
		try {
			xmlreader = parser.getXMLReader();
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		}
		
		// do not resolve external entities from message content
		try {
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// reader does not support these features
		}
		
		// This is the handler class in this package, whereas parseHistoryClasszoneMessage uses the
		// one in cn.evrovik.teacher.classzone.util; the fields of each are read in the same way.
		ClasszoneMessageXmlHandler handler = new ClasszoneMessageXmlHandler();
		xmlreader.setContentHandler(handler);
		try {
			xmlreader.parse(new InputSource(reader));
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// This runs only when parse succeeded; if parse threw, the message is left untouched.
		// msg.content is replaced by the handler's content.
		message.msg.content = handler.content;
		// All six fields of message.msg are overwritten with the handler's values, so earlier
		// values are not kept.
		message.msg.files = handler.files;
		message.msg.shares = handler.shares;
		message.msg.MsgType = handler.MsgType;
		message.msg.msgVideo = handler.msgVideo;
		message.msg.rank = handler.czWeekRank;
	}
	
	public static void parseHistoryClasszoneMessage(HistoryClasszone message){
		String xmlBody = message.getContent();
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		try {
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return;
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		}
		
		StringReader reader = new StringReader(xmlBody);
		XMLReader xmlreader;
		try {
			xmlreader = parser.getXMLReader();
		} catch (SAXException e1) {
			e1.printStackTrace();
			return;
		}
		
		// do not resolve external entities from message content
		try {
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// reader does not support these features
		}
		
		// The fully qualified name selects the handler in cn.evrovik.teacher.classzone.util rather
		// than the one in this package, so history records are parsed by that class's rules.
		cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler handler = new cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler();
		xmlreader.setContentHandler(handler);
		try {
			xmlreader.parse(new InputSource(reader));//这里需要捕获，
		} catch (SAXException e) {
			e.printStackTrace();
			// When parse fails the method returns here, so the history record keeps its earlier
			// content, files, shares and video.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// The parsed text goes to setContentStr while the XML came from getContent; no message
		// type or rank is copied for history records.
		message.setContentStr(handler.content);
		message.setFiles(handler.files);
		message.setShares(handler.shares);
		message.setMsgVideo(handler.msgVideo);
	}
}
