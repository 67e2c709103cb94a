/*
 * Handles drawer menu selections for a NavigationView by reading the tile from its listener and
 * acting on two item ids. The info item shows a dialog with the info text and the app name and
 * version. The pro item builds purchase parameters from the tile's first loaded product and checks
 * them. It then checks the billing client's capabilities, submits a buy-intent request and waits
 * up to 5000 ms for its Bundle. A successful response starts ProxyBillingActivity with the
 * returned PendingIntent, and any failure is posted to the client's handler as a
 * PurchaseResultTask. Every path returns false, and mode changes are ignored.
 */
package com.google.android.material.navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import billing.BillingConnection;
import billing.BuyIntentRequest;
import billing.ProductInfo;
import billing.PurchaseFlowParams;
import billing.PurchaseResult;
import billing.PurchaseResultTask;
import billing.ResultCodes;
import billing.SimpleBuyIntentRequest;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import billingutil.BillingLog;
import billingutil.FixedList;

import lists.OneItemList;

/**
 * Menu callback that handles the info and pro items; item selection always returns false.
 */
public final class DrawerMenuCallback implements MenuBuilder.Callback {
    /**
     * Keeps the view whose listener is looked up on every selection; nothing else is set up here.
     */
    public DrawerMenuCallback(NavigationView view){
        this.navigationView = view;
    }

    /**
     * Public and final, so the view cannot be swapped after construction, but the listener it
     * holds is read fresh on each selection.
     */
    public final NavigationView navigationView;

