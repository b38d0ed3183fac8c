// Stand-in for the SDK's response: the real one comes from a Graph server reachable only over
// https; here the local request fills it in.
package com.facebook;

import com.facebook.model.GraphObject;

/** The outcome of a request: a result object, or an error (exactly one of them is null). */
public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    /**
     * No raw reply or connection is kept, unlike the SDK.
     */
    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
