// Stand-in for the SDK's Graph request: the real Graph server is reachable only over https, so
// posts are checked and kept in a list here, each answered with a new id.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.MapGraphObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A post to the signed-in user's feed ("me/feed") or photos ("me/photos"). Every post that
 * succeeds is kept in {@link #getPosted()}.
 */
public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    /** One post that went through. */
    public static final class Posted {

        private final String graphPath;
        private final String message;
        private final Bitmap photo;

        Posted(String graphPath, String message, Bitmap photo) {
            this.graphPath = graphPath;
            this.message = message;
            this.photo = photo;
        }

        public String getGraphPath() {
            return graphPath;
        }

        /** The status text for "me/feed", null for a photo. */
        public String getMessage() {
            return message;
        }

        /** The uploaded picture for "me/photos", null for a status. */
        public Bitmap getPhoto() {
            return photo;
        }
    }

    private static final List<Posted> posted = Collections.synchronizedList(new ArrayList<Posted>());
    private static final AtomicLong nextId = new AtomicLong(100000000000000L);

    private final Session session;
    private final String graphPath;
    private final String message;
    private final Bitmap photo;
    private final Callback callback;

    private Request(Session session, String graphPath, String message, Bitmap photo, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.message = message;
        this.photo = photo;
        this.callback = callback;
    }

    /** place and tags are accepted for the call's shape and not used. */
    public static Request newStatusUpdateRequest(Session session, String message,
            GraphObject place, List<GraphObject> tags, Callback callback) {
        return new Request(session, "me/feed", message, null, callback);
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        return new Request(session, "me/photos", null, image, callback);
    }

    /**
     * The posts that went through, oldest first. This is the live list, so a test may clear it.
     */
    public static List<Posted> getPosted() {
        return posted;
    }

    /** Runs the request now and hands the response to the callback on the main looper. */
    public void executeAsync() {
        // The request runs on the calling thread before this returns, unlike the SDK, which runs
        // it in the background; only the callback waits for the main looper.
        final Response response = execute();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(response);
                }
            });
        }
    }

    private Response execute() {
        String problem = null;
        // In the SDK the Graph server decides the outcome; here these local checks produce the
        // error text.
        if (session == null) {
            problem = "No open session: log in before posting.";
        } else if (!session.getPermissions().contains("publish_actions")) {
            problem = "(#200) The user hasn't authorized the application to perform this action";
        } else if (graphPath.equals("me/feed") && (message == null || message.isEmpty())) {
            problem = "(#100) The status message is empty.";
        } else if (graphPath.equals("me/photos") && photo == null) {
            problem = "(#324) Requires upload file: there is no photo to upload.";
        }
        if (problem != null) {
            Log.d("Request", graphPath + " failed: " + problem);
            return new Response(null, new FacebookRequestError(problem));
        }

        posted.add(new Posted(graphPath, message, photo));
        Map<String, Object> properties = new HashMap<String, Object>();
        // Ids count up from a fixed start, unlike the server's ids.
        properties.put("id", String.valueOf(nextId.incrementAndGet()));
        Log.d("Request", graphPath + " posted as " + properties.get("id"));
        return new Response(new MapGraphObject(properties), null);
    }
}
