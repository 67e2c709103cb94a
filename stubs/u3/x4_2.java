/*
 * Only declares methods; the implementing bridges give the behavior.
 */
package u3;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement service's interface that both analytics bridges implement.
 */
public interface x4_2 {
    void U(String origin);

    void t(String origin);

    long a();

    void b(String origin, String name, Bundle params);

    List c(String origin, String prefix);

    Map d(String origin, String name, boolean includeInternal);

    String e();

    void f(Bundle conditionalUserProperty);

    String l();

    void g(String origin, String name, Bundle params);

    int m(String origin);

    String h();

    String i();
}
