package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request, built from its builder.
 */
public final class AdRequest {
    /**
     * The builder is ignored.
     */
    public AdRequest(Builder builder) {
    }

    /** The request's builder. */
    public static final class Builder {
    }
}
