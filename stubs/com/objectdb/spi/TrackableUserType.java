// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// only the members that the enhanced entities call.
package com.objectdb.spi;

/**
 * A user type whose changes a {@link Tracker} follows.
 */
public interface TrackableUserType {

	void __odbSetTracker(Tracker tracker);

	Tracker __odbGetTracker();

	TrackableUserType __odbNewInstance();
}
