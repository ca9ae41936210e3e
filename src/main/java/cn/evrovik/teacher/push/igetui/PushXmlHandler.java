/*
 * SAX handler that collects message fields from a push XML document. Message-level values such as
 * MsgType, FromMpId, FromUserName, CreateTime and Content land in handler fields, while each item
 * element becomes an ItemStruct of article fields. Text is gathered in a buffer that is reset at
 * each start tag and read at the matching end tag. When an item closes, it takes the handler's
 * current sender id and name and is appended to items.
 */
package cn.evrovik.teacher.push.igetui;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PushXmlHandler extends DefaultHandler {
	public static final String Tag_Item = "item";
	public static final String Tag_MsgType     = "MsgType";
	public static final String Tag_FromMpId    = "FromMpId";
	public static final String Tag_FromUserName = "FromUserName";
	public static final String Tag_CreateTime  = "CreateTime";
	public static final String Tag_Content     = "Content";
	public static final String Tag_ArticleId   = "ArticleId";
	public static final String Tag_Title       = "Title";
	public static final String Tag_Description = "Description";
	public static final String Tag_PicUrl      = "PicUrl";
	public static final String Tag_Url         = "Url";
	
	
	/**
	 * Message-level values; each keeps the text of the last matching leaf element seen.
	 */
	public String MsgType;
	public String FromMpId;
	public String CreateTime;
	public String FromUserName;
	public String Content="";
	public String Url="";
	/**
	 * Serializable so it can be put into an Intent as an extra. Its sender fields are filled from
	 * the handler when the item closes.
	 */
	public  static class ItemStruct implements Serializable{

		public String ArticleId;
		public String Title;
		public String Description;
		public String PicUrl;
		public String Url;
		public String FromMpId;
		public String FromUserName;
		private static final long serialVersionUID = -2514246991590698513L;
		public String sourceType;

		public String getSourceType() {
			return sourceType;
		}
		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}
		public String getFromMpId() {
			return FromMpId;
		}
		public void setFromMpId(String fromMpId) {
			FromMpId = fromMpId;
		}
		public String getFromUserName() {
			return FromUserName;
		}
		public void setFromUserName(String fromUserName) {
			FromUserName = fromUserName;
		}
	}
	/**
	 * Created at the first closing item tag, so it stays null for documents without items;
	 * PushNoticeUtil checks for that.
	 */
	public ArrayList<ItemStruct> items;
    public ItemStruct currentItem;
    /**
     * True between an item's start and end tags. It decides whether a Url belongs to the item or
     * to the message.
     */
    public boolean bInItem=false;
    
    
	public String getMsgType() {
		return MsgType;
	}
	
	public PushXmlHandler() {
		super();
	}
	/**
	 * Shared text buffer, cleared at every start tag, so at an end tag it holds only text seen
	 * since the most recent start tag.
	 */
	StringBuffer sb = new StringBuffer();
	String data = null;
	public String tag;
	
	@Override
	public void startDocument() throws SAXException {
		
		super.startDocument();
		
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, name, attributes);
		if(sb!=null)sb.setLength(0);
        // Remembers the most recently opened element; endElement assigns values only when the
        // closing name matches it, which limits assignment to leaf elements.
        tag=localName;
        if(Tag_Item.equals(localName))
        {
        	currentItem= new ItemStruct();
        	bInItem=true;
        }
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one element's text in several calls, so pieces are appended rather than
		// assigned.
		sb.append(ch, start, length);
	}
	
	@Override
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		data = sb.toString();
		// Fields are set only when the closing element is the most recently opened one.
		if(tag != null && tag.equals(localName)){
    	// Message-level names are tested first, so FromMpId and FromUserName always land in the
    	// handler fields and reach an item only through the copy when the item closes.
    	if(tag.equals(Tag_MsgType)){
			MsgType=data;
    	}
		else if(tag.equals(Tag_FromMpId)){
			FromMpId=data;
    	}
		else if(tag.equals(Tag_FromUserName)){
			FromUserName=data;
    	}
		else if(tag.equals(Tag_CreateTime)){
			CreateTime=data;
    	}
		else if(tag.equals(Tag_Content)){
			Content=data;
    	}
		else if(tag.equals(Tag_ArticleId))
		{
			if(currentItem!=null)currentItem.ArticleId=data;
		}
		else if(tag.equals(Tag_Title))
		{
			if(currentItem!=null)currentItem.Title=data;
		}
		else if(tag.equals(Tag_Description))
		{
			if(currentItem!=null)currentItem.Description=data;
		}
		else if(tag.equals(Tag_PicUrl))
		{
			if(currentItem!=null)currentItem.PicUrl=data;
		}
		else if(tag.equals(Tag_FromMpId))
		{
			if(currentItem!=null)currentItem.FromMpId=data;
		}
		else if(tag.equals(Tag_FromUserName))
		{
			if(currentItem!=null)currentItem.FromUserName=data;
		}
		else if(tag.equals(Tag_Url))
		{
			// A Url inside an item is stored on the item; one outside any item goes to the
			// handler's Url.
			if(bInItem)
			{
				if(currentItem!=null)currentItem.Url=data;
			}
			else
				Url=data;
		}
		}
		// The closing item takes whatever sender values the handler holds at that moment, so
		// sender tags that appear after the item do not reach it. For example,
		// <FromMpId>7</FromMpId><item><Title>T</Title></item> gives items[0] with FromMpId "7" and
		// Title "T".
		if(Tag_Item.equals(localName))
		{

	    	currentItem.FromUserName = FromUserName;
	    	currentItem.FromMpId = FromMpId;
	    	if(items==null)items=new ArrayList<PushXmlHandler.ItemStruct>();
			items.add(currentItem);
			// Cleared so later Url elements outside an item are treated as message-level.
			bInItem=false;
			
		}
	}
}
