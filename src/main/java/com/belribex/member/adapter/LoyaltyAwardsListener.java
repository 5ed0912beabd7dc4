/*
 * Callback receiving the award location's name when an award title is tapped.
 */
package com.belribex.member.adapter;

public interface LoyaltyAwardsListener {
    public void onAwardTitleClicked(String locationName);
}
