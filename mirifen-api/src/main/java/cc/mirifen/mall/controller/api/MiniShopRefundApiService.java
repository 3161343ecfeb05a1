/*
 * Pushes refund creation and refund status changes for mini-shop orders to WeChat through
 * RefundAPI. Both methods load the order named by out_order_id and act only when its miniShop flag
 * equals 1; other orders get a success reply with no WeChat call. For mini-shop orders, each
 * method fills the DTO's openid from the order's customer on the order's platform and fetches that
 * platform's access token. It then sends the DTO as JSON and maps the WeChat result to success or
 * to an error carrying errmsg.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mallapi.api.MiniShopRefundApi;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestBody;

import weixin.popular.api.shop.RefundAPI;
import weixin.popular.bean.BaseResult;

/**
 * 对接小商店退款相关接口
 */
@RestController
public class MiniShopRefundApiService implements MiniShopRefundApi {
    private static final Logger logger = LoggerFactory.getLogger(MiniShopRefundApiService.class);

    @Autowired
    MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    MallOrderGroupProductInterface mallOrderGroupProductInterface;

    @Override
    public BaseJsonVo<String> createMiniShopRefund(@RequestBody MiniShopRefundDTO miniShopRefundDTO) {
        //去除非小商店的订单
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(miniShopRefundDTO.getOut_order_id());
        if (mallOrderMainEntity.getMiniShop() == 1) {
            CustomerDetailVo customerDetail = customerInterface.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());
            miniShopRefundDTO.setOpenid(customerDetail.getOpenId());

            // Each out_product_id arrives as an order-group-product id and is replaced by that
            // record's productId. The sku id is then set to the same product id, which is correct
            // only because it reads the value after the replacement.
            miniShopRefundDTO.getProduct_infos().forEach(product -> {
                product.setOut_product_id(mallOrderGroupProductInterface.getOrderGroupProductByID(product.getOut_product_id()).getProductId());
                product.setOut_sku_id(product.getOut_product_id());
            });
            String accessToken = weiXinBaseInterface.getAccessTokenByPlatformId(mallOrderMainEntity.getPlatformId()).getAccessToken();
            // The DTO is serialized after the openid and product ids have been rewritten in place,
            // so WeChat receives the translated values.
            BaseResult baseResult = RefundAPI.refundSync(accessToken, JsonUtils.toJson(miniShopRefundDTO, false));
            logger.info("******createMiniShopRefund*****param:{},result:{}", JsonUtils.toJson(miniShopRefundDTO, false), JsonUtils.toJson(baseResult, false));
            if (baseResult.isSuccess()) {
                return BaseJsonVo.success(null);
            } else {
                return BaseJsonVo.error(baseResult.getErrmsg());
            }
        } else {
            // Non-mini-shop orders are reported as success with the order id, so callers do not
            // treat them as failures.
            return BaseJsonVo.success("{}非小商店订单，不用同步", miniShopRefundDTO.getOut_order_id());
        }
    }

    @Override
    public BaseJsonVo<String> updateMiniShopRefund(@RequestBody MiniShopRefundUpdateDTO miniShopRefundUpdateDTO) {
        //去除非小商店的订单
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(miniShopRefundUpdateDTO.getOut_order_id());
        if (mallOrderMainEntity.getMiniShop() == 1) {
            CustomerDetailVo customerDetail = customerInterface.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());
            miniShopRefundUpdateDTO.setOpenid(customerDetail.getOpenId());
            // Unlike creation, the status update sends the DTO's products untranslated; only
            // openid is filled before sending.
            String accessToken = weiXinBaseInterface.getAccessTokenByPlatformId(mallOrderMainEntity.getPlatformId()).getAccessToken();
            BaseResult baseResult = RefundAPI.refundStatusSync(accessToken, JsonUtils.toJson(miniShopRefundUpdateDTO, false));
            logger.info("******updateMiniShopRefund*****param:{},result:{}", JsonUtils.toJson(miniShopRefundUpdateDTO, false), JsonUtils.toJson(baseResult, false));
            if (baseResult.isSuccess()) {
                return BaseJsonVo.success(null);
            } else {
                return BaseJsonVo.error(baseResult.getErrmsg());
            }
        } else {
            return BaseJsonVo.success("{}非小商店订单，不用同步", miniShopRefundUpdateDTO.getOut_order_id());
        }
    }
}
