/*
 * Backs a list of received notices: items are kept sorted by ReceiveNoticeSortComparator, and each
 * row is bound by parsing the notice's XML content with NoticeHandler and showing it as a text,
 * voice or news layout. News rows attach per-row grid and list adapters for their files and route
 * item taps back to this class. Those taps start a DownFileThread, whose progress comes back
 * through the IhttpDownFile callbacks. The callbacks cast the stored Context to BaseActivity, so
 * the adapter needs an activity of that type as its context. Tapping a sender's avatar opens
 * either the user's own profile or that member's page.
 */
package cn.evrovik.teacher.activity.notice.receive;

import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.XMLUtils;
import cn.evrovik.widget.image.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Deprecated
public class ShowReceiveNoticeListAdp extends BaseAdapter  implements AdapterView.OnItemClickListener ,IhttpDownFile{
	private Context ctx;
	private LayoutInflater inflater;
	private List<NoticeItemBean> datas;
	/**
	 * Created lazily in decodeView and cleared before each add, so it holds at most the grid
	 * adapter of the last news row bound with images.
	 */
	private List<ShowReceiveNoticeGridViewAdp> gdfileAdp;
	private List<ShowReceiveNoticeListViewAdp> lvfileAdp;
	/**
	 * Call id handed to DownFileThread and passed back to each download callback; the callbacks
	 * here do not check it.
	 */
	public final int DownFileId = 1;
	/**
	 * Instantiates a new show notice list adp.
	 * 
	 * @param ctx the ctx
	 * @param datas11 the datas
	 */
	public ShowReceiveNoticeListAdp(Context ctx, List<NoticeItemBean> datas11)
	{
		this.ctx = ctx;
		// Keeps the caller's list itself, not a copy, so the sort below reorders the caller's list
		// in place and later addData calls grow it.
		this.datas = datas11;
		if(datas11!=null)
		{
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
		inflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return datas == null ? 0:datas.size();
	}
	
	/**
	 * Merges a page of notices. When no list is held yet, the given list is adopted as is, without
	 * duplicate checks. Otherwise each incoming item is compared by NoticeMsgId against everything
	 * already held, including items added earlier in the same call, so duplicates within the page
	 * are skipped too; the cost grows with the product of both sizes. Either way the result is
	 * re-sorted.
	 */
	public void addData(List<NoticeItemBean> datas1)
	{
		if(datas1!=null)
		{
			if(this.datas == null)
			{
				this.datas = datas1;
			}
			else
			{
				for (NoticeItemBean j : datas1) {
					boolean repeat = false;
					for(NoticeItemBean mem : this.datas){
						if(mem.NoticeMsgId == j.NoticeMsgId) {
							repeat = true;
						}
					}
					if(!repeat) this.datas.add(j);
				}
			}
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
	}
	
	/**
	 * Appends without a NoticeMsgId check, unlike the list overload, then re-sorts.
	 */
	public void addData(NoticeItemBean datas)
	{
		if(datas != null)
		{
			if(this.datas == null)
				this.datas = new ArrayList<NoticeItemBean>();
			this.datas.add(datas);

			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
	}
	
	/**
	 * Replaces the list without sorting or de-duplicating it.
	 */
	public void setData(List<NoticeItemBean> data)
	{
		this.datas = data;
	}
	
	/**
	 * Unlike getItem, this has no null guard and throws when no list is held.
	 */
	public NoticeItemBean getItemData(int pos)
    {
    	return datas.get(pos);
    }

	public Object getItem(int position) {
		return datas == null ? null:datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates the row layout only when no recycled view is given, caching its child views in a
	 * ChildViewHolder stored as the view tag; decodeView then rebinds every row, new or reused.
	 * XML parser errors are only printed, and the row is returned with whatever decodeView had set
	 * up to that point.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NoticeItemBean item = datas.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_receive_notice3, null);

			ChildViewHolder holder = new ChildViewHolder();
			holder.voice_length_tag =(TextView)convertView.findViewById(R.id.voice_length_tag);
			holder.notice_ly = (LinearLayout)convertView.findViewById(R.id.notice_ly);
			holder.ly_voice_img_back=(LinearLayout)convertView.findViewById(R.id.ly_voice_img_back);
			holder.tv_from = (TextView) convertView.findViewById(R.id.from);
			holder.tv_body = (TextView) convertView.findViewById(R.id.body);
			holder.iv_face =(CircleImageView)convertView.findViewById(R.id.face);
			holder.ly_facebackground = (LinearLayout)convertView.findViewById(R.id.ly_facebackground);
			holder.tv_to = (TextView) convertView.findViewById(R.id.to);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			
			holder.ly_voice_item = (LinearLayout)convertView.findViewById(R.id.ly_voice);
			holder.iv_voice_data = (ImageView)convertView.findViewById(R.id.iv_voice_body);
			holder.tv_voice_length = (TextView)convertView.findViewById(R.id.tv_voice_length);
			
			holder.ly_news = (LinearLayout)convertView.findViewById(R.id.ly_news);
			holder.tv_newsContent = (TextView)convertView.findViewById(R.id.newsContent);
			
			holder.gv_news = (GridViewPlus)convertView.findViewById(R.id.gd_files);

			holder.lv_files = (ListViewPlus)convertView.findViewById(R.id.lv_files);
			holder.data = item;
			convertView.setTag(holder);
		}
		else {
			 ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
		}
		try {
			convertView = decodeView(item,convertView);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	/**
	 * Binds one notice into a row that already carries a ChildViewHolder tag; a null view is
	 * returned unchanged. A SAXException from parsing propagates to getView.
	 */
	public View decodeView(NoticeItemBean item,View convertView) throws ParserConfigurationException, SAXException
	{
		if(convertView == null)
		{
			convertView = null;
		}
		else
		{
			ChildViewHolder holder = (ChildViewHolder)convertView.getTag();

				PhoneBookItemBean pb = UserMethod.getUserItemBean(null, String.valueOf(item.sendAccountId));
				holder.iv_face.setTag("");
				if(pb == null){
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
				}else if(pb.getFace_url()==null||pb.getFace_url().length()<=7){
					holder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
				}else{
					holder.iv_face.setImageUrl(pb.getFace_url(), R.drawable.pb_teacher,R.drawable.pb_teacher);
				}
			// The entry travels on the view tag and the listener reads it back from the clicked
			// view; a null entry makes the click do nothing.
			holder.ly_facebackground.setTag(pb);
			holder.ly_facebackground.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					PhoneBookItemBean pb = (PhoneBookItemBean)v.getTag();
					if(pb != null){
						// Clicking one's own avatar opens the personal info screen; any other
						// account opens MemberInfoActivityVersion2 with the entry under the
						// "dataj" extra.
						if(UserMethod.getLoginUser().account_id.equals(pb.getAccountId())){
							Intent intento = new Intent();
							intento.setClass(ShowReceiveNoticeListAdp.this.ctx, PersonalInfoActivity.class);
							ShowReceiveNoticeListAdp.this.ctx.startActivity(intento);
						}else{
							Intent intento = new Intent();
							intento.putExtra("dataj", pb);
							intento.setClass(ShowReceiveNoticeListAdp.this.ctx, MemberInfoActivityVersion2.class);
							ShowReceiveNoticeListAdp.this.ctx.startActivity(intento);
						}
					}
				}});
			String xmlBody = item.content;
			// Without content, the row shows placeholder text in the body and recipient fields and
			// hides the voice and news blocks.
			if(xmlBody == null)
			{
				holder.tv_body.setVisibility(View.VISIBLE);
				holder.tv_body.setText("空");
				
				holder.tv_to.setText("空");
				holder.tv_from.setText("");
				holder.tv_time.setText("");
				holder.ly_news.setVisibility(View.GONE);
				
				holder.ly_voice_item.setVisibility(View.GONE);
			}
			else
			{
				// Fields are cleared before parsing, so a recycled row does not keep the previous
				// notice's text if parsing fails or the message type is none of the three handled
				// below.
				holder.tv_from.setText("");
				holder.tv_body.setText("");
				holder.tv_to.setText("");
				holder.tv_time.setText("");
				xmlBody = XMLUtils.checkXmlChar(xmlBody);
				SAXParserFactory spf = SAXParserFactory.newInstance();   
				SAXParser parser = spf.newSAXParser();
				StringReader reader = new StringReader(xmlBody);
				XMLReader xmlreader = parser.getXMLReader();
				// do not resolve external entities; ignored where the parser does not know these features
				try {
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
				}
				NoticeHandler handler = new NoticeHandler();
				xmlreader.setContentHandler(handler);
				try {
					// Fills the handler fields read below from the parsed elements; an IOException
					// is only printed, leaving whatever had been read by then.
					xmlreader.parse(new InputSource(reader));
				} catch (IOException e) {
					e.printStackTrace();
				}
				holder.tv_from.setText(handler.FromUserName);
				// Each branch sets the visibility of notice_ly, the body, and the voice and news
				// blocks, because a recycled row may have shown another message type.
				if(handler.MsgType.equals("text"))
				{
					holder.notice_ly.setVisibility(View.VISIBLE);
					holder.tv_body.setVisibility(View.VISIBLE);
					holder.tv_body.setText(handler.content);
					holder.tv_to.setText(handler.ToUserName);
					holder.tv_time.setText(TimeUtil.noticeShowDate(handler.createTime));
					
					holder.ly_voice_item.setVisibility(View.GONE);
					holder.ly_news.setVisibility(View.GONE);
				}
				else if(handler.MsgType.equals("voice"))
				{
					holder.notice_ly.setVisibility(View.GONE);
					holder.ly_voice_item.setVisibility(View.VISIBLE);
					holder.tv_body.setVisibility(View.GONE);
					holder.ly_news.setVisibility(View.GONE);
					
					holder.tv_to.setText(handler.ToUserName);
					holder.tv_time.setText(TimeUtil.noticeShowDate(handler.createTime));
					
					// VoiceLength is treated as seconds and split for display: 75 gives 1 minute
					// and 15 seconds, shown as 1'15'', while 42 gives 42''. A non-numeric value
					// throws NumberFormatException, which getView does not catch.
					int voicelength = Integer.parseInt(handler.VoiceLength);
					int minutes = voicelength/60;
					int second = voicelength%60;
					if(minutes == 0)
						holder.tv_voice_length.setText(second + "''");
					else
						holder.tv_voice_length.setText(minutes + "'" + second + "''");
					
					// The spacer text grows by two spaces per second up to 30 seconds, so 5 s
					// gives 10 spaces and anything over 30 s gives 60, widening voice_length_tag
					// with the duration.
					if(voicelength > 30)
						voicelength = 30;
					String tmp ="";
					for(int i=0;i<voicelength;i++)
					{
						tmp += "  ";
					}
					holder.voice_length_tag.setText(tmp);
					holder.iv_voice_data.setImageResource(R.drawable.icon_notice_voice);
				}
				
				
				else if(handler.MsgType.equals("news"))
				{
					holder.notice_ly.setVisibility(View.VISIBLE);
					holder.ly_voice_item.setVisibility(View.GONE);
					holder.tv_body.setVisibility(View.GONE);
					holder.ly_news.setVisibility(View.VISIBLE);
					
					holder.tv_to.setText(handler.ToUserName);
					holder.tv_time.setText(TimeUtil.noticeShowDate(handler.createTime));
					// Text under a news item is optional and hidden when empty.
					if(handler.content !=null && handler.content.length() > 0)
					{
						holder.tv_newsContent.setVisibility(View.VISIBLE);
						holder.tv_newsContent.setText(handler.content);
					}
					else
						holder.tv_newsContent.setVisibility(View.GONE);
					if(gdfileAdp == null)
						gdfileAdp = new ArrayList<ShowReceiveNoticeGridViewAdp>();
					if(handler.imageFiles != null && handler.imageFiles.size() > 0)
					{
						holder.gv_news.setVisibility(View.VISIBLE);
						// A new grid adapter is made on every bind, and image taps go to this
						// class's onItemClick.
						ShowReceiveNoticeGridViewAdp oneAdp = new ShowReceiveNoticeGridViewAdp(ctx);
						holder.gv_news.setAdapter(oneAdp);
						holder.gv_news.setOnItemClickListener(this);
						oneAdp.setData(handler.imageFiles);
						oneAdp.notifyDataSetChanged();
						gdfileAdp.clear();
						gdfileAdp.add(oneAdp);
					}
					else
						holder.gv_news.setVisibility(View.GONE);
					if(handler.files != null && handler.files.size() > 0)
					{
						// File attachments likewise get a fresh list adapter on every bind, with
						// taps routed to onItemClick.
						ShowReceiveNoticeListViewAdp lvAdp = new  ShowReceiveNoticeListViewAdp(ctx);
						lvAdp.setData(handler.files);
						holder.lv_files.setVisibility(View.VISIBLE);
						holder.lv_files.setAdapter(lvAdp);
						holder.lv_files.setOnItemClickListener(this);
						lvAdp.notifyDataSetChanged();
					}
					else
						holder.lv_files.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls; data records the
	 * item the row was first inflated for.
	 */
	public class ChildViewHolder {
		LinearLayout notice_ly;
		LinearLayout ly_voice_img_back;
		TextView voice_length_tag;
		TextView tv_from;
		TextView tv_body;
		TextView tv_to;
		TextView tv_time;
		TextView tv_voice_length;
		CircleImageView iv_face;
		LinearLayout ly_facebackground;
		LinearLayout ly_voice_item;
		ImageView iv_voice_data;
		LinearLayout ly_news;
		TextView tv_newsContent;
		
		GridViewPlus gv_news;
		ListViewPlus lv_files;
		
		NoticeItemBean data;
	}
	
	
	/**
	 * Shared by the image grids and file lists of news rows. The tapped view's tag is read as a
	 * grid FileViewHolder. Files whose FileType is not 1 are downloaded into the receive-notice
	 * path under their own name, with results coming back through the callbacks below; taps on
	 * FileType 1 do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShowReceiveNoticeGridViewAdp.FileViewHolder fileholder = (ShowReceiveNoticeGridViewAdp.FileViewHolder) view.getTag();
		if(fileholder.filedata.FileType!=1)
		{
			// 这里就需要下载文件
			DownFileThread downthread =  new DownFileThread(ctx, DownFileId,fileholder.filedata, 
					fileholder.filedata.FileUrl, CommonUtil.getReceiveNoticeVoicePath(), 
					fileholder.filedata.FileName, this);
			downthread.down();
		}
	}
	
	/**
	 * The download callbacks assume the Context is a BaseActivity; begin shows a loading dialog
	 * and end dismisses it.
	 */
	public void onDownFileBegin(int callid, Object tag) {
		((BaseActivity)ctx).showLoadDialog("文件下载中...");
	}

	@Override
	public void onDownFileEnd(int callid, Object tag) {
		BaseActivity act = (BaseActivity)ctx;
		act.DismissLoadDialog();
	}

	@Override
	public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
		BaseActivity ctx = (BaseActivity)this.ctx;
		// Opens the downloaded file from destPath; the status code is not used.
		FileUtils.openFile(this.ctx,destPath);
	}
	
	@Override
	public void onDownFileProgress(int callid, Object tag, int bytesWritten, long totalSize) {}
	
	@Override
	public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
		BaseActivity act = (BaseActivity)ctx;
		// Shows the error's message through the activity's failure alert.
		act.alertFailText(error.getMessage());
	}
}
