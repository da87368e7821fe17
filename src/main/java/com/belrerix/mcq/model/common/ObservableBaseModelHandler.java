/*
 * Keeps the set of listeners that subclasses notify. Registering the same listener twice keeps one
 * entry, and getListeners returns a read-only live view of the set.
 */
package com.belrerix.mcq.model.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ObservableBaseModelHandler<ListenerType> implements
    ObservableModelHandler<ListenerType> {
  private Set<ListenerType> mListeners = new HashSet<>();

  @Override
  public void registerListener(ListenerType listener) {
    mListeners.add(listener);
  }

  @Override
  public void unregisterListener(ListenerType listener) {
    mListeners.remove(listener);
  }

  public Set<ListenerType> getListeners() {
    return Collections.unmodifiableSet(mListeners);
  }
}
