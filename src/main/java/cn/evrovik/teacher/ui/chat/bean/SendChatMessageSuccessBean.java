package cn.evrovik.teacher.ui.chat.bean;

import cn.evrovik.framework.net.RequestBaseBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;

import java.util.List;

/**
 * Reply of a sent chat message: the server's id and time for it, and the file it carries.
 */
public class SendChatMessageSuccessBean extends RequestBaseBean {
	private SentMessage data;

	public SentMessage getData() {
		return data;
	}

	/** Same as {@link #getData()}, under the name the group chat screen reads. */
	public SentMessage getResultMap() {
		return data;
	}

	public static class SentMessage {
		private String id;
		private String createdate;
		public List<PushReceiveBean.FileInfo> fileInfo;

		public String getId() {
			return id;
		}

		public String getCreatedate() {
			return createdate;
		}
	}
}
