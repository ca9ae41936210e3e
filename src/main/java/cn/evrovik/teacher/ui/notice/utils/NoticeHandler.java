/*
 * Collects the fields of one message from SAX events into public fields, which are read once
 * parsing ends. startElement clears the text buffer and remembers the element name, and characters
 * fills the buffer. endElement stores the buffer only when the closing name matches that
 * remembered name, which holds only for elements without child elements. Flags track whether
 * parsing is inside a file item or inside the Articles block, and that is how the shared names
 * "item" and "FileUrl" are told apart. Each finished file item goes to imageFiles or files by its
 * type, and each article item goes to articals.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.text.TextUtils;

import cn.evrovik.teacher.bean.FileBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NoticeHandler extends DefaultHandler implements Serializable {

    public static final String Tag_MsgType = "MsgType";
    public static final String Tag_CreateTime = "CreateTime";
    public static final String Tag_ToUserName = "ToUserName";
    public static final String Tag_FromUserName = "FromUserName";
    public static final String Tag_SendPersonType = "SendPersonType";
    public static final String Tag_SendPersonId = "SendPersonId";
    public static final String Tag_Content = "Content";
    public static final String Tag_Voice = "Voice";
    public static final String Tag_VoiceLength = "VoiceLength";
    public static final String Tag_ArticleCount = "ArticleCount";
    public static final String Tag_Articles = "Articles";
    public static final String Tag_Item = "item";
    public static final String Tag_FileType = "FileType";
    public static final String Tag_FileName = "FileName";
    public static final String Tag_FileSize = "FileSize";
    public static final String Tag_FileUrl = "FileUrl";
    public static final String Tag_FileId = "FileId";
    public static final String Tag_Files = "Files";
    /**
     * Same element name as Tag_FileUrl; endElement treats it as the voice URL only outside a file
     * item.
     */
    public static final String Tag_VoiceUrl = "FileUrl";
    public static final String TAg_ImageUrl = "imageUrl";
    /**
     * Same name as Tag_Item; an item counts as an article only while bInArticals is set.
     */
    public static final String Tag_ArticleItem = "item";
    public static final String Tag_ArticleId = "ArticleId";
    public static final String Tag_ArticleTitle = "Title";
    public static final String Tag_ArticleDescription = "Description";
    public static final String TAg_ArticleUrl = "Url";
    public static final String Tag_ArticlePicUrl = "PicUrl";

    public String MsgType;
    public String createTime;
    public String ToUserName;
    public String FromUserName;
    public String SendPersonType;
    public String SendPersonId;
    public String content = "";
    public String VoiceLength;
    public String VoiceUrl;
    public String imageUrl;
    /**
     * Set when a file item opens and cleared when it closes; this is what makes a FileUrl belong
     * to the file rather than to VoiceUrl.
     */
    public boolean bInItem = false;
    /**
     * True between the opening and closing Articles tags; while set, no message-level fields are
     * stored and items become articles.
     */
    public boolean bInArticals = false;
    public boolean bInArticalItem = false;


    /**
     * These lists stay null until the first matching item closes, so readers must handle null when
     * a message has no files, images or articles.
     */
    public ArrayList<FileBean> files;
    public ArrayList<FileBean> imageFiles;
    public FileBean currentFile;
    public ArrayList<Artical> articals;
    public Artical currentArtical;


    /**
     * Name of the most recently started element. A child's start overwrites it, so a parent's
     * closing tag no longer matches and the parent's text is not stored.
     */
    public String tag;
    /**
     * Holds only the text seen since the latest element start, because every start clears it.
     */
    StringBuffer sb= new StringBuffer();
    String data = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException{
        super.startElement(uri, localName, qName, attributes);
        if(sb!=null){
            sb.setLength(0);
        }
        tag=localName;
        // Branch order matters: "item" outside Articles starts a file, while the same name inside
        // Articles falls through to the third branch and starts an article.
        if(Tag_Item.equals(localName)&&!bInArticals){
            currentFile = new FileBean();
            bInItem = true;
        }else if(Tag_Articles.equals(localName)){
            bInArticals = true;
        }else if(Tag_ArticleItem.equals(localName)&&bInArticals){
            bInArticalItem = true;
            currentArtical =new Artical();
        }
    }

    @Override
    public void characters(char[] ch,int start,int length)throws SAXException{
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
        if(tag!=null&&tag.equals(localName)){
            if(!bInArticals){/*文本消息*/
                if(tag.equals(Tag_MsgType)){
                    MsgType = data;
                }else if(tag.equals(Tag_FromUserName)){
                    FromUserName = data;
                }else if(tag.equals(Tag_ToUserName)){
                    ToUserName = data;
                }else if(tag.equals(Tag_SendPersonType)){
                    SendPersonType = data;
                }else if(tag.equals(Tag_SendPersonId)){
                    SendPersonId = data;
                }else if(tag.equals(Tag_Content)){
                    content = data;
                }else if(tag.equals(Tag_VoiceLength)){/*语音消息*/
                    VoiceLength = data;
                }else if(tag.equals(Tag_VoiceUrl)&&!bInItem){
                    VoiceUrl = data;
                }else if(tag.equals(Tag_FileType)){/*文件或者图片消息*/
                    // FileType and FileSize are parsed as numbers; non-numeric text throws
                    // NumberFormatException, which propagates out of the parse.
                    if(currentFile!=null)
                        currentFile.FileType = Integer.parseInt(data);
                }else if(tag.equals(Tag_FileName)){
                    if(currentFile!=null)
                        currentFile.FileName = data;
                }else if(tag.equals(Tag_FileSize)){
                    if(currentFile!=null)
                        currentFile.FileSize = Long.parseLong(data);
                }else if(tag.equals(Tag_FileUrl)&&bInItem){
                    if(currentFile!=null)
                        currentFile.FileUrl = data;
                }else if(tag.equals(Tag_FileId)){
                    if(currentFile!=null){
                        currentFile.fileId = data;
                    }
                }else if(tag.equals(Tag_CreateTime)){
                    createTime = data;
                }else if(tag.equals(TAg_ImageUrl)){
                    imageUrl = data;
                }
            }else if(bInArticals){
                // Article item ends are handled after this block, where the finished article is
                // added to the list.
                if(tag.equals(Tag_Item)){
                }else{
                    if(tag.equals(Tag_ArticleId)){
                        if(currentArtical!=null){
                            currentArtical.ArticleId = data;
                        }
                    }else if(tag.equals(Tag_ArticleTitle)){
                        if(currentArtical!=null){
                            currentArtical.Title = data;
                        }
                    }else if(tag.equals(Tag_ArticleDescription)){
                        if(currentArtical!=null){
                            currentArtical.Description = data;
                        }
                    }else if(tag.equals(Tag_ArticlePicUrl)){
                        if(currentArtical!=null){
                            currentArtical.PicUrl = data;
                        }
                    }else if(tag.equals(TAg_ArticleUrl)){
                        if(currentArtical!=null){
                            currentArtical.Url = data;
                        }
                    }
                }
            }
        }


        // Runs for every closing element, leaf or not, so that finished items are filed.
        if(!bInArticals){
            if(Tag_Item.equals(localName)){
                // Relies on the currentFile created at the matching item start. FileType 1 marks
                // an image, and any other value a general file.
                if(currentFile.FileType==1){/*图片*/
                    if(imageFiles==null){
                        imageFiles = new ArrayList<FileBean>();
                    }
                    String fileId = currentFile.fileId;
                    String fileUrl = currentFile.FileUrl;
                    // With no FileId element, the id is taken from the text after "fileId=" in the
                    // URL: "…?fileId=abc" splits into two parts and yields "abc". An image URL
                    // without that marker becomes the file's path instead.
                    if(TextUtils.isEmpty(fileId)&&!TextUtils.isEmpty(fileUrl)){
                        String chars[] = fileUrl.split("fileId=");
                        if(chars.length>1)
                            currentFile.fileId = chars[1];
                        else
                            currentFile.path = currentFile.FileUrl;
                    }
                    imageFiles.add(currentFile);
                }else{
                    if(files==null){
                        files = new ArrayList<FileBean>();
                    }
                    String fileId = currentFile.fileId;
                    String fileUrl = currentFile.FileUrl;
                    // Same id recovery for non-image files, but without the path fallback.
                    if(TextUtils.isEmpty(fileId)&&!TextUtils.isEmpty(fileUrl)){
                        String chars[] = fileUrl.split("fileId=");
                        if(chars.length>1)
                            currentFile.fileId = chars[1];
                    }
                    files.add(currentFile);
                }
                // Clearing the flag lets a later FileUrl outside any item be read as the voice URL
                // again.
                bInItem = false;

            }
        } else if (bInArticals) {
            if (Tag_Item.equals(localName)) {
                if (articals == null) articals = new ArrayList<Artical>();
                // The article's fields were filled by the leaf elements between this item's start
                // and end.
                articals.add(currentArtical);
                bInArticalItem = false;
            } else if (Tag_Articles.equals(localName)) {
                // Once Articles closes, later items are treated as files again.
                bInArticals = false;
            }

        }
    }

    public String getMsgType(){
        return MsgType;
    }

    /**
     * Holder for one article item's fields, filled by endElement while inside Articles.
     */
    public static class Artical implements  Serializable{
        public String ArticleId;
        public String Title;
        public String Description;
        public String PicUrl;
        public String Url;

    }
}
