// Stand-in for ObjectDB's SPI (com.objectdb.spi), which no registry serves:
// the type of a persistent member, which the enhanced entities only hand on.
package com.objectdb.spi;

public interface OType {
}
