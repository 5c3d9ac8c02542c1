// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// only the members that the enhanced entities call.
package com.objectdb.spi;

/**
 * Writes the values of an object's members.
 */
public interface OWriter {

	void writeStringValue(String value);

	void writeElement(OType type, Object value);
}
