/*
 * Jackson-bound callback body: the "WaybillRoute" JSON key fills an array of waybill routes, which
 * stays null when that key is absent.
 */
package cc.mirifen.utils.shunfeng.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SfRouteBodyRequest {

    @JsonProperty("WaybillRoute")
    private WaybillRoute[] waybillRoute;

    public WaybillRoute[] getWaybillRoute() {
        return waybillRoute;
    }

    public void setWaybillRoute(WaybillRoute[] waybillRoute) {
        this.waybillRoute = waybillRoute;
    }


}
