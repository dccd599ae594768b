// Stand-in for the AMap SDK's com.amap.api.services.route.BusRouteResult: only named by the route listener; the stand-in
// computes no bus routes.
package com.amap.api.services.route;

public class BusRouteResult {
}
