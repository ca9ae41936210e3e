/*
 * Keeps a list of class-zone albums, larger album_id first, behind an XListView and keeps it in
 * step with the server and with pushed changes. Pull-down and pull-up go through doAlbumsGet. Its
 * list reply returns via onSuccessResult to handleAlbumListGetOk, and addAlbums merges the page
 * while maxId and minId track the loaded range. Broadcasts and adapter events both become Messages
 * on the shared handler, which routes them to the broadcast handlers or to empty hook methods that
 * subclasses override. Single-album refreshes go out through getAlbumInfo and return in
 * handleAlbumGetOk, which caches the album and splices it in with addAlbum.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumGetResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumListGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumListGetResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ClasszoneAlbumsBaseFragment extends BaseFragment implements
		XListView.IXListViewListener {
	protected XListView listview;
	protected List<ClassAlbum> albums = new ArrayList<ClassAlbum>();
	protected ClassAlbumAdapter adapter;
	/**
	 * maxId and minId bound the loaded range, and -1 means nothing is loaded, which addAlbums
	 * treats as a first load. maxId is the reference for pull-down and minId for pull-up.
	 */
	public int maxId = -1;
	public int minId = -1;
	/**
	 * Set by doAlbumsGet and cleared only in handleAlbumListGetOk. While it is set, doAlbumsGet,
	 * onRefresh and onLoadMore return early.
	 */
	protected boolean doLoadingMore = false;
	/**
	 * Codes for adapter-originated messages, dispatched by handler alongside the push broadcast
	 * codes.
	 */
	public static final int MSGID_ALBUM_SELECTED = 1;
	public static final int MSGID_ALBUM_ADD = 2;
	public static final int MSGID_ALBUM_MODI = 3;
	public static final int MSGID_ALBUM_DEL = 4;

	// ***************************************************************
	// 网络请求相关
	// ***************************************************************
	public static final int CALLID_CLASSZONE_ALBUM_LIST_GET = 1;
	protected int currentDirection;// 当前刷新方向 1 下，-1 上
	protected boolean initAction; // 是否是初始化首页的第一次进入操作
	protected ClasszoneAlbumsBroadcastReceiver broadcastReceiver;
	/**
	 * Turns each broadcast into a handler Message whose what is the intent's "what" extra (-1 when
	 * absent). It copies album, albumIds and albumId into the data, so the work runs on the
	 * handler's thread rather than in onReceive.
	 */
	public class ClasszoneAlbumsBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(getClass().toString()," ClasszoneAlbumsBroadcastReceiver with "+intent.getIntExtra("what",-1));
			if (intent != null) {
				Message msg = handler.obtainMessage(intent.getIntExtra("what",-1));
				Bundle bundle = new Bundle();
				bundle.putSerializable("album",intent.getSerializableExtra("album"));
				bundle.putSerializable("albumIds",intent.getSerializableExtra("albumIds"));
				bundle.putInt("albumId",intent.getIntExtra("albumId",-1));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}

	}
	/**
	 * Direction 1 asks for albums newer than maxId and -1 for albums older than minId. On a first
	 * load minId is -1, so no reference id is set at all.
	 */
	protected void doAlbumsGet(int direction) {
		Log.i(getClass().toString(),
				"doAlbumsGet start with direction = "
						+ direction);
		if (doLoadingMore) {
			return;
		}
		doLoadingMore = true;
		
		currentDirection = direction;

		YBT_ClasszoneAlbumListGetRequest request = new YBT_ClasszoneAlbumListGetRequest(
				CALLID_CLASSZONE_ALBUM_LIST_GET, 0);

		request.setDirection(direction);

		if (direction == 1) {
			request.setRefAlbumId(maxId);
		} else {
			if (minId > 0) {
				request.setRefAlbumId(minId);
			}
		}
		SendRequets(request, "post", false);
	}

	/**
	 * A resultCode of 1 merges a non-empty page and creates or refreshes the adapter, 3 changes
	 * nothing, and any other code shows resultMsg. displayMainBackground runs in every case, so
	 * the empty-list view is updated even when nothing was added.
	 */
	protected void handleAlbumListGetOk(HttpResultBase base) {
		doLoadingMore = false;
		YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) base;
		if (response.datas.resultCode == 1) {
			if (response.datas.data != null) {
				if (response.datas.data.resultList.size() > 0) {
					addAlbums(response.datas.data.resultList);
					Log.i(getClass().toString(), "maxId = " + maxId);
					Log.i(getClass().toString(), "minId = " + minId);

					if (adapter == null) {
						adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
						listview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

					// 上拉加载
					if (currentDirection == -1) {
						if (response.datas.data.resultList.size() > 0) {
							// After a pull-up, pull-up stays enabled only when the page held more
							// than 20 albums: a page of 21 keeps it on and a page of 20 turns it
							// off.
							if (response.datas.data.resultList.size() > 20) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
						}
					}
				}
			}
		} else if (response.datas.resultCode == 3) {
		} else {
			alertFailText(response.datas.resultMsg);
		}
		displayMainBackground();
	}
	/**
	 * Hook run after every list reply; it does nothing here.
	 */
	protected void displayMainBackground() {

	}
	/**
	 * Uses maxId == -1 to tell a first load from a later page. On a first load the page is
	 * appended as is. An empty page leaves both bounds at -1; otherwise minId becomes the last id,
	 * and maxId becomes the first id, or the second id when the page has two or more.
	 */
	protected void addAlbums(List<ClassAlbum> albums) {
		if (maxId == -1) {
			this.albums.addAll(albums);
			if (albums.size()<1) return;
			maxId = albums.get(0).album_id;
			if(albums.size()>1){
				maxId =  albums.get(1).album_id;
			}
		
			minId = albums.get(albums.size() - 1).album_id;
		} else {
			int localfirstAlbumId = this.albums.get(0).album_id;
			// A page whose first id is below minId counts as older. The single entry equal to the
			// current first local album is dropped, the rest is appended, and minId moves to the
			// new last id.
			if (minId > albums.get(0).album_id) {
				// 去掉在本地已经存在的
				Iterator<ClassAlbum> it = albums.iterator();
				while (it.hasNext()) {
					ClassAlbum item = it.next();
					if (item.album_id == localfirstAlbumId) {
						albums.remove(item);
						break;
					}
				}
				if (albums.size() > 0) {
					minId = albums.get(albums.size() - 1).album_id;
					this.albums.addAll(albums);
				}
			} else {
				// Otherwise the page counts as newer: maxId takes its first id, and the list
				// becomes the current first local album, then the page, then the other local
				// albums. For example, local [10,9] with page [12,11] gives [10,12,11,9].
				maxId = albums.get(0).album_id;
				albums.add(0, this.albums.remove(0));
				albums.addAll(this.albums);
				this.albums.clear();
				this.albums.addAll(albums);
			}
		}
	}

	/**
	 * The list view refreshes only when addAlbum reports a replacement (1) or an insertion (2); on
	 * -1 nothing changes.
	 */
	protected void doBroadcstAlbumAdd(Message msg) {
		Log.i(getClass().toString(), "doBroadcstAlbumAdd ");
		ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
		if(addAlbum(album) > 0){
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The view refreshes only if an entry with that id was actually removed.
	 */
	protected void doBroadcstAlbumDel(Message msg) {
		Log.i(getClass().toString(), "doBroadcstAlbumDel ");
		int album_id = msg.getData().getInt("albumId");
		if(removeAlbum(album_id) > 0){
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}		
	}

	/**
	 * A renamed album goes through addAlbum, so a loaded entry with the same id is replaced in
	 * place.
	 */
	protected void doBroadcstAlbumModi(Message msg) {
		Log.i(getClass().toString(), "doBroadcstAlbumModi ");
		ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
		if(addAlbum(album) > 0){
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}	
	}

	/**
	 * Removed messages change album contents, so each listed album that is loaded locally is
	 * fetched again.
	 */
	protected void doBroadcstMsgDel(Message msg) {
		Log.i(getClass().toString(), "doBroadcstMsgDel ");
		String albumIds = msg.getData().getString("albumIds");
		getAlbumsInfo(albumIds);		
	}

	/**
	 * The reply to this fetch arrives in handleAlbumGetOk.
	 */
	protected void doBroadcstMsgAdd(Message msg){
		Log.i(getClass().toString(), "doBroadcstMsgAdd ");
		int albumId = msg.getData().getInt("albumId");
		getAlbumInfo(albumId);
	}

	/**
	 * Writes the album to the database before splicing it in. Unlike the broadcast paths, the
	 * adapter is refreshed whatever addAlbum returns.
	 */
	protected void handleAlbumGetOk(HttpResultBase base) {
		Log.i(getClass().toString(), "handleAlbumGetOk");
		YBT_ClasszoneAlbumGetResponse response = (YBT_ClasszoneAlbumGetResponse) base;
		if (response.datas.resultCode == 1) {
			ClassAlbum album = response.datas.quanAlubmInfo;
			ClasszoneDbUtil.writeAlbum(album);
			addAlbum(album);
			if (adapter == null) {
				adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			alertFailText(response.datas.resultMsg);
		}
	}

	/**
	 * Returns 1 when an existing entry is replaced, 2 when the album is inserted before the first
	 * smaller id, and -1 when albums is empty or the album is older than every entry and is not
	 * added. Only an insertion of an id above maxId moves maxId.
	 */
	protected int addAlbum(ClassAlbum album) {
		int result = 1;//1表示替换了原来的,2表示添加了新的,-1表示没有找到位置
		if(albums.isEmpty()){
			return -1;
		}
		if(albums.get(0).album_id == album.album_id){
			albums.set(0, album);
		}else{
			int size = albums.size();
			boolean exist = false;
			// Example: with albums [9,7,5] and id 8, index 1 holds 7 < 8, so 8 goes in at index 1,
			// giving [9,8,7,5] and result 2. An id of 3 finds no smaller id and returns -1.
			for(int i = 1;i < size;i++){
				if(albums.get(i).album_id == album.album_id){
					albums.set(i, album);
					exist = true;
					break;
				}else if(albums.get(i).album_id < album.album_id){
					albums.add(i,album);
					exist = true;
					result = 2;
					break;
				}
			}
			if(!exist){//没有找到,不添加
				result = -1;
			}
		}
		if(result > 1 && album.album_id > maxId){
			maxId = album.album_id;
		}
		return result;
	}
	/**
	 * 删除相册,并返回删除数量
	 * @param album_id
	 * @return
	 */
	protected int removeAlbum(int album_id) {
		int result = 0;
		// Stops at the first matching id, so any later duplicate stays; returns 1 if an entry was
		// removed and 0 if not.
		Iterator<ClassAlbum> it = albums.iterator();
		while (it.hasNext()) {
			ClassAlbum item = it.next();
			if (item.album_id == album_id) {
				albums.remove(item);
				result = 1;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 按逗号分割albumIds,拿到album的信息
	 * @param albumIds
	 */
	protected void getAlbumsInfo(String albumIds) {
		// A non-numeric piece makes Integer.parseInt throw NumberFormatException. Ids not in
		// albums are skipped, and each one present sends its own request.
		String[] array = albumIds.split(",");
		for (String albumIdstr : array) {
			Iterator<ClassAlbum> it = albums.iterator();
			while (it.hasNext()) {
				ClassAlbum item = it.next();
				if (item.album_id == Integer.parseInt(albumIdstr)) {
					getAlbumInfo(item.album_id);
					break;
				}
			}
		}
	}

	/**
	 * 按相册id获取相册信息
	 * @param album_id
	 */
	protected void getAlbumInfo(int album_id) {
		Log.i(getClass().toString(), "getAlbumInfo start with album_id = "
				+ album_id);
		// Replies carry CALLID_CLASSZONE_ALBUM_GET, which onSuccessResult routes to
		// handleAlbumGetOk.
		YBT_ClasszoneAlbumGetRequest request = new YBT_ClasszoneAlbumGetRequest(
				CALLID_CLASSZONE_ALBUM_GET);
		request.setAlbumId(album_id);
		SendRequets(request, "post", false);
	}

	private static final int CALLID_CLASSZONE_ALBUM_GET = 11022;

	/**
	 * Picture deletions and picture moves (below) both refetch every affected album that is loaded
	 * locally.
	 */
	protected void doBroadcstPicsDel(Message msg) {
		Log.i(getClass().toString(), "doBroadcstPicsDel ");
		String albumIds = msg.getData().getString("albumIds");
		getAlbumsInfo(albumIds);
	}

	protected void doBroadcstPicsMov(Message msg) {
		Log.i(getClass().toString(), "doBroadcstPicsMov ");
		String albumIds = msg.getData().getString("albumIds");
		getAlbumsInfo(albumIds);
	}

	@Override
	public void onSuccessResult(HttpResultBase base) {
		// Routes by call id to the list handler or the single-album handler; other ids are
		// ignored.
		switch (base.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_LIST_GET:
			handleAlbumListGetOk(base);
			break;
		case CALLID_CLASSZONE_ALBUM_GET:
			handleAlbumGetOk(base);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		Log.i(getClass().toString(),
				"onRefresh start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onRefresh return ");
			return;
		}
		listview.stopRefresh();
		doAlbumsGet(1);
	}

	@Override
	public void onLoadMore() {
		Log.i(getClass().toString(), "onLoadMore start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onLoadMore return ");
			return;
		}
		// Pull-up stays off until handleAlbumListGetOk decides from the page size whether to
		// enable it again.
		listview.setPullLoadEnable(false);
		doAlbumsGet(-1);
	}

	@Override
	public void onDestroy() {
		// broadcastReceiver stays null unless a subclass registers one.
		if(broadcastReceiver != null){
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
		/**
		 * Shared by the receiver and ClassAlbumAdapter. The no-argument Handler constructor binds
		 * it to the Looper of the thread that builds the fragment. Known codes are handled before
		 * super.dispatchMessage, so handleMessage still runs afterwards.
		 */
		public Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			Log.i(getClass().toString(), "handler.dispatchMessage with msg.what = "+msg.what);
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
				case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL:
					doBroadcstPicsDel(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV:
					doBroadcstPicsMov(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL:
					doBroadcstAlbumDel(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_ADD:
					doBroadcstAlbumAdd(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
					doBroadcstMsgDel(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
					doBroadcstMsgAdd(msg);
					break;
				case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI:
					doBroadcstAlbumModi(msg);
					break;
				default:
					break;
				}
			super.dispatchMessage(msg);
		}

	};

	/**
	 * This hook and the three below are empty here and are left for subclasses to override.
	 */
	protected void handleAlbumSelected(Message msg) {
		
	}

	protected void handleAlbumModiOk(Message msg) {
		
	}

	protected void handleAlbumDel(Message msg) {
		
	}

	protected void handleAlbumAddOk(Message msg) {
		
	}


}
