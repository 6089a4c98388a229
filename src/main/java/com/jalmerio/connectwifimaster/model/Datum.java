package com.jalmerio.connectwifimaster.model;

/**
 * One entry of the "data" array in the stored VpnServers object.
 */
public class Datum {
    /**
     * Read from each entry's "name"; getServer matches any part of it in any case.
     */
    private String name;

    public String getName() {
        return name;
    }
}
