package com.jalmerio.connectwifimaster.model;

import java.util.List;

/**
 * The server details that getServersDetails reads from "vpn_details" as {"data":[...]}.
 */
public class VpnServers {
    /**
     * Stays null when the stored object has no "data" key.
     */
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
