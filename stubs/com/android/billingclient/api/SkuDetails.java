package com.android.billingclient.api;

/**
 * Stand-in for the billing library's older product details; nothing here makes one.
 */
public final class SkuDetails {
}
