/*
 * Declares an empty class with no fields or methods.
 */
package com.beldalin.gps.drivercommunity.media;

public class EmptyCacheEntry {
}
