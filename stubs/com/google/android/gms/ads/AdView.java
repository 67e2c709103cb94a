package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import e2.e_2;
import e2.n_2;

import java.util.ArrayList;
import java.util.List;

import k2.f2_2;

/**
 * Stand-in for the ad library's banner view: a plain grey box that shows where the ad goes. It
 * loads nothing from any network; it keeps the last request it was given, the test device ids in
 * force at that time, and whether it was destroyed.
 */
public class AdView extends View {
    public e_2 loadedRequest;
    public List<String> loadedTestDeviceIds;
    public boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    /** Loads an ad for the request. */
    public void b(e_2 request) {
        f2_2 settings = f2_2.a();
        synchronized (settings.a) {
            n_2 configuration = settings.b;
            loadedTestDeviceIds = configuration == null ? new ArrayList<String>() : new ArrayList<>(configuration.testDeviceIds);
        }
        loadedRequest = request;
    }

    /** Destroys the view. */
    public void a() {
        destroyed = true;
    }
}
