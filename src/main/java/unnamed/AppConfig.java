/*
 * Holds the values the phone service reads: its preferences file name, the SDK level, the Twitter
 * app credentials and a REST base URL that can be changed.
 */
package unnamed;

import android.os.Build;

/**
 * App-wide settings of the phone service.
 */
public class AppConfig {

    /** The service's preferences file; it holds the Twitter tokens and the saved alarm volume. */
    public static final String prefsName = "smart_wear_prefs";

    /**
     * Read once when the class is initialised, so it holds the running device's API level.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static final String twitterConsumerKey = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String twitterConsumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";

    /** Base URL of the Twitter REST API; a run or a test may point it at another server. */
    public static String twitterRestBaseUrl = "https://api.twitter.com/1.1/";
}
