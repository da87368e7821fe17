/*
 * Lets callers register and unregister listeners of type ListenerType.
 */
package com.belrerix.mcq.model.common;

public interface ObservableModelHandler<ListenerType> {

  void registerListener(ListenerType listener);

  void unregisterListener(ListenerType listener);
}
