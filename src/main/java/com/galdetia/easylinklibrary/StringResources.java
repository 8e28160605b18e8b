package com.galdetia.easylinklibrary;

public final class StringResources {
    public static final int action_settings = 0x7f070001;
    /**
     * Declaration order differs from value order: app_name holds the lowest id.
     */
    public static final int app_name = 0x7f070000;
    public static final int default_room_keting = 0x7f070003;
    public static final int hello_world = 0x7f070002;
}
