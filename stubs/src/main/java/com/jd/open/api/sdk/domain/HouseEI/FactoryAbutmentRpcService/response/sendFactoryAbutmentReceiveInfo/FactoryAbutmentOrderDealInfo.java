// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentReceiveInfo.FactoryAbutmentOrderDealInfo; the project calls none of its members.
package com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentReceiveInfo;

import java.io.Serializable;

public class FactoryAbutmentOrderDealInfo implements Serializable {
}
