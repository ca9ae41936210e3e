package cn.evrovik.framework.util.minaUpload;

import cn.evrovik.mina.MinaClient;
import cn.evrovik.mina.receiver.IMessageReceiver;
import cn.evrovik.mina.util.ThreadExecutorUtil;

public class MinaClientFactory {

    public static MinaClient getDefaultMinaClient(IMessageReceiver receiver) {
        final MinaClient client = new MinaClient(MinaConstant.HOST, MinaConstant.PORT);
        client.registerMessageReceiver(receiver);
        // create() blocks until the session closes, so it and the reconnect run on a worker
        // thread, as in UploadFileTask; the client is returned at once and the receiver's
        // sessionOpened tells when it is connected. A failed connect throws there and is printed.
        ThreadExecutorUtil.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    client.create();
                    if (!client.isConnected()) {
                        client.reconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return client;
    }
}
