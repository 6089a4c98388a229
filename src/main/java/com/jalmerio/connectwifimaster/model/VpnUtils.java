/*
 * Stores VPN server lists and a favorites list of strings in SharedPreferences as Gson JSON, and
 * maps two-letter country codes to flag drawables. setServerList sorts the incoming servers by
 * descending speed, saves the whole list under "vpn_details", then derives a list with one server
 * per country and saves it under "vpn_compact_details" when it covers more countries than the
 * stored one. The getters read those keys back, and the remaining helpers pick servers by
 * position, country or name. Apart from the preference files there is no shared state, and all
 * calls go through the single Companion instance.
 */
package com.jalmerio.connectwifimaster.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalmerio.connectwifimaster.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Holds no state of its own; callers reach every operation through the static Companion field.
 */
public final class VpnUtils {
    public static final Companion Companion = new Companion();

    /**
     * Groups the preference helpers so they are called as VpnUtils.Companion.method(...); each
     * method opens its preferences file on every call instead of caching it.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * True only when "vpn_details" holds JSON that parses as a single VpnServers object, so it
         * tells that kind of data apart from the array setServerList writes.
         */
        public final boolean isServerDataFetched(Context context) {
            VpnServers vpnServers = getServersDetails(context);
            return (vpnServers != null);
        }

        /**
         * The caller's list is sorted in place, so the caller sees the new order after this
         * returns.
         */
        public final void setServerList(Context context, ArrayList<Servers> servers) {
            // fastest servers first
            Collections.sort(servers, new Comparator<Servers>() {
                @Override
                public int compare(Servers o1, Servers o2) {
                    // Returns -1 when o1 is faster, which puts faster servers earlier: speeds 10,
                    // 30, 20 become 30, 20, 10. Collections.sort is stable, so servers with equal
                    // speed keep their incoming order.
                    return (o2.speed < o1.speed ? -1 : o2.speed == o1.speed ? 0 : 1);
                }
            });

            // The same file and key names appear in every getter, so a rename must be made in all
            // of them together.
            SharedPreferences vpnPrefs = context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS);

            String json = new Gson().toJson(servers);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a getter called right after this already sees the new JSON.
            vpnPrefs.edit().putString("vpn_details", json).apply();

            // one server per country
            ArrayList<Servers> allowedServers = new ArrayList<>();

            // Because the list is already sorted, the first server met for each countryShort is
            // the fastest one for that country. Later servers of the same country are dropped.
            for (Servers s : servers) {
                if (!isServerInList(allowedServers, s.countryShort)) {
                    allowedServers.add(s);
                }
            }

