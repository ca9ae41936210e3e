/*
 * Checks the re-login path of BaseHttpRequest against a BackendServer that replays recorded
 * answers from a test resource folder. send builds a request to the first host, wraps replies into
 * HttpResult or HttpFailResult, and stores whichever callback fires. The tests then inspect the
 * result and the requests the server recorded: a timed-out session should lead to a token request
 * and one resend carrying the new token. A failed login should reach the caller as a failure with
 * no resend, and a file part should appear once in every send.
 */
package cn.evrovik.relogin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.relogin.Constansss;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = FrameBaseApplication.class)
public class BaseHttpRequestReLoginTest {

    private static final String PATH = "/appajax/receivedMpMsgList.do";

    /**
     * Written by send and stopped after each test, so no server outlives its test.
     */
    private BackendServer server;
    /**
     * Exactly one of these is expected to be set per test. Both are cleared because JUnit creates
     * a new instance for each test.
     */
    private HttpResultBase success;
    private HttpResultBase failure;
    private File upload;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Sends one request to the first-party host and runs the main looper until the caller hears back. */
    private void send(String dataDir) throws Exception {
        // The folder name picks the canned answers. For example, timeout-then-ok is expected to
        // answer the first call with a session timeout and the resend with success.
        server = BackendServer.start(new File("src/test/resources/relogin/" + dataDir));
        BaseHttpRequest request = new BaseHttpRequest(7, "receivedMpMsgList", "utf-8") {
            @Override
            public void geturlByMethod() {
                setUrl(Constansss.HTTP + Constansss.HOST_FIRST + PATH);
            }

            @Override
            public void addParams() {
                if (upload != null) {
                    // Only set by the file test; the other tests send no file part.
                    params.add("file", upload);
                }
            }
        };
        // Both factory methods keep the raw response body, so the tests can compare content
        // directly.
        request.resultMacker = new ResultFactory() {
            @Override
            public HttpResultBase createSuccessResult(int callid, Object tag, int status, Headers headers, String content) {
                return new HttpResult(callid, tag, status, content);
            }

            @Override
            public HttpResultBase createFailResult(int callid, Object tag, int status, Headers headers, Throwable e, String content) {
                return new HttpFailResult(callid, tag, status, content);
            }
        };
        request.setIcallback(new ResultInterface() {
            @Override
            public void onSuccessResult(HttpResultBase result) {
                success = result;
            }

            @Override
            public void onFailResult(HttpResultBase result) {
                failure = result;
            }

            @Override
            public void onStartResult(int callid, Object tag) {
            }

            @Override
            public void onStopResult(int callid, Object tag) {
            }
        });
        request.sendRequest("post", false);
        // Polls for up to 20 seconds. Idling the main looper runs callbacks posted to the main
        // thread, and the 20 ms sleep lets the network thread make progress. On timeout both
        // results stay null and the assertions fail.
        long end = System.currentTimeMillis() + 20000;
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void sessionTimeOutLogsInAgainAndResendsWithTheNewToken() throws Exception {
        send("timeout-then-ok");

        assertNull(failure);
        assertNotNull(success);
        assertEquals("{\"resultCode\":1,\"resultMsg\":\"ok\",\"_rc\":\"success\"}", success.content.trim());
        assertNotNull(server.await("/auth/getToken.do", 0));
        List<RecordedRequest> sent = server.requests(PATH);
        assertEquals(2, sent.size());
        // The first send goes out without a token. The resend carries the value that the recorded
        // login answer supplies.
        assertNull(sent.get(0).param("token"));
        assertEquals("tk-42", sent.get(1).param("token"));
    }

    @Test
    public void failedLoginReachesTheCallerAsFailureWithoutResend() throws Exception {
        send("login-fails");

        assertNull(success);
        assertNotNull(failure);
        assertNotNull(server.await("/auth/getToken.do", 0));
        // A failed login must not trigger a second call to the original path.
        assertEquals(1, server.requests(PATH).size());
    }

    @Test
    public void resendAfterLoginCarriesTheFileOnce() throws Exception {
        upload = File.createTempFile("note", ".txt");
        upload.deleteOnExit();
        java.nio.file.Files.write(upload.toPath(), "hello".getBytes("UTF-8"));
        send("timeout-then-ok");

        List<RecordedRequest> sent = server.requests(PATH);
        assertTrue(sent.size() >= 2);
        for (RecordedRequest r : sent) {
            // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
            // counts occurrences. One occurrence gives two parts, so the count is 1. The body is
            // the failure message.
            assertEquals(r.body(), 1, r.body().split("filename=\"" + upload.getName() + "\"", -1).length - 1);
        }
    }
}
