// Stand-in for the SDK's Graph object implementation (see GraphObject).
package com.facebook.model;

import java.lang.reflect.Proxy;
import java.util.Map;

public final class MapGraphObject implements GraphObject {

    private final Map<String, Object> properties;

    public MapGraphObject(Map<String, Object> properties) {
        this.properties = properties;
    }

    @Override
    public <T extends GraphObject> T cast(Class<T> graphObjectClass) {
        return graphObjectClass.cast(Proxy.newProxyInstance(graphObjectClass.getClassLoader(),
                new Class<?>[] { graphObjectClass }, (proxy, method, args) -> {
                    String name = method.getName();
                    // Setters and all other methods throw, unlike the SDK's proxies, which also
                    // support setters.
                    if (!name.startsWith("get") || name.length() < 4) {
                        throw new UnsupportedOperationException(name + " is not a getter");
                    }
                    return properties.get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                }));
    }
}
