/*
 * Memberless AcknowledgeListener implementation; it declares no acknowledgement handling of its
 * own.
 */
package com.norvato.quickbatterytile;

import billing.AcknowledgeListener;

public final class PurchaseAckListener implements AcknowledgeListener {
}
