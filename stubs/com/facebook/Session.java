// Stand-in for the SDK's session: the real SDK signs in through a web service, so a session here
// exists only when a test or a run opens one with setActiveSession.
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A signed-in user with the permissions granted to the app. There is none at start;
 * {@link #setActiveSession(Session)} opens one and setActiveSession(null) logs out.
 */
public class Session {

    private static volatile Session activeSession;

    private final List<String> permissions;

    /**
     * Permissions are given directly here rather than granted at login, and there is no open or
     * closed state, unlike the SDK.
     */
    public Session(List<String> permissions) {
        this.permissions = Collections.unmodifiableList(
                new ArrayList<String>(permissions != null ? permissions : Collections.<String>emptyList()));
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        Log.d("Session", session != null ? "session opened " + session.permissions : "logged out");
        activeSession = session;
    }

    /** There is no token cache, so this gives the active session, or null when none is open. */
    public static Session openActiveSessionFromCache(Context context) {
        return activeSession;
    }
}
