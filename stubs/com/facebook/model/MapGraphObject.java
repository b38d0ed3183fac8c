// Stand-in for the SDK's Graph object implementation: the real SDK reads results from a Graph
// server reachable only over https; here a result is a plain property map.
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

final class MapGraphObject implements GraphObject {

    private final Map<String, Object> properties;

    MapGraphObject(Map<String, Object> properties) {
        this.properties = properties;
    }

    @Override
    public Object getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(properties);
    }

    @Override
    public <T extends GraphObject> T cast(Class<T> graphObjectClass) {
        if (!graphObjectClass.isInterface()) {
            throw new IllegalArgumentException("cast needs an interface: " + graphObjectClass.getName());
        }
        if (graphObjectClass.isInstance(this)) {
            return graphObjectClass.cast(this);
        }
        Object proxy = Proxy.newProxyInstance(graphObjectClass.getClassLoader(),
                new Class<?>[] { graphObjectClass }, new PropertyHandler(this));
        return graphObjectClass.cast(proxy);
    }

    @Override
    public String toString() {
        return "GraphObject" + properties;
    }

    /** Answers the typed view's getters from the property map. */
    private static final class PropertyHandler implements InvocationHandler {

        private final MapGraphObject target;

        PropertyHandler(MapGraphObject target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Class<?> declaring = method.getDeclaringClass();
            if (declaring == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                } else if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                return target.toString();
            }
            if (declaring == GraphObject.class) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            if (name.startsWith("get") && name.length() > 3
                    && (args == null || args.length == 0)) {
                Object value = target.getProperty(propertyName(name.substring(3)));
                Class<?> type = method.getReturnType();
                if (value == null && type.isPrimitive()) {
                    throw new IllegalStateException(name + ": no value to return as " + type);
                }
                if (value == null || type.isInstance(value) || type.isPrimitive()) {
                    return value;
                }
                if (type == String.class) {
                    return String.valueOf(value);
                }
                throw new ClassCastException(name + ": property is a " + value.getClass().getName());
            }
            throw new UnsupportedOperationException(declaring.getName() + "." + name
                    + " is not a getter");
        }

        /** "Id" becomes "id", "CreatedTime" becomes "created_time". */
        private static String propertyName(String getterSuffix) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < getterSuffix.length(); i++) {
                char c = getterSuffix.charAt(i);
                if (Character.isUpperCase(c)) {
                    if (i > 0) {
                        builder.append('_');
                    }
                    builder.append(Character.toLowerCase(c));
                } else {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }
}
