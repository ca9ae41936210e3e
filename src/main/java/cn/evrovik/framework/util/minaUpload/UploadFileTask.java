/*
 * Uploads one file at a time over a MINA connection and resumes from an offset the server reports.
 * The task registers itself as the message receiver of its own MinaClient, so replies and session
 * events come back into this object on MINA threads. Connecting runs on ThreadExecutorUtil, and
 * token requests and file sends run on ThreadExecutorUtil2. The shared fields state, sessionReady,
 * curFilePath, params and listener link upload() to these callbacks. A finished or failed upload
 * destroys the connection, so the next upload waits for a new session, which reconnect() opens.
 */
package cn.evrovik.framework.util.minaUpload;

import android.util.Log;

import cn.evrovik.mina.MinaClient;
import cn.evrovik.mina.model.Request;
import cn.evrovik.mina.model.Response;
import cn.evrovik.mina.model.YBTMessage;
import cn.evrovik.mina.receiver.def.SimpleMessageReceiver;
import cn.evrovik.mina.util.JSONUtil;
import cn.evrovik.mina.util.MD5Util;
import cn.evrovik.mina.util.ThreadExecutorUtil;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

/**
 * Flow: the constructor connects on a worker thread, the token is requested by upload() when the
 * session is already open or else by sessionOpened, the token reply starts sendFile then
 * sendFinish, and the finish reply ends the upload. Success or error always closes the connection.
 */
public class UploadFileTask extends SimpleMessageReceiver {

    /**
     * state only ever holds one of these two objects, so canUpload and sessionClosed can compare
     * by reference.
     */
    public static final Integer STATE_FREE = 0;
    public static final Integer STATE_BUSY = 1;

    /**
     * Request IDs; the reply echoes its request, and messageReceived uses this ID to tell a token
     * reply from a finish reply.
     */
    public static final String GET_TOKEN = "1";
    public static final String FINISH = "2";

    private IFileUploadListener listener;
    private Map<String, String> params;
    /**
     * Byte count taken from the token reply; sendFile skips this many bytes before sending.
     */
    private long offset;
    private String curFilePath;
    private MinaClient minaClient;
    /**
     * Received in the token reply and sent back in the finish request.
     */
    private String token;
    private Integer state;
    /**
     * True between sessionOpened and sessionClosed; it is read and written under this object's
     * lock, as is state in upload and sessionOpened.
     */
    private boolean sessionReady;

    /**
     * Connecting starts at once in the background, so the task may not be connected yet; upload()
     * can still be called right away and waits for sessionOpened.
     */
    public static UploadFileTask newInstance(String host, int port) {
        return new UploadFileTask(host, port);
    }

    private UploadFileTask(String host, int port) {
        initSocket(host, port);
    }

