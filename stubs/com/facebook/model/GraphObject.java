// Stand-in for the SDK's Graph object: the real SDK talks to a sign-in service and a Graph server
// reachable only over https, so results here are plain property maps.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A Graph API result: a map of named properties. {@link #cast(Class)} views it through a typed
 * interface whose getters read the properties (getId reads "id", getCreatedTime reads
 * "created_time").
 */
public interface GraphObject {

    Object getProperty(String propertyName);

    Map<String, Object> asMap();

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    final class Factory {

        private Factory() {
        }

        public static GraphObject create(Map<String, Object> properties) {
            return new MapGraphObject(new HashMap<String, Object>(properties));
        }
    }
}
