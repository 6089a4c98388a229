/*
 * Robolectric tests of VpnUtils.Companion, each calling it with the application Context and
 * checking what it stores and returns. Details and the compact list are read from the "MyVpnPrefs"
 * preferences and favourites from "mySongPrefs"; store plants raw JSON there to reach states the
 * setters don't produce. codesAndSpeeds flattens a list to a string such as "DE30 FR30" so order
 * and content compare in one assertion. Several tests begin by asserting empty results, so they
 * rely on each test starting with no stored preferences.
 */
package com.jalmerio.connectwifimaster.model;

import static com.jalmerio.connectwifimaster.model.VpnUtilsExample.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.jalmerio.connectwifimaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VpnUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final VpnUtils.Companion vpn = VpnUtils.Companion;

    /**
     * Appends code, speed and a space for each server, so [DE 30, FR 30] gives "DE30 FR30 " and
     * trim drops the last space; an empty list gives "".
     */
    private static String codesAndSpeeds(ArrayList<Servers> servers) {
        StringBuilder sb = new StringBuilder();
        for (Servers s : servers) {
            sb.append(s.countryShort).append(s.speed).append(' ');
        }
        return sb.toString().trim();
    }

    private void store(String key, String json) {
        context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS).edit().putString(key, json).apply();
    }

    @Test
    public void serverListIsStoredFastestFirstKeepingTheOrderOfEqualSpeeds() {
        // With nothing stored the server list comes back as null, not as an empty list.
        assertNull(vpn.getServerList(context));

        ArrayList<Servers> servers = new ArrayList<>(Arrays.asList(
                server("US", "United States", 10), server("DE", "Germany", 30),
                server("JP", "Japan", 10), server("FR", "France", 30)));
        vpn.setServerList(context, servers);

        // setServerList sorts the caller's own list in place, fastest first, and the sort is
        // stable: DE30 stays before FR30 and US10 before JP10, as given.
        assertEquals("DE30 FR30 US10 JP10", codesAndSpeeds(servers));
        assertEquals("DE30 FR30 US10 JP10", codesAndSpeeds(vpn.getServerList(context)));
        assertEquals("Germany", vpn.getServerList(context).get(0).countryLong);
    }

    @Test
    public void compactListKeepsTheFastestServerOfEachCountryAndNeverShrinks() {
        vpn.setServerList(context, new ArrayList<>(Arrays.asList(
                server("US", "United States", 10), server("DE", "Germany", 20), server("US", "United States", 40))));
        // Sorted, this is US40 DE20 US10; the compact list keeps the first server of each country,
        // so US10 drops out.
        assertEquals("US40 DE20", codesAndSpeeds(vpn.getVpnCompactList(context)));

        // fewer countries leave the stored compact list, more replace it
        vpn.setServerList(context, new ArrayList<>(Arrays.asList(server("FR", "France", 99))));
        assertEquals("US40 DE20", codesAndSpeeds(vpn.getVpnCompactList(context)));
        vpn.setServerList(context, new ArrayList<>(Arrays.asList(
                server("FR", "France", 5), server("IT", "Italy", 7), server("ES", "Spain", 6))));
        // Three countries outnumber the two stored, so the compact list is replaced, again fastest
        // first.
        assertEquals("IT7 ES6 FR5", codesAndSpeeds(vpn.getVpnCompactList(context)));

        // setCompactServerList replaces it as given
        vpn.setCompactServerList(context, new ArrayList<>(Arrays.asList(
                server("NL", "Netherlands", 1), server("NL", "Netherlands", 2))));
        // Both NL entries stay in their given order, unsorted and not reduced to one per country.
        assertEquals("NL1 NL2", codesAndSpeeds(vpn.getVpnCompactList(context)));
    }

    @Test
    public void compactListIsEmptyWhenNothingOrGarbageIsStored() {
        assertTrue(vpn.getVpnCompactList(context).isEmpty());
        store("vpn_compact_details", "not a list");
        assertTrue(vpn.getVpnCompactList(context).isEmpty());
    }

    @Test
    public void serverDetailsAreFoundByAnyCaseOfPartOfTheirName() {
        assertFalse(vpn.isServerDataFetched(context));
        assertNull(vpn.getServersDetails(context));
        assertFalse(vpn.isServerAvailable(context, "tokyo"));
        assertNull(vpn.getServer(context, "tokyo"));
        // the array that setServerList stores under the same key is no VpnServers object
        vpn.setServerList(context, new ArrayList<>(Arrays.asList(server("JP", "Japan", 1))));
        assertFalse(vpn.isServerDataFetched(context));
        assertNull(vpn.getServer(context, "tokyo"));

        // Three names, two of which contain "tokyo" in different cases.
        store("vpn_details", "{\"data\":[{\"name\":\"Tokyo-1\"},{\"name\":\"Osaka\"},{\"name\":\"TOKYO-2\"}]}");
        assertTrue(vpn.isServerDataFetched(context));
        assertEquals(3, vpn.getServersDetails(context).getData().size());
        // Matching is a case-insensitive substring test, so "tokyo" finds both Tokyo-1 and
        // TOKYO-2.
        assertTrue(vpn.isServerAvailable(context, "tokyo"));
        // the last match wins
        assertEquals("TOKYO-2", vpn.getServer(context, "Tokyo").getName());
        assertEquals("Osaka", vpn.getServer(context, "sak").getName());
        assertFalse(vpn.isServerAvailable(context, "paris"));
        assertNull(vpn.getServer(context, "paris"));
    }

    @Test
    public void flagsResolveInTheAppsResourcesInAnyCase() {
        Resources res = context.getResources();
        // every two-letter code gives a drawable that shows
        for (char a = 'a'; a <= 'z'; a++) {
            for (char b = 'a'; b <= 'z'; b++) {
                // 26 times 26 gives 676 codes; each one, known or not, must map to a drawable with
                // positive width.
                assertTrue(res.getDrawable(vpn.getFlagMasterResID("" + a + b), null).getIntrinsicWidth() > 0);
            }
        }
        assertEquals("flag_andorra", res.getResourceEntryName(vpn.getFlagMasterResID("AD")));
        // gB resolves like GB, so the code's case does not matter.
        assertEquals(R.drawable.flag_united_kingdom, vpn.getFlagMasterResID("gB"));
        // A code with no flag of its own gets flag_transparent.
        assertEquals("flag_transparent", res.getResourceEntryName(vpn.getFlagMasterResID("zz")));
    }

    @Test
    public void pagesAreOneBasedAndInclusive() {
        ArrayList<Servers> servers = new ArrayList<>(Arrays.asList(server("A", "", 1), server("B", "", 2),
                server("C", "", 3), server("D", "", 4), server("E", "", 5)));
        // Positions are one-based and both ends are included: 2 to 4 returns the second, third and
        // fourth servers.
        assertEquals("B2 C3 D4", codesAndSpeeds(vpn.getServers(2, 4, servers)));
        assertEquals("E5", codesAndSpeeds(vpn.getServers(5, 9, servers)));
        // A start after the end gives an empty list, not an error.
        assertTrue(vpn.getServers(4, 2, servers).isEmpty());
    }

    @Test
    public void nextServerOfACountryIsCountedIgnoringCase() {
        ArrayList<Servers> servers = new ArrayList<>(Arrays.asList(server("JP", "Japan", 1),
                server("US", "United States", 2), server("JP", "JAPAN", 3)));
        // The index counts only servers whose countryLong matches ignoring case: 0 is the Japan at
        // position 0, 1 is the JAPAN at position 2, and 2 runs out, giving null.
        assertSame(servers.get(0), vpn.findNextServer(context, 0, "japan", servers));
        assertSame(servers.get(2), vpn.findNextServer(context, 1, "Japan", servers));
        assertNull(vpn.findNextServer(context, 2, "Japan", servers));
    }

    @Test
    public void serverFromListMatchesTheCodeExactly() {
        ArrayList<Servers> servers = new ArrayList<>(Arrays.asList(server("DE", "Germany", 1),
                server("US", "United States", 2), server("US", "United States", 3)));
        // The first exact countryShort match is returned, so the second US at position 2 is never
        // reached.
        assertSame(servers.get(1), vpn.getServerFromList(context, "US", servers));
        // Here case matters: "us" finds nothing, and a null list gives null instead of throwing.
        assertNull(vpn.getServerFromList(context, "us", servers));
        assertNull(vpn.getServerFromList(context, "US", null));
    }

    @Test
    public void favoritesKeepDuplicatesAndRemoveTheFirstOccurrence() {
        vpn.addSongToFavorite(context, "Tokyo");
        vpn.addSongToFavorite(context, "Berlin");
        vpn.addSongToFavorite(context, "Tokyo");
        vpn.removeFromFavorite(context, "Tokyo");
        // Adds append without removing duplicates; removing Tokyo drops only its first occurrence,
        // leaving Berlin, Tokyo.
        assertEquals(Arrays.asList("Berlin", "Tokyo"), vpn.getFavorateSongList(context));
        assertTrue(vpn.isFavorateSong(context, "Tokyo"));
        vpn.removeFromFavorite(context, "Tokyo");
        assertFalse(vpn.isFavorateSong(context, "Tokyo"));

        assertThrows(NullPointerException.class, () -> vpn.addSongToFavorite(context, null));
        assertEquals(Arrays.asList("Berlin"), vpn.getFavorateSongList(context));
        // Favourites are stored as a JSON array of strings under Favorites in mySongPrefs.
        assertEquals("[\"Berlin\"]", context.getSharedPreferences("mySongPrefs", Context.MODE_MULTI_PROCESS)
                .getString("Favorites", null));

        // another key leaves the favourites alone
        vpn.savePlaylist(context, "Recent", new ArrayList<>(Arrays.asList("Paris")));
        assertEquals(Arrays.asList("Berlin"), vpn.getFavorateSongList(context));
    }
}
