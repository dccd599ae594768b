// Stand-in for the AMap SDK's com.amap.api.services.poisearch.PoiSearch: searches the stand-in's place list
// (standin/maps/places.tsv) by the query's words, city and search circle, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.maps.Places;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean distanceSort = true;
        private LatLonPoint location;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }


        /** Centre to measure distances from (when the search has no bound). */
        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        main.post(() -> {
            if (listener == null) return;
            if (q == null) {
                listener.onPoiSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            listener.onPoiSearched(search(q, b), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        String words = (q.query == null ? "" : q.query) + " " + (q.category == null ? "" : q.category);
        LatLonPoint centre = b != null ? b.center : q.location;
        double lat = centre == null ? 0 : centre.getLatitude(), lon = centre == null ? 0 : centre.getLongitude();
        List<Places.Place> found = Places.search(words, q.city, lat, lon, b == null ? 0 : b.radius, centre != null && q.distanceSort);
        ArrayList<PoiItem> page = new ArrayList<>();
        // pages count from 1 (0 is taken as the first page too)
        int from = Math.max(0, q.pageNum - 1) * q.pageSize;
        for (int i = from; i < found.size() && i < from + q.pageSize; i++) {
            Places.Place p = found.get(i);
            page.add(centre == null ? PoiItem.of(p, -1, "")
                    : PoiItem.of(p, (int) Math.round(p.distanceTo(lat, lon)), Places.direction(lat, lon, p.lat, p.lon)));
        }
        List<SuggestionCity> cities = new ArrayList<>();
        if (found.isEmpty() && q.city != null && !q.city.trim().isEmpty()) {
            // the same words found in other cities
            Map<String, List<Places.Place>> byCity = new LinkedHashMap<>();
            for (Places.Place p : Places.search(words, null, 0, 0, 0, false)) byCity.computeIfAbsent(p.city, c -> new ArrayList<>()).add(p);
            for (List<Places.Place> ps : byCity.values()) cities.add(new SuggestionCity(ps.get(0).city, ps.get(0).adCode, ps.size()));
        }
        return new PoiResult(q, page, cities);
    }

    /** Looks a place up by its id. */
    public void searchPOIIdAsyn(String id) {
        main.post(() -> {
            if (listener == null) return;
            Places.Place p = id == null ? null : Places.byId(id);
            if (p == null) {
                listener.onPoiItemSearched(null, AMapException.CODE_AMAP_NO_RESULT);
            } else {
                listener.onPoiItemSearched(PoiItem.of(p, -1, ""), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
