/*
 * Single callback handing over the Membership whose auto-renew was toggled.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.Membership;

public interface MembershipCardLister {
    void onAutorenewToggle(Membership membership);
}