            // getVpnCompactList returns an empty list when nothing is stored or the stored JSON
            // fails to parse. On a first run the comparison is therefore against size 0.
            ArrayList<Servers> list = getVpnCompactList(context);
            if (list != null) {
                // Only a strictly larger country count replaces the stored compact list. With 5
                // countries stored, a new list of 5 or of 4 countries leaves the old entries in
                // place, even if their servers changed.
                if (allowedServers.size() > list.size()) {
                    setCompactServerList(context, allowedServers);
                }
            } else {
                setCompactServerList(context, allowedServers);
            }
        }

        /**
         * Reads the same "vpn_details" key that setServerList writes as a JSON array, but parses
         * it as a single VpnServers object, so that array gives null. When the key is missing the
         * default is an empty string, and Gson returns null for empty input.
         */
        public final VpnServers getServersDetails(Context context) {
            SharedPreferences vpnPrefs = context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS);

            String json = vpnPrefs == null ? null : vpnPrefs.getString("vpn_details", "");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the target type for Gson; for this
            // non-generic class it names the same type as VpnServers.class.
            Type type = new TypeToken<VpnServers>() {}.getType();
            try {
                return gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                // the server list that setServerList stores is no VpnServers object
                return null;
            }
        }

        /**
         * Returns the full speed-sorted list saved by setServerList, or null when the key was
         * never written. Gson returns null for null input.
         */
        public final ArrayList<Servers> getServerList(Context context) {
            SharedPreferences vpnPrefs = context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS);
            Gson gson = new Gson();
            String json = vpnPrefs.getString("vpn_details", null);
            // Gson builds an ArrayList for a List type, which is why the result can be assigned to
            // ArrayList<Servers>.
            Type type = new TypeToken<List<? extends Servers>>() {}.getType();
            // Unlike getVpnCompactList, there is no catch here, so malformed stored JSON raises a
            // JsonSyntaxException to the caller.
            return gson.fromJson(json, type);
        }

        /**
         * Replaces the whole stored compact list without comparing it to the old one.
         * setServerList calls it only after its size check.
         */
        public final void setCompactServerList(Context context, ArrayList<Servers> servers) {
            SharedPreferences vpnPrefs = context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS);
            String json = new Gson().toJson(servers);
            vpnPrefs.edit().putString("vpn_compact_details", json).apply();
        }

        /**
         * Returns a drawable resource for a two-letter country code, ignoring case. A null code
         * throws NullPointerException from toLowerCase.
         */
        public final int getFlagMasterResID(String code) {
            // Locale.ROOT, so that under a locale such as Turkish "IN" and "IT" still become "in"
            // and "it".
            switch (code.toLowerCase(Locale.ROOT)) {
                case "ad": return R.drawable.flag_andorra;
                case "ae": return R.drawable.flag_uae;
                case "af": return R.drawable.flag_afghanistan;
                case "ag": return R.drawable.flag_antigua_and_barbuda;
                case "ai": return R.drawable.flag_anguilla;
                case "al": return R.drawable.flag_albania;
                case "am": return R.drawable.flag_armenia;
                case "ao": return R.drawable.flag_angola;
                case "aq": return R.drawable.flag_antarctica;
                case "ar": return R.drawable.flag_argentina;
                case "as": return R.drawable.flag_american_samoa;
                case "at": return R.drawable.flag_austria;
                case "au": return R.drawable.flag_australia;
                case "aw": return R.drawable.flag_aruba;
                case "ax": return R.drawable.flag_aland;
                case "az": return R.drawable.flag_azerbaijan;
                case "ba": return R.drawable.flag_bosnia;
                case "bb": return R.drawable.flag_barbados;
                case "bd": return R.drawable.flag_bangladesh;
                case "be": return R.drawable.flag_belgium;
                case "bf": return R.drawable.flag_burkina_faso;
                case "bg": return R.drawable.flag_bulgaria;
                case "bh": return R.drawable.flag_bahrain;
                case "bi": return R.drawable.flag_burundi;
                case "bj": return R.drawable.flag_benin;
                case "bl": return R.drawable.flag_saint_barthelemy;
                case "bm": return R.drawable.flag_bermuda;
                case "bn": return R.drawable.flag_brunei;
                case "bo": return R.drawable.flag_bolivia;
                case "br": return R.drawable.flag_brazil;
                case "bs": return R.drawable.flag_bahamas;
                case "bt": return R.drawable.flag_bhutan;
                case "bw": return R.drawable.flag_botswana;
                case "by": return R.drawable.flag_belarus;
                case "bz": return R.drawable.flag_belize;
                case "ca": return R.drawable.flag_canada;
                case "cd": return R.drawable.flag_democratic_republic_of_the_congo;
                case "cc": return R.drawable.flag_cocos;
                case "cf": return R.drawable.flag_central_african_republic;
                case "cg": return R.drawable.flag_republic_of_the_congo;
                case "ch": return R.drawable.flag_switzerland;
                case "ci": return R.drawable.flag_cote_divoire;
                case "ck": return R.drawable.flag_cook_islands;
                case "cl": return R.drawable.flag_chile;
                case "cm": return R.drawable.flag_cameroon;
                case "cn": return R.drawable.flag_china;
                case "co": return R.drawable.flag_colombia;
                case "cr": return R.drawable.flag_costa_rica;
                case "cu": return R.drawable.flag_cuba;
                case "cv": return R.drawable.flag_cape_verde;
                case "cw": return R.drawable.flag_curacao;
                case "cx": return R.drawable.flag_christmas_island;
                case "cy": return R.drawable.flag_cyprus;
                case "cz": return R.drawable.flag_czech_republic;
                case "de": return R.drawable.flag_germany;
                case "dj": return R.drawable.flag_djibouti;
                case "dk": return R.drawable.flag_denmark;
                case "dm": return R.drawable.flag_dominica;
                case "do": return R.drawable.flag_dominican_republic;
                case "dz": return R.drawable.flag_algeria;
                case "ec": return R.drawable.flag_ecuador;
                case "ee": return R.drawable.flag_estonia;
                case "eg": return R.drawable.flag_egypt;
                case "es": return R.drawable.flag_spain;
                case "er": return R.drawable.flag_eritrea;
                case "et": return R.drawable.flag_ethiopia;
                case "fi": return R.drawable.flag_finland;
                case "fj": return R.drawable.flag_fiji;
                case "fk": return R.drawable.flag_falkland_islands;
                case "fm": return R.drawable.flag_micronesia;
                case "fo": return R.drawable.flag_faroe_islands;
                case "fr": return R.drawable.flag_france;
                case "ga": return R.drawable.flag_gabon;
                case "gb": return R.drawable.flag_united_kingdom;
                case "gd": return R.drawable.flag_grenada;
                case "ge": return R.drawable.flag_georgia;
                case "gf": return R.drawable.flag_guyane;
                case "gg": return R.drawable.flag_guernsey;
                case "gh": return R.drawable.flag_ghana;
                case "gi": return R.drawable.flag_gibraltar;
                case "gl": return R.drawable.flag_greenland;
                case "gm": return R.drawable.flag_gambia;
                case "gn": return R.drawable.flag_guinea;
                case "gp": return R.drawable.flag_guadeloupe;
                case "gq": return R.drawable.flag_equatorial_guinea;
                case "gr": return R.drawable.flag_greece;
                case "gt": return R.drawable.flag_guatemala;
                case "gu": return R.drawable.flag_guam;
                case "gw": return R.drawable.flag_guinea_bissau;
                case "gy": return R.drawable.flag_guyana;
                case "hk": return R.drawable.flag_hong_kong;
                case "hn": return R.drawable.flag_honduras;
                case "hr": return R.drawable.flag_croatia;
                case "ht": return R.drawable.flag_haiti;
                case "hu": return R.drawable.flag_hungary;
                case "id": return R.drawable.flag_indonesia;
                case "ie": return R.drawable.flag_ireland;
                case "il": return R.drawable.flag_israel;
                case "im": return R.drawable.flag_isleof_man;
                case "in": return R.drawable.flag_india;
                case "io": return R.drawable.flag_british_indian_ocean_territory;
                case "iq": return R.drawable.flag_iraq_new;
                case "ir": return R.drawable.flag_iran;
                case "is": return R.drawable.flag_iceland;
                case "it": return R.drawable.flag_italy;
                case "je": return R.drawable.flag_jersey;
                case "jm": return R.drawable.flag_jamaica;
                case "jo": return R.drawable.flag_jordan;
                case "jp": return R.drawable.flag_japan;
                case "ke": return R.drawable.flag_kenya;
                case "kg": return R.drawable.flag_kyrgyzstan;
                case "kh": return R.drawable.flag_cambodia;
                case "ki": return R.drawable.flag_kiribati;
                case "km": return R.drawable.flag_comoros;
                case "kn": return R.drawable.flag_saint_kitts_and_nevis;
                case "kr": return R.drawable.flag_south_korea;
                case "kp": return R.drawable.flag_north_korea;
                case "kw": return R.drawable.flag_kuwait;
                case "ky": return R.drawable.flag_cayman_islands;
                case "kz": return R.drawable.flag_kazakhstan;
                case "la": return R.drawable.flag_laos;
                case "lb": return R.drawable.flag_lebanon;
                case "lc": return R.drawable.flag_saint_lucia;
                case "li": return R.drawable.flag_liechtenstein;
                case "lk": return R.drawable.flag_sri_lanka;
                case "lr": return R.drawable.flag_liberia;
                case "ls": return R.drawable.flag_lesotho;
                case "lt": return R.drawable.flag_lithuania;
                case "lu": return R.drawable.flag_luxembourg;
                case "lv": return R.drawable.flag_latvia;
                case "ly": return R.drawable.flag_libya;
                case "ma": return R.drawable.flag_morocco;
                case "mc": return R.drawable.flag_monaco;
                case "md": return R.drawable.flag_moldova;
                case "me": return R.drawable.flag_of_montenegro;
                case "mf": return R.drawable.flag_saint_martin;
                case "mg": return R.drawable.flag_madagascar;
                case "mh": return R.drawable.flag_marshall_islands;
                case "mk": return R.drawable.flag_macedonia;
                case "ml": return R.drawable.flag_mali;
                case "mm": return R.drawable.flag_myanmar;
                case "mn": return R.drawable.flag_mongolia;
                case "mo": return R.drawable.flag_macao;
                case "mp": return R.drawable.flag_northern_mariana_islands;
                case "mq": return R.drawable.flag_martinique;
                case "mr": return R.drawable.flag_mauritania;
                case "ms": return R.drawable.flag_montserrat;
                case "mt": return R.drawable.flag_malta;
                case "mu": return R.drawable.flag_mauritius;
                case "mv": return R.drawable.flag_maldives;
                case "mw": return R.drawable.flag_malawi;
                case "mx": return R.drawable.flag_mexico;
                case "my": return R.drawable.flag_malaysia;
                case "mz": return R.drawable.flag_mozambique;
                case "na": return R.drawable.flag_namibia;
                case "nc": return R.drawable.flag_new_caledonia;
                case "ne": return R.drawable.flag_niger;
                case "nf": return R.drawable.flag_norfolk_island;
                case "ng": return R.drawable.flag_nigeria;
                case "ni": return R.drawable.flag_nicaragua;
                case "nl": return R.drawable.flag_netherlands;
                case "no": return R.drawable.flag_norway;
                case "np": return R.drawable.flag_nepal;
                case "nr": return R.drawable.flag_nauru;
                case "nu": return R.drawable.flag_niue;
                case "nz": return R.drawable.flag_new_zealand;
                case "om": return R.drawable.flag_oman;
                case "pa": return R.drawable.flag_panama;
                case "pe": return R.drawable.flag_peru;
                case "pf": return R.drawable.flag_french_polynesia;
                case "pg": return R.drawable.flag_papua_new_guinea;
                case "ph": return R.drawable.flag_philippines;
                case "pk": return R.drawable.flag_pakistan;
                case "pl": return R.drawable.flag_poland;
                case "pm": return R.drawable.flag_saint_pierre;
                case "pn": return R.drawable.flag_pitcairn_islands;
                case "pr": return R.drawable.flag_puerto_rico;
                case "ps": return R.drawable.flag_palestine;
                case "pt": return R.drawable.flag_portugal;
                case "pw": return R.drawable.flag_palau;
                case "py": return R.drawable.flag_paraguay;
                case "qa": return R.drawable.flag_qatar;
                case "re": return R.drawable.flag_martinique;
                case "ro": return R.drawable.flag_romania;
                case "rs": return R.drawable.flag_serbia;
                case "ru": return R.drawable.flag_russian_federation;
                case "rw": return R.drawable.flag_rwanda;
                case "sa": return R.drawable.flag_saudi_arabia;
                case "sb": return R.drawable.flag_soloman_islands;
                case "sc": return R.drawable.flag_seychelles;
                case "sd": return R.drawable.flag_sudan;
                case "se": return R.drawable.flag_sweden;
                case "sg": return R.drawable.flag_singapore;
                case "sh": return R.drawable.flag_saint_helena;
                case "si": return R.drawable.flag_slovenia;
                case "sk": return R.drawable.flag_slovakia;
                case "sl": return R.drawable.flag_sierra_leone;
                case "sm": return R.drawable.flag_san_marino;
                case "sn": return R.drawable.flag_senegal;
                case "so": return R.drawable.flag_somalia;
                case "sr": return R.drawable.flag_suriname;
                case "ss": return R.drawable.flag_south_sudan;
                case "st": return R.drawable.flag_sao_tome_and_principe;
                case "sv": return R.drawable.flag_el_salvador;
                case "sx": return R.drawable.flag_sint_maarten;
                case "sy": return R.drawable.flag_syria;
                case "sz": return R.drawable.flag_swaziland;
                case "tc": return R.drawable.flag_turks_and_caicos_islands;
                case "td": return R.drawable.flag_chad;
                case "tg": return R.drawable.flag_togo;
                case "th": return R.drawable.flag_thailand;
                case "tj": return R.drawable.flag_tajikistan;
                case "tk": return R.drawable.flag_tokelau;
                case "tl": return R.drawable.flag_timor_leste;
                case "tm": return R.drawable.flag_turkmenistan;
                case "tn": return R.drawable.flag_tunisia;
                case "to": return R.drawable.flag_tonga;
                case "tr": return R.drawable.flag_turkey;
                case "tt": return R.drawable.flag_trinidad_and_tobago;
                case "tv": return R.drawable.flag_tuvalu;
                case "tw": return R.drawable.flag_taiwan;
                case "tz": return R.drawable.flag_tanzania;
                case "ua": return R.drawable.flag_ukraine;
                case "ug": return R.drawable.flag_uganda;
                case "us": return R.drawable.flag_united_states_of_america;
                case "uy": return R.drawable.flag_uruguay;
                case "uz": return R.drawable.flag_uzbekistan;
                case "va": return R.drawable.flag_vatican_city;
                case "vc": return R.drawable.flag_saint_vicent_and_the_grenadines;
                case "ve": return R.drawable.flag_venezuela;
                case "vg": return R.drawable.flag_british_virgin_islands;
                case "vi": return R.drawable.flag_us_virgin_islands;
                case "vn": return R.drawable.flag_vietnam;
                case "vu": return R.drawable.flag_vanuatu;
                case "wf": return R.drawable.flag_wallis_and_futuna;
                case "ws": return R.drawable.flag_samoa;
                case "xk": return R.drawable.flag_kosovo;
                case "ye": return R.drawable.flag_yemen;
                case "yt": return R.drawable.flag_martinique;
                case "za": return R.drawable.flag_south_africa;
                case "zm": return R.drawable.flag_zambia;
                case "zw": return R.drawable.flag_zimbabwe;
                // Any code not listed, for example "usa" or an empty string, falls back to this
                // drawable, so callers always get a usable resource id.
                default: return R.drawable.flag_transparent;
            }
        }

        /**
         * Never returns null: a missing key, empty JSON or a parse failure all yield an empty
         * list. setServerList depends on this when it compares sizes.
         */
        public final ArrayList<Servers> getVpnCompactList(Context context) {
            SharedPreferences vpnPrefs = context.getSharedPreferences("MyVpnPrefs", Context.MODE_MULTI_PROCESS);
            Gson gson = new Gson();
            ArrayList<Servers> list = new ArrayList<>();
            // The empty-string default makes Gson return null rather than throw, which leads to
            // the null check below.
            String json = vpnPrefs.getString("vpn_compact_details", "");

            Type type = new TypeToken<List<? extends Servers>>() {}.getType();
            try {
                ArrayList<Servers> parsed = gson.fromJson(json, type);
                // nothing stored yet: keep the empty list
                if (parsed != null) {
                    list = parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * Picks servers by 1-based, inclusive position. start=2, end=4 on a list of ten returns
         * the 2nd, 3rd and 4th servers, which are indices 1 to 3. When start > end, or start is
         * past the end of the list, the result is empty.
         */
        public final ArrayList<Servers> getServers(int start, int end, ArrayList<Servers> servers) {
            ArrayList<Servers> arrayList = new ArrayList<>();
            // Starts at 1, not 0, which makes the start and end bounds 1-based.
            int pos = 1;
            for (Servers ser : servers) {
                // The loop still walks the whole list after passing end; it only skips adding.
                if ((pos >= start) && (pos <= end)) {
                    arrayList.add(ser);
                }
                pos++;
            }
            return arrayList;
        }

        /**
         * Matches when serverName occurs anywhere in a Datum name, ignoring case. "east" matches
         * "US-East-2". It returns false whenever getServersDetails returns null.
         */
        public final boolean isServerAvailable(Context context, String serverName) {
            boolean isFound = false;
            VpnServers vpnServers = getServersDetails(context);
            if (vpnServers != null) {
                // The loop does not stop at the first match, so every entry is checked even after
                // isFound becomes true.
                if (!vpnServers.getData().isEmpty()) {
                    for (Datum datum : vpnServers.getData()) {
                        if (StringsKt.contains(datum.getName(), serverName, true)) {
                            isFound = true;
                        }
                    }
                }
            }
            return isFound;
        }

        /**
         * Returns the last Datum whose name contains serverName, ignoring case, or null. With
         * names "Alpha 1" and "Alpha 2", the query "alpha" returns "Alpha 2".
         */
        public final Datum getServer(Context context, String serverName) {
            Datum server = null;

            // isServerAvailable parses the preferences once, and the line below parses them again,
            // so each call reads and decodes the JSON twice.
            if (isServerAvailable(context, serverName)) {
                VpnServers vpnServers = getServersDetails(context);
                if (!vpnServers.getData().isEmpty()) {
                    for (Datum datum : vpnServers.getData()) {
                        if (StringsKt.contains(datum.getName(), serverName, true)) {
                            // Later matches overwrite earlier ones because there is no break. This
                            // is why the last matching entry wins.
                            server = datum;
                        }
                    }
                }
            }

            return server;
        }

        /**
         * Compares countryShort exactly and with case, so "US" and "us" count as different
         * countries when building the compact list.
         */
        private boolean isServerInList(ArrayList<Servers> allowedServers, String s) {
            boolean isPresent = false;
            for (Servers server : allowedServers) {
                if (server.countryShort.equals(s)) {
                    isPresent = true;
                    break;
                }
            }
            return isPresent;
        }

        /**
         * Returns the match at index, counted from 0, among servers whose countryLong equals
         * inName ignoring case. For example, index=1 gives the second server of that country. It
         * returns null when there are not enough matches, and context is not used.
         */
        public final Servers findNextServer(Context context, int index, String inName, ArrayList<Servers> servers) {
            // Only servers of the requested country advance count. Servers of other countries
            // between them do not shift the index.
            int count = 0;
            for (Servers s : servers) {
                if (StringsKt.equals(inName, s.countryLong, true)) {
                    if (count == index) {
                        return s;
                    }
                    count++;
                }
            }
            return null;
        }

        /**
         * Returns the first server, in list order, whose countryShort equals selectedCode exactly
         * and with case. A null list or no match gives null, and context is not used.
         */
        public final Servers getServerFromList(Context context, String selectedCode, ArrayList<Servers> servers) {
            if (servers != null) {
                for (Servers server : servers) {
                    if (server.countryShort.equals(selectedCode)) {
                        return server;
                    }
                }
            }

            return null;
        }

        /**
         * Reads the whole list, appends and writes it back. Nothing checks for duplicates, so
         * adding the same name twice stores it twice.
         */
        public final void addSongToFavorite(Context context, String songName) {
            ArrayList<String> arrayList = getFavorateSongList(context);
            // A null songName throws NullPointerException before anything is saved.
            arrayList.add(Objects.requireNonNull(songName));
            savePlaylist(context, "Favorites", arrayList);
        }

        /**
         * ArrayList.remove(Object) drops only the first equal entry. If a name was added twice,
         * one copy stays, and isFavorateSong still returns true.
         */
        public final void removeFromFavorite(Context context, String songName) {
            ArrayList<String> arrayList = getFavorateSongList(context);
            arrayList.remove(Objects.requireNonNull(songName));
            savePlaylist(context, "Favorites", arrayList);
        }

        /**
         * Uses equals on the stored strings, so the match is exact and case-sensitive.
         */
        public final boolean isFavorateSong(Context context, String songName) {
            ArrayList<String> arrayList = getFavorateSongList(context);
            if (arrayList.contains(songName)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Overwrites the whole value under key with the JSON array of arrayList. The favorites
         * methods always pass "Favorites".
         */
        public final void savePlaylist(Context context, String key, ArrayList<String> arrayList) {
            SharedPreferences mPrefs = context.getSharedPreferences(
                    "mySongPrefs",
                    Context.MODE_MULTI_PROCESS
            );
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(arrayList);
            // Writes to "mySongPrefs", a separate file from the server data, so clearing one file
            // leaves the other untouched.
            prefsEditor.putString(key, json);
            prefsEditor.apply();
        }

        /**
         * Always returns a new, mutable list, which the add and remove methods change before
         * saving it back.
         */
        public final ArrayList<String> getFavorateSongList(Context context) {
            SharedPreferences mPrefs = context.getSharedPreferences(
                    "mySongPrefs",
                    Context.MODE_MULTI_PROCESS
            );
            Gson gson = new Gson();
            // A null default makes Gson return null for a missing key, which the check below turns
            // into an empty list.
            String json = mPrefs.getString("Favorites", null);
            // Parsing into String[] and copying it gives a modifiable ArrayList. Malformed stored
            // JSON throws JsonSyntaxException, because nothing catches it here.
            String[] arrayItems = gson.fromJson(json, String[].class);
            ArrayList<String> arrayList = new ArrayList<>();
            if (arrayItems != null) {
                arrayList.addAll(Arrays.asList(arrayItems));
            }
            return arrayList;
        }
    }
}
