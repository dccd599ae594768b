// Stand-in for the charging service's station search (v1/charging/vehicle/external/search/...),
// not part of the app: its own test stations (with hours, fees, piles, service number and distance in km from the point asked), searched by distance or by name and paged the way
// the app asks (latitude, longitude, radius in metres, keyword, pageNo, pageSize; a filter's charge mode 1, DC, finds none). Served by
// standin.vzt.VztBackend in the {respCode, respMsg, data} shape; the same stations answer the
// network layer's station query (query/queryStation: longitude, latitude, scope in metres or a
// topleft/bottomright box, page, limit) in its {errcode, errmsg, p2pdata} shape. Each pile's
// connector has a live status (1 free, 3 occupied; the search counts the free ones), given for a
// station by statusInfo (the station query by maId).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChargingStations {
    private static final class Station {
        final String id;
        final String name;
        final String address;
        final double latitude;
        final double longitude;
        /** Status of each AC pile's connector, by pile number - 1. */
        final int[] status = new int[AC_PILES];

        Station(String id, String name, String address, double latitude, double longitude, int acAvailable) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            for (int i = 0; i < AC_PILES; i++) {
                status[i] = i < acAvailable ? FREE : OCCUPIED;
            }
        }

        int acAvailable() {
            int free = 0;
            for (int st : status) {
                free += st == FREE ? 1 : 0;
            }
            return free;
        }

        String telephone() {
            return "010-6000000" + id.substring(id.length() - 1);
        }
    }

    /** AC piles per station (the search's ACTotalNumber). */
    private static final int AC_PILES = 4;
    public static final int FREE = 1;
    public static final int OCCUPIED = 3;
    private final List<Station> stations = new ArrayList<>();

    public ChargingStations() {
        stations.add(new Station("ST-1", "Test Station North", "1 North Road", 39.9100, 116.4000, 2));
        stations.add(new Station("ST-2", "Test Station East", "2 East Road", 39.9050, 116.4300, 0));
        stations.add(new Station("ST-3", "Test Station Far", "3 Far Road", 31.2300, 121.4700, 4));
    }

    /** The search reply's data: {total, pageCount, pageNo, stationinfos}. */
    public synchronized String search(Map<String, String> params, boolean byName) {
        double lat = number(params.get("latitude"), 0);
        double lon = number(params.get("longitude"), 0);
        double radius = number(params.get("radius"), Double.MAX_VALUE);
        String keyword = params.get("keyword");
        int pageNo = (int) number(params.get("pageNo"), 1);
        int pageSize = (int) number(params.get("pageSize"), 20);
        // the filter's charge mode 1 asks for DC piles, which these stations have none of
        boolean dcOnly = String.valueOf(params.get("filter")).contains("chargeMode:1");
        List<Station> found = new ArrayList<>();
        for (Station s : stations) {
            if (!dcOnly && (byName ? keyword != null && (contains(s.name, keyword) || contains(s.address, keyword))
                    : distance(lat, lon, s.latitude, s.longitude) <= radius)) {
                found.add(s);
            }
        }
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        StringBuilder sb = new StringBuilder("{\"total\":").append(found.size()).append(",\"pageCount\":")
                .append(pageCount).append(",\"pageNo\":").append(pageNo).append(",\"stationinfos\":[");
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(found.size(), pageNo * pageSize); i++) {
            Station s = found.get(i);
            if (sb.charAt(sb.length() - 1) != '[') {
                sb.append(',');
            }
            sb.append("{\"stationId\":\"").append(s.id).append("\",\"maId\":\"MA-").append(s.id)
                    .append("\",\"stationName\":\"").append(s.name).append("\",\"address\":\"").append(s.address)
                    .append("\",\"CPO_name\":\"Test CPO\",\"CPO_Id\":\"CPO-1\",\"latitude\":\"").append(s.latitude)
                    .append("\",\"longitude\":\"").append(s.longitude).append("\",\"ACTotalNumber\":").append(AC_PILES).append(",\"ACAvailableNumber\":")
                    .append(s.acAvailable()).append(",\"DCTotalNumber\":0,\"DCAvailableNumber\":0,\"stationStatus\":50")
                    .append(",\"distance\":").append(distance(lat, lon, s.latitude, s.longitude) / 1000)
                    .append(",\"serviceTelephone\":\"").append(s.telephone()).append("\",\"detail_info\":").append(detail(s))
                    .append('}');
        }
        return sb.append("]}").toString();
    }

    /** A station's details: its hours, fees, current price and AC piles (one connector each). */
    private static String detail(Station s) {
        // the price now: electricity and service fee of the current period
        String price = java.time.LocalTime.now().getHour() < 12 ? "1.35" : "1.90";
        StringBuilder sb = new StringBuilder("{\"businessHour\":\"00:00-24:00\",\"parkfee\":\"free\",\"price\":\"" + price + "\"")
                .append(",\"electricityFee\":\"时间段:00:00-12:00,电费:0.60;时间段:12:00-24:00,电费:1.10\"")
                .append(",\"serviceFee\":\"时间段:00:00-12:00,服务费:0.75;时间段:12:00-24:00,服务费:0.80\",\"equplist\":[");
        for (int i = 1; i <= AC_PILES; i++) {
            sb.append(i > 1 ? "," : "").append("{\"EquipmentID\":\"").append(s.id).append("-E").append(i)
                    .append("\",\"EquipmentName\":\"Pile ").append(i).append("\",\"EquipmentType\":2,\"Power\":7.0")
                    .append(",\"ConnectorInfos\":[{\"ConnectorID\":\"").append(s.id).append("-C").append(i)
                    .append("\",\"ConnectorName\":\"Connector ").append(i).append("\",\"ConnectorType\":3}]}");
        }
        return sb.append("]}").toString();
    }

    /** The live status of a station's connectors ({StationID, ConnectorStatusInfos}), or null for an unknown maId. */
    public synchronized JsonObject statusInfo(String maId) {
        for (Station s : stations) {
            if (("MA-" + s.id).equals(maId)) {
                JsonArray connectors = new JsonArray();
                for (int i = 0; i < AC_PILES; i++) {
                    JsonObject connector = new JsonObject();
                    connector.addProperty("ConnectorID", s.id + "-C" + (i + 1));
                    connector.addProperty("Status", s.status[i]);
                    connectors.add(connector);
                }
                JsonObject info = new JsonObject();
                info.addProperty("StationID", s.id);
                info.add("ConnectorStatusInfos", connectors);
                return info;
            }
        }
        return null;
    }

    /** Sets a connector's status (FREE or OCCUPIED), as a car plugging in or leaving does. */
    public synchronized void setStatus(String connectorId, int status) {
        for (Station s : stations) {
            for (int i = 0; i < AC_PILES; i++) {
                if ((s.id + "-C" + (i + 1)).equals(connectorId)) {
                    s.status[i] = status;
                }
            }
        }
    }

    /** The station query's reply: {errcode, errmsg, p2pdata} with the page asked for. */
    public synchronized String query(Map<String, String> params) {
        double lat = number(params.get("latitude"), 0);
        double lon = number(params.get("longitude"), 0);
        double scope = number(params.get("scope"), Double.MAX_VALUE);
        double top = number(params.get("topleftlat"), Double.NaN);
        double left = number(params.get("topleftlon"), Double.NaN);
        double bottom = number(params.get("bottomrightlat"), Double.NaN);
        double right = number(params.get("bottomrightlon"), Double.NaN);
        boolean box = !Double.isNaN(top) && !Double.isNaN(left) && !Double.isNaN(bottom) && !Double.isNaN(right);
        int page = (int) number(params.get("page"), 1);
        int limit = (int) number(params.get("limit"), 20);
        List<Station> found = new ArrayList<>();
        for (Station s : stations) {
            if (box ? s.latitude <= top && s.latitude >= bottom && s.longitude >= left && s.longitude <= right
                    : distance(lat, lon, s.latitude, s.longitude) <= scope) {
                found.add(s);
            }
        }
        StringBuilder sb = new StringBuilder("{\"errcode\":0,\"errmsg\":\"ok\",\"p2pdata\":[");
        for (int i = (page - 1) * limit; i >= 0 && i < Math.min(found.size(), page * limit); i++) {
            Station s = found.get(i);
            if (sb.charAt(sb.length() - 1) != '[') {
                sb.append(',');
            }
            sb.append("{\"station_id\":\"").append(s.id).append("\",\"station_name\":\"").append(s.name)
                    .append("\",\"station_lng\":\"").append(s.longitude).append("\",\"station_lat\":\"")
                    .append(s.latitude).append("\",\"sts\":\"").append(s.acAvailable() > 0 ? 0 : 2)
                    .append("\",\"operator_id\":\"CPO-1\",\"operator_name\":\"Test CPO\",\"address\":\"")
                    .append(s.address).append("\",\"fulltimeopening\":\"1\",\"availabledc\":\"0\",\"availableac\":\"")
                    .append(s.acAvailable()).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static double number(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
