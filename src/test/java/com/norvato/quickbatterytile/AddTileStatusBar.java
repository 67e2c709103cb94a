/*
 * Replaces requestAddTileService in tests: nothing is shown and no answer is sent; the executor
 * and consumer are kept so MainScreenTest can run and call them by hand.
 */
package com.norvato.quickbatterytile;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.graphics.drawable.Icon;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatusBarManager;

/**
 * Test shadow of StatusBarManager: requestAddTileService keeps the executor and the failure
 * consumer that it is handed, so that a test answers as the system would.
 */
@Implements(StatusBarManager.class)
public class AddTileStatusBar extends ShadowStatusBarManager {
    /**
     * Static, so values from one request stay until the next request overwrites them, even across
     * activities.
     */
    static Executor resultExecutor;
    static Consumer<Integer> failureConsumer;

    @Implementation
    protected void requestAddTileService(ComponentName tileService, CharSequence label, Icon icon, Executor executor, Consumer<Integer> consumer) {
        resultExecutor = executor;
        failureConsumer = consumer;
    }
}