    /**
     * 初始化mina socket连接通道
     */
    private void initSocket(final String host, final int port) {
        // Set before the worker starts, so canUpload is true at once.
        state = STATE_FREE;
        ThreadExecutorUtil.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // minaClient is assigned on the worker thread, so isConnected returns false
                    // until this line has run.
                    minaClient = new MinaClient(host, port);
                    minaClient.registerMessageReceiver(UploadFileTask.this);
                    // create() holds this worker until the session closes; replies and session
                    // events arrive meanwhile through the registered receiver.
                    minaClient.create();
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no upload started yet, the listener is null, so this only resets the
                    // state and finds no open session to close.
                    dealOnError("Connect to server is failed.");
                }
            }
        });
    }

    @Override
    public void messageReceived(IoSession ioSession, Object o) {
        if (o instanceof YBTMessage) {
            YBTMessage message = (YBTMessage) o;
            // A null parse result, or one without the echoed request, is logged and ignored below.
            Response<Map<String, String>> response = (Response<Map<String, String>>) JSONUtil.parseJSON(
                    message.getDataStr(),
                    new TypeToken<Response<Map<String, String>>>() {
                    }.getType());

            Log.i("devlog", "message.getDataStr()=" + message.getDataStr());
            if (response == null || response.getRequest() == null) {
                Log.i("devlog", "messageReceived response == null");
                return;
            }
            if (GET_TOKEN.equals(response.getRequest().getRequestID())) {
                // The server reports the file as finished at this step, so no bytes are sent and
                // the upload succeeds at once.
                if (Response.FILE_FINISHED.equals(response.getCode())) {
                    dealOnsuccess(response.getData());
                } else if (Response.SUCCESS.equals(response.getCode())) {
                    token = response.getData().get("token");
                    // offset must be a decimal string; a missing or malformed value throws
                    // NumberFormatException on this receiving thread.
                    offset = Long.parseLong(response.getData().get("offset"));
                    // The whole file is written on a pool thread rather than the thread that
                    // delivered this reply. sendFinish runs only after every chunk has been handed
                    // to the session.
                    ThreadExecutorUtil2.runTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sendFile();
                                sendFinish();
                            } catch (Exception e) {
                                Log.i("devlog", "messageReceived error");
                                e.printStackTrace();
                                dealOnError("upload file failed.");
                            }
                        }
                    });
                } else {
                    // 其他返回码均属于出错
                    dealOnError("messageReceived upload file failed.");
                }
            } else if (FINISH.equals(response.getRequest().getRequestID())) {
                // Only code 1 counts as success; any other code passes the server's message to the
                // listener.
                if (Integer.valueOf(1).equals(response.getCode())) {
                    state = STATE_FREE;
                    dealOnsuccess(response.getData());
                } else {
                    dealOnError(response == null ? "unknown error." : response.getMsg());
                }
            }
        } else {
            Log.i("devlog", "o not instanceof YBTMessage");
        }
    }

    /**
     * The listener runs first, then the state is freed before destroy, so the sessionClosed that
     * follows sees STATE_FREE and reports nothing more.
     */
    private void dealOnsuccess(Map<String, String> data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
        state = STATE_FREE;
        destroy();
    }

    /**
     * Freeing the state before destroy keeps the close that follows from reporting a second error.
     */
    private void dealOnError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
        state = STATE_FREE;
        destroy();
    }

    /**
     * 请求获取token
     *
     * @throws IOException
     */
    private void getToken() throws IOException {
        // Reading the file for its MD5 can take time on large files, which is one reason this runs
        // on a pool thread.
        File file = new File(curFilePath);
        Request request = new Request(GET_TOKEN, "fileUpload", "token",
                new HashMap<String, String>());

        request.getParams().put("fileMD5", MD5Util.getFileMD5(file));
        request.getParams().put("fileSize", file.length() + "");
        request.getParams().put("fileName", file.getName());
        if (params != null) {
            // Caller params are merged last, so a params key such as fileName replaces the
            // computed value.
            request.getParams().putAll(params);
        }
        // Control requests go out as type 0 and file chunks as type 1.
        minaClient.write(YBTMessage.newMessage((byte) 0,
                JSONUtil.toJSON(request)));
    }

    /**
     * 发送文件字节流
     *
     * @throws Exception
     */
    private void sendFile() throws Exception {
        File file = new File(curFilePath);
        InputStream inputStream = new FileInputStream(file);
        try {
            // 如果文件是第一次上传，"上次"字节数是0，跳过了0个字节，等于没跳过
            Log.i("devlog", "之前已经上传了" + offset + "个字节,现在跳过这些字节开始上传");
            // Example: with offset 4096 and a 10000-byte file, reading resumes at byte 4096 and
            // sends chunks of 2048, 2048 and 1808 bytes.
            inputStream.skip(offset);
            byte[] buffer = new byte[2048];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                // A short read is trimmed to the bytes actually read, so 1808 bytes read into the
                // 2048 buffer become a 1808-byte message.
                if (length != buffer.length) {
                    buffer = Arrays.copyOf(buffer, length);
                }
                // If the session has closed, write throws IOException. That ends the loop, the
                // stream is closed, and the worker then calls dealOnError.
                minaClient.write(YBTMessage.newMessage((byte) 1,
                        buffer));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * 请求结束本次上传
     *
     * @throws IOException
     */
    private void sendFinish() throws IOException {
        Request request = new Request(FINISH, "fileUpload", "finish",
                new HashMap<String, String>());
        // Sends back the token from the token reply, followed by the caller params.
        request.getParams().put("token", token);
        if (params != null) {
            request.getParams().putAll(params);
        }
        minaClient.write(YBTMessage.newMessage((byte) 0,
                JSONUtil.toJSON(request)));
    }

    /**
     * 开始上传文件
     *
     * @param filePath 文件路径
     */
    public void upload(String filePath, IFileUploadListener listener) {
        // Uploads with no extra request params.
        upload(filePath, null, listener);
    }

    /**
     * 开始上传文件
     *
     * @param curFilePath 文件路径
     * @param params      自定义的json数据
     */
    public void upload(String curFilePath, Map<String, String> params, IFileUploadListener listener) {
        // A call while busy is rejected. The error goes to the new caller's listener, and the
        // running upload keeps its listener and connection.
        if (STATE_BUSY.equals(this.state)) {
            if (listener != null) {
                listener.onError("file is uploading.");
            }
            return;
        }
        // This records the inputs. The token request is sent here if the session is already open,
        // otherwise from sessionOpened.
        boolean ready;
        // The lock makes setting BUSY and reading sessionReady one step against sessionOpened, so
        // exactly one of the two sends the token request.
        synchronized (this) {
            this.state = STATE_BUSY;
            this.curFilePath = curFilePath;
            this.params = params;
            this.listener = listener;
            ready = sessionReady;
        }
        if (ready) {
            requestToken();
        }
    }

    /**
     * socket 是否连接
     *
     * @return socket 连接状态
     */
    public boolean isConnected() {
        // False before the connect worker has created the client, and false after the session
        // closes.
        return minaClient != null && minaClient.isConnected();
    }

    /**
     * Closes any open session at once. This fires sessionClosed, which reports an error to the
     * listener if an upload is still busy.
     */
    public void destroy() {
        minaClient.destroy();
    }

    /**
     * Frees the task and reconnects on ThreadExecutorUtil, because MinaClient.reconnect blocks in
     * create until the new session closes.
     */
    public void reconnect() {
        state = STATE_FREE;
        ThreadExecutorUtil.runTask(new Runnable() {

            @Override
            public void run() {
                minaClient.reconnect();
            }
        });
    }

    public boolean canUpload() {
        return state == STATE_FREE;
    }

    @Override
    public void sessionOpened(IoSession ioSession) throws Exception {
        boolean busy;
        synchronized (this) {
            sessionReady = true;
            busy = STATE_BUSY.equals(state);
        }
        // Only an upload already recorded by upload() requests a token here.
        if (busy) {
            requestToken();
        }
        super.sessionOpened(ioSession);
    }

    /**
     * A failure here, including a session that has already closed, ends the upload with an error.
     */
    private void requestToken() {
        ThreadExecutorUtil2.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    getToken();
                } catch (Exception e) {
                    e.printStackTrace();
                    dealOnError("sessionOpened upload file failed.");
                }
            }
        });
    }

    @Override
    public void exceptionCaught(IoSession ioSession, Throwable throwable) throws Exception {
        // dealOnError frees the state and closes the connection, so the sessionClosed that follows
        // does not report again.
        dealOnError("exceptionCaught upload file failed.");
        super.exceptionCaught(ioSession, throwable);
    }

    @Override
    public void sessionClosed(IoSession ioSession) throws Exception {
        synchronized (this) {
            // Once this is cleared, the next upload waits for sessionOpened before it requests a
            // token.
            sessionReady = false;
        }
        // Only a close during an upload reports an error; success and error paths free the state
        // before they close.
        if (state != STATE_FREE) {
            dealOnError("sessionClosed upload file failed.");
        }
        super.sessionClosed(ioSession);
    }
}
