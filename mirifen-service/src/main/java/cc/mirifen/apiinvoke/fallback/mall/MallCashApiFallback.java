/*
 * Hystrix fallback for the mall cash API, which covers batch and ticket lookups, expiry notices
 * and several ways of issuing cash tickets. After a failed call, every method of the created stub
 * throws a RuntimeException, so callers never receive a partial map or DTO. A caller must treat
 * the exception as the mall service being unreachable.
 */
package cc.mirifen.apiinvoke.fallback.mall;

import cc.mirifen.apiinvoke.mall.MallCashApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.cash.CashticketDTO;

import feign.hystrix.FallbackFactory;

import java.util.Date;
import java.util.Map;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class MallCashApiFallback implements FallbackFactory<MallCashApiInvoke> {


    @Override
    public MallCashApiInvoke create(Throwable throwable) {
        return new MallCashApiInvoke() {
            @Override
            public BaseJsonVo<Map<String, Object>> getCashBatch(String batchId) {
                // No batch map is returned, not even an empty one, so callers cannot confuse an
                // unreachable service with an unknown batch id.
                throw new RuntimeException("商城服务调不通了");
            }

            @Override
            public BaseJsonVo<CashticketDTO> getCashByTicketNo(String ticketNo) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The @RequestParam annotations in this class are Spring web binding hints. On this
            // stub they change nothing, because it is called directly with the arguments.
            @Override
            public BaseJsonVo sendExpireMessage(@RequestParam("date") Date date) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo sendCashticketByTicketBatchId(@RequestParam("customerId") String customerId, @RequestParam("ticketBatchId") String ticketBatchId,
                                                            @RequestParam("platFormId") Integer platFormId) {
                throw new RuntimeException("商城服务调不通了");
            }

            // The two sendCashticket overloads and sendCashticketMq repeat the cash-ticket
            // client's signatures and fail the same way after a failed call.
            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount,
                                             String versionDetailId, Integer platFormId,
                                             boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo sendCashticket(String customerId, String bindCode, double amount,
                                             String versionDetailId, Integer platFormId,
                                             boolean isSendMessage, boolean writeLog, boolean checkActive) {
                throw new RuntimeException("商城服务调不通了");
            }

            public BaseJsonVo sendCashticketMq(String customerId, String bindCode, String versionDetailId,
                                               Integer platFormId, boolean isSendMessage, boolean writeLog) {
                throw new RuntimeException("商城服务调不通了");
            }
        };
    }
}
