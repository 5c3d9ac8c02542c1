// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// only the members that the enhanced entities call. Nothing attaches a
// tracker here: persisting is handed to the host's JPA provider.
package com.objectdb.spi;

/**
 * Follows the reads and writes of a {@link TrackableUserType}'s members.
 */
public interface Tracker {

	void beforeAccess(int memberIx);

	/**
	 * @return true when the change must be followed by {@link #afterModify()}
	 */
	boolean beforeModifyMember(int memberIx);

	void afterModify();

	/**
	 * A clone must not share its original's tracker.
	 * @return the clone, with its tracker cleared
	 */
	static Object fixClone(Object clone) {
		if (clone instanceof TrackableUserType) {
			((TrackableUserType) clone).__odbSetTracker(null);
		}
		return clone;
	}
}
