/*
 * Drives UploadFileTask against a real MINA server in the same JVM. The first test plays the
 * server's side of the protocol: it answers the token request, collects the raw byte chunks, and
 * answers the finish request with a URL that carries the number of bytes stored. It then checks
 * that the content, the token and the URL all arrive intact. The other tests cover a second upload
 * while one is running and a port with nothing listening. Outcome turns the asynchronous listener
 * callbacks into a latch the test can wait on.
 */
package cn.evrovik.framework.util.minaUpload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.evrovik.mina.MinaServer;
import cn.evrovik.mina.model.Request;
import cn.evrovik.mina.model.Response;
import cn.evrovik.mina.model.YBTMessage;
import cn.evrovik.mina.receiver.def.SimpleMessageReceiver;
import cn.evrovik.mina.util.JSONUtil;
import cn.evrovik.mina.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadFileTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the listener hears. */
    static class Outcome implements IFileUploadListener {
        /**
         * Counted down by either callback, so await returns on the first outcome, success or
         * error.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by the callback and read by the test thread after the latch, so the fields are
         * volatile.
         */
        volatile Map<String, String> data;
        volatile String error;

        @Override
        public void onSuccess(Map<String, String> data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done.countDown();
        }
    }

    @Test
    public void fileArrivesWholeAtTheMinaServer() throws Exception {
        // The length splits as 2048 + 2048 + 904.
        byte[] content = new byte[5000]; // two full 2048-byte chunks and a short one
        for (int i = 0; i < content.length; i++) {
            // A repeating non-zero pattern, so a dropped, repeated or reordered chunk breaks the
            // byte comparison below.
            content[i] = (byte) (i * 31 + 7);
        }
        File file = tmp.newFile("note.jpg");
        Files.write(file.toPath(), content);

        // The server's side of the upload protocol: token, raw chunks, finish.
        final ByteArrayOutputStream stored = new ByteArrayOutputStream();
        final Map<String, String> finishParams = new HashMap<>();
        MinaServer server = new MinaServer(MinaConstant.PORT);
        server.registerMessageReceiver(new SimpleMessageReceiver() {
            @Override
            public void messageReceived(IoSession session, Object message) throws Exception {
                YBTMessage msg = (YBTMessage) message;
                // Byte messages are chunks of the file; they are appended in the order they
                // arrive.
                if (msg.getType() == YBTMessage.TYPE_BYTES) {
                    stored.write(msg.getDataBytes());
                    return;
                }
                Request request = (Request) JSONUtil.parseJSON(msg.getDataStr(), Request.class);
                Map<String, String> data = new HashMap<>();
                // The token is built from the file MD5 the client sends. Offset 0 tells the client
                // to start from the first byte.
                if (Request.METHOD_TOKEN.equals(request.getMethod())) {
                    data.put("token", "tk-" + request.getParams().get(Request.PARAM_FILE_MD5));
                    data.put("offset", "0");
                } else {
                    finishParams.putAll(request.getParams());
                    // The URL carries the count of bytes stored at finish time, so "/files/5000"
                    // proves that all 5000 bytes arrived before the finish request.
                    data.put("fileUrl", "/files/" + stored.size());
                }
                session.write(YBTMessage.newMessage(YBTMessage.TYPE_STRING,
                        JSONUtil.toJSON(new Response<>(Response.SUCCESS, "ok", data, request))));
            }
        });
        server.create();
        try {
            Outcome outcome = new Outcome();
            UploadFileTask task = UploadFileTask.newInstance(MinaConstant.HOST, MinaConstant.PORT);
            task.upload(file.getPath(), outcome);

            assertTrue(outcome.done.await(20, TimeUnit.SECONDS));
            assertNull(outcome.error);
            assertEquals("/files/5000", outcome.data.get("fileUrl"));
            assertArrayEquals(content, stored.toByteArray());
            // The client must send back the token it received: "tk-" plus the MD5 it reported for
            // the file.
            assertEquals("tk-" + MD5Util.getFileMD5(file), finishParams.get("token"));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void secondUploadWhileBusyIsRejectedToItsOwnListener() throws Exception {
        int port;
        // Binding to port 0 and closing the socket again gives a port that is very likely still
        // free for the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A server that takes the token request and never answers keeps the first upload busy.
        final CountDownLatch tokenAsked = new CountDownLatch(1);
        MinaServer server = new MinaServer(port);
        server.registerMessageReceiver(new SimpleMessageReceiver() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                tokenAsked.countDown();
            }
        });
        server.create();
        try {
            Outcome first = new Outcome();
            Outcome second = new Outcome();
            UploadFileTask task = UploadFileTask.newInstance(MinaConstant.HOST, port);
            task.upload(tmp.newFile("a.txt").getPath(), first);
            // Waiting for the first message ensures the first upload has really started before the
            // second call.
            assertTrue(tokenAsked.await(20, TimeUnit.SECONDS));

            task.upload(tmp.newFile("b.txt").getPath(), second);

            // Checked without waiting: the test expects the rejection to reach the second listener
            // before upload returns, and the first upload to be left running and connected.
            assertEquals("file is uploading.", second.error);
            assertNull(first.error);
            assertTrue(task.isConnected());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void nothingListeningReachesOnError() throws Exception {
        int port;
        // The port is freed and nothing binds it again, so the connection is expected to fail.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Outcome outcome = new Outcome();
        UploadFileTask task = UploadFileTask.newInstance(MinaConstant.HOST, port);
        task.upload(tmp.newFile("a.txt").getPath(), outcome);

        assertTrue(outcome.done.await(20, TimeUnit.SECONDS));
        // Failure must come through onError with a message and no success data.
        assertNotNull(outcome.error);
        assertNull(outcome.data);
    }
}
