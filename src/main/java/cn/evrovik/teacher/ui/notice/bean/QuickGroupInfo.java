/*
 * Stores one sent group notice as read from storage: XML body, send date and timestamp, group and
 * destination info, ids and recipient counts. DecodeContent parses the XML body into a
 * NoticeHandler that callers then read through getHandler. Until it runs, or when the body is
 * null, getHandler returns null. All other members only store and return values.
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

/**
 * 对应数据库里面的一条通知信息记录的封装
 */
public class QuickGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Raw XML body; DecodeContent reads it and overwrites it with the checked text.
     */
    private String msgContent;

    private String senddate;
    private String group_id;
    private String dest_info;
    private String notifyMsgId;
    private String sendAccountId;	//发送人的uid
    private int id;
    private boolean isDeltete;
    /**
     * Stays 0 until setSenddatestamp is called; the class never derives it from senddate.
     */
    private long senddatestamp = 0;		//发送时间戳
    private int totalPersonNum;		//发送的总人数
    /**
     * Stored independently of totalPersonNum; nothing here keeps it at or below the total.
     */
    private int validPersonNum;		//发送成功的总人数


    private NoticeHandler handler;

    public NoticeHandler getHandler() {
        return handler;
    }

    public void setHandler(NoticeHandler handler) {
        this.handler = handler;
    }

    /**
     * Every parser error is caught and printed, so the caller cannot tell a failed parse from a
     * good one. The new handler is installed before parsing starts, so after a failure getHandler
     * returns a handler filled only as far as parsing got. Calling it again replaces the handler
     * with a fresh one.
     */
    public void DecodeContent()
    {
        if (msgContent == null)
        {
            return;
        }
        // The checked text is written back, so getMsgContent afterwards returns it rather than the
        // original.
        msgContent = XMLUtils.checkXmlChar(msgContent);

        NoticeHandler noticeHandler = new NoticeHandler();
        setHandler(noticeHandler);

        XMLReader xmlReader = null;
        SAXParserFactory factory;
        SAXParser parse;
        try {
            // A new factory and parser are built on every call; nothing is cached between decodes.
            factory = SAXParserFactory.newInstance();
            parse = factory.newSAXParser();
            StringReader sReader = new StringReader(msgContent);
            xmlReader = parse.getXMLReader();
            // 不解析外部实体
            try {
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持这些特性
            }
            xmlReader.setContentHandler(noticeHandler);
            xmlReader.parse(new InputSource(sReader));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public String getSenddate() {
        return senddate;
    }
    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }


    public String getDest_info() {
        return dest_info;
    }
    public void setDest_info(String dest_info) {
        this.dest_info = dest_info;
    }
    public String getGroup_id() {
        return group_id;
    }
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public boolean isDeltete() {
        return isDeltete;
    }
    public void setDeltete(boolean isDeltete) {
        this.isDeltete = isDeltete;
    }
    public long getSenddatestamp() {
        return senddatestamp;
    }
    public void setSenddatestamp(long senddatestamp) {
        this.senddatestamp = senddatestamp;
    }
    public int getTotalPersonNum() {
        return totalPersonNum;
    }
    public void setTotalPersonNum(int totalPersonNum) {
        this.totalPersonNum = totalPersonNum;
    }
    public int getValidPersonNum() {
        return validPersonNum;
    }
    public void setValidPersonNum(int validPersonNum) {
        this.validPersonNum = validPersonNum;
    }
    public String getSendAccountId() {
        return sendAccountId;
    }
    public void setSendAccountId(String sendAccountId) {
        this.sendAccountId = sendAccountId;
    }


}
