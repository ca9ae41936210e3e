/*
 * Renders sent notices in a list by parsing each item's XML content with SAX into a NoticeHandler
 * and filling a recycled row by message type: text, voice, or news with an image grid and a file
 * list. The backing list is kept sorted, and batch adds merge by NoticeMsgId. Tapping an image or
 * a file starts a DownFileThread with this adapter as its callback, which shows and dismisses a
 * loading dialog and opens or reports the result through the hosting activity.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.NoticeSortComparator;
import cn.evrovik.teacher.activity.notice.receive.ReceiveNoticeSortComparator;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNoticeGridViewAdp;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.XMLUtils;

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
public class ShowNoticeListAdp extends BaseAdapter implements
		AdapterView.OnItemClickListener, IhttpDownFile {
	/**
	 * Holds the row's child views in the row tag so the lookups run once per inflated row rather
	 * than on each bind.
	 */
	public class ChildViewHolder {
		TextView tv_time;
		TextView tv_dest;
		TextView tv_body;
		LinearLayout ly_voice_item;
		ImageView iv_voice_data;
		TextView voice_length_tag;
		TextView tv_voice_length;
		LinearLayout ly_news;
		TextView tv_newsContent;
		GridViewPlus gv_news;
		ListViewPlus lv_files;
	}

	private Context ctx;
	private List<NoticeItemBean> datas;
	private LayoutInflater inflater;
	private List<ShowSendNoticeGridViewAdp> gdfileAdp;
	private List<ShowReceiveNoticeListViewAdp> lvfileAdp;
	/**
	 * Call id passed to every download; the callbacks here do not inspect it.
	 */
	public final int DownFileId = 1;

	/**
	 * Sorts the caller's list in place with NoticeSortComparator, so the caller sees the new
	 * order; a null list is allowed and counts as empty.
	 */
	public ShowNoticeListAdp(Context ctx, List<NoticeItemBean> datas) {
		this.ctx = ctx;
		this.datas = datas;
		if (datas != null) {
			Comparator comp = new NoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * Replaces the list reference and sorts it in place but does not call notifyDataSetChanged, so
	 * the caller must do that to redraw.
	 */
	public void setData(List<NoticeItemBean> datas) {
		this.datas = datas;
		if (datas != null) {
			Comparator comp = new NoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
	}

	/**
	 * Merges a batch, skipping any incoming item whose NoticeMsgId equals one already present by
	 * ==. Added items join the checked list, so duplicates inside the batch collapse too: existing
	 * ids 1 and 2 plus incoming 2, 3, 3 leave 1, 2, 3. When no list exists yet the batch is
	 * adopted as is, unfiltered. The result is then sorted with ReceiveNoticeSortComparator.
	 */
	public void addData(List<NoticeItemBean> datas) {
		if (datas != null) {
			if (this.datas == null)
				this.datas = datas;
			else {
				for (NoticeItemBean data : datas) {
					boolean repeat = false;
					for (NoticeItemBean item : this.datas) {
						if (item.NoticeMsgId == data.NoticeMsgId)
							repeat = true;
					}
					if (!repeat)
						this.datas.add(data);
				}
			}
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
	}

	/**
	 * Appends without a duplicate check, creating the list on first use, then re-sorts with
	 * ReceiveNoticeSortComparator.
	 */
	public void addData(NoticeItemBean data) {
		if (data != null) {
			if (this.datas == null) {
				this.datas = new ArrayList<NoticeItemBean>();
			}
			this.datas.add(data);
			Comparator comp = new ReceiveNoticeSortComparator();
			Collections.sort(this.datas, comp);
		}
	}

	/**
	 * Unlike getItem, this has no null check and expects a list and a valid position.
	 */
	public NoticeItemBean getItemData(int pos) {
		return this.datas.get(pos);
	}

	@Override
	public Object getItem(int arg0) {

		return datas == null ? null : datas.get(arg0);
	}

	/**
	 * Uses the position as the id, so ids shift whenever the list is re-sorted.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeItemBean item = datas.get(position);
		ChildViewHolder holder = null;
		// Only a new row needs inflating and its views looked up; a recycled row brings its holder
		// in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_send_notice, null);
			holder = new ChildViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.tv_dest = (TextView) convertView.findViewById(R.id.item_dest);
			holder.tv_body = (TextView) convertView.findViewById(R.id.item_body);
			holder.ly_voice_item = (LinearLayout) convertView
					.findViewById(R.id.ly_voice);
			holder.iv_voice_data = (ImageView) convertView
					.findViewById(R.id.iv_voice_body);
			holder.voice_length_tag = (TextView) convertView
					.findViewById(R.id.voice_length_tag);
			holder.tv_voice_length = (TextView) convertView
					.findViewById(R.id.tv_voice_length);
			holder.ly_news = (LinearLayout) convertView.findViewById(R.id.ly_news);
			holder.tv_newsContent = (TextView) convertView
					.findViewById(R.id.newsContent);
			holder.gv_news = (GridViewPlus) convertView.findViewById(R.id.gd_files);
			holder.lv_files = (ListViewPlus) convertView.findViewById(R.id.lv_files);

			holder.gv_news.setOnItemClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// On a parse error the row is cleared so no recycled content is shown.
		try {
			convertView = decodeView(item, convertView);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			clearRow(holder);
		} catch (SAXException e) {
			e.printStackTrace();
			clearRow(holder);
		}

		return convertView;
	}

	/**
	 * Resets the row to an empty text layout, hiding the voice and news sections a recycled row
	 * may still show.
	 */
	private void clearRow(ChildViewHolder holder) {
		holder.tv_time.setText("");
		holder.tv_dest.setText("");
		holder.tv_body.setText("");
		holder.tv_body.setVisibility(View.VISIBLE);
		holder.ly_voice_item.setVisibility(View.GONE);
		holder.ly_news.setVisibility(View.GONE);
	}

	/**
	 * Returns null for a null row. Otherwise it builds a new SAX parser per call, cleans the
	 * content with XMLUtils.checkXmlChar and parses it; an IOException is only printed and the row
	 * is filled from whatever the handler collected. If the content is null the recycled row keeps
	 * its previous values, and message types other than text, voice and news change no visibility.
	 */
	public View decodeView(NoticeItemBean item, View convertView)
			throws ParserConfigurationException, SAXException {
		if (convertView == null) {
			convertView = null;
		} else {
			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

			String xmlBody = item.content;

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			if (xmlBody != null) {
				xmlBody = XMLUtils.checkXmlChar(xmlBody);
				StringReader reader = new StringReader(xmlBody);
				XMLReader xmlreader = parser.getXMLReader();
				// do not resolve external entities from notice content
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				NoticeHandler handler = new NoticeHandler();

				xmlreader.setContentHandler(handler);
				try {
					xmlreader.parse(new InputSource(reader));
				} catch (IOException e) {
					e.printStackTrace();
				}

				holder.tv_time.setText(TimeUtil.noticeShowDate(handler.createTime));
				holder.tv_dest.setText(handler.ToUserName);
				if (handler.MsgType.equals("text")) {
					YBTLog.d("ybt-notice", "\u6587\u672c\u6d88\u606f");
					holder.tv_body.setText(handler.content);
					holder.ly_news.setVisibility(View.GONE);
					holder.ly_voice_item.setVisibility(View.GONE);
					holder.tv_body.setVisibility(View.VISIBLE);
				} else if (handler.MsgType.equals("voice")) {
					holder.ly_voice_item.setVisibility(View.VISIBLE);
					holder.tv_body.setVisibility(View.GONE);
					holder.ly_news.setVisibility(View.GONE);
					// Same minute and second split as the voice row: 125 gives 2 and 5, shown as
					// 2'5''.
					int voicelength = Integer.parseInt(handler.VoiceLength);

					int minutes = voicelength / 60;
					int second = voicelength % 60;
					if (minutes == 0) {
						holder.tv_voice_length.setText(second + "''");
					} else {
						holder.tv_voice_length.setText(minutes + "'" + second
								+ "''");
					}
					// The tag of spaces tracks the duration but stops at 30, so notices of 30
					// seconds or more draw the same width.
					if (voicelength > 30)
						voicelength = 30;
					String tmp = "";
					for (int i = 0; i < voicelength; i++) {
						tmp = tmp + " ";
					}
					holder.voice_length_tag.setText(tmp);
					holder.iv_voice_data.setImageResource(R.drawable.icon_notice_voice);
				} else if (handler.MsgType.equals("news")) {
					holder.ly_voice_item.setVisibility(View.GONE);
					holder.tv_body.setVisibility(View.GONE);
					holder.ly_news.setVisibility(View.VISIBLE);
					// The news caption shows only when content is non-empty; otherwise it is
					// hidden so no recycled text remains visible.
					if (handler.content != null && handler.content.length() > 0) {
						holder.tv_newsContent.setVisibility(View.VISIBLE);
						holder.tv_newsContent.setText(handler.content);
					} else
						holder.tv_newsContent.setVisibility(View.GONE);

					// Four columns share the width less 30. For example, 750 gives (750-30)/4 =
					// 180. Before the row is laid out, getWidth is 0, so the screen width is used
					// instead.
					int newsWidth = holder.ly_news.getWidth();
					if (newsWidth <= 0)
						newsWidth = ctx.getResources().getDisplayMetrics().widthPixels;
					int numColumns = 4;
					int itemWidth = (newsWidth - 30) / numColumns;

					// A new grid adapter is built on each bind, sized to the computed column
					// width, so a recycled row never shows another notice's images.
					if (handler.imageFiles != null && handler.imageFiles.size() > 0) {
						if (gdfileAdp == null) {
							gdfileAdp = new ArrayList<ShowSendNoticeGridViewAdp>();
						}
						holder.gv_news.setVisibility(View.VISIBLE);
						ShowSendNoticeGridViewAdp oneAdp = new ShowSendNoticeGridViewAdp(ctx, itemWidth);
						holder.gv_news.setAdapter(oneAdp);
						holder.gv_news.setOnItemClickListener(this);
						oneAdp.setData(handler.imageFiles);
						oneAdp.notifyDataSetChanged();
					} else {
						holder.gv_news.setVisibility(View.GONE);
					}

					// File taps go to olvCl rather than to this adapter's own onItemClick, which
					// serves the image grid.
					if (handler.files != null && handler.files.size() > 0) {
						ShowReceiveNoticeListViewAdp lvAdp = new ShowReceiveNoticeListViewAdp(ctx);
						lvAdp.setData(handler.files);
						holder.lv_files.setVisibility(View.VISIBLE);
						holder.lv_files.setAdapter(lvAdp);
						holder.lv_files.setOnItemClickListener(olvCl);
						lvAdp.notifyDataSetChanged();

					} else {
						holder.lv_files.setVisibility(View.GONE);
					}

				}
			}
		}

		return convertView;
	}

	/**
	 * Handles image grid taps. The tapped cell's tag must be a
	 * ShowSendNoticeGridViewAdp.FileViewHolder; files with FileType 1 are ignored, others are
	 * downloaded from the path ImageUtil.fileIdImageToPath gives for the file id into the
	 * directory from CommonUtil.getReceiveNoticeVoicePath.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ShowSendNoticeGridViewAdp.FileViewHolder fileholder = (ShowSendNoticeGridViewAdp.FileViewHolder) arg1.getTag();
		if (fileholder.filedata.FileType != 1) {

			DownFileThread downthread = new DownFileThread(ctx, DownFileId,
					fileholder.filedata, ImageUtil.fileIdImageToPath(fileholder
							.filedata.getFileId()), CommonUtil.getReceiveNoticeVoicePath(),
					fileholder.filedata.FileName, this);
			downthread.down();
		}
	}

	/**
	 * Handles file list taps. It casts the tapped row's tag to
	 * ShowReceiveNoticeGridViewAdp.FileViewHolder, so rows from ShowReceiveNoticeListViewAdp must
	 * carry that holder type, and it downloads from the file's FileUrl.
	 */
	public AdapterView.OnItemClickListener olvCl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			ShowReceiveNoticeGridViewAdp.FileViewHolder fileholder = (ShowReceiveNoticeGridViewAdp.FileViewHolder) arg1
					.getTag();

			DownFileThread downthread = new DownFileThread(ctx, DownFileId,
					fileholder.filedata, fileholder.filedata.FileUrl,
					CommonUtil.getReceiveNoticeVoicePath(),
					fileholder.filedata.FileName, ShowNoticeListAdp.this);
			downthread.down();
		}
	};

	/**
	 * Each download callback casts ctx to BaseActivity, so the adapter must be built with an
	 * activity of that type.
	 */
	@Override
	public void onDownFileBegin(int callid, Object tag) {
		BaseActivity ctx = (BaseActivity) this.ctx;
		ctx.showLoadDialog("\u6587\u4ef6\u4e0b\u8f7d\u4e2d...");
	}

	@Override
	public void onDownFileEnd(int callid, Object tag) {
		BaseActivity act = (BaseActivity) this.ctx;
		act.DismissLoadDialog();
	}

	/**
	 * Hands the saved path straight to FileUtils.openFile; the status code is not checked.
	 */
	@Override
	public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
		BaseActivity ctx = (BaseActivity) this.ctx;
		FileUtils.openFile(this.ctx, destPath);
	}

	/**
	 * The alert text comes from the throwable's message, so error must be non-null here.
	 */
	@Override
	public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {

		BaseActivity act = (BaseActivity) this.ctx;
		act.alertFailText(error.getMessage());
	}

	@Override
	public void onDownFileProgress(int callid, Object tag, int bytesWritten, long totalSize) {

	}
}
