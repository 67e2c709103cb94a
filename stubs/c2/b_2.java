package c2;

/**
 * Stand-in for the billing library's acknowledge listener.
 */
public interface b_2 {
}
