/*
 * Immutable holder for one i2_2 reference, which is set once and exposed publicly.
 */
package service.holder;

import k2.i2_2;

public final class ServiceHolder {
    public final i2_2 service;

    public ServiceHolder(i2_2 service) {
        this.service = service;
    }
}
