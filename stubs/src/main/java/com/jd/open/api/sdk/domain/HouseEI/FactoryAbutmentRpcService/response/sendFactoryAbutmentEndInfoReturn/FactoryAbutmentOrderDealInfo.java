// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentEndInfoReturn.FactoryAbutmentOrderDealInfo; the project calls none of its members.
package com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentEndInfoReturn;

import java.io.Serializable;

public class FactoryAbutmentOrderDealInfo implements Serializable {
}
