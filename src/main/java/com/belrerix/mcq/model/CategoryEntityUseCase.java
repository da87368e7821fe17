/*
 * Walks a category tree one level at a time and reports each level to listeners. A request for a
 * parent id loads all categories from the database once, picks that id's children, fills in each
 * child's question total, and posts the level through the handler. Each request runs on a new
 * background thread, and the two synchronized workers serialize access to the cached tree, the
 * current level pair and the back stack. Opening a new level pushes the current pair onto the
 * stack, and popping restores the previous one. A category with no children is reported as a leaf
 * once navigation has started.
 */
package com.belrerix.mcq.model;

import android.os.Handler;
import android.util.Pair;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

public class CategoryEntityUseCase extends ObservableBaseModelHandler<CategoryUseCase.Listener> implements CategoryUseCase {

    /**
     * Parent id of top-level categories. A level whose id equals it is posted with a null parent
     * name, and DefaultModelTestTupleHandler uses it to fetch top-level categories.
     */
    public static final int ROOT_ID = 0;
    /**
     * Flat list of every category, searched by id and by parent id. It is reloaded only while it
     * is null or empty.
     */
    private List<CategoryEntity> mCategoryEntityTree;
    /**
     * Earlier levels as (parent id, children) pairs, most recent on top. It stays null until the
     * first level has been handled.
     */
    private Stack<Pair<Integer, List<CategoryEntity>>> mStack;
    /**
     * Level currently shown. It is pushed onto the stack when a different id is opened, and
     * replaced by the top of the stack on a pop.
     */
    private Pair<Integer, List<CategoryEntity>> mPair;
    private Handler mHandler;
    private SharedPrefs mSharedPrefs;
    private AppDatabase mAppDatabase;

    public CategoryEntityUseCase(SharedPrefs sharedPrefs, AppDatabase appDatabase, Handler handler) {
        this.mSharedPrefs = sharedPrefs;
        this.mAppDatabase = appDatabase;
        mCategoryEntityTree = null;
        mStack = null;
        mPair = null;
        this.mHandler = handler;
    }

    @Override
    public void loadDataAndNotify(final String fileName, final int id) {

        // Every call starts its own thread. The synchronized worker keeps overlapping calls from
        // interleaving their changes to the cache and the stack.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // brief delay before loading
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // ignore
                }

