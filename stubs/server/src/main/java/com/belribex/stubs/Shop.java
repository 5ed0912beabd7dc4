package com.belribex.stubs;

/**
 * The member server's calls for the shop: product categories, products, order prices, shipping addresses, orders and order history.
 */
class Shop {

    static void register(MemberServer server) {
    }
}
