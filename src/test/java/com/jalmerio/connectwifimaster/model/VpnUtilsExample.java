/*
 * Runs VpnUtils as a caller would, with Robolectric's application as the Context: it stores four
 * servers, prints the per-country compact list with each flag's resource name, then adds a
 * favourite and prints the list and the membership check. Its server helper also builds the
 * servers for VpnUtilsTest.
 */
package com.jalmerio.connectwifimaster.model;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The README's example: a caller of VpnUtils, with Robolectric giving it the Context. It is not
 * one of the tests; run it with mvn -q test -Dtest=VpnUtilsExample
 */
@RunWith(RobolectricTestRunner.class)
public class VpnUtilsExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        VpnUtils.Companion vpn = VpnUtils.Companion;

        ArrayList<Servers> servers = new ArrayList<>();
        // Japan appears twice, at 120 and 450; only the faster one reaches the compact list, which
        // then holds JP 450, US 300 and DE 80 in that order.
        servers.add(server("JP", "Japan", 120));
        servers.add(server("US", "United States", 300));
        servers.add(server("JP", "Japan", 450));
        servers.add(server("DE", "Germany", 80));
        vpn.setServerList(context, servers);

        for (Servers s : vpn.getVpnCompactList(context)) {
            int flag = vpn.getFlagMasterResID(s.countryShort);
            System.out.println(s.countryShort + " " + s.countryLong + ", speed " + s.speed
                    + ", flag " + context.getResources().getResourceEntryName(flag));
        }

        vpn.addSongToFavorite(context, "Japan");
        System.out.println("favourites: " + vpn.getFavorateSongList(context)
                + ", Japan is one: " + vpn.isFavorateSong(context, "Japan"));
    }

    static Servers server(String countryShort, String countryLong, long speed) {
        Servers s = new Servers();
        s.countryShort = countryShort;
        s.countryLong = countryLong;
        s.speed = speed;
        return s;
    }
}
