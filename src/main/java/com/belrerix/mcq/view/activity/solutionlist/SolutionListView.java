/*
 * Builds the solution list screen: a toolbar, a vertical list of solution cards fed by
 * SolutionListAdapter, a shimmer placeholder shown until data arrives, a drag scrollbar and a
 * banner ad. showSolutions swaps the placeholder for the list. onResume, onPause and onDestroy
 * pass lifecycle events on to the shimmer and the banner, so the banner is paused, resumed and
 * released only when the owner forwards those calls.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.adapter.SpacingItemDecoration;
import com.belrerix.mcq.view.base.BaseView;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.libwork.libcommon.AdSettings;
import com.libwork.libcommon.BannerAd;
import com.solyman.chikongunia_information.R;
import com.turingtechnologies.materialscrollbar.CustomIndicator;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.util.List;

public class SolutionListView extends BaseView implements ScreenLifecycle {

    private BannerAd adManager;
    private Toolbar toolbar;
    private RelativeLayout solutionHolder;
    private RecyclerView solutionList;
    private SolutionListAdapter adapter;
    private ShimmerFrameLayout shimmerLayout;

    public SolutionListView(LayoutInflater inflater, ViewGroup parent, ItemViewFactory viewFactory) {

        setRootView(inflater.inflate(R.layout.activity_list_solution, parent, false));
        toolbar= findViewById(R.id.toolbar);
        solutionHolder = findViewById(R.id.holderSolution);
        solutionList = findViewById(R.id.listSolution);
        shimmerLayout = findViewById(R.id.shimmerListView);

        adapter = new SolutionListAdapter(getContext(), true, viewFactory);
        solutionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        solutionList.setHasFixedSize(true);
        solutionList.addItemDecoration(new SpacingItemDecoration(13, 1));
        solutionList.setAdapter(adapter);

        // The shimmer animates only while visible; once showSolutions hides it, this check and the
        // lifecycle checks leave it alone.
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.startShimmer();
        }

        //Drag Scroll bar
        DragScrollBar dragScrollBar = findViewById(R.id.dragScrollBar);
        CustomIndicator indicator = new CustomIndicator(getContext());
        // The custom indicator pairs with the adapter's ICustomAdapter labels.
        dragScrollBar.setIndicator(indicator, false);

        loadBannerAd();

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void showSolutions(List<AnsQuestionEntity> entities){

        // A new list replaces any earlier one. The placeholder is stopped and hidden only on the
        // first call, because later calls find it already gone.
        adapter.setEntities(entities);
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        solutionHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.startShimmer();
        }
        // Ad settings are refreshed on every resume. When they report ads disabled, loadBannerAd
        // clears the holder and destroys any existing banner, then returns before creating a new
        // one.
        AdSettings.getInstance(getContext()).refresh();

        if(!AdSettings.getInstance(getContext()).isAdsEnabled()){
            loadBannerAd();
        }

        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public void onPause() {
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            shimmerLayout.stopShimmer();
        }
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released only if one was created; adManager stays null when ads are
        // disabled.
        if(adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * Always starts from an empty holder and no banner, so a reload never leaves two banners; a
     * new banner is created only when ads are enabled.
     */
    private void loadBannerAd() {

        LinearLayout adHolder = findViewById(R.id.adView);
        adHolder.removeAllViews();
        if(adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        if(!AdSettings.getInstance(getContext()).isAdsEnabled()){
            return;
        }
        // Any exception while setting up or loading the banner is swallowed, so the screen still
        // works without an ad.
        try{
            if (adManager == null)
                adManager = new BannerAd(getContext());

            adManager.setContainer(adHolder);
            adManager.setAdSize("SMART_BANNER");
            adManager.load();

        }catch (Exception ex){
            //ignore
        }
    }
}
