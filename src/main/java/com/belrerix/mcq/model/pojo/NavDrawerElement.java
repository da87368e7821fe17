/*
 * Pairs a drawer section title with its items, each a question entry matched with a
 * DrawerQItemViewMvc.TAG; the list is stored as given, so later changes by the caller show through
 * getItems.
 */
package com.belrerix.mcq.model.pojo;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

@Deprecated
public class NavDrawerElement {

    private String mTitle;
    private List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> mItems;

    public NavDrawerElement(String mTitle, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> mItems) {
        this.mTitle = mTitle;
        this.mItems = mItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> getItems() {
        return mItems;
    }
}
