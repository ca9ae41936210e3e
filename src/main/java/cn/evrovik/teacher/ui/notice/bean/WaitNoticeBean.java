/*
 * Holds one pending notice record with its raw XML body and metadata, parses that body on demand
 * into a NoticeHandler, and copies itself through clone. getNoticeType returns null until
 * DecodeContent has installed a handler. The nested ResultDestPersons holds one destination row
 * and has its own copying clone.
 */
package cn.evrovik.teacher.ui.notice.bean;

import android.text.TextUtils;

import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.util.XMLUtils;

import java.io.IOException;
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
public class WaitNoticeBean extends BaseBean
{
    private static final long serialVersionUID = 1L;
    public int sendAccountId;	//发送人的uid
    public int state;
    public String createTime;		//创建时间
    public int notifyMsgId;
    public String msgContent;  //原始的XML内容
    public int msgChannel;
    public String destInfo;
    public String sendTime;
    public String sendName;  //通知发送人名字
    public int webId;

    public NoticeHandler handler = null;


    /**
     * Null or empty strings become "" in the copy, so a copy never has null string fields even
     * when the source does; the int fields copy directly. The handler is not carried over, so the
     * copy reports a null notice type until it is decoded again.
     */
    public WaitNoticeBean clone()
    {
        WaitNoticeBean dest = new WaitNoticeBean();
        dest.notifyMsgId = this.notifyMsgId;
        dest.webId = this.webId;
        dest.createTime = TextUtils.isEmpty(this.createTime) ? "" : new String(this.createTime);
        dest.sendName = TextUtils.isEmpty(this.sendName) ? "" : new String(this.sendName);
        dest.msgChannel = this.msgChannel;
        dest.sendAccountId = this.sendAccountId;
        dest.state = this.state;
        dest.sendTime = TextUtils.isEmpty(this.sendTime) ? "" : new String(this.sendTime);
        dest.msgContent = TextUtils.isEmpty(this.msgContent) ? "" : new String(this.msgContent);
        dest.destInfo = TextUtils.isEmpty(this.destInfo) ? "" : new String(this.destInfo);
        dest.createTime = TextUtils.isEmpty(this.createTime) ? "" : new String(this.createTime);
        dest.handler = null;

        return dest;
    }

    public String toString()
    {
        return "NoticeMsgId:" + this.notifyMsgId + " sendAccountId:" + this.sendAccountId
                + " content:" + this.msgContent;
    }

    /**
     * Returns quietly when msgContent is null, leaving any earlier handler in place.
     * ParserConfigurationException and SAXException reach the caller, while an IOException is only
     * printed. The handler is assigned before the parser is built, so after a thrown exception it
     * stays, empty or partly filled.
     */
    public void DecodeContent() throws ParserConfigurationException,
            SAXException
    {
        if (this.msgContent == null)
            return;
        // The checked text is written back to msgContent, so toString and clone afterwards use it.
        msgContent = XMLUtils.checkXmlChar(msgContent);
        // 通知消息的解析
        handler = new NoticeHandler();
        XMLReader xmlReader = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parse = factory.newSAXParser();
        StringReader sReader = new StringReader(msgContent);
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

    public static class ResultDestPersons
    {
        public String create_time;
        public String dest_unit_type;
        public String notify_msg_id;
        public int id;
        public String dest_unitid;

        /**
         * Unlike the outer clone, this does not guard against null: each of the four strings must
         * be non-null, or new String throws NullPointerException.
         */
        public ResultDestPersons clone()
        {
            ResultDestPersons dest = new ResultDestPersons();
            dest.id = this.id;
            dest.dest_unit_type = new String(this.dest_unit_type);
            dest.notify_msg_id = new String(this.notify_msg_id);
            dest.dest_unitid = new String(this.dest_unitid);
            dest.create_time = new String(this.create_time);

            return dest;
        }
    }
}
