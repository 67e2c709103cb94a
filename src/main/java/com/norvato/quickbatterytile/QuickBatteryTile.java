/*
 * Settings screen for a battery quick-settings tile: it stores the battery-display and
 * Celsius/Fahrenheit choices in default shared preferences, lets the user add the tile to the
 * status bar, and tracks whether the "quickbatterytile_pro" in-app product is owned. On create and
 * on each resume, setupBillingClient builds one BillingConnection and starts binding to the Play
 * Store billing service. Once setup succeeds, it queries product details and then purchases.
 * Purchase query results and purchase-update callbacks both write the shared "UI_helper" int (1
 * for pro, 0 otherwise) through the single editor field. updateProUi reads that value to swap the
 * drawer menu and either remove the banner ad or load one.
 */
package com.norvato.quickbatterytile;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdsSettings;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import billing.AcknowledgeParams;
import billing.AcknowledgeRequest;
import billing.AcknowledgeTimeout;
import billing.BillingConnection;
import billing.BillingStateListener;
import billing.BroadcastManager;
import billing.ProductDetailsQuery;
import billing.ProductDetailsRequest;
import billing.ProductDetailsTimeout;
import billing.ProductInfo;
import billing.PurchaseResult;
import billing.PurchasesListener;
import billing.PurchasesRequest;
import billing.PurchasesTimeout;
import billing.PurchasesUpdatedListener;
import billing.PurchasesUpdatedReceiver;
import billing.ResultCodes;
import billing.StoreServiceConnection;

import billingutil.BillingLog;
import billingutil.FixedList;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.DrawerMenuCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import lists.OneItemIterator;
import lists.OneItemList;

import tile.callbacks.AlreadyAddedNotifier;
import tile.callbacks.AlreadyAddedNotifierAlt;
import tile.callbacks.BillingResultListener;
import tile.callbacks.ClearDrawerMenu;
import tile.callbacks.ResultCodeConsumer;
import tile.callbacks.ShowAddTileHint;
import tile.callbacks.ShowFailResult;
import tile.callbacks.ShowFreeDrawerMenu;
import tile.callbacks.ShowProDrawerMenu;
import tile.callbacks.ShowSuccessResult;

/**
 * Settings activity of the battery tile.
 */
