/*
 * BaseView extension adding one setUpTest call that takes no arguments.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface RewardView extends BaseView {

    void setUpTest();
}
