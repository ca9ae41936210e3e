/*
 * Represents one received notice whose body is XML text, and turns that text into a NoticeHandler
 * with a SAX parse. Callers fill the public fields, call DecodeContent, then read the parsed type
 * through getNoticeType; before decoding, or when content is null, that method returns null.
 * Equality and hashing use the notice id alone.
 */
package cn.evrovik.teacher.ui.notice.bean;

import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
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

public class NoticeItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orgId;
    // 通知ID
    public int NoticeMsgId;
    // 发送人
    public int sendAccountId;
    // 发送内容，XML格式
    public String content;
    public boolean isDelete = false;
    //内容解析
    public NoticeHandler handler = null;

    public NoticeItemBean()
    {

    }

    public String toString()
    {
        return "NoticeMsgId:" + NoticeMsgId + " sendAccountId:" + sendAccountId
                + " content:" + content;
    }

    /**
     * SAXException and ParserConfigurationException reach the caller, while an IOException from
     * parsing is only printed. The handler is assigned before the parser is built, so after any
     * failure it holds whatever was parsed so far, possibly nothing.
     */
    public void DecodeContent() throws ParserConfigurationException,
            SAXException
    {
        if (content == null)
        {
            return;
        }
        // The checked text replaces content, so later reads of the field and toString see the
        // checked version.
        content = XMLUtils.checkXmlChar(content);
        // 通知消息的解析
        handler = new NoticeHandler();
        XMLReader xmlReader = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parse = factory.newSAXParser();
        StringReader sReader = new StringReader(content);
        xmlReader = parse.getXMLReader();
        // 不解析外部实体
        try
        {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // 解析器不支持这些特性
        }
        xmlReader.setContentHandler(handler);
        try
        {
            xmlReader.parse(new InputSource(sReader));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public String getNoticeType()
    {
        if (handler == null)
            return null;
        return handler.MsgType;
    }

    //重载hashcode函数
    public int hashCode()
    {
        // Matches equals: two beans with NoticeMsgId 42 both hash to 42 and compare equal even if
        // their content differs.
        return this.NoticeMsgId;
    }
    //重载equals,判断两个通知是否相等了
    public boolean equals(Object other) {
        if ((other instanceof NoticeItemBean)) {
            NoticeItemBean other2 = (NoticeItemBean) other;
            return this.NoticeMsgId == other2.NoticeMsgId;
        } else {
            return false;
        }
    }
}
