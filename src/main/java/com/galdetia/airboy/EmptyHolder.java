/*
 * Final class with no members, used only as a type.
 */
package com.galdetia.airboy;

public final class EmptyHolder {
}
