/*
 * NONE means nothing waits; POST_STATUS_UPDATE marks a status update to post once publishing is
 * allowed.
 */
package unnamed;

/**
 * A Facebook action waiting for a session that may publish.
 */
public enum PendingAction {
	NONE, POST_STATUS_UPDATE
}
