package com.belribex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in member server (MemberServer): its calls for the shop: product categories, products, order
 * prices, shipping addresses, orders and order history.
 * Prices come from the server's own products: items at their sale price (else retail), 7.5% tax on taxable ones, shipping
 * only to an address (membership shipping per unit, other products once), less the promo code's discount. As a payment
 * processor would, it declines a card number that fails the Luhn check.
 */
class Shop {

    static void register(MemberServer server) {
        server.route("GET", "api/v1/admin/product/categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : server.list("productCategories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement p : server.list("products")) {
                    if (p.getAsJsonObject().get("category").equals(category.get("code"))) count++;
                }
                category.addProperty("count", count);
                categories.add(category);
            }
            JsonObject answer = new JsonObject();
            answer.add("categories", categories);
            return answer;
        });
        server.route("POST", "api/v1/member/product/list", request -> {
            server.member(request);
            JsonObject filter = request.json().getAsJsonObject("filter");
            List<String> categories = StubServer.values(filter, "category");
            List<String> markets = StubServer.values(filter, "market");
            JsonArray found = new JsonArray();
            for (JsonElement p : server.list("products")) {
                JsonObject product = p.getAsJsonObject();
                if ((categories.isEmpty() || categories.contains(product.get("category").getAsString()))
                        && markets.contains(product.get("market").getAsString())) found.add(product);
            }
            JsonObject answer = StubServer.page(request.json().getAsJsonObject("paging"), "products", found);
            answer.add("filter", filter);
            return answer;
        });
        server.route("POST", "api/v1/member/order/price", request -> {
            JsonObject price = price(server, server.member(request), request.json());
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"totalPrice", "productsPrice", "discount"}) answer.add(key, price.get(key));
            answer.add("tax", price.get("taxes"));
            return answer;
        });
        server.route("POST", "api/v1/member/address", request -> {
            JsonObject details = server.member(request).getAsJsonObject("details");
            String[][] fields = {{"shipTo", "shippingName"}, {"address", "street"}, {"apartment", "apartment"},
                    {"city", "city"}, {"state", "state"}, {"zip", "zip"}, {"country", "country"}};
            JsonObject address = new JsonObject();
            address.addProperty("id", MemberServer.nextId(server.ofMembers("addresses"), "id"));
            for (String[] field : fields) {
                String value = request.form(field[0]);
                if ((value == null || value.trim().isEmpty()) && !field[0].matches("apartment|zip|country")) {
                    throw StubServer.parameterError(120, field[0], "This field is required.");
                }
                address.addProperty(field[1], value);
            }
            details.getAsJsonArray("addresses").add(address);
            JsonObject answer = new JsonObject();
            answer.add("address", address);
            return answer;
        });
        server.route("POST", "api/v1/member/order", request -> {
            JsonObject member = server.member(request);
            JsonObject body = request.json();
            JsonObject order = price(server, member, body);
            JsonElement card = body.get("creditCard");
            if (card == null || card.isJsonNull() || !luhn(card.getAsJsonObject().get("creditCardNumber").getAsString())) {
                throw StubServer.error(402, 125, "The card was declined.");
            }
            for (JsonElement e : body.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = server.find("products", "id", item.get("productId").getAsLong());
                if (product.get("productInventoryType").getAsString().equals("SPECIFIC")) {
                    product.addProperty("productInventory", product.get("productInventory").getAsInt() - item.get("quantity").getAsInt());
                }
                if (membership(product)) {
                    for (int i = 0; i < item.get("quantity").getAsInt(); i++) grantMembership(server, member, product);
                }
            }
            order.remove("productsPrice");
            order.addProperty("orderId", MemberServer.nextId(server.list("orders"), "orderId"));
            order.add("memberId", member.getAsJsonObject("details").get("id"));
            order.addProperty("purchaseDate", server.dateFormat(null).format(new Date()));
            order.add("beneficiaryId", body.get("beneficiaryId"));
            server.list("orders").add(order);
            return order;
        });
        server.route("POST", "api/v1/member/order/history/list", request -> {
            JsonElement memberId = server.member(request).getAsJsonObject("details").get("id");
            JsonArray found = new JsonArray();
            for (JsonElement o : server.list("orders")) {
                if (o.getAsJsonObject().get("memberId").equals(memberId)) found.add(o);
            }
            // Newest first.
            JsonArray newest = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) newest.add(found.get(i));
            return StubServer.page(request.json().getAsJsonObject("paging"), "values", newest);
        });
    }

    /**
     * The order's totals and items as the history keeps them; 400 for an unknown product, too few in stock, a shipping
     * address that is not the member's, or a promo code that does not apply.
     */
    private static JsonObject price(MemberServer server, JsonObject member, JsonObject body) {
        JsonElement addressId = body.get("shippingAddressId");
        if (addressId != null && !addressId.isJsonNull() && addressId.getAsLong() != 0) {
            boolean own = false;
            for (JsonElement a : member.getAsJsonObject("details").getAsJsonArray("addresses")) own |= a.getAsJsonObject().get("id").equals(addressId);
            if (!own) throw StubServer.error(400, 121, "No such shipping address.");
        } else {
            addressId = null;
        }
        JsonElement items = body.get("items");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw StubServer.error(400, 122, "The order has no items.");
        double products = 0, tax = 0, shipping = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = server.find("products", "id", item.get("productId").getAsLong());
            int quantity = item.get("quantity").getAsInt();
            if (product == null || quantity < 1) throw StubServer.error(400, 123, "No such product.");
            if (product.get("productInventoryType").getAsString().equals("SPECIFIC") && product.get("productInventory").getAsInt() < quantity) {
                throw StubServer.error(400, 124, "Only " + product.get("productInventory").getAsInt() + " of " + product.get("name").getAsString() + " left.");
            }
            double sale = product.get("salePrice").getAsDouble();
            double line = (sale > 0 ? sale : product.get("retailPrice").getAsDouble()) * quantity;
            products += line;
            if (product.get("taxable").getAsBoolean()) tax += line * 0.075;
            if (addressId != null) shipping += product.get("shippingCost").getAsDouble() * (membership(product) ? quantity : 1);
            JsonObject history = new JsonObject();
            history.add("productName", product.get("name"));
            history.addProperty("quantity", quantity);
            history.addProperty("productPrice", line);
            lines.add(history);
        }
        double discount = discount(server, body.get("promoCode"), products);
        JsonObject order = new JsonObject();
        order.addProperty("productsPrice", cents(products));
        order.addProperty("discount", cents(discount));
        order.addProperty("taxes", cents(tax));
        order.addProperty("shipping", cents(shipping));
        order.addProperty("totalPrice", cents(products - discount + tax + shipping));
        JsonObject promoCode = null;
        if (discount > 0) {
            promoCode = new JsonObject();
            promoCode.add("promoCode", body.get("promoCode"));
        }
        order.add("promoCode", promoCode);
        order.add("items", lines);
        return order;
    }

    /** A percent or amount off the items, the amount capped at their price; none without a code. */
    private static double discount(MemberServer server, JsonElement code, double products) {
        if (code == null || code.isJsonNull() || code.getAsString().isEmpty()) return 0;
        JsonObject promo = server.find("promoCodes", "code", code.getAsString());
        if (promo == null) throw StubServer.error(400, 126, "The promo code is not valid.");
        double minimum = promo.has("minimum") ? promo.get("minimum").getAsDouble() : 0;
        if (products < minimum) throw StubServer.error(400, 127, String.format(Locale.US, "The promo code needs an order of at least $%.2f.", minimum));
        return promo.has("percent") ? products * promo.get("percent").getAsDouble() / 100 : Math.min(products, promo.get("amount").getAsDouble());
    }

    private static boolean membership(JsonObject product) {
        return product.get("category").getAsString().equals("AXXESS_MEMBERSHIP");
    }

    /** A bought membership is active at once, in the product's market. */
    private static void grantMembership(MemberServer server, JsonObject member, JsonObject product) {
        JsonArray memberships = member.getAsJsonObject("details").getAsJsonArray("memberships");
        JsonObject membership = new JsonObject();
        membership.addProperty("id", MemberServer.nextId(server.ofMembers("memberships"), "id"));
        membership.add("market", product.get("market"));
        JsonObject active = new JsonObject();
        active.addProperty("value", true);
        membership.add("active", active);
        JsonObject bought = new JsonObject();
        for (String key : new String[]{"id", "name", "autoRenewable", "shippingCost"}) bought.add(key, product.get(key));
        bought.add("totalPrice", product.get("retailPrice"));
        membership.add("product", bought);
        membership.add("subscription", null);
        membership.addProperty("subscriptionExpired", false);
        memberships.add(membership);
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
