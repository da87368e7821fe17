package com.belrerix.mcq.base;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered listeners in registration order. The list is copied on each change, so
 * worker threads can iterate it while listeners are added or removed.
 */
public abstract class ListenerHandler<L> {

    private final CopyOnWriteArrayList<L> mListeners = new CopyOnWriteArrayList<>();

    /**
     * A listener registered twice is kept once.
     */
    public void registerListener(L listener) {
        mListeners.addIfAbsent(listener);
    }

    public void unregisterListener(L listener) {
        // Removing a listener that was never registered does nothing.
        mListeners.remove(listener);
    }

    /**
     * The view is live, but iterating it walks the copy-on-write snapshot taken when iteration
     * starts, so changes during a notification loop are not seen.
     */
    public List<L> getListeners() {
        return Collections.unmodifiableList(mListeners);
    }
}
