/*
 * Routes 有数 product imports to two services: SKU and SPU pushes go to the product service, and
 * category pushes go to the product-category service. Each endpoint returns that service's
 * response unchanged, so success or failure is decided there. The product service is called
 * through overloads chosen by argument type: an Integer platform-group ID selects the bulk import,
 * and a String ID selects a single product or SPU group.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.service.youshu.ProductService;
import cc.mirifen.mallapi.api.YouShuProductApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 有数接口
 */
@RestController
public class YouShuProductApiService implements YouShuProductApi {

    private static final Logger log = LoggerFactory.getLogger(YouShuProductApiService.class);

    @Autowired
    private MallProductCategoryInterface productCategoryInterface;

    @Autowired
    private ProductService productService;

    /**
     * 商品导入有数
     *
     * @param platformGroupId
     */
    @Override
    public BaseJsonVo<String> importSkuToYouShu(@RequestParam("platformGroupId") Integer platformGroupId) {

        // The Integer argument selects the bulk overload of importYouShu, covering the whole
        // platform group.
        return productService.importYouShu(platformGroupId);
    }

    /**
     * 单个商品推送有数
     *
     * @param productId 商品sku
     */
    @Override
    public BaseJsonVo<String> importSku(@RequestParam("productId") String productId) {
        // The String argument resolves to the single-SKU overload, so only this one product is
        // pushed.
        return productService.importYouShu(productId);
    }

    /**
     * 商品spu推送有数
     *
     * @param platformGroupId
     */
    @Override
    public BaseJsonVo<String> importSpuToYouShu(@RequestParam("platformGroupId") Integer platformGroupId) {
        // As with SKUs, the Integer overload of importSpuYouShu pushes every SPU of the platform
        // group.
        return productService.importSpuYouShu(platformGroupId);
    }

    /**
     * 单个商品spu推送有数
     *
     * @param groupId 商品spu
     */
    @Override
    public BaseJsonVo<String> importSpu(@RequestParam("groupId") String groupId) {
        // The String overload pushes just the one SPU group named by groupId.
        return productService.importSpuYouShu(groupId);
    }

    /**
     * 商品分类推送有数
     *
     * @param platformGroupId
     */
    @Override
    public BaseJsonVo<String> importCategoryToYouShu(@RequestParam("platformGroupId") Integer platformGroupId) {
        // Categories go through the category service rather than ProductService, with the same
        // Integer platform-group argument.
        return productCategoryInterface.importYouShu(platformGroupId);
    }
}
