package k2;

/**
 * Stand-in for the ad library's service type, held by service.holder.ServiceHolder.
 */
public interface i2_2 {
}
