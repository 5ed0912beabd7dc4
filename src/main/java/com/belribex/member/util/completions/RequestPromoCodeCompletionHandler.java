/*
 * Callback for a promo-code request: success flag, priced order response and message.
 */
package com.belribex.member.util.completions;

import com.belribex.member.model.GetOrderPriceResponse;

public interface RequestPromoCodeCompletionHandler {
    void handle(boolean isSuccess, GetOrderPriceResponse response, String message);
}
