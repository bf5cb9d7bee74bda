// Stand-in for the Google Play Billing SDK (billing is not rebuilt): one catalogue product.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {

    final String id, type;
    final Offer offer;

    ProductDetails(String id, String type, String price) {
        this.id = id;
        this.type = type;
        offer = new Offer(price, type.equals(BillingClient.ProductType.SUBS) ? id + "-offer" : null);
    }

    public String getProductId() {
        return id;
    }

    public String getProductType() {
        return type;
    }

    /** In-app products only. */
    public Offer getOneTimePurchaseOfferDetails() {
        return type.equals(BillingClient.ProductType.INAPP) ? offer : null;
    }

    /** Subscriptions only: one offer. */
    public List<Offer> getSubscriptionOfferDetails() {
        return type.equals(BillingClient.ProductType.SUBS) ? List.of(offer) : null;
    }

    @Override
    public String toString() {
        return id + " " + type + " " + offer.price;
    }

    /** One class serves as the one-time offer, the subscription offer, its pricing phases and its one phase. */
    public static class Offer {

        final String price, token;

        Offer(String price, String token) {
            this.price = price;
            this.token = token;
        }

        public String getFormattedPrice() {
            return price;
        }

        public String getOfferToken() {
            return token;
        }

        public Offer getPricingPhases() {
            return this;
        }

        public List<Offer> getPricingPhaseList() {
            return List.of(this);
        }
    }
}
