/*
 * Inflates the home layout, sets up a vertical category list backed by HomeCategoryAdapter, and
 * loads the ads into their holder. HomeActivity drives it: setListener routes row clicks back to
 * the activity, showCategories swaps in each new level, and showPoints updates the points label.
 */
package com.belrerix.mcq.view.activity.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.util.AdHelper;
import com.belrerix.mcq.view.base.BaseView;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.solyman.chikongunia_information.R;

import java.util.List;

/**
 * The home screen: the points, the current level of categories and the ad area.
 */
public class HomeView extends BaseView {

    /**
     * Implemented by HomeActivity; each row click arrives here with its category.
     */
    public interface Listener {
        void onCategoryClicked(CategoryEntity categoryEntity);
    }

    private TextView pointsLabel;
    private HomeCategoryAdapter adapter;

    public HomeView(LayoutInflater inflater, ViewGroup parent, ItemViewFactory viewFactory) {
        setRootView(inflater.inflate(R.layout.activity_home, parent, false));
        pointsLabel = findViewById(R.id.labelHomePoints);
        RecyclerView categoryList = findViewById(R.id.listHomeCategory);

        // Day/night support is turned off for this list.
        adapter = new HomeCategoryAdapter(getContext(), false, viewFactory);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(adapter);

        // placeholder first, then the banner (the plain ad stand-ins leave the placeholder)
        AdHelper.showAdInView(getContext(), getRootView(), 8);
        LinearLayout adHolder = findViewById(R.id.adFrameLayoutHolder);
        AdHelper.loadBannerAd(getContext(), adHolder, 8, null);
    }

    /**
     * The listener lives in the adapter, which hands it to each row as it binds.
     */
    public void setListener(Listener listener) {
        adapter.setListener(listener);
    }

    /**
     * Replaces the whole list; a null list shows no rows.
     */
    public void showCategories(List<CategoryEntity> categoryEntities) {
        adapter.setEntities(categoryEntities);
    }

    public void showPoints(int points) {
        // The number is formatted through the home_points string resource.
        pointsLabel.setText(getContext().getString(R.string.home_points, points));
    }
}
