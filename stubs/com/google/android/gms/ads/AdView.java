package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ads.AdsSettings;

/**
 * Stand-in for the ad library's banner view: a plain grey box that shows where the ad goes. It
 * loads nothing from any network; it keeps the last request it was given, the test device ids in
 * force at that time, and whether it was destroyed.
 */
public class AdView extends View {
    public AdRequest loadedRequest;
    public List<String> loadedTestDeviceIds;
    public boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        AdsSettings settings = AdsSettings.getInstance();
        synchronized (settings.lock) {
            RequestConfiguration configuration = settings.requestConfiguration;
            loadedTestDeviceIds = configuration == null ? new ArrayList<String>() : new ArrayList<>(configuration.testDeviceIds);
        }
        loadedRequest = request;
    }

    /** Destroys the view. */
    public void destroy() {
        // Only sets destroyed; the library's AdView also frees the ad's resources.
        destroyed = true;
    }
}
