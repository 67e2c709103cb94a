package c2;

/**
 * Stand-in for the billing library's client state listener: a(result) when setup ends.
 */
public interface d_2 {
    void a(f_2 result);
}
