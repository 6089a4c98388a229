package com.jalmerio.connectwifimaster.model;

/**
 * One VPN server as VpnUtils stores it. Gson writes and reads it under these field names.
 */
public class Servers {
    // higher is faster; setServerList sorts on it
    public long speed;
    /**
     * Two-letter code that getFlagMasterResID maps to a flag drawable, in any case.
     */
    public String countryShort;
    public String countryLong;
}
