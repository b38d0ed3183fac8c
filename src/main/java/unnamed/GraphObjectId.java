/*
 * Facebook's typed GraphObject interface, whose getId reads the result's id property.
 */
package unnamed;

import com.facebook.model.GraphObject;

/**
 * Typed view of a Graph result that carries the id of the new post.
 */
public interface GraphObjectId extends GraphObject {

    String getId();
}
