/*
 * Supplies the Hystrix fallback for the AddressInvoke Feign client. When a call fails, the
 * area-list lookup throws a RuntimeException, while the store and city lookups return null.
 */
package cc.mirifen.apiinvoke.fallback.ec;

import cc.mirifen.apiinvoke.ec.AddressInvoke;
import cc.mirifen.bd.entity.Warehouse;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class AddressInvokeFallback implements FallbackFactory<AddressInvoke> {

    @Override
    public AddressInvoke create(Throwable throwable) {
        return new AddressInvoke() {
            @Override
            public BaseJsonVo getAreaListByAreaIds(String[] areaIds) {
                throw new RuntimeException("ec服务调不通了");
            }

            @Override
            public BaseJsonVo<Warehouse> findStoreByDistrict(String province, String city, String area, Integer type) {
                // Callers get null here instead of an error, so they must null-check the result
                // before reading it.
                return null;
            }

            @Override
            public BaseJsonVo getCityList(Map<String, Object> param) {
                return null;
            }
        };
    }
}
