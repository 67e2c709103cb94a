package billing;

/**
 * Stand-in for the billing library's result:.
 */
public final class PurchaseResult {
    public int responseCode;
    public String debugMessage = "";

    public PurchaseResult() {
    }

    public PurchaseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
