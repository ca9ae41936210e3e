/*
 * SAX content handler that turns one notice's XML into public fields. Top-level leaf elements fill
 * the message fields. Item elements outside Articles become FileBean entries, split into image
 * files and other files, and items inside Articles become Artical entries. startElement clears the
 * text buffer and records the open element's name, characters collects text, and endElement
 * assigns the buffered text only when the closing element is the one opened last. bInItem and
 * bInArticals carry the nesting state between callbacks, and fields and lists persist after a
 * parse, so reusing an instance mixes the results.
 */
package cn.evrovik.teacher.activity.notice;

import android.text.TextUtils;

import cn.evrovik.teacher.bean.FileBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NoticeHandler extends DefaultHandler implements Serializable{

	/**
	 * Text of the element just closed, taken from sb at each endElement.
	 */
	String data=null;
	
	public String MsgType;
	
	public String SendPersonType;
	
	public String SendPersonId;
	
	public String FromUserName;
	
	public String ToUserName;
	
	public String VoiceLength;
	
	public String VoiceUrl;
	
	public String content="";
	
	public String createTime;
	
	public ArrayList<FileBean> files;
	
	public ArrayList<FileBean> imageFiles;
	
	public String imageUrl;
	
	public FileBean currentFile;
	
	public boolean bInItem=false;
	
	public boolean bInArticals=false;
	
	public boolean bInArticalItem=false;
	
	public Artical currentArtical;
	
	public ArrayList<Artical> articals;
	
	/**
	 * Local name of the element opened most recently; endElement compares the closing name with it
	 * to detect leaf elements.
	 */
	public String tag;
	
	StringBuffer sb = new StringBuffer();
	public static final String Tag_Item = "item";
	public static final String Tag_MsgType = "MsgType";
	public static final String Tag_FromUserName = "FromUserName";
	public static final String Tag_ToUserName = "ToUserName";
	public static final String Tag_SendPersonType = "SendPersonType";
	public static final String Tag_SendPersonId = "SendPersonId";
	public static final String Tag_Content = "Content";
	public static final String Tag_VoiceLength = "VoiceLength";
	/**
	 * Same element name as Tag_FileUrl: endElement tells a voice URL from a file URL by whether an
	 * item is open.
	 */
	public static final String Tag_VoiceUrl = "FileUrl";
	public static final String Tag_Voice = "Voice";
	public static final String Tag_Files = "Files";
	public static final String Tag_FileType = "FileType";
	public static final String Tag_FileName = "FileName";
	public static final String Tag_FileSize = "FileSize";
	public static final String Tag_FileUrl = "FileUrl";
	public static final String Tag_FileId = "FileId";
	public static final String Tag_CreateTime = "CreateTime";
	
	public static final String Tag_ArticleId = "ArticleId";
	public static final String Tag_ArticleTitle = "Title";
	public static final String Tag_ArticleDescription = "Description";
	public static final String Tag_ArticlePicUrl = "PicUrl";
	public static final String TAg_ArticleUrl = "Url";
	
	public static final String Tag_Articles = "Articles";
	
	public static final String Tag_ArticleCount = "ArticleCount";
	
	public static final String Tag_ArticleItem = "item";
	
	public static final String TAg_ImageUrl="imageUrl";
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing here drops whitespace collected between elements, so a leaf's buffer holds only
		// its own text.
		if(sb!=null){
			//清空缓存
			sb.setLength(0);
		}
		tag=localName;
		// An item starts a file entry only outside Articles; inside Articles the third branch
		// starts an article instead, which is why bInArticals is checked alongside the shared item
		// name.
		if(Tag_Item.equals(localName)&&!bInArticals){
			currentFile=new FileBean();
			bInItem=true;
		}else if(Tag_Articles.equals(localName)){
			bInArticals=true;
		}else if(Tag_Item.equals(localName)&&bInArticals){
			bInArticalItem=true;
			currentArtical=new Artical();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// The parser may deliver one text node in several chunks, so they are appended rather than
		// assigned.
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
		
		data=sb.toString();
		
		// Example: <Content>hi</Content> sets tag to Content and fills sb with hi, so content
		// becomes hi. Closing an item after its FileId child leaves tag at FileId, so no field is
		// assigned for the item itself.
		if(tag!=null&&tag.equals(localName)){
			if(!bInArticals){
				if(tag.equals(Tag_MsgType)){
					this.MsgType=data;
				}else if(tag.equals(Tag_FromUserName)){
					this.FromUserName=data;
				}else if(tag.equals(Tag_ToUserName)){
					this.ToUserName=data;
				}else if(tag.equals(Tag_SendPersonType)){
					this.SendPersonType=data;
				}else if(tag.equals(Tag_SendPersonId)){
					this.SendPersonId=data;
				}else if(tag.equals(Tag_Content)){
					this.content=data;
				}else if(tag.equals(Tag_VoiceLength)){
					this.VoiceLength=data;
				}else if(tag.equals(Tag_FileUrl)&&!bInItem){
					//是语音的file
					this.VoiceUrl=data;
				}else if(tag.equals(Tag_FileType)){
					// A non-numeric FileType or FileSize throws NumberFormatException, which ends
					// the parse.
					if(currentFile!=null)
						currentFile.FileType=Integer.parseInt(data);
				}else if(tag.equals(Tag_FileName)){
					if(currentFile!=null)
						currentFile.FileName=data;
				}else if(tag.equals(Tag_FileSize)){
					if(currentFile!=null)
						currentFile.FileSize=Long.parseLong(data);
				}else if(tag.equals(Tag_FileUrl)&&bInItem){
					if(currentFile!=null)
						currentFile.FileUrl=data;
				}else if(tag.equals(Tag_FileId)){
					if(currentFile!=null)
						currentFile.fileId=data;
				}else if(tag.equals(Tag_CreateTime)){
					this.createTime=data;
				}else if(tag.equals(Tag_ArticleCount)){
					// 忽略
				}else if(tag.equals(Tag_Articles)){
					// 忽略
				}else if(tag.equals(TAg_ImageUrl)){
					this.imageUrl=data;
				}
			}else{
				if(bInArticals&&!tag.equals(Tag_ArticleItem)){
					if(tag.equals(Tag_ArticleId)){
						if(currentArtical!=null)
							currentArtical.ArticleId=data;
					}else if(tag.equals(Tag_ArticleTitle)){
						if(currentArtical!=null)
							currentArtical.Title=data;
					}else if(tag.equals(Tag_ArticleDescription)){
						if(currentArtical!=null)
							currentArtical.Description=data;
					}else if(tag.equals(Tag_ArticlePicUrl)){
						if(currentArtical!=null)
							currentArtical.PicUrl=data;
					}else if(tag.equals(TAg_ArticleUrl)){
						if(currentArtical!=null)
							currentArtical.Url=data;
					}
				}
			}
		}
		
		if(!bInArticals){
			if(Tag_Item.equals(localName)){
				//Item 结束，将currentFile入队列
				if(currentFile.FileType==1){
					if(imageFiles==null)
						imageFiles=new ArrayList<FileBean>();
					//这里应该做兼容性判断，来自web服务器提交的改为了FileUrl字段
					
					String fileId=currentFile.fileId;
					String fileUrl=currentFile.FileUrl;
					// When only FileUrl is present, the id is the text after fileId=. Splitting
					// x?fileId=42 gives [x?, 42], so fileId becomes 42. If fileId= occurs again,
					// only the piece between the first and second occurrence is kept.
					if(TextUtils.isEmpty(fileId)&&!TextUtils.isEmpty(fileUrl)){
						//fileId为空，但是fileUrl不为空（web端提交的fileId及其路径都在fileurl中）
						String[] urls=fileUrl.split("fileId=");//fileId=之后是文件路径
						// An image URL without fileId= becomes the path as a whole; other files
						// get no path in that case.
						if(urls.length<=1)//没有fileId字段，设置文件路径
							currentFile.path=currentFile.FileUrl;
						else
							currentFile.fileId=urls[1];
					}
					
					imageFiles.add(currentFile);
				}
				else{
					if(files==null)
						files=new ArrayList<FileBean>();
					String fileId=currentFile.fileId;
					String fileUrl=currentFile.FileUrl;
					if(TextUtils.isEmpty(fileId)&&!TextUtils.isEmpty(fileUrl)){
						//fileId为空，但是fileUrl不为空（web端提交的fileId及其路径都在fileurl中）
						String[] urls=fileUrl.split("fileId=");//fileId=之后是文件路径
						if(urls.length>1)
							currentFile.fileId=urls[1];
					}
					files.add(currentFile);
				}
				bInItem=false;
			}
		}else if(bInArticals){
			// Closing an article item appends currentArtical, and closing Articles returns to file
			// and message parsing.
			if(Tag_Item.equals(localName)){
				//article Item
				if(articals==null)
					articals=new ArrayList<NoticeHandler.Artical>();
				articals.add(currentArtical);
				bInArticalItem=false;
			}else if(Tag_Articles.equals(localName)){
				bInArticals=false;
			}
		}
	}
	public String getMsgType() {
		return MsgType;
	}
	
	public static class Artical implements Serializable{
		public String ArticleId;
		public String Title;
		public String Description;
		public String PicUrl;
		public String Url;
	}

}
