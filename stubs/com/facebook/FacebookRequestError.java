// Stand-in for the SDK's request error: the real one comes from a Graph server reachable only over
// https; here the local request fills it in.
package com.facebook;

public class FacebookRequestError {

    /**
     * Only the message is kept; the SDK's error also carries codes.
     */
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
