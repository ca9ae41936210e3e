package cn.evrovik.teacher.ui.chat.bean;

import cn.evrovik.framework.net.RequestBaseBean;
import cn.evrovik.teacher.push.bean.PushReceiveBean;

import java.util.List;

/**
 * Reply of the unread-message request (YBT_GetUnReadMessageRequest): one page of chat messages,
 * newest first, and the number of pages.
 */
public class GetUnReadMessageBean extends RequestBaseBean {
	private String totalPage;
	private List<UnReadMessageBean> data;

	public String getTotalPage() {
		return totalPage;
	}

	public List<UnReadMessageBean> getData() {
		return data;
	}

	/** Same list as {@link #getData()}, under the name the group chat screen reads. */
	public List<UnReadMessageBean> getResultList() {
		return data;
	}

	/** One message. type: 1 text, 2 voice, 3 image, 4 notice, 5 location, 6 article, 7 video. */
	public static class UnReadMessageBean {
		private String id;
		private String type;
		private String content;
		private String fromid;
		private String fromuname;
		private String fromtype;
		private String group_id;
		private String createdate;
		private List<PushReceiveBean.FileInfo> fileInfo;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public String getFromid() {
			return fromid;
		}

		public String getFromuname() {
			return fromuname;
		}

		public String getFromtype() {
			return fromtype;
		}

		public String getGroup_id() {
			return group_id;
		}

		public String getCreatedate() {
			return createdate;
		}

		public List<PushReceiveBean.FileInfo> getFileInfo() {
			return fileInfo;
		}
	}
}
