package cc.mirifen.apiinvoke.fallback.bi;

import cc.mirifen.apiinvoke.bi.BIRouteCustomerInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class BIRouteCustomerFallback implements FallbackFactory<BIRouteCustomerInvoke> {
    @Override
    public BIRouteCustomerInvoke create(Throwable cause) {
        return new BIRouteCustomerInvoke() {

            @Override
            public BaseJsonVo<PageInfo<JSONObject>> getUnPushCustomerList(Integer currentPage, Integer pageSize, Integer day, String customerId, String qyWeixinUserid, String nickName, Integer userOrderType) {
                // Throws instead of returning an empty PageInfo, so a failed lookup cannot be
                // mistaken for a page with no customers, whatever filters such as day, nickName or
                // userOrderType were given.
                throw new RuntimeException("bi调不通了");
            }

            @Override
            public BaseJsonVo<PageInfo<JSONObject>> getCustomerList(Integer currentPage, Integer pageSize, String customerId, String qyWeixinUserid, String nickName) {
                // Fails the same way as getUnPushCustomerList for any paging values, including a
                // null currentPage or pageSize.
                throw new RuntimeException("bi调不通了");
            }
        };
    }
}
