/*
 * Routes each order lifecycle step (confirming, checking eligibility to join, after creation,
 * after payment, join-status update and refund) to a strategy picked by activity type. Spring
 * supplies every ActiveSaleHandle bean in a map keyed by bean name, and the constructor copies
 * them into its own map. Each method builds the key "activeType_" plus the type number and
 * delegates to the matching handler. A null type, or a type with no registered handler, yields a
 * success result with an empty message, so orders without an activity pass through unchanged.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ActiveSaleContext {
    /**
     * Sole shared state: filled once at construction and only read afterwards, so lookups need no
     * further locking.
     */
    private final Map<String, ActiveSaleHandle> activeSaleHandle = new ConcurrentHashMap<>();

    @Autowired
    public ActiveSaleContext(Map<String, ActiveSaleHandle> activeSaleHandle) {
        this.activeSaleHandle.clear();
        // Keys are the Spring bean names, so a handler is found only if its bean is named like
        // "activeType_3".
        activeSaleHandle.forEach((k, v) -> {
            ActiveSaleHandle handle = this.activeSaleHandle.put(k, v);
        });
    }

    /**
     * Example: activeType 3 looks up "activeType_3"; if that bean exists its result is returned,
     * otherwise success("").
     */
    public BaseJsonVo confirmOrder(Integer activeType, MallOrderMainEntity orderMain) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.confirmOrder(orderMain);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }

    public BaseJsonVo checkCanJoin(Integer activeType, String customerId, String bindCode) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.checkCanJoin(customerId, bindCode);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }

    /**
     * Same routing as the two-argument-plus-code overload, but also hands the handler the main
     * order so it can judge eligibility against order contents.
     */
    public BaseJsonVo checkCanJoin(Integer activeType, String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.checkCanJoin(customerId, bindCode, mainOrderVo);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }

    /**
     * Runs after the order is built from the cached order data; the handler's result is returned
     * as is.
     */
    public BaseJsonVo afterCreateOrder(Integer activeType, MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.afterCreateOrder(orderCacheVo, mainOrderVo);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }


    public BaseJsonVo afterPay(Integer activeType, MallOrderMainEntity orderMain) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                // Only this step catches handler exceptions: the stack trace is printed and the
                // call falls through to a success result.
                try {
                    return activeSale.afterPay(orderMain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }

    public BaseJsonVo updateActiveJoinStatus(Integer activeType, MallOrderMainEntity orderMain) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.updateActiveJoinStatus(orderMain);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }

    /**
     * Unlike afterPay, exceptions thrown by the handler's refund propagate to the caller.
     */
    public BaseJsonVo refund(Integer activeType, MallOrderMainEntity orderMain) {
        if (activeType != null) {
            ActiveSaleHandle activeSale = activeSaleHandle.get("activeType_" + activeType);
            if (activeSale != null) {
                return activeSale.refund(orderMain);
            }
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.success("");
        }
    }
}
