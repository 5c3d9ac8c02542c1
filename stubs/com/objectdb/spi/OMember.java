// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// only the members that the enhanced entities call.
package com.objectdb.spi;

/**
 * A persistent member of a type, by its index.
 */
public interface OMember {

	int getMemberIx();

	OType getType();

	Object readAndAdjust(OReader reader);
}
