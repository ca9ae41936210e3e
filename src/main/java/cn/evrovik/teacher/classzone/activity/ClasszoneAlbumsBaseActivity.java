/*
 * Holds the album list state and network logic shared by the class zone album screens. The albums
 * live in one in-memory list: its first entry is treated as a fixed default album, and addAlbum
 * expects the entries after it in falling album_id order. maxId and minId track the loaded range.
 * List requests go out through doAlbumsGet, their responses come back through onSuccessResult, and
 * addAlbums merges each page at the matching end. Messages sent to the handler, including those
 * built by the inner broadcast receiver, go either to hooks that subclasses override or to methods
 * that update single albums or re-fetch them from the server.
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
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumListGetResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ClasszoneAlbumsBaseActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Message ids for the handler, which the subclass hands to ClassAlbumAdapter. They must differ
     * from the ClasszonePushReceiveBean ids, since all of them are case labels in one switch.
     */
    public static final int MSGID_ALBUM_SELECTED = 1;

    protected static final int MSGID_ALBUM_ADD = 2;
    protected static final int MSGID_ALBUM_MODI = 3;
    protected static final int MSGID_ALBUM_DEL = 4;

    protected List<ClassAlbum> albums = new ArrayList<ClassAlbum>();

    /**
     * maxId is the id after the default entry and the reference for direction 1 requests; minId is
     * the last entry's id and the reference for older pages. A maxId of -1 makes the next merge
     * count as a first page.
     */
    protected int maxId = -1;
    protected int minId = -1;

    protected XListView listview;
    protected ClassAlbumAdapter adapter;

    public static final int CALLID_CLASSZONE_ALBUM_LIST_GET = 1;

    /**
     * Set while a list request is in flight so that doAlbumsGet, onRefresh and onLoadMore do not
     * start another. It is cleared when the list response arrives, and by the subclass's
     * onFailResult.
     */
    protected boolean doLoadingMore = false;

    /**
     * Direction of the last doAlbumsGet(int) call; handleAlbumListGetOk changes pull-to-load only
     * for direction -1.
     */
    protected int currentDirection;

    protected ClasszoneAlbumsBroadcastReceiver broadcastReceiver;

    /**
     * Set by the subclass on first load so that its first onResume skips the database reload.
     */
    protected boolean initAction;

    /**
     * Read once, when the activity object is created; both list requests use this value.
     */
    int selectQid = SharePrefUtil.getShareIntData("classzoneId");

    /**
     * Created without a Looper argument, so it runs messages on the thread that creates the
     * activity. dispatchMessage is overridden so the switch sees every message before the normal
     * handleMessage path through super.dispatchMessage. Unknown ids, such as -1 from an intent
     * without what, fall through untouched.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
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
            super.dispatchMessage(msg);
        }

    };

    /**
     * Call id that onSuccessResult uses to tell a full refresh from a paged load.
     */
    protected static final int CALLID_CLASSZONE_ALBUM_REFRESH = 5;

    protected void doAlbumsGet(int direction){
        Log.i(getClass().toString(), "doAlbumsGet start with direction = "+direction);
        // A request already in flight makes this call do nothing.
        if(!doLoadingMore){
            doLoadingMore = true;
            currentDirection = direction;
            YBT_ClasszoneAlbumListGetRequest request = new YBT_ClasszoneAlbumListGetRequest(CALLID_CLASSZONE_ALBUM_LIST_GET, selectQid);
            // Paging is by reference id rather than page number, so the page stays 1.
            request.setPage(1);
            request.setDirection(direction);

            // Direction 1 asks relative to maxId and other directions relative to minId. On a
            // first load minId is -1, so no reference is set and the newest albums come back.
            if(direction == 1){
                request.setRefAlbumId(maxId);
            }else{
                if(minId > 0) {
                    request.setRefAlbumId(minId);
                }
            }
            SendRequets(request,"post",false);
        }
    }

    protected void doAlbumsGet(){
        // This call neither checks nor sets doLoadingMore. It has its own call id, so
        // onSuccessResult can clear the list before merging and the response counts as a first
        // page.
        YBT_ClasszoneAlbumListGetRequest request = new YBT_ClasszoneAlbumListGetRequest(CALLID_CLASSZONE_ALBUM_REFRESH, selectQid);
        request.setPage(1);
        request.setDirection(1);
        request.setRefAlbumId(-1);
        SendRequets(request,"post",false);
    }

    protected void handleAlbumListGetOk(HttpResultBase result){
        // Cleared first so a failed result code still unblocks further loads.
        doLoadingMore = false;
        YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) result;
        if (response.datas.resultCode == 1) {
            if(response.datas.resultList !=null && response.datas.resultList.size() > 0){
                addAlbums(response.datas.resultList);
                Log.i(getClass().toString(), "maxId = "+maxId);
                Log.i(getClass().toString(), "minId = "+minId);
                adapter.notifyDataSetChanged();
                // Only a load-older response decides pull-to-load: it stays on while totalPage
                // exceeds pageCurrent, such as 3 against 1, and goes off on the last page.
                if(currentDirection == -1 && response.datas.resultList.size() >0){
                    Log.i(getClass().toString(), "response.datas.resultList.size() = "+response.datas.resultList.size());
                    Log.i(getClass().toString(), "response.datas.totalPage = "+response.datas.totalPage);
                    if(response.datas.totalPage > response.datas.pageCurrent) {
                        listview.setPullLoadEnable(true);
                    }else{
                        listview.setPullLoadEnable(false);
                    }
                }
            }
        }else{
            alertFailText(response.datas.resultMsg);
        }
    }

    /**
     * Merges a page into albums. On a first page (maxId -1) with ids [900, 50, 40, 30], the ids
     * are added as they are, maxId becomes 50 (the id after the default entry) and minId becomes
     * 30. A later page whose first id is below minId, such as [28, 27], counts as older: minId
     * becomes 27 and the page is appended. Any other page, such as [60, 55], counts as newer:
     * maxId becomes 60 and the list becomes 900, 60, 55, 50, 40, 30.
     */
    protected void addAlbums(List<ClassAlbum> newList){
        if(newList != null && newList.size() > 0){
            if(maxId == -1){
                albums.addAll(newList);
                maxId = newList.get(0).album_id;
                if(newList.size() > 1){
                    maxId = newList.get(1).album_id;
                }
                minId = newList.get(newList.size()-1).album_id;
            }else{
                // albums must be non-empty whenever maxId is not -1, because its first entry is
                // read here.
                int defaultAlbumId = albums.get(0).album_id;
                if(minId > newList.get(0).album_id){
                    for(ClassAlbum album:newList){
                        if(album.album_id == defaultAlbumId){
                            // In an older page, an entry repeating the default album's id is
                            // dropped. The break right after the remove keeps the for-each
                            // iterator from throwing ConcurrentModificationException.
                            newList.remove(album);
                            break;
                        }
                    }
                    if(newList.size() > 0){
                        minId = newList.get(newList.size()-1).album_id;
                        albums.addAll(newList);
                    }
                }else{
                    maxId = newList.get(0).album_id;
                    // The default entry is moved to the front of the new page and the old entries
                    // follow it, so newer albums sit between it and the older ones; the caller's
                    // newList is changed in place.
                    newList.add(0,albums.remove(0));
                    newList.addAll(albums);
                    albums.clear();
                    albums.addAll(newList);
                }
            }
        }
    }

    /**
     * Empty hooks for the adapter message ids; the subclass overrides them.
     */
    protected void handleAlbumAddOk(Message msg){

    }

    protected void handleAlbumSelected(Message msg){

    }

    protected void handleAlbumModiOk(Message msg){

    }

    protected void handleAlbumDel(Message msg){

    }

    /**
     * Pushed albums are merged into memory only; nothing is written to the database here.
     */
    protected void doBroadcstAlbumAdd(Message msg){
        Log.i(getClass().toString(), "doBroadcstAlbumAdd ");
        ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
        int add = addAlbum(album);
        if (add > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void doBroadcstAlbumDel(Message msg){
        Log.i(getClass().toString(), "doBroadcstAlbumDel ");
        int result = removeAlbum(msg.getData().getInt("albumId"));
        if(result > 0){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A renamed album goes through the same merge, which replaces the entry with the same id or
     * inserts it.
     */
    protected void doBroadcstAlbumModi(Message msg){
        Log.i(getClass().toString(), "doBroadcstAlbumModi ");
        ClassAlbum album = (ClassAlbum) msg.getData().getSerializable("album");
        int add = addAlbum(album);
        if (add > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Message and picture changes only re-fetch the affected albums, so the list shows their
     * updated info.
     */
    protected void doBroadcstMsgDel(Message msg){
        Log.i(getClass().toString(), "doBroadcstMsgDel ");
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    protected void doBroadcstMsgAdd(Message msg){
        Log.i(getClass().toString(), "doBroadcstMsgAdd ");
        getAlbumInfo(msg.getData().getInt("albumId"));
    }

    protected void handleAlbumGetOk(HttpResultBase result){
        Log.i(getClass().toString(), "handleAlbumGetOk");
        YBT_ClasszoneAlbumGetResponse response = (YBT_ClasszoneAlbumGetResponse) result;
        // On success the album is stored in the database before it is merged, and the adapter is
        // notified even when addAlbum changed nothing.
        if (response.datas.resultCode == 1) {
            ClassAlbum newClassAlbum = response.datas.quanAlubmInfo;

            ClasszoneDbUtil.writeAlbum(newClassAlbum);
            addAlbum(newClassAlbum);

            adapter.notifyDataSetChanged();
        }else{
            alertFailText(response.datas.resultMsg);
        }
    }
    /**
     * Returns -1 when albums is empty and nothing is added. Returns 1 when an entry with the same
     * id is replaced or the album is appended at the end. Returns 2 when the album is inserted
     * before the first entry after index 0 with a smaller id, which also sets maxId to the new id.
     * For example, with albums [900, 50, 40] and id 45, index 2 holds 40, so 45 goes there, the
     * result is 2 and maxId becomes 45.
     */
    protected int addAlbum(ClassAlbum newClassAlbum){
        Log.i(getClass().toString(), "addAlbum start with album_id = "+newClassAlbum.album_id);
        int add = -1;
        Log.i(getClass().toString(), "albums.size() = "+albums.size());
        Log.i(getClass().toString(), "maxId = "+maxId);
        Log.i(getClass().toString(), "minId = "+minId);
        if (albums.isEmpty()) {
            return add;
        }
        // Index 0 is compared separately and only ever replaced in place, so a new album never
        // goes in front of the default entry.
        if(albums.get(0).album_id != newClassAlbum.album_id) {
            for (int i = 1, j = albums.size(); i < j; i++) {
                if (albums.get(i).album_id == newClassAlbum.album_id) {
                    albums.set(i, newClassAlbum);
                    add = 1;
                    break;
                }
                if (albums.get(i).album_id < newClassAlbum.album_id) {
                    albums.add(i, newClassAlbum);
                    add = 2;
                    break;
                }
            }
            if (add < 0) {
                albums.add(newClassAlbum);
                add = 1;
            }
        }else{
            albums.set(0, newClassAlbum);
            add = 1;
        }
        if(add > 1){
            maxId = newClassAlbum.album_id;
        }
        Log.i(getClass().toString(), "add = "+add);
        Log.i(getClass().toString(), "albums.size() = "+albums.size());
        Log.i(getClass().toString(), "addAlbum end");
        return add;
    }

    /**
     * Returns 1 when the first album with this id was removed and 0 when none matched; the break
     * after the remove keeps the for-each iterator from failing.
     */
    protected int removeAlbum(int id){
        int cnt =0;
        for(ClassAlbum album:albums){
            if(album.album_id == id){
                albums.remove(album);
                cnt =1;
                break;
            }
        }
        return cnt;
    }

    protected void getAlbumsInfo(String albumIds){
        // albumIds is a comma-separated list of ids, and one request is sent for each listed id
        // found in albums. A part that is not a number throws NumberFormatException when parsed,
        // which happens only while the list is non-empty.
        String[] ids = albumIds.split(",");
        for(String albumId:ids){
            for(ClassAlbum album:albums){
                if(album.album_id == Integer.parseInt(albumId)){
                    getAlbumInfo(album.album_id);
                    break;
                }
            }
        }
    }

    protected void getAlbumInfo(int albumId){
        Log.i(getClass().toString(), "getAlbumInfo start with album_id = "+albumId);
        // The response comes back to onSuccessResult under CALLID_CLASSZONE_ALBUM_GET and is
        // handled by handleAlbumGetOk.
        YBT_ClasszoneAlbumGetRequest request = new YBT_ClasszoneAlbumGetRequest(ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET);
        request.setAlbumId(albumId);
        SendRequets(request,"post",false);
    }

    protected void doBroadcstPicsDel(Message msg){
        Log.i(getClass().toString(), "doBroadcstPicsDel ");
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    protected void doBroadcstPicsMov(Message msg){
        Log.i(getClass().toString(), "doBroadcstPicsMov ");
        getAlbumsInfo(msg.getData().getString("albumIds"));
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case CALLID_CLASSZONE_ALBUM_LIST_GET:
                handleAlbumListGetOk(result);
                break;
            case CALLID_CLASSZONE_ALBUM_REFRESH:
                // The list and ids are reset only on success, so a failed refresh keeps what is
                // shown. With maxId at -1 the response merges as a first page, which in the
                // subclass also replaces the stored albums.
                if (((YBT_ClasszoneAlbumListGetResponse) result).datas.resultCode == 1) {
                    albums.clear();
                    maxId = -1;
                    minId = -1;
                }
                handleAlbumListGetOk(result);
                adapter.notifyDataSetChanged();
                break;
            case ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET:
                handleAlbumGetOk(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        Log.i(getClass().toString(), "onRefresh start ");
        if(doLoadingMore){
            Log.i(getClass().toString(), "onRefresh return ");
        }else {
            // The refresh indicator stops before the request is sent, and the gesture is ignored
            // while a paged load is running.
            listview.stopRefresh();
            doAlbumsGet();
        }
    }

    @Override
    public void onLoadMore() {
        Log.i(getClass().toString(), "onLoadMore start ");
        if(doLoadingMore){
            Log.i(getClass().toString(), "onLoadMore return ");
        }else {
            // Pull-to-load stays off until handleAlbumListGetOk turns it back on because more
            // pages remain.
            listview.setPullLoadEnable(false);
            doAlbumsGet(-1);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is created only when a subclass registers it, so it may be null here.
        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Turns a broadcast into a handler message so the work runs on the handler's thread. The what
     * extra selects the message id and is -1 when absent; album and albumIds are copied as
     * serializables, and albumId defaults to -1.
     */
    public class ClasszoneAlbumsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(getClass().toString(), " ClasszoneAlbumsBroadcastReceiver with " + intent.getIntExtra("what", -1));

            if(intent != null) {
                Message msg = handler.obtainMessage(intent.getIntExtra("what", -1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("album", intent.getSerializableExtra("album"));
                bundle.putSerializable("albumIds", intent.getSerializableExtra("albumIds"));
                bundle.putInt("albumId", intent.getIntExtra("albumId", -1));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }
}
