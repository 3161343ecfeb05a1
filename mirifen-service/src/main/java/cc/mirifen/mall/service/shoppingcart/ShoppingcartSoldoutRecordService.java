/*
 * Saves out-of-stock records for a customer's cart through the mapper, writing one row per
 * unavailable product. Every row from one call shares a generated request id and timestamp. recode
 * takes products from group-product entries whose inventory flag is not 1. saveSaleOut runs
 * asynchronously, reads a "wxProductForms" array from a JSON result and picks products that have
 * no deliver date. Each row also stores the customer, the address region names and JSON snapshots
 * of the input list, cart and delivery object. getNewOutStockList passes a creation time straight
 * to the mapper query.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.UuidUtil;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shoppingcart.ShoppingcartSoldoutRecordMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.shoppingcart.ShoppingcartSoldoutRecordInterface;
import cc.mirifen.mall.service.deliver.DeliverProductVo;
import cc.mirifen.mall.service.deliver.GroupProductEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 订单缺货统计
 */
@Service
public class ShoppingcartSoldoutRecordService extends BaseService<ShoppingcartSoldoutRecordEntity, Integer> implements ShoppingcartSoldoutRecordInterface {

    @Resource
    private ShoppingcartSoldoutRecordMapper shoppingcartSoldoutRecordMapper;

    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    private MallPromotionInterface promotionInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Override
    public void recode(List<GroupProductEntity> gpList,
                       MallShoppingcartVO shoppingcartVO,
                       DeliverVo deliverVo,
                       CustomerAddressVo addressVo,
                       int saleOutType) {
        logger.info("开始保存缺货日志1");
        // One id and one timestamp are made before the loop, so every row written by this call can
        // be grouped back together by request id.
        String requestId = UuidUtil.get32UUID();
        Date now = DateUtils.now();

        gpList.forEach(pro -> {
            // Only entries whose inventory value is not 1 produce a row. An entry with inventory 1
            // is skipped, so a list where every entry has inventory 1 writes nothing.
            if (pro.getInventory() != 1) {
                ShoppingcartSoldoutRecordEntity record = new ShoppingcartSoldoutRecordEntity();
                record.setRequestId(requestId);
                record.setCreateTime(now);
                record.setCustomerId(shoppingcartVO.getCustomerId());
                record.setProvince(addressVo.getProvinceName());
                record.setCity(addressVo.getCityName());
                record.setArea(addressVo.getAreaName());
                record.setProductCount(pro.getQuantity());
                record.setProductId(pro.getProductId());
                record.setProductName(pro.getProductName());

                record.setGroupId(pro.getGroupId());
                // The group name is looked up only when a group id is present; otherwise it is
                // stored as an empty string. The promotion name below follows the same rule.
                record.setGroupName(StringUtils.isEmpty(record.getGroupId()) ? "" : groupInterface.getGroup(record.getGroupId()).getGroupName());
                record.setPromotionId(pro.getPromotionId());
                record.setPromotionName(StringUtils.isEmpty(record.getPromotionId()) ? "" : promotionInterface.getPromotion(record.getPromotionId()).getPromotionName());

                // The whole input list is serialized into every row, not just the current product.
                // With three sold-out entries, each of the three rows carries the full list.
                record.setGplistStr(JsonUtils.toJson(gpList, false));
                record.setShoppintcartStr(JsonUtils.toJson(shoppingcartVO, false));
                record.setDelivervoStr(JsonUtils.toJson(deliverVo, false));
                record.setSaleOutType(saleOutType);
                logger.info("开始保存缺货日志2");
                shoppingcartSoldoutRecordMapper.insert(record);
            }
        });
        logger.info("结束保存缺货日志");
    }

    @Override
    @Async
    public void saveSaleOut(JSONObject objectResult,
                            MallShoppingcartVO shoppingcartVO,
                            DeliverVo deliverVo,
                            CustomerAddressVo addressVo,
                            int saleOutType) {
        // Any exception, including a missing address or cart, is caught and printed here. Because
        // the method is asynchronous, the caller never sees a failure.
        try {
            JSONArray jsonArrayProduct = (JSONArray) objectResult.get("wxProductForms");
            // Nothing is recorded when the array is absent or empty, or when the delivery object's
            // speedup-inventory flag is 1.
            if (jsonArrayProduct != null && jsonArrayProduct.size() > 0 && deliverVo.getSpeedupInventory() != 1) {
                List<DeliverProductVo> deliverProductVoList = JSON.parseArray(jsonArrayProduct.toJSONString(), DeliverProductVo.class);
                String requestId = UuidUtil.get32UUID();
                Date now = DateUtils.now();
                for (DeliverProductVo deliverProductVo : deliverProductVoList) {
                    // A product whose deliver date is empty is treated as out of stock; products
                    // that have a date are skipped.
                    if (StringUtils.isEmpty(deliverProductVo.getDeliverDate())) {
                        ShoppingcartSoldoutRecordEntity record = new ShoppingcartSoldoutRecordEntity();
                        record.setRequestId(requestId);
                        record.setCreateTime(now);
                        record.setCustomerId(shoppingcartVO.getCustomerId());
                        record.setProvince(addressVo.getProvinceName());
                        record.setCity(addressVo.getCityName());
                        record.setArea(addressVo.getAreaName());
                        record.setProductCount(deliverProductVo.getProductCount());
                        record.setProductId(deliverProductVo.getProId());
                        record.setProductName(deliverProductVo.getProductName());

                        // Group and promotion ids are set to empty strings, so the name lookups
                        // never call the group or promotion services and both names come out
                        // empty.
                        record.setGroupId("");
                        record.setGroupName(StringUtils.isEmpty(record.getGroupId()) ? "" : groupInterface.getGroup(record.getGroupId()).getGroupName());
                        record.setPromotionId("");
                        record.setPromotionName(StringUtils.isEmpty(record.getPromotionId()) ? "" : promotionInterface.getPromotion(record.getPromotionId()).getPromotionName());

                        record.setGplistStr(JsonUtils.toJson(deliverProductVoList, false));
                        record.setShoppintcartStr(JsonUtils.toJson(shoppingcartVO, false));
                        record.setDelivervoStr(JsonUtils.toJson(deliverVo, false));
                        record.setSaleOutType(saleOutType);
                        logger.info("保存缺货记录:{}", JsonUtils.toJson(record, false));
                        shoppingcartSoldoutRecordMapper.insert(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This log line is written whether rows were saved, none matched, or an exception was
        // caught.
        logger.info("结束保存缺货日志");
    }

    @Override
    public List<ShoppingcartSoldoutRecordEntity> getNewOutStockList(Date createTime) {
        return shoppingcartSoldoutRecordMapper.getNewOutStockList(createTime);
    }
}
