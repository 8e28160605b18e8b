package com.galdetia.easylinklibrary;

public final class CityResources {
    /**
     * The only member, inlined into callers as a compile-time constant.
     */
    public static final int citychina = 0x7f050000;
}
