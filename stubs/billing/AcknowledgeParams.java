package billing;

/**
 * Stand-in for the billing library's acknowledge parameters.
 */
public final class AcknowledgeParams {
    public String purchaseToken;
}
