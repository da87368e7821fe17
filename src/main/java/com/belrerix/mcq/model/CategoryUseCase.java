package com.belrerix.mcq.model;

import com.belrerix.mcq.model.common.ObservableModelHandler;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

/**
 * Walks a category tree one level at a time and tells its listeners what was reached.
 */
public interface CategoryUseCase extends ObservableModelHandler<CategoryUseCase.Listener> {

    /**
     * fileName and id pick the level to load; the outcome reaches listeners through the Listener
     * callbacks.
     */
    void loadDataAndNotify(String fileName, int id);

    /**
     * True when there is no level above the current one.
     */
    boolean onBackPressed();

    void popDataAndNotify();

    interface Listener {
        void onError(Exception e);

        /**
         * Reported when the walk reaches a category with nothing below it.
         */
        void onReachedLeaf(CategoryEntity categoryEntity);

        /**
         * parentName is null at the root level.
         */
        void onLoadedLevel(List<CategoryEntity> categoryEntities, String parentName);
    }
}
