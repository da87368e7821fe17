/*
 * Converts an entity to JSON text, or JSON text back to an entity, with Gson, and hands each
 * outcome to every listener from getListeners instead of returning it. A success goes to
 * onStringFormat or onJsonFormat. Any exception goes to onError on every listener, including one
 * thrown by Gson or by a listener callback inside the try.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.base.ListenerHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class EntityJsonConverter<T> extends ListenerHandler<EntityJsonConverter.Listener<T>> {

    public void convertIntoString(T entity) {
        Gson gson = new GsonBuilder().create();
        try {
            String str = gson.toJson(entity);
            for (Listener<T> listener : getListeners())
                listener.onStringFormat(str);
        } catch (Exception e) {
            // If a listener throws partway through the success loop, the listeners already told of
            // success are then told of the error as well.
            for (Listener<T> listener : getListeners())
                listener.onError(e);
        }
    }

    public void convertIntoJson(String str, Class<T> clazz) {
        Gson gson = new GsonBuilder().create();
        try {
            // The class argument decides the type Gson builds; it must match the T this converter
            // was declared with.
            T obj = gson.fromJson(str, clazz);
            for (Listener<T> listener : getListeners())
                listener.onJsonFormat(obj);
        } catch (Exception e) {
            for (Listener<T> listener : getListeners())
                listener.onError(e);
        }
    }


    public interface Listener<T> {
        public void onError(Exception e);

        public void onJsonFormat(T entity);

        public void onStringFormat(String entityJson);
    }


}
