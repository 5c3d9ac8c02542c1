// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// only the members that the enhanced entities call.
package com.objectdb.spi;

/**
 * Reads the stored values of an object's members.
 */
public interface OReader {

	String readStringValue();
}
