// Stand-in for the AMap SDK's com.amap.api.services.help.Inputtips: completes typed text with places of the stand-in's
// place list (standin/maps/places.tsv) and answers on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;
import standin.maps.Places;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        main.post(() -> {
            if (listener == null) return;
            if (query == null || query.keyword == null || query.keyword.trim().isEmpty()) {
                listener.onGetInputtips(new ArrayList<>(), AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            List<Tip> tips = new ArrayList<>();
            // Without cityLimit the city is dropped altogether, whereas AMap still ranks that
            // city's places first.
            for (Places.Place p : Places.search(query.keyword, query.cityLimit ? query.city : null, 0, 0, 0, false)) {
                Tip tip = new Tip();
                tip.poiID = p.id;
                tip.setName(p.name);
                tip.district = p.region();
                tip.setAddress(p.address);
                tip.point = new LatLonPoint(p.lat, p.lon);
                tips.add(tip);
            }
            listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
