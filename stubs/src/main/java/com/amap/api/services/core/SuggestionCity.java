// Stand-in for the AMap SDK's com.amap.api.services.core.SuggestionCity: a city where a search would find more.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String adCode;
    private final int suggestionNum;

    public SuggestionCity(String cityName, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.adCode = adCode;
        this.suggestionNum = suggestionNum;
    }



}
