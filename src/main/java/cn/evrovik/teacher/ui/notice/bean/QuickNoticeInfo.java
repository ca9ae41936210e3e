/*
 * Holds one notice row for list and draft display. It keeps sender name, image URL and account id,
 * times, group and destination info, server and local ids, channel, draft mark, send status, list
 * position and an XML body. DecodeContent parses that body into a NoticeHandler. getHandler never
 * returns null, because it creates an empty handler on demand when none is set. Apart from those
 * two methods the class only stores and returns values.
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
 * 通知发送人信息与接收人信息的封装
 */
public class QuickNoticeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * setSendStatue accepts any int and does not check it against these codes; a new instance
     * reads 0, which matches SEND_STATUE_OK.
     */
    public static final int SEND_STATUE_OK = 0;
    public static final int SEND_STATUE_ING = 1;
    public static final int SEND_STATUE_ERROR = 2;

    /**
     * Null until getHandler or DecodeContent sets it; after setHandler(null), the next getHandler
     * creates a fresh empty one.
     */
    private NoticeHandler handler;

    /**
     * 发送日期时间
     */
    private String sendTime;
    /**
     * 通知内容
     */
    private String msgContent;
    /**
     * A string here, unlike the int message type in NoticeTask; it is stored as given and not
     * derived from the parsed body.
     */
    private String msgType;//通知类型
    /**
     * 通知日期时间
     */
    private String createTime;
    private String sendName;  //通知发送人名字
    private String imageUrl;     //发送人的头像URL
    private String groupId;    //组id
    private String destInfo;
    private String notifyMsgId;
    private String xxtMsgId;	//服务器返回的消息id
    private String sendAccountId;	//发送人的uid
    private int id;
    private String sendWebId;
    private String msgChannel;
    private long tempId;
    /**
     * Accepts any int; nothing here defines which values mark a draft.
     */
    private int draftMark;   // 草稿箱标记
    private int sendStatue;
    /**
     * Only an index; nothing here updates it when the list changes, so code that reorders the list
     * must set it again.
     */
    private int position;	//当前草稿箱消息在列表中的位置



    /**
     * If called before decoding, it stores an empty handler. A later DecodeContent replaces that
     * handler rather than filling it, so a reference taken earlier stays empty.
     */
    public NoticeHandler getHandler() {
        if(handler == null)
            handler = new NoticeHandler();
        return handler;
    }

    public void setHandler(NoticeHandler handler) {
        this.handler = handler;
    }

    /**
     * A null body returns early and leaves any existing handler unchanged. Every parser exception
     * is caught and printed, so callers see no failure; because the new handler is installed
     * first, a failed parse leaves it partly filled.
     */
    public void DecodeContent()
    {
        if (msgContent == null )
        {
            return;
        }
        // The checked text replaces msgContent, so later getMsgContent calls return it.
        msgContent = XMLUtils.checkXmlChar(msgContent);

        NoticeHandler noticeHandler = new NoticeHandler();
        setHandler(noticeHandler);

        XMLReader xmlReader = null;
        SAXParserFactory factory;
        SAXParser parse;
        try {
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
