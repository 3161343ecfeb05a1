/*
 * Declares two product lookups as POST paths. One takes no parameters and returns a single product
 * object. The other returns a list for a platform, item type and item id.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.MallProductDTO;
import cc.mirifen.mallapi.dto.product.ItemIndexScrmVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商品；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MallProductApi {

    /**
     * Takes no parameters, and it wraps one MallProductDTO rather than a list.
     */
    @RequestMapping(value = "/mallProductApi/getMallProducts", method = RequestMethod.POST)
    BaseJsonVo<MallProductDTO> getMallProducts();

    /** 首页商品 */
    @RequestMapping(value = "/mallProductApi/getIndexMallProducts", method = RequestMethod.POST)
    BaseJsonVo<List<ItemIndexScrmVo>> getIndexMallProducts(@RequestParam("platformId") Integer platformId, @RequestParam("itemType") Integer itemType, @RequestParam("itemId") String itemId);
}
