package com.norvato.quickbatterytile;

import c2.b_2;

/**
 * Listener passed with each purchase acknowledgement request.
 */
public final class PurchaseAckListener implements b_2 {
}
