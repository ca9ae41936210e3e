package cn.evrovik.framework.util.minaUpload;

import cn.evrovik.mina.MinaClient;
import cn.evrovik.mina.receiver.IMessageReceiver;

public class MinaClientFactory {

    public static MinaClient getDefaultMinaClient(IMessageReceiver receiver) {
        MinaClient client = new MinaClient(MinaConstant.HOST, MinaConstant.PORT);
        client.registerMessageReceiver(receiver);
        // create() blocks until the session closes, so the calling thread is held for the whole
        // connection.
        client.create();
        if (!client.isConnected()) {
            client.reconnect();
        }
        return client;
    }
}
