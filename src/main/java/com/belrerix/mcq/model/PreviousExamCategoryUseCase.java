/*
 * Builds a two-level browser over the question tags and tracks the user's path through it. The top
 * level holds one entry per distinct year, taken from the third '@' part of each tag. The second
 * level holds the tags of one year. Each load or pop runs on a fresh thread inside a synchronized
 * method, so the shared stack and current level are changed by one thread at a time. Results reach
 * listeners only through runnables posted to the given Handler.
 */
package com.belrerix.mcq.model;

import android.os.Handler;
import android.util.Pair;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.libwork.libcommon.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PreviousExamCategoryUseCase extends ObservableBaseModelHandler<CategoryUseCase.Listener> implements CategoryUseCase{
    /**
     * Parent id of every year entry and the id that asks for the top level. A level with this id
     * reports a null parent name.
     */
    public static final int ROOT_ID = 0;
    private AppDatabase mAppDatabase;
    /**
     * Levels the user left to go deeper, each stored as (category id, children shown). It is
     * created on the first load, and whether it is empty decides both onBackPressed and whether an
     * empty result counts as a leaf.
     */
    private Stack<Pair<Integer, List<CategoryEntity>>> mStack;
    /**
     * The level currently shown. It is pushed onto mStack when a different id is loaded, and
     * replaced by the popped pair on back.
     */
    private Pair<Integer, List<CategoryEntity>> mPair;
    /**
     * Year entries built once from the tags and reused. They are rebuilt only while this is null
     * or empty.
     */
    private List<CategoryEntity> mCategoryEntityTree;
    /**
     * Tags read during the tree build. Second-level entries and leaf lookups are made from this
     * list, so it is filled only after the first load.
     */
    private List<TagEntity> mTagEntityList;
    private Handler mHandler;

    public PreviousExamCategoryUseCase(AppDatabase appDatabase, Handler handler) {
        this.mAppDatabase = appDatabase;
        this.mCategoryEntityTree = null;
        this.mStack = null;
        this.mPair= null;
        this.mHandler = handler;
    }

    @Override
    public void loadDataAndNotify(String packageName, final int categoryId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 300 ms on the new thread before loading. An interrupt only cuts the
                    // wait short, and the load still runs.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    //ignore
                }
                loadDataAndNotifyCaller(packageName, categoryId);
            }
        }).start();
    }

    /**
     * Synchronized with popDataAndNotifyCaller. Walk: loading 0 creates the stack and shows the
     * years. Loading 2019 pushes (0, years) and shows the 2019 tags. Loading a tag id that no tag
     * uses as its year gives no children, so onReachedLeaf receives that tag.
     */
    private synchronized void loadDataAndNotifyCaller(String packageName, final int categoryId) {
        try {
            if(mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
                mCategoryEntityTree = getCategoryEntityList(packageName);
            }
            // For a non-root id this lists the tags whose year part equals the id. A tag id
            // normally matches none, which marks a leaf.
            List<CategoryEntity> categories = searchByParentId(mCategoryEntityTree, categoryId);
            //if user reached the leaf then return
            if((categories == null || categories.size() == 0) && mStack!=null){
                for (final CategoryUseCase.Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReachedLeaf(searchByIdFromTags(mTagEntityList, categoryId));
                        }
                    });
                }
                return;
            }
            if (mStack == null) {
                mStack = new Stack<>();
            }
            if(searchInStack(mStack, categoryId)) {
                //if the categoryId is already in stack then handle this case. Do not add as stack already contains categoryId
            } else {
                // Reloading the id already shown replaces mPair without pushing, so the same level
                // is not stacked twice.
                if(mPair!=null && mPair.first!=categoryId) {
                    mStack.push(mPair);
                }
                mPair = new Pair<Integer, List<CategoryEntity>>(categoryId, categories);
            }
            // The tree holds only year entries, so a name is found for a year level and is null
            // for the root.
            final CategoryEntity pCategoryEntity = searchById(mCategoryEntityTree, mPair.first);
            final String parentName = (mPair.first== ROOT_ID || pCategoryEntity==null)?null: pCategoryEntity.getName();
            final List<CategoryEntity> level = mPair.second;

            //call listeners to load new level;
            for (final CategoryUseCase.Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The level is read when the runnable is posted, so it matches the parent
                        // name even if a later load changes mPair first.
                        listener.onLoadedLevel(level, parentName);
                    }
                });
            }
        }
        catch (final Exception e) {
            // Failures end here and reach each listener as onError. This includes a non-numeric
            // year part, since Integer.parseInt's exception is not caught below.
            e.printStackTrace();
            for(final Listener listener: getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // True tells the caller there is nothing to pop, so it handles back itself. False means
        // popDataAndNotify has a level to restore.
        if(mStack==null || mStack.empty()) {
            return true;
        }
        return false;
    }

    @Override
    public void popDataAndNotify() {
        // This check runs on the calling thread, and the pop itself happens on a new thread.
        if(!mStack.empty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    popDataAndNotifyCaller();
                }
            }).start();
        }
    }

    private synchronized void popDataAndNotifyCaller() {
        // Two quick back presses can both pass the check in popDataAndNotify.
        if (mStack.empty()) {
            return;
        }
        // The popped pair becomes the shown level. The level being left is dropped, not pushed
        // back.
        mPair = mStack.pop();
        final List<CategoryEntity> level = mPair.second;

        //call listeners to load new level;
        for (final CategoryUseCase.Listener listener : getListeners()) {
            CategoryEntity pCategoryEntity = searchById(mCategoryEntityTree, mPair.first);
            final String parentName = (mPair.first== ROOT_ID || pCategoryEntity==null)?null: pCategoryEntity.getName();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadedLevel(level, parentName);
                }
            });
        }
    }

    /**
     * Builds the top level with one entry per distinct year, with id equal to the year number and
     * positions in order of first appearance. For tag 'a@Physics@2019' the entry gets id 2019,
     * name "2019" and parent ROOT_ID, and a second 2019 tag adds nothing. Tags with fewer than
     * three parts are skipped, but a non-numeric third part throws out of the method. It also
     * fills mTagEntityList as it goes.
     */
    private List<CategoryEntity> getCategoryEntityList(String packageName) {
        int index = 0;
        Logger.log("xyz","hi");
        mTagEntityList =  mAppDatabase.tagEntityDAO().getAllTags();
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        Map<String, String> yearMap = new HashMap<>();

        for(TagEntity tagEntity : mTagEntityList) {
            Logger.log("xyz", tagEntity.getTag());
            try {
                String year = tagEntity.getTag().split("@")[2];
                int yearNumber = Integer.parseInt(year);

                if(yearMap.containsKey(year)) {
                    continue;
                } else {
                    yearMap.put(year, year);
                    CategoryEntity categoryEntity = new CategoryEntity();
                    categoryEntity.setIcon(null);
                    categoryEntity.setId(yearNumber);
                    categoryEntity.setName(year);
                    categoryEntity.setParentId(ROOT_ID);
                    categoryEntity.setPosition(index++);
                    categoryEntities.add(categoryEntity);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return categoryEntities;
    }

    /**
     * Root requests filter the year tree. Other ids build entries straight from the tags, using
     * the tag id, the second '@' part as name and the year as parent, in tag order. A tag
     * 'a@Physics@2019' with id 57 becomes entry 57 'Physics' under 2019.
     */
    private List<CategoryEntity> searchByParentId(List<CategoryEntity> categoryEntityList, int parentId) {
        List<CategoryEntity> filteredCategoryEntityList = new ArrayList<>();

        int index = 0;
        if(parentId == ROOT_ID) {
            for (CategoryEntity categoryEntity : categoryEntityList) {
                if (categoryEntity.getParentId() == parentId) {
                    filteredCategoryEntityList.add(categoryEntity);
                }
            }
        } else {
            for(TagEntity tagEntity : mTagEntityList) {
                try {
                    int yearNumber = Integer.parseInt(tagEntity.getTag().split("@")[2]);
                    if(yearNumber!=parentId) {
                        continue;
                    }
                    CategoryEntity categoryEntity = new CategoryEntity();
                    categoryEntity.setIcon(null);
                    categoryEntity.setId(tagEntity.getId());
                    categoryEntity.setName(tagEntity.getTag().split("@")[1]);
                    categoryEntity.setParentId(yearNumber);
                    categoryEntity.setPosition(index++);
                    filteredCategoryEntityList.add(categoryEntity);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        return filteredCategoryEntityList;
    }

    /**
     * Linear scan that returns the first entry with the id, or null.
     */
    private CategoryEntity searchById(List<CategoryEntity> categoryEntityList, int id) {
        for (CategoryEntity categoryEntity : categoryEntityList) {
            if(categoryEntity.getId() == id) {
                return categoryEntity;
            }
        }
        return null;
    }
    /**
     * Turns the tag with this id from mTagEntityList into an entry for onReachedLeaf, with a fixed
     * position of 1. Returns null when no tag has that id.
     */
    private CategoryEntity searchByIdFromTags(List<TagEntity> tagEntityList, int id) {
        for (TagEntity tagEntity : mTagEntityList) {
            if(tagEntity.getId() == id) {
                int yearNumber = Integer.parseInt(tagEntity.getTag().split("@")[2]);
                CategoryEntity categoryEntity = new CategoryEntity();
                categoryEntity.setIcon(null);
                categoryEntity.setId(tagEntity.getId());
                categoryEntity.setName(tagEntity.getTag().split("@")[1]);
                categoryEntity.setParentId(yearNumber);
                categoryEntity.setPosition(1);
                return categoryEntity;
            }
        }
        return null;
    }

    /**
     * Compares by pair.first only. The level held in mPair is not on the stack, so it is not
     * checked here.
     */
    private boolean searchInStack(Stack<Pair<Integer, List<CategoryEntity>>> stack, int id) {
        for (Pair<Integer, List<CategoryEntity>> pair : stack) {
            if(pair.first == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a handler the runnable is dropped and listeners hear nothing.
     */
    private void post(Runnable r) {
        if(mHandler!=null) {
            mHandler.post(r);
        }
    }
}
