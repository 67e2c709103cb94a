package c2;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's product details listener.
 */
public interface h_2 {
    void a(f_2 result, ArrayList list);
}
