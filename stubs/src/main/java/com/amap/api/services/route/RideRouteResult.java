// Stand-in for the AMap SDK's com.amap.api.services.route.RideRouteResult: only named by the route listener; the stand-in
// computes no ride routes.
package com.amap.api.services.route;

public class RideRouteResult {
}
