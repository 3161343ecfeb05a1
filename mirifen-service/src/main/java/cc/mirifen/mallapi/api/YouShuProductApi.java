/*
 * Five POST paths that import product data. Three are bulk SKU, SPU and category imports for a
 * platform group, and two are single SKU and SPU imports by product id or group id.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 腾讯有数：商品；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface YouShuProductApi {

    /**
     * The three bulk methods take a boxed Integer platformGroupId, while the single imports take a
     * String id.
     */
    @RequestMapping(value = "/youShuProductApi/importSkuToYouShu", method = RequestMethod.POST)
    BaseJsonVo<String> importSkuToYouShu(@RequestParam("platformGroupId") Integer platformGroupId);

    @RequestMapping(value = "/youShuProductApi/importSku", method = RequestMethod.POST)
    BaseJsonVo<String> importSku(@RequestParam("productId") String productId);

    @RequestMapping(value = "/youShuProductApi/importSpuToYouShu", method = RequestMethod.POST)
    BaseJsonVo<String> importSpuToYouShu(@RequestParam("platformGroupId") Integer platformGroupId);

    /**
     * groupId here is a String, separate from the Integer platformGroupId used by the bulk
     * imports.
     */
    @RequestMapping(value = "/youShuProductApi/importSpu", method = RequestMethod.POST)
    BaseJsonVo<String> importSpu(@RequestParam("groupId") String groupId);

    @RequestMapping(value = "/youShuProductApi/importCategoryToYouShu", method = RequestMethod.POST)
    BaseJsonVo<String> importCategoryToYouShu(@RequestParam("platformGroupId") Integer platformGroupId);
}
