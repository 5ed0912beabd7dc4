/*
 * BaseView extension with one added call that takes a list of Offer items for its adapter and
 * recycler view.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.Offer;

import java.util.List;

public interface LocationOffersView extends BaseView {

    void setUpLocationOffersAdapterAndRecyclerView(List<Offer> offerList);

}
