/*
 * Keeps a list of class albums that grows in both directions: newer pages on pull-to-refresh and
 * older pages on load-more, tracked by the album ids maxId and minId. List requests are sent only
 * while no other list request is pending. The server response arrives in onSuccessResult and is
 * merged by addAlbums, which keeps the album at index 0 pinned at the top. Pushed broadcasts reach
 * a receiver, which turns each one into a Message on the shared handler. The handler then either
 * changes albums in place or fetches one album again and merges it through addAlbum. Subclasses
 * fill in the selection, add, edit and delete hooks and the empty-state display.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumListGetResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ClasszoneAlbumsBaseFragment extends BaseFragment
		implements XListView.IXListViewListener {
	protected ClassAlbumAdapter adapter;
	protected ClasszoneAlbumsBroadcastReceiver broadcastReceiver;
	protected List<ClassAlbum> albums = new ArrayList<ClassAlbum>();
	protected XListView listview;
	protected boolean initAction;

	/**
	 * Paging bounds of the loaded list. The value -1 means nothing has been loaded yet, and
	 * addAlbums uses that to choose its first-load branch.
	 */
	public int maxId = -1;
	public int minId = -1;

	/**
	 * Set when a list request is sent and cleared only in handleAlbumListGetOk. While it is true,
	 * doAlbumsGet, onLoadMore and onRefresh do nothing.
	 */
	protected boolean doLoadingMore = false;
	protected int currentDirection;

	/**
	 * Call id 1 is matched in onSuccessResult. The MSGID values share the handler's switch with
	 * the BROADCAST_MSGID constants, so every case label must be distinct or the switch will not
	 * compile.
	 */
	public static final int CALLID_CLASSZONE_ALBUM_LIST_GET = 1;
	public static final int MSGID_ALBUM_SELECTED = 1;
	public static final int MSGID_ALBUM_ADD = 2;
	public static final int MSGID_ALBUM_MODI = 3;
	public static final int MSGID_ALBUM_DEL = 4;

	/**
	 * Overrides dispatchMessage rather than handleMessage, so routing runs before any callback and
	 * handleMessage still run through super.
	 */
	public Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			Log.i(getClass().toString(),
					"handler.dispatchMessage with msg.what = " + msg.what);
			switch (msg.what) {
			case MSGID_ALBUM_SELECTED:
				handleAlbumSelected(msg);
				break;
			case MSGID_ALBUM_ADD:
				handleAlbumAddOk(msg);
				break;
			case MSGID_ALBUM_MODI:
				handleAlbumModiOk(msg);
				break;
			case MSGID_ALBUM_DEL:
				handleAlbumDel(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
				doBroadcstMsgAdd(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
				doBroadcstMsgDel(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_ADD:
				doBroadcstAlbumAdd(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI:
				doBroadcstAlbumModi(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL:
				doBroadcstAlbumDel(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV:
				doBroadcstPicsMov(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL:
				doBroadcstPicsDel(msg);
				break;
			default:
				break;
			}
			// Passing the message on keeps the standard Handler callback and handleMessage path
			// working after the switch.
			super.dispatchMessage(msg);
		}
	};

	/**
	 * 请求相册列表
	 * 
	 * @param direction
	 */
	protected void doAlbumsGet(int direction) {
		Log.i(this.getClass().toString(), "doAlbumsGet start with direction = "
				+ direction);
		// Only one list request runs at a time, and currentDirection records which way it went so
		// the response can be read correctly.
		if (doLoadingMore == false) {
			doLoadingMore = true;
			currentDirection = direction;
			YBT_ClasszoneAlbumListGetRequest request = new YBT_ClasszoneAlbumListGetRequest(
					CALLID_CLASSZONE_ALBUM_LIST_GET, 0);

			request.setPage(1);
			request.setDirection(direction);
			// Direction 1 asks for albums newer than maxId. Any other direction asks for older
			// ones from minId, and on a first load (minId still -1) no reference id is set, so the
			// server returns its first page.
			if (direction == 1) {
				request.setRefAlbumId(maxId);
			} else if (minId > 0) {
				request.setRefAlbumId(minId);
			}

			SendRequets(request, "post", false);
		}
	}

	/***
	 * 处理获取数据成功
	 * 
	 * @param result
	 */
	protected void handleAlbumListGetOk(HttpResultBase result) {

		// Cleared before the result is checked, so a failed or empty result still allows the next
		// request.
		doLoadingMore = false;
		YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) result;
		if (response.datas.resultCode == 1) {
			if (response.datas.resultList != null
					&& response.datas.resultList.size() > 0) {
				addAlbums(response.datas.resultList);

				Log.i(this.getClass().toString(), "maxId = "
						+ maxId);
				Log.i(this.getClass().toString(), "minId = "
						+ minId);

				if (adapter == null) {
					adapter = new ClassAlbumAdapter(albums, getActivity(),
							handler);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			

				// Load-more is switched off in onLoadMore and switched back on only after a
				// history page that reports more pages, for example totalPage 3 with pageCurrent
				// 1.
				if (currentDirection == -1 && response.datas.resultList.size() > 0) {
					// 历史数据
					if (response.datas.totalPage > response.datas.pageCurrent) {
						// 还有历史数据
						listview.setPullLoadEnable(true);
					}
				}
			}
		} else if (response.datas.resultCode == 3) {
			// 已经请求过，无新数据
		} else {
			alertFailText(response.datas.resultMsg);
		}

		// Runs on every list response, including code 3 and failures, so subclasses can show or
		// hide the empty-state view.
		displayMainBackground();

	}
	
	protected void displayMainBackground() {

	}

	protected void addAlbums(List<ClassAlbum> newList) {

		// First load: the batch is taken as it comes, and the ids are set from it.
		if (maxId == -1) {
			// 空
			albums.addAll(newList);

			if (newList.size() >= 1) {
				// Index 0 is the pinned record, so maxId comes from index 1 when there is one. For
				// a batch of ids [900, 50, 40], that gives maxId 50 and minId 40.
				maxId = newList.get(0).album_id;
				if (newList.size() > 1) {
					maxId = newList.get(1).album_id;
				}
				minId = newList.get(newList.size() - 1).album_id;
			}

		} else {
			// 保留第0条记录

			int defaultAlbumId = albums.get(0).album_id;

			// The batch counts as history when its first id is below minId. With minId 40, a batch
			// [30, 20] is appended and minId becomes 20, while a batch [60, 55] goes to the newest
			// branch.
			if (minId > newList.get(0).album_id) {
				// 往回获取历史数据

				// 去除重复的第0条记录
				for (ClassAlbum album : newList) {
					// The pinned record can come back inside a history page. Only its first copy
					// is dropped, and the loop breaks straight after the remove, so the iterator
					// is never advanced on the changed list.
					if (album.album_id == defaultAlbumId) {
						newList.remove(album);
						break;
					}
				}

				if (newList.size() > 0) {
					minId = newList.get(newList.size() - 1).album_id;
					albums.addAll(newList);
				}

			} else {
				// 获取最新数据
				maxId = newList.get(0).album_id;
				// The pinned record moves to the front of the new batch, and the older albums
				// follow it. With albums [900, 50, 40] and batch [60, 55], the result is [900, 60,
				// 55, 50, 40], and maxId becomes 60.
				newList.add(0, albums.remove(0));
				newList.addAll(albums);

				albums.clear();
				albums.addAll(newList);
				
			}
		}
	}

	/**
	 * 处理用户选择相册
	 * 
	 * @param msg
	 *            msg.data.int("position")
	 */
	protected void handleAlbumSelected(Message msg) {

	}

	/***
	 * 处理广播相册创建成功
	 * 
	 * @param msg
	 *            ClassAlbum msg.data.getSerializable("album")
	 */
	protected void doBroadcstAlbumAdd(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstAlbumAdd ");

		ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
		int add = addAlbum(album);
		// addAlbum returns -1 when nothing changed, so the view is refreshed only on an update (1)
		// or an insert (2). If no adapter exists yet, one is created over the same albums list.
		if (add > 0) {
			// 插入成功
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(), handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/***
	 * 处理广播相册删除成功
	 * 
	 * @param msg
	 *            msg.data.getInt("albumId").
	 */
	protected void doBroadcstAlbumDel(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstAlbumDel ");
		int result = removeAlbum(msg.getData().getInt("albumId"));
		if (result > 0) {
			// 删除成功
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(), handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/***
	 * 处理广播相册修改成功
	 * 
	 * @param msg
	 *            ClassAlbum msg.data.getSerializable("album").
	 */
	protected void doBroadcstAlbumModi(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstAlbumModi ");

		ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
		// An edit broadcast goes through the same update-or-insert path as an add, so an album not
		// yet in the list may be inserted here.
		int add = addAlbum(album);
		if (add > 0) {
			// 修改成功
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(), handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/***
	 * 处理广播消息删除成功
	 * 
	 * @param msg
	 *            msg.data.getString("albumIds")
	 */
	protected void doBroadcstMsgDel(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstMsgDel ");
		// Albums whose messages were deleted are fetched again from the server, so their shown
		// details can be refreshed through handleAlbumGetOk.
		getAlbumsInfo(msg.getData().getString("albumIds"));
	}

	/***
	 * 处理广播消息发送成功
	 * 
	 * @param msg
	 */
	protected void doBroadcstMsgAdd(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstMsgAdd ");
		getAlbumInfo(msg.getData().getInt("albumId"));
	}

	/***
	 * 处理新建相册，修改相册成功
	 * 
	 * @param msg
	 *            msg.data.getInt("albumId");
	 */
	protected void handleAlbumAddOk(Message msg) {

	}

	/***
	 * 处理新建相册，修改相册成功
	 * 
	 * @param msg
	 *            msg.data.getInt("albumId");
	 */
	protected void handleAlbumModiOk(Message msg) {

	}

	/***
	 * 处理 删除相册
	 * 
	 * @param msg
	 *            msg.data.getInt("albumId");
	 */
	protected void handleAlbumDel(Message msg) {

	}

	/***
	 * 处理获取单个相册成功
	 * 
	 * @param result
	 */
	protected void handleAlbumGetOk(HttpResultBase result) {
		Log.i(this.getClass().toString(), "handleAlbumGetOk");
		YBT_ClasszoneAlbumGetResponse response = (YBT_ClasszoneAlbumGetResponse) result;

		if (response.datas.resultCode == 1) {
			ClassAlbum newClassAlbum = response.datas.quanAlubmInfo;
			// The fetched album is saved locally before it is merged, so a later offline load will
			// see it.
			ClasszoneDbUtil.writeAlbum(newClassAlbum);

			addAlbum(newClassAlbum);
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(), handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			alertFailText(response.datas.resultMsg);
		}
	}

	/***
	 * 相册添加或修改
	 * 
	 * @param newClassAlbum
	 */
	protected int addAlbum(ClassAlbum newClassAlbum) {
		// 先查找，找到更新，找不到插入
		int add = -1;
		// Returns -1 on an empty list, so nothing is inserted before the first page has loaded.
		if (albums.isEmpty()) {
			return add;
		}
		// After index 0, ids are taken as descending. The album replaces an equal id (result 1) or
		// is inserted before the first smaller id (result 2). With [900, 50, 40] and id 45, it is
		// inserted at index 2. An id smaller than every entry is not added, and -1 is returned.
		if (albums.get(0).album_id != newClassAlbum.album_id) {
			int j = albums.size();
			for (int i = 1; i < j; i++) {
				if (albums.get(i).album_id == newClassAlbum.album_id) {
					albums.set(i, newClassAlbum);
					// 提示修改成功
					add = 1;
					break;
				} else if (albums.get(i).album_id < newClassAlbum.album_id) {
					// 新加
					albums.add(i, newClassAlbum);
					add = 2;
					break;
				}

			}
		} else {
			add = 1;
			albums.set(0, newClassAlbum);
		}

		// Only an insert can raise maxId. In the example above, 45 is not above maxId 50, so maxId
		// stays the same.
		if (add > 1 && newClassAlbum.album_id > maxId) {
			maxId = newClassAlbum.album_id;
		}
		return add;
	}

	/***
	 * 相册删除
	 * @param id
	 */
	protected int removeAlbum(int id) {
		int cnt = 0;
		for (ClassAlbum album : albums) {
			if (album.album_id == id) {
				// Only the first match is removed, and the break ends the for-each before the
				// iterator is used again on the changed list.
				albums.remove(album);
				cnt = 1;
				break;
			}
		}
		return cnt;
	}

	/**
	 * 获取相册信息
	 * 
	 * @param albumIds
	 */
	protected void getAlbumsInfo(String albumIds) {
		// The value is a comma-separated list of ids. Each id that matches a loaded album starts
		// one single-album request, and ids not in the list are skipped.
		for (String albumId : albumIds.split(",")) {
			for (ClassAlbum album : albums) {
				if (album.album_id == Integer.parseInt(albumId)) {
					getAlbumInfo(album.album_id);
					break;
				}
			}
		}
	}

	/**
	 * 获取单个相册信息
	 * 
	 * @param albumId
	 */
	protected void getAlbumInfo(int albumId) {
		Log.i(this.getClass().toString(),
				"getAlbumInfo start with album_id = " + albumId);

		// Call id 11022 is the one onSuccessResult sends to handleAlbumGetOk.
		YBT_ClasszoneAlbumGetRequest request = new YBT_ClasszoneAlbumGetRequest(
				11022);
		request.setAlbumId(albumId);
		SendRequets(request, "post", false);
	}

	/***
	 * 删除照片
	 * @param msg msg.data.getString("albumIds")
	 */
	protected void doBroadcstPicsDel(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstPicsDel ");
		getAlbumsInfo(msg.getData().getString("albumIds"));
	}
	
	/***
	 * 移动照片
	 * @param msg msg.data.getString("albumIds")
	 */
	protected void doBroadcstPicsMov(Message msg) {
		Log.i(this.getClass().toString(), "doBroadcstPicsMov ");
		getAlbumsInfo(msg.getData().getString("albumIds"));
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Sends each successful response to its handler by the call id it was sent with. Other
		// call ids are ignored.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_LIST_GET:
			handleAlbumListGetOk(result);
			break;
		case 11022:
			handleAlbumGetOk(result);
			break;
		default:
			break;
		}
	}

	// 上或右拉加载更多信息
	@Override
	public void onLoadMore() {
		Log.i(this.getClass().toString(), "onLoadMore start ");
		if (doLoadingMore) {

			Log.i(this.getClass().toString(), "onLoadMore return ");
			return;
		} else {
			// Load-more is disabled before the history request, so a second pull cannot start
			// until the response turns it back on.
			listview.setPullLoadEnable(false);
			doAlbumsGet(-1);
		}
	}

	// 下或左拉刷新数据
	@Override
	public void onRefresh() {
		Log.i(this.getClass().toString(), "onRefresh start ");
		if (doLoadingMore) {

			Log.i(this.getClass().toString(), "onRefresh return ");
			return;
		} else {

			// The refresh indicator is stopped at once rather than when the response comes back.
			listview.stopRefresh();

			doAlbumsGet(1);

		}
	}

	@Override
	public void onDestroy() {
		// broadcastReceiver is null unless a subclass registered one, and that guard keeps this
		// from unregistering a receiver that was never registered.
		if (broadcastReceiver != null) {
			this.getActivity().unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	public class ClasszoneAlbumsBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(this.getClass().toString(),
					" ClasszoneAlbumsBroadcastReceiver with "
							+ intent.getIntExtra("what", -1));
			if (intent != null) {
				// The intent's "what" extra becomes the message id, and -1 falls to the default
				// branch. album, albumIds and albumId are always copied, with albumId defaulting
				// to -1. Posting through the handler runs the change on the handler's looper
				// thread.
				Message msg = handler.obtainMessage(intent.getIntExtra("what",
						-1));
				Bundle bundle = new Bundle();
				bundle.putSerializable("album",
						intent.getSerializableExtra("album"));
				bundle.putSerializable("albumIds",
						intent.getSerializableExtra("albumIds"));
				bundle.putInt("albumId", intent.getIntExtra("albumId", -1));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}
}
