/*
 * Handles order edits over REST: address, delivery dates, product lines, forced delivery dates,
 * forced refund status and per-item refunds. Most methods check and reshape the request, then hand
 * it to the order service and return its result. editOrderAddress fills region fields from an area
 * lookup, and editOrderProducts turns barcodes into product ids. refundProducts does its own work
 * in one transaction: it adds refund counts and amounts to group product rows, carries them up to
 * the parent order product row, and then starts an asynchronous refund report for each item.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.customer.CustomerAddressMapper;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.deliver.MallProvinceInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;
import cc.mirifen.mallapi.api.OrderEditApi;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;

@RestController
public class OrderEditApiService implements OrderEditApi {

    /**
     * Named after the runtime class; only refundOrderStatusByForce and refundProducts write to it.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    MallOrderInterface orderInterface;

    @Autowired
    MallAreaInterface mallAreaInterface;

    @Autowired
    MallCityInterface mallCityInterface;

    @Autowired
    MallProvinceInterface mallProvinceInterface;

    @Autowired
    CustomerAddressMapper customerAddressMapper;

    @Autowired
    MallOrderGroupProductInterface mallOrderGroupProductInterface;

    @Autowired
    MallOrderProductInterface mallOrderProductInterface;

    @Autowired
    MallProductInterface mallProductInterface;

    @Autowired
    OrderDataService orderDataService;

    /**
     * Builds a new address object for the order from the request, taking any blank name or null id
     * from the area lookup. areaId is required. When the lookup finds no row, the request must
     * carry all three names and both ids itself.
     */
    @Override
    public BaseJsonVo<String> editOrderAddress(@RequestBody EditOrderAddressDTO editOrderAddressDTO) {
        CustomerAddressEntity address = new CustomerAddressEntity();
        address.setCustomerId(editOrderAddressDTO.getCustomerId());
        if(editOrderAddressDTO.getAreaId() == null){
            return BaseJsonVo.error("areaId为必传字段");
        }
        address.setAreaId(editOrderAddressDTO.getAreaId());
        address.setAreaName(editOrderAddressDTO.getAreaName());
        address.setCityName(editOrderAddressDTO.getCityName());
        address.setProvinceName(editOrderAddressDTO.getProvinceName());
        // The lookup runs before the completeness check, because a null result is allowed only
        // when the request already holds every region field.
        AreaCityProvinceVo areaCityProvince = customerAddressMapper.getAreaCityProvinceForAreaId(editOrderAddressDTO.getAreaId());
        if(areaCityProvince == null && (StringUtils.isEmpty(editOrderAddressDTO.getAreaName()) || editOrderAddressDTO.getCityId() == null
                || StringUtils.isEmpty(editOrderAddressDTO.getCityName()) || editOrderAddressDTO.getProvinceId() == null
                || StringUtils.isEmpty(editOrderAddressDTO.getProvinceName()))){
            return BaseJsonVo.error("areaId无对应地区");
        }
        // If the lookup returned null, the check above proved every name and id present, so none
        // of these fallback branches reads areaCityProvince in that case.
        if(StringUtils.isEmpty(editOrderAddressDTO.getAreaName())){
            address.setAreaName(areaCityProvince.getAreaName());
        }
        // The city and province ids come from the request, or from the lookup when the request
        // does not supply them.
        if(editOrderAddressDTO.getCityId() == null){
            address.setCityId(areaCityProvince.getCityId());
        } else {
            address.setCityId(editOrderAddressDTO.getCityId());
        }
        if(StringUtils.isEmpty(editOrderAddressDTO.getCityName())){
            address.setCityName(areaCityProvince.getCityName());
        }
        if(editOrderAddressDTO.getProvinceId() == null){
            address.setProvinceId(areaCityProvince.getProvinceId());
        } else {
            address.setProvinceId(editOrderAddressDTO.getProvinceId());
        }
        if(StringUtils.isEmpty(editOrderAddressDTO.getProvinceName())){
            address.setProvinceName(areaCityProvince.getProvinceName());
        }
        // Street address and consignee fields are copied with no checks.
        address.setAddress(editOrderAddressDTO.getAddress());
        address.setConsigneeName(editOrderAddressDTO.getConsigneeName());
        address.setConsigneePhone(editOrderAddressDTO.getConsigneePhone());
        // The customer id and order number go to the service as their own arguments, next to the
        // address that also carries the customer id.
        return orderInterface.editOrderAddress(editOrderAddressDTO.getCustomerId(), editOrderAddressDTO.getOrderNo(), address, true);
    }

    /**
     * Passes the customer id, order number and both dates from the request through with no checks
     * here; the same DTO type as the address edit is reused.
     */
    @Override
    public BaseJsonVo<String> editOrderDeliverDate(@RequestBody EditOrderAddressDTO editOrderAddressDTO){
        return orderInterface.editOrderDeliverDate(editOrderAddressDTO.getCustomerId(), editOrderAddressDTO.getOrderNo(), editOrderAddressDTO.getDeliverDate(), editOrderAddressDTO.getPickupDate(), true);
    }

    /**
     * Parses newProductsStr as entries separated by ";", each "barcode:count", into maps with keys
     * proId and count, in request order, then sends them with the order number only.
     */
    @Override
    public BaseJsonVo<String> editOrderProducts(@RequestBody EditOrderAddressDTO editOrderAddressDTO){
        List<Map<String,String>> productList = new ArrayList<Map<String,String>>();
        if(editOrderAddressDTO.getNewProductsStr() == null){
            return BaseJsonVo.error("newProductsStr为必传字段");
        }
        // Example: "A1:2;B7:1" gives two maps: proId of barcode A1 with count "2", then proId of
        // B7 with count "1". Text after a second colon in an entry is dropped.
        for(String pro : editOrderAddressDTO.getNewProductsStr().split(";")){
            String[] proArray = pro.split(":");
            // An entry without a colon fails the whole request before the service is called; an
            // empty newProductsStr also fails here, since it splits into one empty entry.
            if(proArray.length < 2){
                return BaseJsonVo.error("商品格式错误");
            }
            Map map = new HashMap<String,String>();
            // An unknown barcode does not fail the request: its proId becomes the empty string.
            // The count is passed on as text, without being parsed.
            MallProductEntity product = mallProductInterface.getProductByBarcode(proArray[0]);
            map.put("proId",product == null ? "" : product.getProId());
            map.put("count",proArray[1]);
            productList.add(map);
        }
        return orderInterface.editOrderProducts(editOrderAddressDTO.getOrderNo(), productList, true);
    }

    /**
     * Keyed by an external order number alone. Each date is optional and parsed on its own, and a
     * date that is given but cannot be parsed stops the call before any change.
     */
    @Override
    public BaseJsonVo<String> editDeliverDateByForce(String externalOrderNo, String pickupDate, String deliverDate) {
        // A missing order number returns an error.
        if (StringUtils.isEmpty(externalOrderNo)) {
            return BaseJsonVo.error("订单号不能为空");
        }
        // Nothing to change, so the order service is not called at all.
        if (StringUtils.isEmpty(pickupDate) && StringUtils.isEmpty(deliverDate)) {
            return BaseJsonVo.success("两个日期都为空，直接返回成功");
        }
        
        Date thePickupDate = null;
        if (StringUtils.isNotEmpty(pickupDate)) {
            // The null second argument is passed as is; the code takes a null result to mean the
            // text could not be parsed.
            thePickupDate = DateUtils.getDateFromString(pickupDate, null);
            if (thePickupDate == null) {
                return BaseJsonVo.error("pickupDate格式错误");
            }
        }

        Date theDeliverDate = null;
        if (StringUtils.isNotEmpty(deliverDate)) {
            theDeliverDate = DateUtils.getDateFromString(deliverDate, null);
            if (theDeliverDate == null) {
                return BaseJsonVo.error("deliverDate格式错误");
            }
        }
        // A date left empty goes on as null. For example, giving only deliverDate sends a null
        // pickup date.
        return orderInterface.editOrderDeliverDateByForce(externalOrderNo, thePickupDate, theDeliverDate);
    }

    /**
     *
     * @param refundNo
     * @param refundType
     * @param orderNo
     * @param refundAll 是否退主单 【0不退主单】 【1退主单】
     * @param orderStatus 退款状态标识 【20不退主单】 【26退款处理中】 【27退款完成】
     * @return
     */
    @Override
    public BaseJsonVo<String> refundOrderStatusByForce(String refundNo, String refundType, String orderNo, Integer refundAll, Integer orderStatus) {
        // Parameters are logged before any check, so rejected calls still leave a record of what
        // was sent.
        logger.info("同步微信订单退款状态，参数，refundNo={},refundType={},orderNo={},refundAll={},orderStatus={}", refundNo, refundType, orderNo, refundAll, orderStatus);
        if (StringUtils.isEmpty(orderNo)) {
            logger.error("同步微信订单退款状态失败：子订单号orderNo不能为空");
            return BaseJsonVo.error("子订单号orderNo不能为空");
        }

        // Only orderNo, refundAll and orderStatus are checked and used. refundNo and refundType are
        // only logged.
        if (refundAll == null || (!(refundAll == 0 || refundAll == 1))) {
            logger.error("同步微信订单退款状态失败：是否退主单的标识refundAll不能为空，且只能为[0不退主单]或[1退主单]");
            return BaseJsonVo.error("是否退主单的标识refundAll不能为空，且只能为[0不退主单]或[1退主单]");
        }

        // Example: 25 or null is rejected here, while 20, 26 and 27 pass through unchanged.
        if (orderStatus == null || !(orderStatus == 20 || orderStatus == 26 || orderStatus == 27)) {
            logger.error("同步微信订单退款状态失败：退款状态标识orderStatus不能为空，且只能为[20不退主单]或[26退款处理中]或[27退款完成]");
            return BaseJsonVo.error("退款状态标识orderStatus不能为空，且只能为[20不退主单]或[26退款处理中]或[27退款完成]");
        }

        // The service result is logged as JSON and then returned unchanged.
        BaseJsonVo result = orderInterface.refundOrderStatusByForce(orderNo, refundAll, orderStatus);
        logger.info("同步微信订单退款状态，结果：{}", JsonUtils.toJson(result, false));
        return result;
    }

    /**
     * 源单数据已经部分退款，
     * MallOrderGroupProductEntity 更新退款数量，退款金额
     * MallOrderProductEntity 更新退款数量，退款金额
     * @param products
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo<String> refundProducts(@RequestBody List<RefundProductDTO> products) {
        // A null or empty list is rejected before anything is read or written.
        if (products == null || products.size() == 0)
            return BaseJsonVo.error("要退的商品为空");

        // A one-element array, so the lambda below can write the message; a local String would
        // have to be effectively final.
        final String[] errMsg = {""};

        // Items are handled in list order, and a bad item does not stop the rest, so one call can
        // write updates for some items and still answer with an error.
        products.forEach(productDTO -> {
            // Both values must be present; zero is accepted, and only negatives are rejected.
            if (productDTO.getRefundCount() == null || productDTO.getRefundAmount() == null)
                errMsg[0]="这条必传refundCount和refundAmount" + "["+ JsonUtils.toJson(productDTO, false)+"]";
            else if (productDTO.getRefundCount() < 0 || productDTO.getRefundAmount().signum() < 0)
                errMsg[0]="refundCount和refundAmount不能为负数" + "["+ JsonUtils.toJson(productDTO, false)+"]";
            else {
                // 退款组合商品
                if (StringUtils.isNotEmpty(productDTO.getOrderProductId())) {
                    // If no row matches the id, the item is reported as an error.
                    MallOrderGroupProductEntity orderProduct = mallOrderGroupProductInterface.getOrderGroupProductByID(productDTO.getOrderProductId());
                    // A non-empty orderProductId picks the group product branch; otherwise the
                    // item needs both orderNo and productId.
                    if (orderProduct == null) {
                        errMsg[0]="订单商品不存在" + "["+ JsonUtils.toJson(productDTO, false)+"]";
                    } else if (orderProduct.getRefundCount() + productDTO.getRefundCount() > orderProduct.getQuantity()) {
                        // The new total must not pass the row quantity: with quantity 3 and 1
                        // already refunded, a request of 3 fails here while 2 passes.
                        errMsg[0]="退款数量超过订单商品数量" + "["+ JsonUtils.toJson(productDTO, false)+"]";
                    } else if (orderProduct != null) {
                        // The requested count and amount are added to what the row already holds;
                        // here the amount is taken as sent, not worked out from the unit price.
                        orderProduct.setRefundCount(orderProduct.getRefundCount() + productDTO.getRefundCount());
                        orderProduct.setRefundAmount(orderProduct.getRefundAmount().add(productDTO.getRefundAmount()));
                        mallOrderGroupProductInterface.updateOrderGroupProductByID(orderProduct);

                        // 判断组合品的退款是否是主单的退款，目前只有一种情况，所有单品项都退，才是主单退
                        if (orderProduct.getGroupType() == 2 && orderProduct.getRefundCount() >= orderProduct.getQuantity()) {
                            // The siblings are the rows under the same parent order product
                            // number; the row just updated is among them and is skipped by its
                            // group id.
                            List<MallOrderGroupProductEntity> orderGroupProductList = mallOrderGroupProductInterface.getOrderGroupProductList(orderProduct.getOrderProductNo());
                            final Boolean[] refundAll = {true};
                            orderGroupProductList.forEach(orderGroupProduct -> {
                                // 排除自身，遍历其他的组合品，查看是否全部退款完毕
                                if (!orderGroupProduct.getOrderGroupId().equals(orderProduct.getOrderGroupId()))
                                    if (orderGroupProduct.getRefundCount() < orderGroupProduct.getQuantity()) {
                                        refundAll[0] = false;
                                    }
                            });
                            if (refundAll[0]) {
                                // The parent is set to fully refunded, its count to its quantity
                                // and its amount to its total price, replacing any partial values
                                // it held.
                                MallOrderProductEntity orderGroup = mallOrderProductInterface.getOrderProductByID(orderProduct.getOrderProductNo());
                                orderGroup.setRefundCount(orderGroup.getQuantity());
                                orderGroup.setRefundAmount(orderGroup.getTotalPrice());

                                mallOrderProductInterface.updateOrderProductByID(orderGroup);
                            }
                        } else if (orderProduct.getGroupType() == 4) {   // 更新单品，退款数量和退款金额
                            // Type 4 adds the same requested count and amount to the parent row;
                            // for other group types the parent row is not touched.
                            MallOrderProductEntity orderGroup = mallOrderProductInterface.getOrderProductByID(orderProduct.getOrderProductNo());
                            orderGroup.setRefundCount(orderGroup.getRefundCount() + productDTO.getRefundCount());
                            orderGroup.setRefundAmount(orderGroup.getRefundAmount().add(productDTO.getRefundAmount()));
                            
                            mallOrderProductInterface.updateOrderProductByID(orderGroup);
                        }

                        // A one-thread pool per item runs the report; shutdown lets the submitted
                        // task still run but takes no new ones.
                        ExecutorService pool = Executors.newFixedThreadPool(1);
                        try {
                            // Every item reports with the refund number of the first DTO in the
                            // list, whichever item is being handled.
                            logger.info("部分退款,退商品 开始上报有数退款,订单号:{},退款单号:{}", orderProduct.getOrderNo(), products.get(0).getRefundNo());
                            CompletableFuture.runAsync(() -> orderDataService.refundOrder(orderProduct.getOrderNo(), products.get(0).getRefundNo(), null), pool);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            pool.shutdown();
                        }
                    }
                } else {
                    // 退款单品
                    if (StringUtils.isNotEmpty(productDTO.getOrderNo()) && StringUtils.isNotEmpty(productDTO.getProductId())) {
                        // One order and product may match several rows, and the requested count is
                        // spread across them in the order they are returned.
                        List<MallOrderGroupProductEntity> orderProducts = mallOrderGroupProductInterface
                                .getOrderGroupProductListByOrderNoAndProductId(productDTO.getOrderNo(), productDTO.getProductId());
                        if (orderProducts.isEmpty()) {
                            errMsg[0]="订单商品不存在" + "["+ JsonUtils.toJson(productDTO, false)+"]";
                            return;
                        }
                        // Units already placed on earlier rows for this item.
                        int areadyRefundCount = 0;
                        BigDecimal areadyRefundAmount = new BigDecimal(0);

                        for (MallOrderGroupProductEntity orderProduct : orderProducts) {
                            Boolean breakflag = false;
                            int rowRefundCount;
                            // 判断订单商品数量是否足以承担剩余的退款数量
                            if (orderProduct.getQuantity() - orderProduct.getRefundCount() >= productDTO.getRefundCount() - areadyRefundCount) {
                                rowRefundCount = productDTO.getRefundCount() - areadyRefundCount;

                                orderProduct.setRefundCount(orderProduct.getRefundCount() + productDTO.getRefundCount() - areadyRefundCount);
                                // 计算退款金额
                                orderProduct.setRefundAmount(orderProduct.getRefundAmount().add(orderProduct.getUnitPrice().multiply(new BigDecimal(productDTO.getRefundCount() - areadyRefundCount)).setScale(6, BigDecimal.ROUND_HALF_UP)));

                                breakflag = true;
                            } else {
                                // This row cannot cover the rest, so it takes all it has left. If
                                // every row runs out before the count is covered, the loop just
                                // ends and no error is set.
                                rowRefundCount = orderProduct.getQuantity() - orderProduct.getRefundCount();
                                orderProduct.setRefundCount(orderProduct.getRefundCount() + rowRefundCount);
                                // 计算退款金额
                                orderProduct.setRefundAmount(orderProduct.getRefundAmount().add(orderProduct.getUnitPrice().multiply(new BigDecimal(rowRefundCount)).setScale(6, BigDecimal.ROUND_HALF_UP)));
                                areadyRefundCount += rowRefundCount;
                            }
                            // The share of the requested amount for this row is proportional to
                            // its units: with 10 over the 3 and 2 split above, it gives 6.000000
                            // and then 4.000000.
                            BigDecimal rowRefundAmount = rowRefundCount == productDTO.getRefundCount() ? productDTO.getRefundAmount()
                                    : productDTO.getRefundAmount().multiply(new BigDecimal(rowRefundCount)).divide(new BigDecimal(productDTO.getRefundCount()), 6, BigDecimal.ROUND_HALF_UP);
                            // The row is saved before the parent roll-up, which reads its refund
                            // count.
                            mallOrderGroupProductInterface.updateOrderGroupProductByID(orderProduct);

                            // 判断组合品的退款是否是主单的退款，目前只有一种情况，所有单品项都退，才是主单退
                            if (orderProduct.getGroupType() == 2 && orderProduct.getRefundCount() >= orderProduct.getQuantity()) {
                                List<MallOrderGroupProductEntity> orderGroupProductList = mallOrderGroupProductInterface.getOrderGroupProductList(orderProduct.getOrderProductNo());
                                final Boolean[] refundAll = {true};
                                orderGroupProductList.forEach(orderGroupProduct -> {
                                    // 排除自身，遍历其他的组合品，查看是否全部退款完毕
                                    if (!orderGroupProduct.getOrderGroupId().equals(orderProduct.getOrderGroupId()))
                                        if (orderGroupProduct.getRefundCount() < orderGroupProduct.getQuantity()) {
                                            refundAll[0] = false;
                                        }
                                });
                                if (refundAll[0]) {
                                    MallOrderProductEntity orderGroup = mallOrderProductInterface.getOrderProductByID(orderProduct.getOrderProductNo());
                                    orderGroup.setRefundCount(orderGroup.getQuantity());
                                    orderGroup.setRefundAmount(orderGroup.getTotalPrice());

                                    mallOrderProductInterface.updateOrderProductByID(orderGroup);
                                }
                            } else if (orderProduct.getGroupType() == 4) {   // 更新单品，退款数量和退款金额
                                MallOrderProductEntity orderGroup = mallOrderProductInterface.getOrderProductByID(orderProduct.getOrderProductNo());
                                // Over the 3 and 2 split, the parent of each row gains 3 and then
                                // 2, not the full 5 twice.
                                orderGroup.setRefundCount(orderGroup.getRefundCount() + rowRefundCount);
                                orderGroup.setRefundAmount(orderGroup.getRefundAmount().add(rowRefundAmount));
                                
                                mallOrderProductInterface.updateOrderProductByID(orderGroup);
                            }

                            if (breakflag) break;       // 如果数据已处理完毕，则跳出循环
                        }
                        // orderProducts is not empty here: an item whose order number and product id
                        // match no rows was answered above as an error.
                        ExecutorService pool = Executors.newFixedThreadPool(1);
                        try {
                            // Sent once per item, not per row, with the first row's order number.
                            logger.info("部分退款,退商品 开始上报有数退款,订单号:{},退款单号:{}", orderProducts.get(0).getOrderNo(), products.get(0).getRefundNo());
                            CompletableFuture.runAsync(() -> orderDataService.refundOrder(orderProducts.get(0).getOrderNo(), products.get(0).getRefundNo(), null), pool);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            pool.shutdown();
                        }
                    } else
                        errMsg[0]="退商品参数有误，没有这种策略";
                }
            }
        });

        // Success only while no item set a message; when several items fail, only the last message
        // is returned.
        if (errMsg == null || errMsg.length == 0 || "".equals(errMsg[0]))
            return BaseJsonVo.success("更新成功");
        else
            return BaseJsonVo.error(errMsg[0]);
    }
}