    /**
     * Deprecation warnings are suppressed for the untyped Bundle.getParcelable call that reads the
     * buy intent from the response.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The view's listener must be a QuickBatteryTile.NavigationListener or null; any other
        // type makes this cast throw ClassCastException.
        QuickBatteryTile.NavigationListener listener = (QuickBatteryTile.NavigationListener) navigationView.listener;
        // With no listener, nothing is handled and false is still returned.
        if (listener != null) {
            // The tile doubles as the Context for strings, package lookups and the dialog.
            Context context = listener.tile;
            context.getString(R.string.menu_pro);

            // Only the info and pro ids do anything; every other id falls to default and is
            // ignored.
            switch (item.getItemId()) {
                case R.id.nav_info: {
                    String versionText;
                    // A missing package leaves the version suffix empty rather than aborting the
                    // dialog.
                    try {
                        // Looks up this app's own package; if versionName is null, the
                        // concatenation below prints the word null.
                        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        // The result reads as the app name followed by a space and the version in
                        // parentheses.
                        versionText = context.getString(R.string.app_name) + " (" + versionName + ")";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionText = "";
                    }
                    // The dialog is built on the tile's Context with a fixed dialog style, so the
                    // tile must be able to show windows.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.QuickBatteryTile_NormalDialog);
                    // Three newlines leave two blank lines between the info text and the "name
                    // (version)" line.
                    builder.setMessage(context.getString(R.string.info_txt) + "\n\n\n" + versionText);
                    // The title is a string resource, while the message is a composed string.
                    builder.setTitle(R.string.info_hl);
                    // create() and show() run in that order on the calling thread, with no buttons
                    // or listeners attached.
                    builder.create().show();
                    break;
                }
                case R.id.nav_pro: {
                    // The same tile as above, typed as QuickBatteryTile so its billing fields and
                    // activity methods can be used.
                    QuickBatteryTile tile = listener.tile;
                    // The purchase starts only with a billing client and at least one loaded
                    // product; otherwise the item does nothing.
                    if (tile.billingClient != null) {
                        if (tile.productDetailsList != null && tile.productDetailsList.size() > 0) {
                            // Local copy of the client so every later check and request uses the
                            // same instance even if the tile's field changes.
                            BillingConnection billingClient1 = tile.billingClient;
                            // Only the first loaded product is offered.
                            ProductInfo productDetails = tile.productDetailsList.get(0);

                            // Parameters for the single product being bought
                            PurchaseFlowParams.ProductParams.Builder paramsBuilder = new PurchaseFlowParams.ProductParams.Builder();
                            // The builder's fields are set directly; the constructor at the
                            // ProductParams line reads them from the builder.
                            paramsBuilder.product = productDetails;
                            // offerToken stays null when the product has no offer details, and
                            // then the check below throws.
                            if (productDetails.offerDetails() != null) {
                                paramsBuilder.offerToken = productDetails.offerDetails().offerToken;
                            }
                            // No exception thrown during this setup is caught in this method, so
                            // each one escapes from onMenuItemSelected.
                            if (paramsBuilder.product == null) {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            if (paramsBuilder.offerToken == null) {
                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                            }
                            // Built only after both required fields have been checked.
                            PurchaseFlowParams.ProductParams productParams = new PurchaseFlowParams.ProductParams(paramsBuilder);
                            // Wraps the single ProductParams so it can be copied into a mutable
                            // ArrayList on the next line.
                            OneItemList<PurchaseFlowParams.ProductParams> singleParams = new OneItemList<>(productParams);
                            // Always exactly one element, so the checks below validate a single
                            // product.
                            ArrayList<PurchaseFlowParams.ProductParams> productDetailsParamsList = new ArrayList<>(singleParams);
                            // With one element this is always true, and it is reused when setting
                            // hasProductPackage.
                            boolean hasProducts = !productDetailsParamsList.isEmpty();
                            if (!hasProducts) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            // The first product is the reference that later products are compared
                            // against for type and package name.
                            PurchaseFlowParams.ProductParams extraProductDetailsParams = productDetailsParamsList.get(0);
                            // Index 0 is checked only for null, since it cannot differ from
                            // itself.
                            for (int index = 0; index < productDetailsParamsList.size(); index++) {
                                PurchaseFlowParams.ProductParams temp = productDetailsParamsList.get(index);
                                if (temp == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                                // Products after the first must share its type unless they are
                                // play_pass_subs.
                                if (index != 0 && !temp.product.productType.equals(extraProductDetailsParams.product.productType) && !temp.product.productType.equals("play_pass_subs")) {
                                    throw new IllegalArgumentException("All products should have same ProductType.");
                                }
                            }
                            // With a single product, each product is compared with itself here, so
                            // this check passes unless optString returns differing values.
                            String extraPackageName = extraProductDetailsParams.product.json.optString("packageName");
                            for (PurchaseFlowParams.ProductParams temp : productDetailsParamsList) {
                                // Package names must match unless either side is play_pass_subs;
                                // optString yields an empty string for a missing key.
                                if (!extraProductDetailsParams.product.productType.equals("play_pass_subs") && !temp.product.productType.equals("play_pass_subs") && !extraPackageName.equals(temp.product.json.optString("packageName")))
                                    throw new IllegalArgumentException("All products must have the same package name.");
                            }

                            // Every field except hasProductPackage and productParams gets a fixed
                            // value below, so only the product decides what the request carries.
                            PurchaseFlowParams flowParams = new PurchaseFlowParams();
                            // True only when the first product's JSON names a package. Of the
                            // flags below, only this one can turn hasExtraParams on.
                            flowParams.hasProductPackage = hasProducts && !productDetailsParamsList.get(0).product.json.optString("packageName").isEmpty();
                            // A null accountId and profileId make TextUtils.isEmpty true later, so
                            // neither key is added to the request bundle.
                            flowParams.accountId = null;
                            flowParams.profileId = null;
                            // Stays 0 on this path, as the comment below explains.
                            int extraBuyType = 0;

                            // TextUtils.isEmpty(null) is true, so extraBuyType stays 0 and the
                            // conflict check below cannot fire.
                            if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                                extraBuyType = 1;
                            }

                            // Always false, so the mutual-exclusion check that follows never
                            // throws.
                            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                            if (extraBuyType != 0 && hasExternalTransactionId)
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            // An empty update: a null token and mode 0 make the prorationMode and
                            // oldSkuPurchaseToken checks below add nothing.
                            PurchaseFlowParams.UpdateParams extraParams = new PurchaseFlowParams.UpdateParams();
                            extraParams.oldPurchaseToken = null;
                            extraParams.prorationMode = 0;
                            flowParams.updateParams = extraParams;
                            // Left empty, which drives the SkuDetails checks below onto their
                            // empty-list side.
                            flowParams.skuDetailsList = new ArrayList<>();
                            flowParams.offerPersonalized = false;
                            // productParams is what the capability checks and the request bundle
                            // read, not the local list.
                            flowParams.productParams = FixedList.copyOf(productDetailsParamsList);

                            // Every path that reaches the final post has assigned this: each break
                            // notifyResult sets it first, and the other path sets DISCONNECTED.
                            PurchaseResult flowResult;
                            // break notifyResult posts flowResult, and break disconnected reports
                            // DISCONNECTED. A plain break leaves the switch case after a launch or
                            // an already posted error.
                            notifyResult: {
                                disconnected: {
                                    // A disconnected client skips every check and request and goes
                                    // straight to the DISCONNECTED result.
                                    if (billingClient1.isConnected()) {
                                        // skuDetailsList is always empty here, so sku is null and
                                        // every SkuDetails branch below is skipped.
                                        ArrayList skuDetailsList = new ArrayList<>();
                                        skuDetailsList.addAll(flowParams.skuDetailsList);
                                        // Raw FixedList, so elements are cast to ProductParams
                                        // where they are read.
                                        FixedList productParamsList = flowParams.productParams;
                                        Iterator skuIterator = skuDetailsList.iterator();
                                        SkuDetails sku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                                        Iterator productIterator = productParamsList.iterator();
                                        // firstProduct is never null, since productParams holds
                                        // exactly one element.
                                        PurchaseFlowParams.ProductParams firstProduct = (PurchaseFlowParams.ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                                        if (sku != null) {
                                            throw null;
                                        }

                                        // productId and productType from the first product are
                                        // passed to whichever request is built.
                                        ProductInfo firstProductInfo = firstProduct.product;
                                        String productId = firstProductInfo.productId;
                                        // For example, a subs product with subscriptionsSupported
                                        // false stops at the next check with
                                        // SUBSCRIPTIONS_NOT_SUPPORTED.
                                        String productType = firstProductInfo.productType;
                                        // Capability checks run before any request is built; each
                                        // failure posts its own result code.
                                        if (productType.equals("subs") && !billingClient1.subscriptionsSupported) {
                                            BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                                            flowResult = ResultCodes.SUBSCRIPTIONS_NOT_SUPPORTED;
                                            break notifyResult;
                                        }
                                        // Extra params count as needed if any option differs from
                                        // its default; here only hasProductPackage can make this
                                        // true.
                                        boolean hasExtraParams = !(flowParams.accountId == null && flowParams.profileId == null && flowParams.updateParams.prorationMode == 0 && !flowParams.hasProductPackage && !flowParams.offerPersonalized);
                                        if (hasExtraParams && !billingClient1.extraParamsSupported) {
                                            BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            flowResult = ResultCodes.EXTRA_PARAMS_NOT_SUPPORTED;
                                            break notifyResult;
                                        }
                                        // skuDetailsList is empty on this path, so the multi-item
                                        // check never fires.
                                        if (skuDetailsList.size() > 1 && !billingClient1.multiItemSupported) {
                                            BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                                            flowResult = ResultCodes.MULTI_ITEM_NOT_SUPPORTED;
                                            break notifyResult;
                                        }
                                        // The list is never empty here, so ProductDetails support
                                        // is always required.
                                        if (!productParamsList.isEmpty() && !billingClient1.productParamsSupported) {
                                            BillingLog.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                            flowResult = ResultCodes.PRODUCT_PARAMS_NOT_SUPPORTED;
                                            break notifyResult;
                                        }

                                        // Either request is submitted as a Callable whose result
                                        // is read as a Bundle.
                                        Callable buyRequest;
                                        // Clients without extra-params support get the plain
                                        // request carrying only the product id and type.
                                        if (billingClient1.extraParamsSupported) {
                                            // Client flags are copied once before the bundle is
                                            // built; the version 9 and pending flags are combined
                                            // further down.
                                            boolean version9Supported = billingClient1.version9Supported;
                                            boolean pendingPurchasesEnabled = billingClient1.pendingPurchasesEnabled;
                                            boolean alternativeBillingEnabled = billingClient1.alternativeBillingEnabled;
                                            String libraryVersion = billingClient1.libraryVersion;
                                            // Collects the extra request parameters; optional keys
                                            // are added only when their value differs from its
                                            // default.
                                            Bundle result = new Bundle();
                                            // Always present, even when no other option is set.
                                            result.putString("playBillingLibraryVersion", libraryVersion);
                                            // 0 here because updateParams.prorationMode was set to
                                            // 0, so the key is left out.
                                            int prorationMode = flowParams.updateParams.prorationMode;
                                            if (prorationMode != 0) {
                                                result.putInt("prorationMode", prorationMode);
                                            }

                                            // accountId and profileId are null, so both keys are
                                            // always left out on this path.
                                            if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                result.putString("accountId", flowParams.accountId);
                                            }

                                            if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                result.putString("obfuscatedProfileId", flowParams.profileId);
                                            }

                                            if (flowParams.offerPersonalized) {
                                                result.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                result.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }

                                            // oldPurchaseToken is null, so oldSkuPurchaseToken is
                                            // never added here.
                                            if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                                result.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                result.putString("oldSkuPurchaseId", null);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                result.putString("originalExternalTransactionId", null);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                result.putString("paymentsPurchaseParams", null);
                                            }

                                            // Pending purchases are flagged only when the client
                                            // also supports version 9.
                                            if (version9Supported && pendingPurchasesEnabled) {
                                                result.putBoolean("enablePendingPurchases", true);
                                            }

                                            // Added only when the client has alternative billing
                                            // enabled; otherwise the key is absent, not false.
                                            if (alternativeBillingEnabled) {
                                                result.putBoolean("enableAlternativeBilling", true);
                                            }

                                            // skuDetailsList is always empty on this path, so the
                                            // else branch below does the work.
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> detailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator offerList = skuDetailsList.iterator();
                                                if (offerList.hasNext()) {
                                                    offerList.next();
                                                    throw null;
                                                }

                                                if (!detailsTokens.isEmpty()) {
                                                    result.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                }

                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    if (1 < skuDetailsList.size()) {
                                                        skuDetailsList.get(1);
                                                        throw null;
                                                    }
                                                    result.putStringArrayList("additionalSkus", additionalSkus);
                                                    result.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Capacity size() - 1 is 0 for the single product
                                                // here.
                                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> detailsTokens = new ArrayList<>();
                                                ArrayList<String> offerTokens = new ArrayList<>();

                                                // Index 0 is the primary product, and later ones go
                                                // into additionalSkus and additionalSkuTypes. Empty
                                                // details tokens are dropped but every offer token
                                                // is kept. For example, two products give two offer
                                                // tokens and one additional SKU.
                                                for (int index = 0; index < productParamsList.size(); ++index) {
                                                    // The cast is needed because the list is raw.
                                                    PurchaseFlowParams.ProductParams params = (PurchaseFlowParams.ProductParams) productParamsList.get(index);
                                                    ProductInfo info = params.product;
                                                    // Products with an empty details token add nothing
                                                    // to skuDetailsTokens, so that key is set only if
                                                    // some product has one.
                                                    if (!info.detailsToken.isEmpty()) {
                                                        detailsTokens.add(info.detailsToken);
                                                    }

                                                    // offerToken was checked for null when building the
                                                    // params, so this list never holds null from this
                                                    // path.
                                                    offerTokens.add(params.offerToken);
                                                    // With one product the condition is false, so the
                                                    // additional lists stay empty and their keys are not
                                                    // written.
                                                    if (index > 0) {
                                                        additionalSkus.add(((PurchaseFlowParams.ProductParams) productParamsList.get(index)).product.productId);
                                                        additionalSkuTypes.add(((PurchaseFlowParams.ProductParams) productParamsList.get(index)).product.productType);
                                                    }
                                                }

                                                // Always set in this branch, so the offer-token
                                                // check below applies whenever skuDetailsList is
                                                // empty.
                                                result.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                if (!detailsTokens.isEmpty()) {
                                                    result.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                }

                                                if (!additionalSkus.isEmpty()) {
                                                    result.putStringArrayList("additionalSkus", additionalSkus);
                                                    result.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }

                                            // The request is refused before sending if the client
                                            // cannot handle offer tokens.
                                            if (result.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient1.offerTokensSupported) {
                                                flowResult = ResultCodes.OFFER_TOKENS_NOT_SUPPORTED;
                                                break notifyResult;
                                            }

                                            if (sku != null) {
                                                throw null;
                                            }

                                            // Records whether skuPackageName went into the bundle;
                                            // the API version choice reads it.
                                            boolean hasSkuPackageName;
                                            // The package name recorded here is what allows API
                                            // version 15 below.
                                            if (!TextUtils.isEmpty(firstProduct.product.json.optString("packageName"))) {
                                                result.putString("skuPackageName", firstProduct.product.json.optString("packageName"));
                                                hasSkuPackageName = true;
                                            } else {
                                                hasSkuPackageName = false;
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                result.putString("accountName", null);
                                            }

                                            // Read from the tile, which must therefore be an
                                            // activity that can carry an intent.
                                            Intent intent = tile.getIntent();
                                            // A null activity intent only logs a warning; the
                                            // request still goes ahead without proxy details.
                                            if (intent == null) {
                                                BillingLog.warn("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                // The proxy package comes from the launching
                                                // intent's PROXY_PACKAGE extra, and its version is
                                                // looked up through the billing client's own
                                                // context.
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                result.putString("proxyPackage", proxyPackage);
                                                try {
                                                    result.putString("proxyPackageVersion", billingClient1.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    // A proxy package that is not installed still sends
                                                    // a version value: the literal text package not
                                                    // found.
                                                    result.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // Highest buy intent API version the client supports for this request
                                            int apiVersion = billingClient1.productParamsSupported && !productParamsList.isEmpty() ? 17
                                                    : billingClient1.version15Supported && hasSkuPackageName ? 15
                                                    : billingClient1.version9Supported ? 9 : 6;

                                            // By this point productParamsSupported was already
                                            // required and the list holds one product, so
                                            // apiVersion comes out as 17 here; the lower versions
                                            // need a client without ProductDetails support or an
                                            // empty list.
                                            buyRequest = new BuyIntentRequest(billingClient1, apiVersion, productId, productType, flowParams, result);
                                        } else {
                                            // No extras bundle or API version is passed to this
                                            // request.
                                            buyRequest = new SimpleBuyIntentRequest(billingClient1, productId, productType);
                                        }

                                        // The same 5000 ms bound is used for the wait below.
                                        Future responseFuture = billingClient1.submit(buyRequest, 5000L, null, billingClient1.handler);

                                        // TimeoutException and CancellationException become
                                        // TIMEOUT, and every other exception, such as an
                                        // ExecutionException or InterruptedException from get,
                                        // becomes DISCONNECTED.
                                        try {
                                            // Blocks this callback for up to 5000 ms.
                                            Bundle response = (Bundle) responseFuture.get(5000L, TimeUnit.MILLISECONDS);
                                            // Both values are pulled from the response Bundle by
                                            // the BillingLog helpers, with BillingClient as the
                                            // log tag.
                                            int responseCode = BillingLog.responseCodeOf(response, "BillingClient");
                                            String debugMessage = BillingLog.debugMessageOf(response, "BillingClient");
                                            // A non-zero code posts an error result unless the
                                            // thread was interrupted; Thread.interrupted also
                                            // clears that flag.
                                            if (responseCode != 0) {
                                                BillingLog.warn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                // The error result carries the service's own code
                                                // and message instead of a fixed ResultCodes value.
                                                PurchaseResult errorResult = new PurchaseResult();
                                                errorResult.responseCode = responseCode;
                                                errorResult.debugMessage = debugMessage;
                                                if (Thread.interrupted()) {
                                                    break;
                                                }
                                                // Posted to the client's handler, the same way the
                                                // other failure results are posted at the end.
                                                billingClient1.handler.post(new PurchaseResultTask(0, billingClient1, errorResult));
                                                // This plain break leaves the switch, so neither the
                                                // DISCONNECTED fallback nor the final post runs
                                                // after an error already posted.
                                                break;
                                            }

                                            // On success the returned PendingIntent is forwarded
                                            // through ProxyBillingActivity, and no result is
                                            // posted here.
                                            Intent buyIntent = new Intent(tile, ProxyBillingActivity.class);
                                            // The PendingIntent is passed on unchanged under the
                                            // same BUY_INTENT key for ProxyBillingActivity to
                                            // read.
                                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                            // Started from the tile, so the proxy activity runs on
                                            // top of it.
                                            tile.startActivity(buyIntent);
                                        } catch (TimeoutException | CancellationException e) {
                                            // The final step posts TIMEOUT unless the thread is
                                            // interrupted.
                                            BillingLog.warnWithError("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                            flowResult = ResultCodes.TIMEOUT;
                                            break notifyResult;
                                        } catch (Exception e) {
                                            // Logged with the exception, then reported as
                                            // DISCONNECTED through the fallback assignment.
                                            BillingLog.warnWithError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                            // Jumps past the connected block to the DISCONNECTED
                                            // assignment.
                                            break disconnected;
                                        }
                                        // Only the success path reaches here, and it leaves the
                                        // switch without posting any result.
                                        break;
                                    }
                                }
                                // Reached when the client is not connected or the request threw.
                                flowResult = ResultCodes.DISCONNECTED;
                            }
                            // An interrupted thread skips posting the result, and interrupted()
                            // clears the interrupt status.
                            if (Thread.interrupted()) {
                                break;
                            }
                            // Single posting point for every failure that left through the labeled
                            // blocks.
                            billingClient1.handler.post(new PurchaseResultTask(0, billingClient1, flowResult));
                        }
                    }
                    // Also reached when the client or product list is missing, so the pro item
                    // then does nothing.
                    break;
                }
                // Unknown ids are ignored, and the method still returns false.
                default:
                    break;
            }
        }

        // Returning false leaves the selection unconsumed.
        return false;
    }

    /**
     * Mode changes are ignored; only item selection has behavior.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

}