public class QuickBatteryTile extends AppCompatActivity {
    public String tag = "QuickBatteryTile";
    public static AdView adView;
    public SharedPreferences prefs;
    /**
     * One editor obtained in onCreate and shared by every listener in this class; each write is
     * followed by commit, so it is stored synchronously.
     */
    public SharedPreferences.Editor editor;
    public TextView statusText;
    public Context appContext;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Reset to 0 in onCreate and again on each successful billing setup.
     */
    public int connectionRetries;
    public BillingConnection billingClient;
    public List<ProductInfo> productDetailsList;
    /**
     * Stays null below Android Q because the lookup in onCreate is skipped there.
     */
    public StatusBarManager statusBarManager;
    /**
     * Executor handed to requestAddTileService; see ResultCallback for what it does with the
     * callback.
     */
    public Executor resultExecutor;
    public PurchaseAckListener ackListener = new PurchaseAckListener();
    /**
     * Receives purchase updates from the billing connection. A result code of 0 with a non-null
     * list updates UI_helper and acknowledges purchases; any other result falls through to a full
     * purchase query.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        public final void onPurchasesUpdated(PurchaseResult result, List<Purchase> list) {
            if (result.responseCode == 0 && list != null) {
                for (Purchase purchase : list) {
                    // A purchase counts as pro when its products include the pro id and its
                    // purchaseState, read as 1 when absent, is not 4; each purchase in the list
                    // writes UI_helper again.
                    if (purchase.getProducts().contains("quickbatterytile_pro") && purchase.json.optInt("purchaseState", 1) != 4) {
                        QuickBatteryTile.this.editor.putInt("UI_helper", 1);
                        QuickBatteryTile.this.editor.commit();
                        Log.d(QuickBatteryTile.this.tag, "is PRO");
                    } else {
                        QuickBatteryTile.this.editor.putInt("UI_helper", 0);
                        QuickBatteryTile.this.editor.commit();
                        Log.d(QuickBatteryTile.this.tag, "no PRO sku");
                    }
                    // acknowledge purchased items that are not acknowledged yet
                    if (purchase.json.optInt("purchaseState", 1) != 4 && !purchase.json.optBoolean("acknowledged", true)) {
                        // The "token" key is preferred, with "purchaseToken" as its fallback.
                        String purchaseToken = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgeParams ackParams = new AcknowledgeParams();
                        ackParams.purchaseToken = purchaseToken;
                        BillingConnection client = QuickBatteryTile.this.billingClient;
                        PurchaseAckListener listener = QuickBatteryTile.this.ackListener;
                        // When the client is not connected, or acknowledgement is not supported,
                        // the purchase is left unacknowledged here without a retry.
                        if (client.isConnected()) {
                            if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                                BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                            } else if (client.acknowledgeSupported) {
                                // The call is given a 30000 ms timeout. If it returns null,
                                // client.submitFailedResult() is called.
                                if (client.submit(new AcknowledgeRequest(client, ackParams, listener), 30000L, new AcknowledgeTimeout(listener), client.handler) == null) {
                                    client.submitFailedResult();
                                }
                            }
                        }
                    }
                }
                // A successful update skips the purchase query below.
                return;
            }
            // A non-zero response code or a null list triggers a full purchase query to resync
            // UI_helper.
            QuickBatteryTile.this.queryPurchases();
        }
    };

    /**
     * Syncing after the activity state is restored makes the drawer indicator match whether the
     * drawer is open.
     */
    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        this.drawerToggle.syncState();
    }

    /**
     * The toggle must see configuration changes so that its indicator is redrawn for the new
     * configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before setupBillingClient, which throws IllegalArgumentException when
        // appContext is null.
        this.appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        this.connectionRetries = 0;
        setupBillingClient();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        this.editor = this.prefs.edit();
        final RadioButton radioButton = findViewById(R.id.radioButton);
        final RadioButton radioButton2 = findViewById(R.id.radioButton2);


        final CheckBox checkBox = findViewById(R.id.cb_battery);
        // The checkbox shows the stored QBT_showBattery value, which defaults to false when it was
        // never saved.
        if(this.prefs.getBoolean("QBT_showBattery", false)){
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Every toggle writes the new value straight away with commit, so no save step is needed
        // when leaving the screen.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("QBT_showBattery", true);
                    editor.commit();
                } else {
                    editor.putBoolean("QBT_showBattery", false);
                    editor.commit();
                }
            }
        });


        // StatusBarManager exists only from Android Q on; the add-tile click path also requires
        // Tiramisu before using it.
        statusBarManager = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? getSystemService(StatusBarManager.class) : null;
        
        // Stored in a static field that updateProUi reads to hide, destroy or load the ad.
        adView = findViewById(R.id.adView);
        Toolbar toolbar = findViewById(R.id.quickbatterytile_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white, this.getTheme()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(5.0f);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Only onDrawerStateChanged is overridden; the toggle otherwise behaves as the standard
        // drawer indicator.
        drawerToggle = new ActionBarDrawerToggle(QuickBatteryTile.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public final void onDrawerStateChanged(int state) {
                // Only the idle and dragging states invalidate the options menu; other values are
                // ignored.
                if (state == DrawerLayout.STATE_IDLE || state == DrawerLayout.STATE_DRAGGING) {
                    QuickBatteryTile.this.invalidateOptionsMenu();
                }
            }
        };
        // enable the drawer indicator on the toolbar
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Without this listener the toggle would not receive drawer slide and state events, and
        // the indicator and menu refresh would not follow the drawer.
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(new NavigationListener());
        this.statusText = findViewById(R.id.status_txt);
        // Created once per activity and reused for each add-tile request.
        resultExecutor = new ResultCallback();

        // Each radio listener writes only when its own button is the checked one, so the callback
        // fired for the button being unchecked writes nothing.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radioButton.isChecked()) {
                    editor.putBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", false);
                    editor.commit();
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radioButton2.isChecked()) {
                    editor.putBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", true);
                    editor.commit();
                }
            }
        });

        // These listeners are already attached, so this restore also writes the preference. For
        // example, on first start radioButton is checked and its listener stores
        // QBT_DeviceStatus_ShowTempInFahrenheit as false.
        if (this.prefs.getBoolean("first_start", true)) {
            radioButton.setChecked(true);
            // Uses a separate editor with apply rather than the shared editor.
            this.prefs.edit().putBoolean("first_start", false).apply();
        } else if (this.prefs.getBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", false)) {
            radioButton2.setChecked(true);
        } else {
            radioButton.setChecked(true);
        }

        // Only the already-added state is shown here; onResume shows either the already-added text
        // or the add hint.
        if (this.prefs.getBoolean("batterytile_added", false)) {
            runOnUiThread(new AlreadyAddedNotifier(this));
        }

        final ImageButton imageButton = findViewById(R.id.imageButton);
        // One listener serves all clicks; it chooses its path by SDK level on each click.
        imageButton.setOnClickListener(new AddTileClickListener());
    }

    /**
     * Executor passed to requestAddTileService. Its execute logs and then posts ShowSuccessResult
     * or ShowFailResult to the UI thread based only on the batterytile_added preference; the
     * supplied runnable is not what decides the message.
     */
    public class ResultCallback implements Executor {
        public final QuickBatteryTile tile = QuickBatteryTile.this;

        @Override
        public final void execute(Runnable runnable) {
            Log.d(QuickBatteryTile.this.tag, "requestAddTileService result success");
            if(QuickBatteryTile.this.prefs.getBoolean("batterytile_added", false)){
                QuickBatteryTile.this.runOnUiThread(new ShowSuccessResult(this));
            } else {
                QuickBatteryTile.this.runOnUiThread(new ShowFailResult(this));
            }
        }
    }

    /**
     * From Tiramisu on, a click asks the system to add BatteryTileService with the default label
     * and battery icon, and reports through resultExecutor and a ResultCodeConsumer. On older
     * versions it shows a toast if batterytile_added is set, or else the version info dialog.
     */
    public class AddTileClickListener implements View.OnClickListener {
        public final QuickBatteryTile tile = QuickBatteryTile.this;

        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.d(QuickBatteryTile.this.tag, "onclick buttonRequestAddTileService");
                // Returns without doing anything when the system service lookup gave null.
                if (statusBarManager == null) {
                    return;
                }
                statusBarManager.requestAddTileService(new ComponentName(appContext, BatteryTileService.class), getString(R.string.my_default_tile_label), Icon.createWithResource(appContext, R.drawable.event_battery), resultExecutor, new ResultCodeConsumer(this));
            } else if (QuickBatteryTile.getSharedPrefs(QuickBatteryTile.this).getBoolean("batterytile_added", false)) {
                Toast.makeText(appContext, R.string.toast_alreadyadded, Toast.LENGTH_LONG).show();
            } else {
                showVersionInfoDialog(QuickBatteryTile.this);
            }
        }
    }

    /**
     * Hands each drawer item to DrawerMenuCallback, which handles the info and pro items.
     */
    public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
        public final QuickBatteryTile tile = QuickBatteryTile.this;

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // A new DrawerMenuCallback is built for each selection with a null menu argument, and
            // its boolean is returned as the selection result.
            return new DrawerMenuCallback(navigationView).onMenuItemSelected(null, item);
        }
    }

    /**
     * Static helper that uses the given activity as the dialog context and theme owner; it shows a
     * title and message with no buttons.
     */
    public static void showVersionInfoDialog(QuickBatteryTile quickBatteryTile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(quickBatteryTile, R.style.QuickBatteryTile_NormalDialog);
        builder.setMessage(quickBatteryTile.getString(R.string.versioninfo_txt));
        builder.setTitle(R.string.versioninfo_hl);
        builder.create().show();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing "function" extra reads as "nothing". For example, "updateText" refreshes
            // the tile status text, "RequestPermission" leaves the activity open, and any other
            // value such as "nothing" cancels and finishes.
            String string = extras.getString("function", "nothing");
            if (string.equals("updateText")) {
                runOnUiThread(this.prefs.getBoolean("batterytile_added", false) ? new AlreadyAddedNotifierAlt(this) : new ShowAddTileHint(this));
                return;
            } else if (string.equals("RequestPermission")) {
                return;
            }
        }
        // This also covers intents with no extras.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Runs the same setup and query as onResumeFragments. If the client is not connected yet,
     * queryPurchases reports an empty list, which stores UI_helper as 0 until a later query finds
     * the pro purchase.
     */
    @Override
    public final void onResume() {
        super.onResume();
        setupBillingClient();
        queryPurchases();
        // The status text is refreshed on every resume, so a tile added while the app was in the
        // background shows on return.
        runOnUiThread(this.prefs.getBoolean("batterytile_added", false) ? new AlreadyAddedNotifierAlt(this) : new ShowAddTileHint(this));
        updateProUi();
    }

    /**
     * Setup and query are repeated here. setupBillingClient only acts when the state is 0 or 3, so
     * a second call during binding (state 1) does nothing.
     */
    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
        setupBillingClient();
        queryPurchases();
    }

    /**
     * Asks the billing connection for in-app purchases, waiting up to 30000 ms. Every failure path
     * still calls the listener with an empty list, which stores UI_helper as 0.
     */
    public final void queryPurchases() {
        BillingConnection client = this.billingClient;
        // Its result handling runs on whatever thread the billing connection calls back on;
        // updateProUi posts the drawer changes to the UI thread.
        PurchasesListener purchasesListener = new PurchasesListener() {
            @Override
            public void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> list) {
                Log.d(QuickBatteryTile.this.tag, "billing result: " + result + " purchases: " + list);
                try {
                    // Any single matching purchase makes the user pro. For example, a list of
                    // [other product, pro purchase] gives true.
                    Boolean isPro = false;
                    // A null list throws here, and the catch below swallows it, leaving UI_helper
                    // unchanged.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getProducts().contains("quickbatterytile_pro") && list.get(i).json.optInt("purchaseState", 1) != 4) {
                            isPro = true;
                        }
                    }
                    if (isPro) {
                        QuickBatteryTile.this.editor.putInt("UI_helper", 1);
                        QuickBatteryTile.this.editor.commit();
                        Log.d(QuickBatteryTile.this.tag, "is PRO");
                    } else {
                        QuickBatteryTile.this.editor.putInt("UI_helper", 0);
                        QuickBatteryTile.this.editor.commit();
                        Log.d(QuickBatteryTile.this.tag, "is NOT PRO");
                    }
                    QuickBatteryTile.this.updateProUi();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // Reports DISCONNECTED with an empty list right away rather than waiting for a connection.
        if (!client.isConnected()) {
            purchasesListener.onQueryPurchasesResponse(ResultCodes.DISCONNECTED, FixedList.EMPTY);
            return;
        }
        String productType = "inapp";
        if (TextUtils.isEmpty(productType)) {
            BillingLog.warn("BillingClient", "Please provide a valid product type.");
            purchasesListener.onQueryPurchasesResponse(ResultCodes.INVALID_PRODUCT_TYPE, FixedList.EMPTY);
        } else if (client.submit(new PurchasesRequest(client, productType, purchasesListener), 30000L, new PurchasesTimeout(0, purchasesListener), client.handler) == null) {
            purchasesListener.onQueryPurchasesResponse(client.submitFailedResult(), FixedList.EMPTY);
        }
    }

    /**
     * Pro mode needs both UI_helper equal to 1 and this exact package name. Pro mode shows the pro
     * drawer and removes the ad; every other case shows the free drawer and may load an ad.
     */
    public final void updateProUi() {
        int uiHelper = this.prefs.getInt("UI_helper", 0);
        // For example, UI_helper 1 under another package name takes the free path.
        if (1 == uiHelper && getPackageName().equals("com.norvato.quickbatterytile")) {
            runOnUiThread(new ClearDrawerMenu(this));
            runOnUiThread(new ShowProDrawerMenu(this));
            // Returns on both branches, so the free-menu code below never runs in pro mode.
            try {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    adView.destroy();
                    return;
                }
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        // The drawer is cleared before the free menu is added, so items from an earlier pro or
        // free menu do not remain.
        runOnUiThread(new ClearDrawerMenu(this));
        runOnUiThread(new ShowFreeDrawerMenu(this));
        // Reads UI_helper again through the application context's default preferences rather than
        // this.prefs.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        // The ad loads only when UI_helper is 0. For example, UI_helper 1 with a different package
        // name shows the free menu but loads no ad.
        if (adView != null && defaultSharedPreferences.getInt("UI_helper", 0) == 0) {
            // These three ID strings become the configuration's list passed to
            // RequestConfiguration below.
            String[] ids = {"6F7C5E76F6C10FA1183AA1F25CC5427B", "D794CE48978C78C63951F9D419EE5C26", "B391787E6FFD68BECF95CC4275CAF923"};
            List<String> asList = Arrays.asList(ids);
            ArrayList arrayList = new ArrayList();
            arrayList.clear();

            if (asList != null) {
                arrayList.addAll(asList);
            }

            // The configuration is built from the mutable copy of the ID array.
            RequestConfiguration requestConfiguration = new RequestConfiguration(arrayList);
            AdsSettings adsSettings = AdsSettings.getInstance();
            // The configuration is replaced while holding adsSettings.lock.
            synchronized (adsSettings.lock) {
                adsSettings.requestConfiguration = requestConfiguration;
            }
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Built from a default builder with no extra targeting.
            AdRequest adRequest = new AdRequest(requestBuilder);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Creates the BillingConnection only once and starts a connection when its state is 0 or 3.
     * The result reaches stateListener either synchronously below or later through the
     * StoreServiceConnection after a successful bind.
     */
    public final void setupBillingClient() {
        // Null checks on the context and listener run only on first creation; later calls reuse
        // the existing client.
        if (this.billingClient == null) {
            Context context = this.appContext;
            PurchasesUpdatedListener updatesListener = this.purchasesUpdatedListener;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (updatesListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            this.billingClient = new BillingConnection(true, context, updatesListener);
        }
        // connect only when disconnected or closed
        if (this.billingClient.state == 3 || this.billingClient.state == 0) {
            BillingConnection client = this.billingClient;
            // Only a response code of 0 does work. It resets the retry count, requests details for
            // the single in-app pro product, and then queries purchases. Other codes are ignored
            // here.
            final BillingStateListener stateListener = new BillingStateListener() {
                public final void onBillingSetupFinished(PurchaseResult result) {
                    if (result.responseCode == 0) {
                        QuickBatteryTile.this.connectionRetries = 0;
                        ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                        productBuilder.productId = "quickbatterytile_pro";
                        productBuilder.productType = "inapp";
                        ProductDetailsQuery.Product product = new ProductDetailsQuery.Product(productBuilder);
                        OneItemList productList = new OneItemList<>(product);
                        ProductDetailsQuery.Builder paramsBuilder = new ProductDetailsQuery.Builder();
                        if (productList.isEmpty()) {
                            throw new IllegalArgumentException("Product list cannot be empty.");
                        }
                        // Walks the one-item list until the iterator reports spent, so the loop
                        // body runs exactly once.
                        OneItemIterator iterator = productList.iterator();
                        boolean hasInApp = false;
                        boolean hasSubs = false;
                        while (true) {
                            if (iterator.spent) {
                                break;
                            }
                            ProductDetailsQuery.Product entry = (ProductDetailsQuery.Product) iterator.next();
                            // The flags record which product types appear, so that mixing "inapp"
                            // and "subs" can be rejected below.
                            hasInApp |= entry.productType.equals("inapp");
                            hasSubs |= entry.productType.equals("subs");
                        }
                        if (hasInApp && hasSubs) {
                            throw new IllegalArgumentException("All products should be of the same product type.");
                        }
                        // The products are copied into a FixedList before the query is built.
                        paramsBuilder.products = FixedList.copyOf(productList);
                        ProductDetailsQuery detailsParams = new ProductDetailsQuery(paramsBuilder);
                        BillingConnection activeClient = QuickBatteryTile.this.billingClient;
                        BillingResultListener detailsListener = new BillingResultListener(QuickBatteryTile.this);
                        // Each failure path (disconnected, details not supported, submit not
                        // queued) reports to the details listener with an empty list.
                        if (!activeClient.isConnected()) {
                            detailsListener.onProductDetailsResponse(ResultCodes.DISCONNECTED, new ArrayList());
                        } else if (!activeClient.productDetailsSupported) {
                            BillingLog.warn("BillingClient", "Querying product details is not supported.");
                            detailsListener.onProductDetailsResponse(ResultCodes.PRODUCT_DETAILS_NOT_SUPPORTED, new ArrayList());
                        } else if (activeClient.submit(new ProductDetailsRequest(activeClient, detailsParams, detailsListener, 0), 30000L, new ProductDetailsTimeout(0, detailsListener), activeClient.handler) == null) {
                            detailsListener.onProductDetailsResponse(activeClient.submitFailedResult(), new ArrayList());
                        }
                        // Purchases are queried right after the details request is sent, without
                        // waiting for its answer.
                        QuickBatteryTile.this.queryPurchases();
                    }
                }
            };
            // Set on every path except a successful bind, which returns before reaching the
            // listener call below.
            PurchaseResult setupResult;
            // Reports OK without rebinding when the client is already connected.
            if (client.isConnected()) {
                BillingLog.info("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = ResultCodes.OK;
            } else if (client.state == 1) {
                BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = ResultCodes.ALREADY_CONNECTING;
            } else if (client.state == 3) {
                BillingLog.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = ResultCodes.DISCONNECTED;
            } else {
                // Marking the state as connecting before binding makes overlapping calls take the
                // ALREADY_CONNECTING branch.
                client.state = 1;
                BroadcastManager broadcastManager = client.broadcastManager;
                // The receiver listens for both purchase-update and alternative-billing
                // broadcasts.
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                PurchasesUpdatedReceiver receiver = broadcastManager.receiver;
                Context context = broadcastManager.context;
                // The registered flag keeps the receiver from being registered twice.
                if (!receiver.registered) {
                    context.registerReceiver(receiver.manager.receiver, intentFilter);
                    receiver.registered = true;
                }
                BillingLog.info("BillingClient", "Starting in-app billing setup.");
                // A new service connection carrying stateListener is created for each connection
                // attempt.
                client.serviceConnection = new StoreServiceConnection(client, stateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only services in the com.android.vending package that answer the billing bind
                // action are considered, and the first match is used.
                final List<ResolveInfo> queryIntentServices = client.context.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    final ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        final String packageName = serviceInfo.packageName;
                        final String serviceName = serviceInfo.name;
                        // The resolved service must belong to com.android.vending and have a class
                        // name; otherwise binding is not attempted.
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            final ComponentName componentName = new ComponentName(packageName, serviceName);
                            final Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            // The client's library version is sent along with the bind request.
                            intent2.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            // On success this returns without calling stateListener here.
                            if (client.context.bindService(intent2, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                BillingLog.info("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            BillingLog.warn("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            BillingLog.warn("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Every failure path ends here. Resetting the state to 0 lets the next setup call
                // retry. For example, a device without the Play Store finds no service, gets
                // BILLING_UNAVAILABLE, and the listener ignores it. The receiver stays registered,
                // and its flag stops the next attempt from registering it again.
                client.state = 0;
                BillingLog.info("BillingClient", "Billing service unavailable on device.");
                setupResult = ResultCodes.BILLING_UNAVAILABLE;
            }
            // Called synchronously with the result chosen above on every non-binding path.
            stateListener.onBillingSetupFinished(setupResult);
        }
    }

    /**
     * Returns the activity's prefs field, which is null until onCreate has assigned it.
     */
    public static SharedPreferences getSharedPrefs(QuickBatteryTile quickBatteryTile) {
        return quickBatteryTile.prefs;
    }

}
