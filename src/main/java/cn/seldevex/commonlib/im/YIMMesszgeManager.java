package cn.seldevex.commonlib.im;

import cn.seldevex.commonlib.im.interfaces.OnYIMMessageListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YIMMesszgeManager {
    private List<OnYIMMessageListener> listeners = new ArrayList<>();
    /**
     * Held through a SoftReference, so under memory pressure the manager can be collected.
     * getIstance then returns a new manager with an empty listener list.
     */
    private static SoftReference<YIMMesszgeManager> instance;

    public static YIMMesszgeManager getIstance() {
        if (instance == null || instance.get() == null) {
            instance = new SoftReference<>(new YIMMesszgeManager());
        }

        return instance.get();
    }

    private YIMMesszgeManager() {
    }

    public void registerMessageListener(OnYIMMessageListener listener) {
        // The same listener is added at most once, compared with equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(OnYIMMessageListener listener) {
        Iterator<OnYIMMessageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Removes every listener of the same class as the given one, not only that instance.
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
        instance.clear();
        instance = null;
        listeners = null;
        System.gc();
    }
}