                loadDataAndNotifyCaller(fileName, id);
            }
        }).start();
    }

    /**
     * Reads a stored count under the key "<id>_<parentId>". For example, category 7 under parent 2
     * reads key "7_2", and a missing key counts as 0.
     */
    private int getTotalQuestionUnderCategory(CategoryEntity categoryEntity) {
        return mSharedPrefs.getInt((categoryEntity.getId() + "_" + categoryEntity.getParentId()), 0);
    }

    /**
     * Recursively sums the stored counts of the leaves below a category, and only leaves read a
     * stored value. For example, a parent whose two leaves hold 10 and 5 gets 15, whatever is
     * stored under the parent's own key.
     */
    private int getTotalQuestion(CategoryEntity entity) {
        List<CategoryEntity> categoryEntityList = searchByParentId(mCategoryEntityTree, entity.getId());

        if (categoryEntityList != null && categoryEntityList.size() != 0) {
            int sum = 0;
            for (CategoryEntity child : categoryEntityList) {
                sum += getTotalQuestion(child);
            }
            return sum;
        }


        return getTotalQuestionUnderCategory(entity);
    }


    private synchronized void loadDataAndNotifyCaller(final String fileName, final int id) {
        // An id of -1 is reported to every listener as NoSuchElementException, and the cache and
        // stack are left untouched.
        if (id == -1) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new NoSuchElementException());
                    }
                });
            }
            return;
        }

        try {
            List<CategoryEntity> children;

            if (mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
                mCategoryEntityTree = getCategoryEntityList(fileName);
            }

            children = searchByParentId(mCategoryEntityTree, id);

            // Totals are set on the cached entity objects themselves, so later lookups in the tree
            // see the updated counts.
            for (final CategoryEntity entity : children) {
                entity.setTotalQues(getTotalQuestion(entity));
            }

            // An id with no children is a leaf. The leaf callback fires only once a stack exists,
            // that is after a level has been shown; before that, the empty level is posted like
            // any other.
            if (children == null || children.size() == 0) {
                final CategoryEntity entity = searchById(mCategoryEntityTree, id);
                entity.setTotalQues(getTotalQuestion(entity));
                if (mStack != null) {
                    for (final Listener listener : getListeners()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onReachedLeaf(entity);
                            }
                        });
                    }
                    return;
                }
            }

            if (mStack == null) {
                mStack = new Stack<>();
            }

            // If the id is already somewhere in the stack, mPair and the stack stay as they are,
            // and the current level is posted again. Otherwise the old pair is pushed, unless it
            // has the same id. For example, root 0 then 5 leaves (0, …) on the stack and (5, …)
            // current.
            if (!searchInStack(mStack, id)) {
                if (mPair != null && mPair.first != id) {
                    mStack.push(mPair);
                }
                mPair = new Pair<>(id, children);
            }

            final CategoryEntity entity = searchById(mCategoryEntityTree, mPair.first);
            final List<CategoryEntity> level = mPair.second;

            for (final Listener listener : getListeners()) {
                // The parent name is null for the root level, or when the id matches no category.
                final String parent = mPair.first == ROOT_ID || entity == null ? null : entity.getName();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadedLevel(level, parent);
                    }
                });
            }
        } catch (final Exception e) {
            for (final Listener listener : getListeners()) {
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
        // True when no earlier level remains, so the caller handles back itself. False means
        // popDataAndNotify has a level to restore.
        return mStack == null || mStack.empty();
    }

    @Override
    public void popDataAndNotify() {

        // A quick check before starting a thread. The worker repeats it under the lock.
        if (mStack.empty()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                popDataAndNotifyCaller();
            }
        }).start();
    }

    private synchronized void popDataAndNotifyCaller() {

        // Two quick back presses can both pass the check in popDataAndNotify.
        if (mStack.empty()) {
            return;
        }
        // The popped pair becomes current and is not pushed back, so each pop moves exactly one
        // level up.
        mPair = mStack.pop();
        final List<CategoryEntity> level = mPair.second;

        for (final Listener listener : getListeners()) {
            final CategoryEntity entity = searchById(mCategoryEntityTree, mPair.first);

            final String parent = mPair.first == ROOT_ID || entity == null ? null : entity.getName();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadedLevel(level, parent);
                }
            });
        }
    }

    private List<CategoryEntity> getCategoryEntityList(String fileName) {
        return mAppDatabase.categoryEntityDAO().getAllCategories();
    }

    /**
     * Linear scan that returns a new list. The list is empty, not null, when nothing matches.
     */
    private List<CategoryEntity> searchByParentId(List<CategoryEntity> categoryEntityList, int parentId) {
        List<CategoryEntity> list = new ArrayList<>();

        for (CategoryEntity entity : categoryEntityList) {
            if (entity.getParentId() == parentId) {
                list.add(entity);
            }
        }

        return list;
    }

    /**
     * Returns the first category with that id, or null.
     */
    private CategoryEntity searchById(List<CategoryEntity> categoryEntityList, int id) {

        for (CategoryEntity entity : categoryEntityList) {
            if (entity.getId() == id) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Looks only at stacked pairs, not at the current mPair.
     */
    private boolean searchInStack(Stack<Pair<Integer, List<CategoryEntity>>> stack, int id) {

        for (Pair<Integer, List<CategoryEntity>> pair : stack) {
            if (pair.first == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Listener callbacks run on the handler's thread. With a null handler they are dropped without
     * notice.
     */
    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }
}
