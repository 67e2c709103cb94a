/*
 * Only holds the two strings it was given.
 */
package measurement;

/**
 * Stand-in for the measurement service's screen record: its screen name and screen class.
 */
public final class ScreenRecord {
    public final String screenName;
    public final String screenClass;

    public ScreenRecord(String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
