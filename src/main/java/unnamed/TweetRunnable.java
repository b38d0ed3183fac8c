/*
 * Posts a text tweet through twitter4j and answers the watch on a reply path chosen by the
 * outcome. The client comes from createTwitter and failures become text through errorText;
 * TwitterPhotoRunnable uses both as well. Because createTwitter reads the stored OAuth token and
 * secret, the user's login must already be saved in the service's preferences when run is called.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.service.SoundAlarmListenerService;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts a tweet off the main thread and tells the watch how it went.
 */
public class TweetRunnable implements Runnable {

    private final SoundAlarmListenerService service;
    private final String msg;

    public TweetRunnable(SoundAlarmListenerService service, String msg) {
        this.service = service;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
            // Any exception, whether from building the client or from the post, goes to the catch,
            // so the watch gets the error reply instead of hearing nothing.
            createTwitter(service).updateStatus(msg);
            SoundAlarmListenerService.forwardReply(service, "/send-tweet",
                    service.getString(R.string.tweet_result));
        } catch (Exception e) {
            Log.e("SoundAlarm", "Tweet failed", e);
            SoundAlarmListenerService.forwardReply(service, "/send-tweet-error", errorText(e));
        }
    }

    /**
     * A client signed with the app's consumer key and the user's stored access token, talking to
     * AppConfig.twitterRestBaseUrl (media posts go to the same base URL).
     */
    static Twitter createTwitter(SoundAlarmListenerService service) {
        SharedPreferences preferences = SoundAlarmListenerService.getPreferences(service);
        ConfigurationBuilder builder = new ConfigurationBuilder();
        // A token or secret that was never stored comes back as null, the default passed to
        // getString.
        builder.setOAuthConsumerKey(AppConfig.twitterConsumerKey)
                .setOAuthConsumerSecret(AppConfig.twitterConsumerSecret)
                .setOAuthAccessToken(preferences.getString("oauth_token", null))
                .setOAuthAccessTokenSecret(preferences.getString("oauth_token_secret", null))
                .setRestBaseURL(AppConfig.twitterRestBaseUrl);
        return new TwitterFactory(builder.build()).getInstance();
    }

    /** The API's own error text when it sent one, otherwise the exception's message. */
    static String errorText(Exception e) {
        if (e instanceof TwitterException && ((TwitterException) e).getErrorMessage() != null) {
            return ((TwitterException) e).getErrorMessage();
        }
        // toString is the last resort because getMessage may be null; it still yields at least the
        // exception's class name.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
