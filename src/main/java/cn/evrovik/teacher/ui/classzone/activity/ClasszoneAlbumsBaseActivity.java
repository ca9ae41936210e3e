/*
 * Holds the album list state shared by the class-zone album screens: an in-memory list whose first
 * entry is kept as a fixed head, plus maxId and minId, which mark the newest and oldest ids
 * fetched after that head. List requests are sent with a direction and a reference id, and
 * onSuccessResult routes their replies by call id to addAlbums, while single-album replies go to
 * addAlbum. Broadcast intents become handler messages, and the handler passes these and the
 * adapter's messages to hooks that subclasses override or that fetch the affected albums again.
 * doLoadingMore blocks overlapping paged requests until a reply or a failure clears it.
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
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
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
import java.util.List;

public abstract class ClasszoneAlbumsBaseActivity extends BaseActivity
        implements XListView.IXListViewListener
{
    /**
     * Call ids let onSuccessResult tell a paged list reply (1) from a full refresh (5); message
     * ids 1 to 4 are the what values that the handler maps to the handleAlbum hooks.
     */
    public static final int CALLID_CLASSZONE_ALBUM_LIST_GET = 1;
    protected static final int CALLID_CLASSZONE_ALBUM_REFRESH = 5;
    public static final int MSGID_ALBUM_SELECTED = 1;
    protected static final int MSGID_ALBUM_ADD = 2;
    protected static final int MSGID_ALBUM_MODI = 3;
    protected static final int MSGID_ALBUM_DEL = 4;
    protected XListView listview;
    protected ClassAlbumAdapter adapter;
    protected List<ClassAlbum> albums = new ArrayList<>();
    /**
     * The value -1 means no page has been merged yet; addAlbums and doAlbumsGet use it to choose
     * first-page handling and the request's reference id.
     */
    protected int maxId = -1;
    protected int minId = -1;
    /**
     * Read once when the activity object is created, so later changes to the stored value do not
     * reach this instance's requests.
     */
    int selectQid = SharePrefUtil.getShareIntData("classzoneId");
    protected boolean doLoadingMore = false;
    protected int currentDirection;
    protected ClasszoneAlbumsBroadcastReceiver broadcastReceiver;
    protected boolean initAction;

    protected void doAlbumsGet(int direction)
    {
        Log.i(getClass().toString(), "doAlbumsGet start with direction = " + direction);
        // A second paged request is dropped while one is in flight; handleAlbumListGetOk or a
        // subclass's onFailResult clears the flag.
        if (doLoadingMore)
            return;
        doLoadingMore = true;
        currentDirection = direction;
        YBT_ClasszoneAlbumListGetRequest albumListGetRequest = new YBT_ClasszoneAlbumListGetRequest(CALLID_CLASSZONE_ALBUM_LIST_GET, selectQid);
        albumListGetRequest.setDirection(direction);
        albumListGetRequest.setPageSize(1000);
        // Direction 1 asks relative to maxId; any other direction uses minId once a page has set
        // it, and while minId is still -1 no reference id is set, as for the first page.
        if (direction == 1)
            albumListGetRequest.setRefAlbumId(maxId);
        else if (minId > 0)
            albumListGetRequest.setRefAlbumId(minId);
        SendRequets(albumListGetRequest, "post", false);
    }

    /**
     * Unlike the paged form, this ignores doLoadingMore and does not set it; it always asks with
     * direction 1 and reference -1 under the refresh call id, and that reply clears the list
     * before merging.
     */
    protected void doAlbumsGet()
    {
        YBT_ClasszoneAlbumListGetRequest albumListGetRequest = new YBT_ClasszoneAlbumListGetRequest(CALLID_CLASSZONE_ALBUM_REFRESH, selectQid);
        albumListGetRequest.setDirection(1);
        albumListGetRequest.setPageSize(1000);
        albumListGetRequest.setRefAlbumId(-1);
        SendRequets(albumListGetRequest, "post", false);
    }

    protected void handleAlbumListGetOk(HttpResultBase baseResult)
    {
        doLoadingMore = false;
        YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) baseResult;
        // resultCode 1 is success; a missing or empty result list leaves the list and the adapter
        // untouched, and any other code shows the server's message.
        if (response.datas.resultCode == 1)
        {
            if (response.datas.data != null && response.datas.data.resultList.size() > 0)
            {
                addAlbums(response.datas.data.resultList);
                Log.i(getClass().toString(), "maxId = " + maxId);
                Log.i(getClass().toString(), "minId = " + minId);
                adapter.notifyDataSetChanged();
            }
        } else
            alertFailText(response.datas.resultMsg);
    }

    protected void addAlbums(List<ClassAlbum> list)
    {
        if (list == null || list.size() <= 0)
            return;
        // First page: the head and everything after it are taken in the order they arrive. maxId
        // comes from the second entry because the first is the head, so ids [50,40,30] give maxId
        // 40 and minId 30; with a single entry, both come from it.
        if (maxId == -1)
        {
            albums.addAll(list);
            maxId = list.get(0).album_id;
            if (list.size() > 1)
                maxId = list.get(1).album_id;
            minId = list.get(list.size() - 1).album_id;
        } else
        {
            // Later pages are told apart by comparing with minId: a list that starts below minId
            // is an older page, and anything else is a newer one.
            int albumId = albums.get(0).album_id;
            if (minId > list.get(0).album_id)
            {
                // The head album may come back inside an older page, so its copy is dropped; for
                // example, head 99, minId 30 and page [25,99,20] append [25,20] and set minId to
                // 20. The break right after the removal means the iterator is never advanced over
                // the changed list.
                for (ClassAlbum album : list)
                {
                    if (album.album_id == albumId)
                    {
                        list.remove(album);
                        break;
                    }
                }
                if (list.size() > 0)
                {
                    minId = list.get(list.size() - 1).album_id;
                    albums.addAll(list);
                }
            } else
            {
                // A newer page goes between the head and the old entries: albums [99,40,30] with
                // page [60,55] become [99,60,55,40,30], and maxId becomes 60. The caller's list is
                // modified here and then copied back into albums.
                maxId = list.get(0).album_id;
                list.add(0, albums.remove(0));
                list.addAll(albums);
                albums.clear();
                albums.addAll(list);
            }
        }
    }


    public class ClasszoneAlbumsBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Each broadcast becomes a handler message whose what is the intent's "what" extra;
            // when that is missing it is -1, which no case matches. The message carries album,
            // albumIds and albumId (default -1), so the work runs on the handler's looper.
            Log.i(getClass().toString(), " ClasszoneAlbumsBroadcastReceiver with " + intent.getIntExtra("what", -1));

            if (intent != null)
            {
                Message message = handler.obtainMessage(intent.getIntExtra("what", -1));
                Bundle bodle = new Bundle();
                bodle.putSerializable("album", intent.getSerializableExtra("album"));
                bodle.putSerializable("albumIds", intent.getSerializableExtra("albumIds"));
                bodle.putInt("albumId", intent.getIntExtra("albumId", -1));
                message.setData(bodle);
                handler.sendMessage(message);
            }
        }

    }

    public Handler handler = new Handler()
    {
        // Overriding dispatchMessage means the routing runs first and the default dispatch
        // follows, which still calls any callback or handleMessage.
        public void dispatchMessage(android.os.Message msg)
        {
            Log.i(getClass().toString(), "handler.dispatchMessage with msg.what = " + msg.what);

            switch (msg.what)
            {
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
                // These push constants share the switch with ids 1 to 4, so as case labels they
                // must all differ from those ids or the code does not compile.
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
                    doBroadcstMsgAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
                    doBroadcstMsgDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_ADD:
                    doBroadcstAlbumAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL:
                    doBroadcstAlbumDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_NAME_MODI:
                    doBroadcstAlbumModi(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL:
                    doBroadcstPicsDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV:
                    doBroadcstPicsMov(msg);
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * Empty hooks for adapter and local messages; subclasses override the ones they need.
     */
    protected void handleAlbumSelected(Message msg)
    {

    }

    protected void handleAlbumAddOk(Message msg)
    {

    }
    protected void handleAlbumDel(Message msg)
    {

    }


    protected void handleAlbumModiOk(Message msg)
    {

    }

    protected void doBroadcstAlbumAdd(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstAlbumAdd ");

        // addAlbum returns -1 only when the list is empty, so a pushed album stays hidden until a
        // list has been loaded; both replacement and insertion redraw.
        if (addAlbum((ClassAlbum) msg.getData().getSerializable("album")) > 0)
            adapter.notifyDataSetChanged();
    }

    protected void doBroadcstAlbumDel(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstAlbumDel ");
        if (removeAlbum(msg.getData().getInt("albumId")) > 0)
            adapter.notifyDataSetChanged();
    }

    /**
     * A renamed album replaces the entry with the same id; if no entry has that id, addAlbum
     * inserts it by id order or appends it.
     */
    protected void doBroadcstAlbumModi(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstAlbumModi ");
        if (addAlbum((ClassAlbum) msg.getData().getSerializable("album")) > 0)
            adapter.notifyDataSetChanged();
    }

    protected void doBroadcstMsgDel(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstMsgDel ");
        // albumIds is a comma-separated id string, and only ids already in the list are fetched
        // again.
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    protected void doBroadcstMsgAdd(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstMsgAdd ");
        getAlbumInfo(msg.getData().getInt("albumId"));
    }

    protected void handleAlbumGetOk(HttpResultBase baseResult)
    {
        Log.i(getClass().toString(), "handleAlbumGetOk");
        YBT_ClasszoneAlbumGetResponse response = (YBT_ClasszoneAlbumGetResponse) baseResult;
        // On success the album is stored in the database before it is merged, and the adapter
        // redraws even when addAlbum returned -1.
        if (response.datas.resultCode == 1)
        {
            ClassAlbum album = response.datas.quanAlubmInfo;
            ClasszoneDbUtil.writeAlbum(album);
            addAlbum(album);
            adapter.notifyDataSetChanged();
        } else
            alertFailText(response.datas.resultMsg);
    }

    /**
     * Replaces or inserts one album, keeping entries after the head in descending id order.
     * Returns 1 when replaced or appended after every listed one, 2 when inserted, and -1 when
     * the list is empty.
     */
    protected int addAlbum(ClassAlbum album)
    {
        Log.i(getClass().toString(), "addAlbum start with album_id = " + album.album_id);
        Log.i(getClass().toString(), "albums.size() = " + albums.size());
        Log.i(getClass().toString(), "maxId = " + maxId);
        Log.i(getClass().toString(), "minId = " + minId);
        int add = -1;
        if (albums.isEmpty())
            return add;
        // The head is only ever replaced in place. After it, the loop stops at the first equal id
        // to replace it, or at the first smaller id to insert before it. For example, [99,60,40]
        // with id 50 passes 60, meets 40, which is smaller than 50, and becomes [99,60,50,40] with
        // result 2.
        if (albums.get(0).album_id != album.album_id)
        {
            for (int i = 1; i < albums.size(); i++)
            {
                if (albums.get(i).album_id == album.album_id)
                {
                    albums.set(i, album);
                    add = 1;
                    break;
                } else if (albums.get(i).album_id < album.album_id)
                {
                    albums.add(i, album);
                    add = 2;
                    break;
                }
            }
            if (add < 0)
            {
                albums.add(album);
                add = 1;
            }
        } else
        {
            albums.set(0, album);
            add = 1;
        }
        // On insertion maxId takes the new album's id when it is newer.
        if (add > 1 && album.album_id > maxId)
            maxId = album.album_id;
        Log.i(getClass().toString(), "add = " + add);
        Log.i(getClass().toString(), "albums.size() = " + albums.size());
        Log.i(getClass().toString(), "addAlbum end");
        return add;
    }

    protected int removeAlbum(int albumId)
    {
        // Only the first match is removed, and returning right after the removal keeps the
        // for-each iterator from advancing over the changed list; the result is 1 when an album
        // was removed and 0 when none matched.
        for (ClassAlbum album : albums)
        {
            if (album.album_id == albumId)
            {
                albums.remove(album);
                return 1;
            }
        }
        return 0;
    }

    protected void getAlbumsInfo(String albumStr)
    {
        // Integer.parseInt throws NumberFormatException on a token that is not a number, such as
        // one with spaces. Ids that are not in the list are skipped, and each match sends one
        // request.
        for (String str : albumStr.split(","))
        {
            for (ClassAlbum album : albums)
            {
                if (album.album_id == Integer.parseInt(str))
                {
                    getAlbumInfo(album.album_id);
                    break;
                }
            }
        }
    }

    protected void getAlbumInfo(int albumId)
    {
        Log.i(getClass().toString(), "getAlbumInfo start with album_id = " + albumId);
        // The reply comes back under CALLID_CLASSZONE_ALBUM_GET and handleAlbumGetOk merges it.
        YBT_ClasszoneAlbumGetRequest albumGetRequest = new YBT_ClasszoneAlbumGetRequest(ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET);
        albumGetRequest.setAlbumId(albumId);
        SendRequets(albumGetRequest, "post", false);
    }

    protected void doBroadcstPicsDel(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstPicsDel ");
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    protected void doBroadcstPicsMov(Message msg)
    {
        Log.i(getClass().toString(), "doBroadcstPicsMov ");
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    @Override
    public void onSuccessResult(HttpResultBase baseResult)
    {
        switch (baseResult.getCallid())
        {
            case CALLID_CLASSZONE_ALBUM_LIST_GET:
                handleAlbumListGetOk(baseResult);
                break;
            case CALLID_CLASSZONE_ALBUM_REFRESH:
                // A successful refresh first empties the list and resets both ids to -1, so
                // handleAlbumListGetOk merges the reply as a first page; on failure the current
                // list stays. The extra notify covers a successful refresh that returned no
                // albums.
                if (((YBT_ClasszoneAlbumListGetResponse) baseResult).datas.resultCode == 1)
                {
                    albums.clear();
                    maxId = -1;
                    minId = -1;
                }
                handleAlbumListGetOk(baseResult);
                adapter.notifyDataSetChanged();
                break;
            case ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET:
                handleAlbumGetOk(baseResult);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh()
    {
        Log.i(getClass().toString(), "onRefresh start ");
        if (doLoadingMore)
        {
            Log.i(getClass().toString(), "onRefresh return ");
            return;
        }
        // The pull indicator stops at once rather than when the reply arrives, and the full
        // refresh does not set doLoadingMore.
        listview.stopRefresh();
        doAlbumsGet();
    }

    @Override
    public void onLoadMore()
    {
        Log.i(getClass().toString(), "onLoadMore start ");
        if (doLoadingMore)
        {
            Log.i(getClass().toString(), "onLoadMore return ");
            return;
        }
        // Pull-to-load is disabled before the older-page request, which uses direction -1 with
        // minId as its reference.
        listview.setPullLoadEnable(false);
        doAlbumsGet(-1);
    }


    @Override
    protected void onDestroy()
    {
        // The receiver is null when initReceiver never ran, so subclasses that never register also
        // skip unregistering.
        if (broadcastReceiver != null)
        {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

}
