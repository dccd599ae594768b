/*
 * Keeps two search histories as JSON string arrays in shared preferences, one under
 * "searchTermHistory" and a dealer one selected when the boolean flag is true. Every method reads
 * and parses the stored array the same way, and an empty stored string counts as no history.
 * Adding a term rewrites the array newest-first, capped at 20 entries. The two readers return at
 * most five entries: either the newest ones or those matching a query case-insensitively.
 */
package com.brivebex.vzt.library.mapManages;

import com.google.gson.Gson;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class HistoricalSearchPoi {
    /**
     * Parse the saved search history, move the given term to the top and save it again.
     */
    public static void addSearchTermToSearchHistory(String item, boolean insertIntoSearch) {
        // Trimming before the duplicate check makes " park" and "park" the same entry, but the
        // match itself stays case-sensitive.
        String input = item.trim();
        Gson gson = new Gson();
        List<String> searchHistoryList = new ArrayList<>();

        String searchHistoryKey = "searchTermHistory";
        if (insertIntoSearch) {
            searchHistoryKey = "pref_search_dealer_history_key";
        }

        String retrieved = (String) SharedPreferencesHelper.getInstance().getSharedPreference(searchHistoryKey, "");
        if (!retrieved.isEmpty()) {
            searchHistoryList = new ArrayList<>(Arrays.asList(gson.fromJson(retrieved, String[].class)));
        }

        //remove item if found in list already
        if (searchHistoryList.contains(input)) {
            // Dropping the earlier copy keeps each term stored once, so re-adding a term only
            // moves it to the front.
            searchHistoryList.remove(input);
        }

        //add to top of list
        List<String> setList = new ArrayList<String>(searchHistoryList);
        setList.add(0, input);
        //cap at 20 entries
        if (setList.size() > 20) {
            final int toIndex = 20;
            // With 20 stored terms plus the new one the list holds 21, and cutting at index 20
            // drops the oldest; the subList view is serialized at once.
            setList = setList.subList(0, toIndex);
        }

        // This must resolve to the same key as the read above, or history would be read from one
        // key and written to another.
        String searchHistoryKey2 = "searchTermHistory";
        if (insertIntoSearch) {
            searchHistoryKey2 = "pref_search_dealer_history_key";
        }

        SharedPreferencesHelper.getInstance().put(searchHistoryKey2, gson.toJson(setList.toArray()));
    }

    /**
     * Parse the saved search history, then return its newest entries for display.
     */
    public static LinkedList<String> showSearchHistoryEntries(boolean insertIntoSearch) {
        ArrayList<String> searchHistoryList = new ArrayList<>();
        Gson gson = new Gson();
        String searchHistoryKey = "searchTermHistory";
        if (insertIntoSearch) {
            searchHistoryKey = "pref_search_dealer_history_key";
        }
        String retrieved = (String) SharedPreferencesHelper.getInstance().getSharedPreference(searchHistoryKey, "");
        if (!retrieved.isEmpty()) {
            searchHistoryList = new ArrayList<>(Arrays.asList(gson.fromJson(retrieved, String[].class)));
        }
        LinkedList<String> historicalSearchList = new LinkedList<>();

        // Entries are stored newest-first, so indices 0 to 4 are the five most recent terms.
        for (int i = 0; i < searchHistoryList.size(); i++) {
            String otherItemLoop = searchHistoryList.get(i);
            //only display last 5 results
            if (i >= 5) {
                break;
            }
            historicalSearchList.add(otherItemLoop);
        }
        return historicalSearchList;
    }

    public static List<String> searchUserSearchHistory(String userQuery, boolean insertIntoSearch) {
        List<String> resultsOfSearchHistory = new ArrayList<>();
        List<String> searchHistoryList = new ArrayList<>();
        String searchHistoryKey = "searchTermHistory";
        if (insertIntoSearch) {
            searchHistoryKey = "pref_search_dealer_history_key";
        }

        String retrieved = (String) SharedPreferencesHelper.getInstance().getSharedPreference(searchHistoryKey, "");
        if (!retrieved.isEmpty()) {
            searchHistoryList = new ArrayList<>(Arrays.asList(new Gson().fromJson(retrieved, String[].class)));
        }

        if (!searchHistoryList.isEmpty()) {
            for (String historyStringItem : searchHistoryList) {
                // Both sides are lowercased for a substring match, so the query "par" matches
                // "Central Park".
                if (historyStringItem.toLowerCase().contains(userQuery.toLowerCase())) {
                    resultsOfSearchHistory.add(historyStringItem);
                }
            }
            // Matches keep the stored order, so the five returned are the newest matches.
            if (!resultsOfSearchHistory.isEmpty() && resultsOfSearchHistory.size() > 5) {
                final int fromIndex = 0;
                final int toIndex = 5;
                return resultsOfSearchHistory.subList(fromIndex, toIndex);
            }
        }
        return resultsOfSearchHistory;
    }
}
