/*
 * Fills a chat row from a public account's article message by parsing its XML content with a SAX
 * parser into PushXmlHandler's items. Each item becomes a title row added under the news list, and
 * the rows are rebuilt on every fill. Tapping a title records that article as the message's
 * forward content before opening the article screen, so forwarding uses the last article tapped.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;

import com.google.gson.Gson;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Article list of a public account: the content is the account's XML message. One row per
 * article title; a tap opens the article, and the chosen article (as JSON) becomes the
 * message's transmit content for forwarding.
 */
public class QinZiNewsMessageItem extends MessageItem {
	private LinearLayout mNewsList;

	public QinZiNewsMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View layout = mInflater.inflate(R.layout.message_qinzi_news, null);
		mLayoutMessageContainer.addView(layout);
		mNewsList = (LinearLayout) layout.findViewById(R.id.qinzi_news_list);
	}

	@Override
	protected void onFillMessage() {
		PushXmlHandler handler = new PushXmlHandler();
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// never load external entities from server-supplied XML
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			xr.setContentHandler(handler);
			xr.parse(new InputSource(new StringReader(mMsg.getContent())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears rows from any earlier fill so titles do not pile up.
		mNewsList.removeAllViews();
		// No items (e.g. content that never reached an item) leaves the list empty.
		if (handler.items == null) {
			return;
		}
		for (final PushXmlHandler.ItemStruct item : handler.items) {
			// Inflating against the list with attach false gives the row the list's layout params;
			// it is attached at the addView below.
			TextView title = (TextView) mInflater.inflate(R.layout.message_qinzi_news_item, mNewsList, false);
			title.setText(item.Title);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The transmit content is set only on tap, so a message never tapped keeps its
					// earlier transmit content.
					mMsg.setTransmitContent(new Gson().toJson(item));
					Intent intent = new Intent(mContext, FirstParentsNewsInfoActivity.class);
					intent.putExtra("dataj", item);
					intent.putExtra("transmitdata", mMsg);
					mContext.startActivity(intent);
				}
			});
			mNewsList.addView(title);
		}
	}
}
