/*
 * Collects the fields of an XML push message with SAX. Start tags clear a shared text buffer and
 * remember the element name, and character events fill the buffer. End tags copy the text into the
 * message-level fields or, inside item elements, into the current MpInfo, which is added to items
 * when its item closes. After parsing, the public fields hold the result, and each item also takes
 * the FromUserName and FromMpId read before it.
 */
package cn.seldevex.commonlib.push;

import cn.seldevex.commonlib.bean.MpInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PushXmlHandler extends DefaultHandler {
    public String MsgType;
    public String FromMpId;
    public String FromUserName;
    public String CreateTime;
    /**
     * Content and Url start empty rather than null, so they stay "" when the message lacks these
     * tags.
     */
    public String Content = "";
    public String Url = "";
    /**
     * Created when the first item closes; stays null when the message has no items.
     */
    public ArrayList<MpInfo> items;
    public MpInfo currentItem;

    /**
     * Text of the element being read; cleared at every start tag.
     */
    StringBuffer sb = new StringBuffer();

    String data = null;
    /**
     * True between an item's start and end tags; it decides whether Url goes to the item or to the
     * message.
     */
    public boolean bInItem = false;

    public static final String Tag_MsgType = "MsgType";
    public static final String Tag_FromMpId = "FromMpId";
    public static final String Tag_FromUserName = "FromUserName";
    public static final String Tag_CreateTime = "CreateTime";
    public static final String Tag_Content = "Content";
    public static final String Tag_Url = "Url";
    public static final String Tag_Item = "item";

    public static final String Tag_ArticleId = "ArticleId";
    public static final String Tag_Title = "Title";
    public static final String Tag_Description = "Description";
    public static final String Tag_PicUrl = "PicUrl";
    public static final String Tag_MsgDesc = "MsgDesc";

    /**
     * Name of the most recently opened element.
     */
    public String tag;


    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String qName, String localName,
                             Attributes attributes) throws SAXException {
        // SAX passes the local name second, so the parameter named qName here holds the local
        // name, matching the localName comparison in endElement.
        super.startElement(uri, qName, localName, attributes);
        if (sb != null) sb.setLength(0);
        
        tag = qName;
        
        if (Tag_Item.equals(qName)) { 
            currentItem = new MpInfo();
            bInItem = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // A parser may split one element's text over several calls, so the pieces are appended
        // rather than assigned.
        sb.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        data = sb.toString();

        // Matches only when no other element has opened since tag was set, that is, for leaf
        // elements. Closing a parent such as item finds tag still naming its last child, so this
        // block is skipped.
        if (tag != null && tag.equals(localName)) {
        	if (tag.equals(Tag_MsgType)) {
            	this.MsgType = data;
            } else if (tag.equals(Tag_FromMpId)) {
            	this.FromMpId = data;
            } else if (tag.equals(Tag_FromUserName)) {
            	this.FromUserName = data;
            } else if (tag.equals(Tag_CreateTime)) {
            	this.CreateTime = data;
            } else if (tag.equals(Tag_Content)) {
            	this.Content = data;
            } else if (tag.equals(Tag_ArticleId)) {
            	// Item fields that appear before the first item are dropped, because currentItem
            	// is null until an item starts.
            	if(currentItem != null) {
            		currentItem.setArticleId(data);
            	}
            } else if (tag.equals(Tag_Title)) {
            	if(currentItem != null) {
            		currentItem.setTitle(data);
            	}
            } else if (tag.equals(Tag_Description)) {
            	if(currentItem != null) {
            		currentItem.setDescription(data);
            	}
            } else if (tag.equals(Tag_PicUrl)) {
            	if(currentItem != null) {
            		currentItem.setPicUrl(data);
            	}
            } else if (tag.equals(Tag_MsgDesc)) {
            	if(currentItem != null) {
            		currentItem.setMsgDesc(data);
            	}
            } else if (tag.equals(Tag_FromMpId)) {
            	if(currentItem != null) {
            		currentItem.setFromMpId(data);
            	}
            } else if (tag.equals(Tag_FromUserName)) {
            	if(currentItem != null) {
            		currentItem.setFromUserName(data);
            	}
            } else if (tag.equals(Tag_Url)) {
            	if(bInItem) {
            		if(currentItem != null) {
                		currentItem.setUrl(data);
                	}
            	} else {
            		this.Url = data;
            	}
            }
        }
        
        if (Tag_Item.equals(localName)) {
        	// Copies the message-level sender fields into the item; tags that appear after this
        	// item do not reach it.
        	currentItem.setFromUserName(FromUserName);
        	currentItem.setFromMpId(FromMpId);
        	
            if (items == null) items = new ArrayList<MpInfo>();
            items.add(currentItem);
            
            // currentItem is kept after the item closes, and the next item start replaces it.
            bInItem = false;
        }
    }

    public String getMsgType() {
        return MsgType;
    }

}
