/*
 * Holds one shared list of message listeners that other code registers into, removes from and
 * reads when it delivers messages. getIstance creates the instance lazily, and clearQueue drops
 * both the instance and the list so the next getIstance starts with an empty list.
 */
package cn.seldevex.commonlib.im;

import cn.seldevex.commonlib.im.interfaces.OnYIMMessageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YIMMesszgeManager {
    private List<OnYIMMessageListener> listeners = new ArrayList<>();
    /**
     * Held strongly, so the manager is not collected while in use. A new manager is created only
     * after clearQueue.
     */
    private static YIMMesszgeManager instance;

    public static YIMMesszgeManager getIstance() {
        if (instance == null) {
            instance = new YIMMesszgeManager();
        }

        return instance;
    }

    private YIMMesszgeManager() {
    }

    public void registerMessageListener(OnYIMMessageListener listener) {
        // contains compares with equals, so registering the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(OnYIMMessageListener listener) {
        Iterator<OnYIMMessageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Matches on runtime class rather than identity: every registered listener of the same
            // class as the one passed is removed.
            if (iterator.next().getClass() == listener.getClass()) {
                iterator.remove();
            }
        }
    }

    public List<OnYIMMessageListener> getMessageQueue() {
        if (null == listeners) {
            new Exception("YIMMesszgeManager not init");
        }
        return listeners;
    }

    public void clearQueue() {
        instance = null;
        listeners = null;
        System.gc();
    }
}
