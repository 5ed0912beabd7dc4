/*
 * Marker type that adds nothing to BaseView and only gives this screen its own name.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface HomeView extends BaseView {}
