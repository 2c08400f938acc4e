/*
 * Keeps one static list of listeners, created lazily through the holder class idiom. Whenever
 * notifyListeners runs, it calls onNotify on each registered listener in registration order. All
 * methods share one lock.
 */
package com.cmcm.cmgame.observer;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    public static CallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private List<Listener> listeners = new ArrayList<>();

    private CallbackRegistry() {
    }

    public synchronized void register(Listener listener) {
        // Duplicates are judged by equals, and listeners stay held until clear is called.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onNotify();
            }
        }
    }

    public interface Listener {
        void onNotify();
    }

    private static final class Holder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }
}
