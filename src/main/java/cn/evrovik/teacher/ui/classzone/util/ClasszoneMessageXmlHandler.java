/*
 * Parses a class zone message XML with SAX into public fields that a caller reads after parsing.
 * The text of each element is collected in sb, and when the element closes the text is stored by
 * name, either in a top-level field or in the current object. currentFile and currentItem are
 * created at each item start, msgVideo is created when a Video element opens, and czWeekRank is
 * created by WeekRanking or recipe. When an item closes it is appended to files if MsgType is
 * "news", or to shares if it is "shareurl", so MsgType must appear before the first item ends.
 */
package cn.evrovik.teacher.ui.classzone.util;

import android.text.TextUtils;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.entity.CzWeekRank;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ClasszoneMessageXmlHandler extends DefaultHandler {

	public static final String Tag_FromUserName = "FromUserName";
	public static final String Tag_CreateTime = "CreateTime";
	
	public static final String Tag_MsgType = "MsgType";
	public static final String Tag_Files = "Files";
	public static final String Tag_Item = "item";
	
	public static final String Tag_ArticleId = "SourceId";
	public static final String Tag_Title = "Title";
	public static final String Tag_Description = "Description";
	public static final String Tag_PicUrl = "PicUrl";
	public static final String Tag_Url = "Url";
	public static final String Tag_FromMpId = "FromMpId";
	public static final String Tag_FileId = "FileId";
	
	public static final String Tag_FileType = "FileType";
	public static final String Tag_FileName = "FileName";
	public static final String Tag_FileParam = "FileParam";
	public static final String Tag_FileSize = "FileSize";
	public static final String Tag_Content = "Content";
	public static final String Tag_FileUrl = "FileUrl";
	
	public static final String Tag_VideoMD5 = "VideoMD5";
	public static final String Tag_ThumbUrl = "ThumbUrl";
	public static final String Tag_Video = "Video";
	
	public static final String Tag_WeekRanking = "WeekRanking";
	public static final String Tag_Weekno = "weekno";
	public static final String Tag_UserId = "userId";
	public static final String Tag_TeaName = "teaName";
	public static final String Tag_AreaName = "areaName";
	public static final String Tag_Ranking = "ranking";
	public static final String Tag_userAvatar = "userAvatar";
	public static final String Tag_OrgId = "orgId";
	
	public static final String Tag_Recipe = "recipe";
	public static final String Tag_RecipeId = "recipeId";
	
	
	/**
	 * Local name of the most recently opened element. endElement stores text only when the closing
	 * name matches it, so only leaf elements are recorded: at the closing item tag it still holds
	 * the last child's name.
	 */
	public String tag;
	public String FromUserName;
	public String createTime;
	public String MsgType;
	/**
	 * Created when the first news item closes, so it stays null if there are none.
	 */
	public ArrayList<FileBean> files;
	public ArrayList<ItemStruct> shares;
	/**
	 * Stays empty when the message has no Content element.
	 */
	public String content = "";
	public FileBean currentFile;
	public ItemStruct currentItem;
	/**
	 * Lets a FromUserName inside an item go to currentItem instead of the message's own
	 * FromUserName.
	 */
	public boolean bInItem = false;
	/**
	 * While set, Content, FileType, FileSize, FileUrl and FileId go to msgVideo rather than
	 * currentFile.
	 */
	public boolean videoItem = false;
	public ClasszoneMsgVideo msgVideo;
	public CzWeekRank czWeekRank;
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Reset at every start tag, so text that comes before a child element is dropped and a
		// container's own text is never kept.
		sb = new StringBuffer();
		tag = localName;
		if(Tag_Item.equals(localName)) {
			currentFile = new FileBean();
			// Both objects are made for every item; only the one that matches MsgType is added
			// when the item ends.
			currentItem = new ItemStruct();
			bInItem = true;
		} else if(Tag_Video.equals(localName)) {
			msgVideo = new ClasszoneMsgVideo();
			videoItem = true;
		} else if(Tag_WeekRanking.equals(localName) || Tag_Recipe.equals(localName)) {
			// WeekRanking and recipe fill the same object, and a later such element replaces the
			// earlier one.
			czWeekRank = new CzWeekRank();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);	
		// A parser may split one run of text over several calls, so the chunks are appended rather
		// than assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();				
	}
	
	/**
	 * Fields of one shared link; this handler never sets sourceType.
	 */
	public static class ItemStruct implements Serializable {
		private static final long serialVersionUID = -2514246991590698513L;
		public String ArticleId;
		public String Title;
		public String Description;
		public String PicUrl;
		public String Url;
		public String FromMpId;
		public String FromUserName;
		public String FileParam;
		public String sourceType;
		public String getSourceType() {
			return sourceType;
		}
		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}
		
	}
	
	StringBuffer sb = new StringBuffer();
	String data = null;
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		data = sb.toString();
		if(tag != null && tag.equals(localName)) {
			// Checked before the item branches below, so outside an item the value goes to the
			// message, and inside one it falls through to currentItem.
			if(tag.equals(Tag_FromUserName) && !bInItem) {
				this.FromUserName = data;
			} else if(tag.equals(Tag_CreateTime)) {
				this.createTime = data;
			} else if(tag.equals(Tag_MsgType)) {
				this.MsgType = data;
			} else if(tag.equals(Tag_Content)) {
				// Inside a Video the text goes to msgVideo and also to content.
				if(videoItem) {
					if(msgVideo != null) {
						msgVideo.Content = data;
					}
				}
				this.content = data;
			} else if(tag.equals(Tag_FileType)) {
				if(videoItem) {
					if(msgVideo != null) {
						// parseInt throws NumberFormatException on empty or non-numeric text, and
						// it propagates out of endElement; FileSize uses Long.parseLong the same
						// way.
						msgVideo.FileType = Integer.parseInt(data);
					}
				} else {
					if(currentFile != null) {
						currentFile.FileType = Integer.parseInt(data);
					}
				}
			} else if(tag.equals(Tag_FileName)) {
				// FileName and FileParam always go to currentFile, even inside a Video.
				if(currentFile != null)
					currentFile.FileName = data;
			} else if(tag.equals(Tag_FileParam)) {
				if(currentFile != null)
					currentFile.FileParam = data;
			} else if(tag.equals(Tag_FileSize)) {
				if(videoItem) {
					if(msgVideo != null) {
						msgVideo.FileSize = Long.parseLong(data);
					}
				} else {
					if(currentFile != null)
						currentFile.FileSize = Long.parseLong(data);
				}
			} else if(tag.equals(Tag_FileUrl)) {
				if(videoItem) {
					if(msgVideo != null) {
						msgVideo.FileUrl = data;
					}
				} else {
					if(currentFile != null)
						currentFile.FileUrl = data;
				}
			} else if(tag.equals(Tag_ArticleId)) {
				if(currentItem != null)
					currentItem.ArticleId = data;
			} else if(tag.equals(Tag_Title)) {
				if(currentItem != null)
					currentItem.Title = data;
			} else if(tag.equals(Tag_Description)) {
				if(currentItem != null)
					currentItem.Description = data;
			} else if(tag.equals(Tag_PicUrl)) {
				if(currentItem != null)
					currentItem.PicUrl = data;
			} else if(tag.equals(Tag_Url)) {
				if(currentItem != null)
					currentItem.Url = data;
			} else if(tag.equals(Tag_FromMpId)) {
				if(currentItem != null)
					currentItem.FromMpId = data;
			} else if(tag.equals(Tag_FromUserName)) {
				if(currentItem != null)
					currentItem.FromUserName = data;
			} else if(tag.equals(Tag_ThumbUrl)) {
				// ThumbUrl and VideoMD5 go to msgVideo whether or not a Video element is still
				// open.
				if(msgVideo != null)
					msgVideo.ThumbUrl = data;
			} else if(tag.equals(Tag_VideoMD5)) {
				if(msgVideo != null)
					msgVideo.videoMD5 = data;
			} else if(tag.equals(Tag_FileId)) {
				if(videoItem) {
					if(msgVideo != null) {
						msgVideo.FileId = data;
					}
				} else {
					if(currentFile != null)
						currentFile.fileId = data;
				}
			} else if(tag.equals(Tag_Weekno)) {
				// These rely on czWeekRank having been created by an enclosing WeekRanking or
				// recipe element.
				czWeekRank.weekno = data;
			} else if(tag.equals(Tag_UserId)) {
				czWeekRank.userId = data;
			} else if(tag.equals(Tag_TeaName)) {
				czWeekRank.teaName = data;
			} else if(tag.equals(Tag_AreaName)) {
				czWeekRank.areaName = data;
			} else if(tag.equals(Tag_Ranking)) {
				czWeekRank.ranking = data;
			} else if(tag.equals(Tag_userAvatar)) {
				czWeekRank.userAvatar = data;
			} else if(tag.equals(Tag_OrgId)) {
				czWeekRank.orgId = data;
			} else if (tag.equals(Tag_RecipeId)) {
				czWeekRank.recipeId = data;
			}
		}
		
		// An item under any other MsgType is parsed but kept in neither list.
		if(Tag_Item.equals(localName) && MsgType.equals("news")) {
			if(files == null) {
				files = new ArrayList<FileBean>();
			}

			String fileId = currentFile.fileId;
			String fileUrl = currentFile.FileUrl;

			// Fall back to the fileId query parameter of the file URL
			if(TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(fileUrl))
			{
				// The id is what follows the first "fileId=" up to the next "&", for example
				// ".../f?fileId=42&t=1" gives "42". A URL without it leaves fileId empty.
				String[] str = fileUrl.split("fileId=");
				if(str.length > 1) {
					int amp = str[1].indexOf('&');
					currentFile.fileId = amp >= 0 ? str[1].substring(0, amp) : str[1];
				}
			}

			// files keeps document order, with one FileBean per news item.
			files.add(currentFile);
		} else if(Tag_Item.equals(localName) && MsgType.equals("shareurl")){
			if(shares == null) {
				shares = new ArrayList<ItemStruct>();
			}
			shares.add(currentItem);
		} else if(Tag_Video.equals(localName)) {
			// The flag is cleared when the Video element closes.
			videoItem = false;
		}
		// Only the item's own closing tag clears it, so it is true for the whole item.
		if(Tag_Item.equals(localName)) {
			bInItem = false;
		}
	}
}
