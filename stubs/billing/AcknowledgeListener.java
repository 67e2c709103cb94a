package billing;

/**
 * Stand-in for the billing library's acknowledge listener.
 */
public interface AcknowledgeListener {
}
