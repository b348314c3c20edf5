package com.renlavel.android.gms.games.ui.activities;

/**
 * The coupon redeem page of a tournament reward: the web view on the CONTENT_URL extra.
 */
public class VClientCouponRedeemWebView extends VClientActWebview {
}
