// Stand-in for the SDK's Graph object: the real SDK reads results from a Graph server reachable only
// over https; here a result is a map of named properties.
package com.facebook.model;

/**
 * The SDK's interface also has getProperty and asMap.
 */
public interface GraphObject {

    /** A typed view whose getters read the properties: getId reads "id". */
    <T extends GraphObject> T cast(Class<T> graphObjectClass);
}
