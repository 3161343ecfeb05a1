/*
 * Two POST paths that add an item to a member's cart or remove one from it, each scoped by a
 * shopping type string.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 购物车；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface ShoppingCarApi {

    @RequestMapping(value = "/shoppingCarApi/addCart", method = RequestMethod.POST)
    BaseJsonVo addCart(@RequestParam("platformId") Integer platformId, @RequestParam("customerId") String customerId, @RequestParam("salesType") Integer salesType, @RequestParam("salesId") String salesId, @RequestParam("activeNo") String activeNo, @RequestParam("quantity") Integer quantity, @RequestParam("isQuick") Boolean isQuick, @RequestParam("shoppingType") String shoppingType);

    /**
     * Uses the parameter name saleId, while addCart sends salesId. Each name must match its
     * mapping exactly.
     */
    @RequestMapping(value = "/shoppingCarApi/removeCartProduct", method = RequestMethod.POST)
    BaseJsonVo removeCartProduct(@RequestParam("customerId") String customerId, @RequestParam("saleId") String saleId, @RequestParam("shoppingType") String shoppingType);
}
