// Stand-in for the Amazon Appstore IAP SDK: how a receipt was fulfilled.
package com.amazon.device.iap.model;

public enum FulfillmentResult { FULFILLED, UNAVAILABLE }
