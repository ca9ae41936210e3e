/*
 * Parses a class zone message's XML with SAX into public fields. These are the common values
 * (sender, creation time, MsgType, Content), a FileBean list for "news" items, an ItemStruct list
 * for "shareurl" items, one ClasszoneMsgVideo for a Video element and one CzWeekRank for
 * WeekRanking. startElement restarts the text buffer, records the element name in tag and creates
 * the holder object that element needs. characters collects text, and endElement routes the
 * buffered text into the field picked by tag, then commits or clears item and video state. Nothing
 * is reset at document start, so a reused instance keeps earlier lists and fields.
 */
package cn.evrovik.teacher.classzone.util;

import android.text.TextUtils;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.classzone.entity.CzWeekRank;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ClasszoneMessageXmlHandler extends DefaultHandler {

    /**
     * XML公共数据
     */
    public static final String Tag_MsgType = "MsgType";

    public static final String Tag_Title = "Title";
    public static final String Tag_Description = "Description";
    public static final String Tag_PicUrl = "PicUrl";
    public static final String Tag_Url = "Url";
    public static final String Tag_ArticleId = "SourceId";

    public static final String Tag_Item = "item";
    public static final String Tag_FromMpId = "FromMpId";
    public static final String Tag_FromUserName = "FromUserName";
    public static final String Tag_CreateTime = "CreateTime";

    /**
     * Replaced at every item start, and added to shares when the item closes while MsgType is
     * "shareurl".
     */
    public ItemStruct currentItem;// 文章分享

    /**
     * One shared article read from an item element. This handler fills neither its FileParam nor
     * its sourceType.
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
        public String sourceType;// 类型

        /**
         * @return the sourceType
         */
        public String getSourceType() {
            return sourceType;
        }

        /**
         * @param sourceType
         *            the sourceType to set
         */
        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }

    // 公共数据
    public String FromUserName;// 发送者
    public String createTime;// 创建时间
    public String MsgType;// 消息类型 news(文件)|video|shareurl(分享)

    // text
    public static final String Tag_Content = "Content";
    /**
     * Starts empty, so it stays "" when no Content element appears. A Content inside Video also
     * overwrites it.
     */
    public String content = "";

    // file / video
    public static final String Tag_FileType = "FileType";
    public static final String Tag_FileId = "FileId";
    public static final String Tag_FileName = "FileName";
    public static final String Tag_FileParam = "FileParam";
    public static final String Tag_FileSize = "FileSize";
    public static final String Tag_FileUrl = "FileUrl";
    public static final String Tag_Files = "Files";

    /**
     * Set when Video opens and cleared only when Video closes with MsgType "video". While set,
     * FileType, FileSize, FileUrl and FileId go to msgVideo instead of currentFile.
     */
    public boolean videoItem=false;
    public ClasszoneMsgVideo msgVideo;

    public static final String Tag_Video = "Video";
    public static final String Tag_ThumbUrl = "ThumbUrl";// 视频缩略图
    public static final String Tag_VideoMD5 = "VideoMD5";

    // file
    public FileBean currentFile;

    /**
     * localName of the last opened element; endElement routes text by this, only when the closing
     * name matches it.
     */
    public String tag;
    /**
     * Lets endElement tell the message-level FromUserName from one inside an item.
     */
    public boolean bInItem = false;
    public ArrayList<FileBean> files;
    public ArrayList<ItemStruct> shares;
    /**
     * Restarted at every start tag, so text a parent element holds before a child opens is
     * discarded.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Text of the element most recently closed.
     */
    String data = null;



    /*******************************************
     * 周排行
     ****************/
    public static final String Tag_WeekRanking = "WeekRanking";
    public static final String Tag_Weekno = "weekno";
    public static final String Tag_UserId = "userId";
    public static final String Tag_TeaName = "teaName";
    public static final String Tag_AreaName = "areaName";
    public static final String Tag_Ranking = "ranking";
    public static final String Tag_userAvatar = "userAvatar";
    public CzWeekRank czWeekRank;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        sb = new StringBuffer();
        tag = localName;
        // Every item gets a fresh FileBean and a fresh ItemStruct, whatever the message type. Only
        // the one matching MsgType is kept when the item closes.
        if (Tag_Item.equals(localName)) {// 文章的条目
            currentFile = new FileBean();
            currentItem = new ItemStruct();
            bInItem = true;
        }else if(Tag_Video.equals(localName)){
            msgVideo=new ClasszoneMsgVideo();
            videoItem=true;
        }else if(Tag_WeekRanking.equals(localName)){
            czWeekRank=new CzWeekRank();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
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
        if (tag != null && tag.equals(localName)) {
            // Inside an item this branch is skipped, so the value falls through to the later
            // FromUserName branch and lands on currentItem instead.
            if (tag.equals(Tag_FromUserName) && !bInItem) {// 公共部分
                FromUserName = data;
            } else if (tag.equals(Tag_CreateTime)) {
                createTime = data;
            } else if (tag.equals(Tag_MsgType)) {
                MsgType = data;
            } else if (tag.equals(Tag_Content)) {// text
                // Content inside a video sets both msgVideo.Content and the message-level content.
                if(videoItem){
                    if(msgVideo!=null){
                        msgVideo.Content=data;
                    }
                }
                content = data;
            } else if (tag.equals(Tag_FileType)) {// file
                if(videoItem){
                    if(msgVideo!=null){
                        // Empty or non-numeric FileType text throws NumberFormatException, which
                        // propagates out of the parse.
                        msgVideo.FileType=Integer.parseInt(data);
                    }
                }else {
                    if(currentFile!=null){
                        currentFile.FileType = Integer.parseInt(data);
                    }
                }
            } else if (tag.equals(Tag_FileName)) {
                // FileName and FileParam always go to currentFile, even while inside a Video
                // element.
                if(currentFile!=null){
                    currentFile.FileName = data;
                }
            } else if (tag.equals(Tag_FileParam)) {
                if(currentFile!=null){
                    currentFile.FileParam = data;
                }
            } else if (tag.equals(Tag_FileSize)) {
                if(videoItem){
                    if(msgVideo!=null){
                        // The same parsing rule as FileType applies: the text must be a valid
                        // long.
                        msgVideo.FileSize=Long.parseLong(data);
                    }
                }else {
                    if(currentFile!=null){
                        currentFile.FileSize = Long.parseLong(data);
                    }
                }
            } else if (tag.equals(Tag_FileUrl)) {
                if(videoItem){
                    if(msgVideo!=null){
                        msgVideo.FileUrl=data;
                    }
                }else {
                    if(currentFile!=null){
                        currentFile.FileUrl = data;
                    }
                }
            } else if (tag.equals(Tag_ArticleId)) {// 文章
                if(currentItem!=null){
                    currentItem.ArticleId = data;
                }
            } else if (tag.equals(Tag_Title)) {
                if(currentItem!=null){
                    currentItem.Title = data;
                }
            } else if (tag.equals(Tag_Description)) {
                if(currentItem!=null){
                    currentItem.Description = data;
                }
            } else if (tag.equals(Tag_PicUrl)) {
                if(currentItem!=null){
                    currentItem.PicUrl = data;
                }
            } else if (tag.equals(Tag_Url)) {
                if(currentItem!=null){
                    currentItem.Url = data;
                }
            } else if (tag.equals(Tag_FromMpId)) {
                if(currentItem!=null){
                    currentItem.FromMpId = data;
                }
            } else if (tag.equals(Tag_FromUserName)) {
                if(currentItem!=null){
                    currentItem.FromUserName = data;
                }
            } else if (tag.equals(Tag_ThumbUrl)) {//video
                if(msgVideo!=null){
                    msgVideo.ThumbUrl= data;
                }
            }else if (tag.equals(Tag_VideoMD5)) {//video
                if(msgVideo!=null){
                    msgVideo.videoMD5=data;
                }
            }else if (tag.equals(Tag_FileId)) {// file
                if(videoItem){
                    if(msgVideo!=null){
                        msgVideo.FileId=data;
                    }
                }else {
                    if(currentFile!=null){
                        currentFile.fileId = data;
                    }
                }
            }
            // 周排行
            else if(tag.equals(Tag_Weekno)){
                // These rank fields rely on a WeekRanking element having opened first, since
                // czWeekRank is only created there.
                czWeekRank.weekno=data;
            }else if(tag.equals(Tag_UserId)){
                czWeekRank.userId=data;
            }else if(tag.equals(Tag_TeaName)){
                czWeekRank.teaName=data;
            }else if(tag.equals(Tag_AreaName)){
                czWeekRank.areaName=data;
            }else if(tag.equals(Tag_Ranking)){
                czWeekRank.ranking=data;
            }else if(tag.equals(Tag_userAvatar)){
                czWeekRank.userAvatar=data;
            }
        }
        // These closing checks call MsgType.equals, so MsgType must have been read before the
        // first item or Video closes.
        if(Tag_Item.equals(localName) && MsgType.equals("news")){
            if (files == null) {
                files = new ArrayList<FileBean>();
            }
            String fileId=currentFile.fileId;
            String fileUrl=currentFile.FileUrl;
            // 没有fileId时从文件地址中取出
            if(TextUtils.isEmpty(fileId)&&!TextUtils.isEmpty(fileUrl)){
                String fileUrls[]=fileUrl.split("fileId=");
                if(fileUrls.length>1){
                    String idPart=fileUrls[1];
                    int amp=idPart.indexOf('&');
                    currentFile.fileId=amp>=0?idPart.substring(0,amp):idPart;
                }

            }
            files.add(currentFile);
        } else if (Tag_Item.equals(localName) && MsgType.equals("shareurl")) {
            if (shares == null) {
                shares = new ArrayList<ItemStruct>();
            }
            shares.add(currentItem);
        }else if (Tag_Video.equals(localName)&&MsgType.equals("video")) {
            // videoItem is only cleared here, so later file fields stay routed to msgVideo if
            // MsgType is not "video".
            videoItem=false;
        }
        if (Tag_Item.equals(localName)) {
            // Cleared on every item close regardless of MsgType, so a later top-level FromUserName
            // is treated as the sender again.
            bInItem = false;
        }
    }

}
