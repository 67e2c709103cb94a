/*
 * Empty abstract base that both bridge classes extend to implement x4_2.
 */
package analytics.bridge;

import u3.x4_2;

public abstract class AbstractAnalyticsBridge implements x4_2 {

}
