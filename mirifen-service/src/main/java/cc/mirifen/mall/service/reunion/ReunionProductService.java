/*
 * Serves the product lists and plan-time checks of a reunion activity. recoveryList, swapList and
 * getSwapList each load catalog rows through the mapper, with a Redis key in front. They then set
 * the description, picture and order count on each row in place, using the customer's order rows,
 * which are fetched once per call. The two swap methods also drop products without positive stock
 * and differ in cache key, picture kind and grouping; getSwapList groups by categories read from a
 * dictionary entry. The three check methods read one ReunionStatusInfoVo from reunionInterface and
 * answer with an error message or success(null).
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionProductMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.ReunionStatusInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.entity.reunion.SwapReunionProductTypeVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductVO;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.reunion.ReunionStockInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the recovery and swap product lists for a reunion activity, joining the product catalog
 * with stock remains, pictures and the customer's own quantities.
 */
@Service
public class ReunionProductService extends BaseService<ReunionProductEntity,Integer> implements ReunionProductInterface {
    /**
     * Passing 1 or 2 as the second argument to getReunionProductList selects the recovery list or
     * the swap list; it also serves the swap-category list and the order product view.
     */
    @Resource
    private ReunionProductMapper reunionProductMapper;
    @Autowired
    private ReunionInterface reunionInterface;
    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private ReunionOrderProductRecoveryInterface reunionOrderProductRecoveryInterface;
    @Autowired
    private ReunionOrderProductSwapInterface reunionOrderProductSwapInterface;
    /**
     * Holds the catalog lists under REUNION_PRODUCTS_R, REUNION_PRODUCTS_S and REUNION_PRODUCTS_S_
     * plus a bind code.
     */
    @Autowired
    private RedisService redisService;
    /**
     * Stock rows are fetched by bind code; remain on each row sets both the stock filter and the
     * swap description cap.
     */
    @Autowired
    private ReunionStockInterface reunionStockInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Returns an error result when the activity has no recovery products; otherwise every product
     * carries the customer's quantity, 0 if none.
     */
    @Override
    public BaseJsonVo<List<ReunionProductVO>> recoveryList(String bindCode, String customerId) {
        List<ReunionProductVO> recoveries;
        // The key is deleted just before it is read, so the mapper branch runs on every call and
        // the list is saved again.
        redisService.delete("REUNION_PRODUCTS_R");
        if(redisService.get("REUNION_PRODUCTS_R") != null) {
            // The cached value is cast unchecked to a list of ReunionProductVO.
            recoveries = (List<ReunionProductVO>) redisService.get("REUNION_PRODUCTS_R");
        }else {
            recoveries = reunionProductMapper.getReunionProductList(bindCode,1);
            // A null or empty catalog returns an error before anything is saved, so no empty list
            // is cached.
            if(recoveries == null || recoveries.size() == 0){
                return BaseJsonVo.error("活动尚未配置回收品类，请稍后！");
            }
            // The key holds no bind code, so it carries whichever activity's list was saved last.
            redisService.save("REUNION_PRODUCTS_R",recoveries);
        }

        // The customer's recovery rows are read once, then searched for each catalog product
        // inside the loop.
        List<ReunionOrderProductRecoveryEntity> products = reunionOrderProductRecoveryInterface.getRecoveryProducts(customerId,bindCode);
        // Elements are changed in place, so the saved list objects carry the last caller's
        // pictures and counts.
        recoveries.forEach(recovery->{
            // A blank unit leaves desc as the mapper set it.
            if(StringUtils.isNotEmpty(recovery.getUnit()))  {
                recovery.setDesc(recovery.getUnit());
            }

            // One picture lookup runs per catalog product.
            Map<String, List<String>> productPicUrlMap = picService.getProductPicUrlMap(recovery.getProPicId(), SalesTypeEnum.SALES_PRODUCT.getValue());
            logger.info(JsonUtils.toJson(productPicUrlMap, false));
            // Only the first small picture is used; a missing key or empty list leaves productPic
            // unchanged.
            List<String> picProductSmall = productPicUrlMap.get("picProductSmall");
            if (picProductSmall != null && !picProductSmall.isEmpty()) {
                recovery.setProductPic(picProductSmall.get(0));
            }

            // Only one matching row's quantity is taken; several rows for the same product are not
            // summed.
            Optional<ReunionOrderProductRecoveryEntity> any = products.stream()
                    .filter(product -> recovery.getProductId().equals(product.getRecoveryProductId()))
                    .findAny();

            // Products the customer has not ordered get 0 rather than keeping an earlier value.
            if(any.isPresent()){
                recovery.setOrderCount(any.get().getRecoveryProductQuantity());
            }else{
                recovery.setOrderCount(0);
            }
        });

        return BaseJsonVo.success(recoveries);
    }

    /**
     * Uses the same canEdit rule as checkEditPlan, with slightly different error text.
     */
    @Override
    @NotNull
    public BaseJsonVo activeIsCanJoin(String bindCode) {
        // A null status is treated as outside any allowed time.
        ReunionStatusInfoVo reunionStatusInfoVo = reunionInterface.getReunionStatusInfoVo(bindCode);

        if(reunionStatusInfoVo==null){
            return BaseJsonVo.error("当前时间不可创建或修改计划");
        }

        if(!reunionStatusInfoVo.isCanEdit()){
            return BaseJsonVo.error("当前时间不可修改计划");
        }

        // Success carries no data; callers only test the outcome.
        return BaseJsonVo.success(null);
    }


    /**
     * Creating a plan depends on canReserve, whereas editing depends on canEdit, so an activity
     * can allow one and refuse the other.
     */
    @Override
    public BaseJsonVo checkCreatePlan(String bindCode) {
        ReunionStatusInfoVo reunionStatusInfoVo = reunionInterface.getReunionStatusInfoVo(bindCode);

        if(reunionStatusInfoVo==null){
            return BaseJsonVo.error("当前时间不可创建计划");
        }

        if(!reunionStatusInfoVo.isCanReserve()){
            return BaseJsonVo.error("活动预约期已过，不能创建计划！");
        }

        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo checkEditPlan(String bindCode) {
        ReunionStatusInfoVo reunionStatusInfoVo = reunionInterface.getReunionStatusInfoVo(bindCode);

        if(reunionStatusInfoVo==null){
            return BaseJsonVo.error("当前时间不可创建或修改计划");
        }

        if(!reunionStatusInfoVo.isCanEdit()){
            return BaseJsonVo.error("当前时间不可以修改计划");
        }

        return BaseJsonVo.success(null);
    }

    /**
     * Returns only swap products that still have stock, with the customer's quantities; an empty
     * catalog or missing stock gives an empty list, not an error.
     */
    @Override
    public List<ReunionProductVO> swapList(String bindCode, String customerId, ReunionOrderEntity reunionOrderEntity) {
        List<ReunionProductVO> swaps = new ArrayList<>();
        String swapKey = "REUNION_PRODUCTS_S_" + bindCode;
        // This key includes the bind code and is not deleted here, so once saved, later calls use
        // the cached list instead of the mapper.
        if(redisService.get(swapKey) != null) {
            swaps = (List<ReunionProductVO>) redisService.get(swapKey);
        }else {
            swaps = reunionProductMapper.getReunionProductList(bindCode,2);
            // An empty catalog returns early and nothing is cached.
            if(swaps == null || swaps.size() == 0){
                return Collections.emptyList();
            }
            redisService.save(swapKey,swaps);
        }

        // Only the bind code is set, so stock rows for every product of the activity come back.
        ReunionStockEntity reunionStockEntity = new ReunionStockEntity();

        reunionStockEntity.setBindCode(bindCode);
        List<ReunionStockEntity> stockEntityList = reunionStockInterface.getList(reunionStockEntity,0L);

        if(stockEntityList==null||stockEntityList.size()==0){
            // The log takes the bind code from reunionOrderEntity, not from the bindCode
            // parameter.
            logger.info("活动{}未配置兑换商品库存",reunionOrderEntity.getBindCode());
            return Collections.emptyList();
        }

        List<ReunionProductVO> result = new ArrayList<>();
        // The customer's swap rows are read once and searched for each product below.
        List<ReunionOrderProductSwapEntity> products = reunionOrderProductSwapInterface.getSwapProducts(customerId,bindCode);
        swaps.forEach(swap->{

            // A product with no stock row of positive remain is skipped; only the first matching
            // row decides the limit.
            List<ReunionStockEntity> tempList = stockEntityList.stream().filter(item -> swap.getSwapProductId().equals(item.getProductId())).filter(item -> item.getRemain().intValue() > 0).collect(Collectors.toList());
            // This return exits only the lambda, so it skips this product as continue would.
            if(tempList==null||tempList.size()==0){
                return;
            }

            // The shown cap is the smaller of remain and max limit, and plain unit text appears
            // only when both reach 100. Remain 150 and limit 200 gives just the unit, remain 30
            // and limit 50 gives "限兑30", and remain 500 and limit 20 gives "限兑20".
            if(tempList.get(0).getRemain()>=100&&swap.getMaxLimit()>=100){
                swap.setDesc(swap.getUnit());
            }else{
                int max = swap.getMaxLimit();
                if(tempList.get(0).getRemain()<=swap.getMaxLimit()){
                    max = tempList.get(0).getRemain();
                }
                swap.setDesc("限兑"+max+swap.getUnit());
            }
            // Pictures are looked up only for products that passed the stock check.
            Map<String, List<String>> productPicUrlMap = picService.getProductPicUrlMap(swap.getProPicId(), SalesTypeEnum.SALES_PRODUCT.getValue());
            logger.info(JsonUtils.toJson(productPicUrlMap, false));
            List<String> picProductSmall = productPicUrlMap.get("picProductSmall");
            if (picProductSmall != null && !picProductSmall.isEmpty()) {
                swap.setProductPic(picProductSmall.get(0));
            }
            // Order rows are matched on getProductId, while stock rows above are matched on
            // getSwapProductId.
            Optional<ReunionOrderProductSwapEntity> any = products.stream()
                    .filter(product -> swap.getProductId().equals(product.getSwapProductId()))
                    .findAny();

            if(any.isPresent()){
                swap.setOrderCount(any.get().getSwapProductQuantity());
            }else{
                swap.setOrderCount(0);
            }
            // Result keeps catalog order and holds only products that passed the stock check.
            result.add(swap);
        });

        // May be empty when every catalog product is out of stock.
        return result;
    }

    /**
     * Groups in-stock swap products by the categories in the dictionary entry, each with the
     * customer's quantities.
     */
    @Override
    public List<SwapReunionProductTypeVO> getSwapList(String bindCode, String customerId, ReunionOrderEntity reunionOrderEntity) {
        List<SwapReunionProductVO> swaps = new ArrayList<>();
        // As in recoveryList, the key is removed just before the read, so the mapper query runs
        // and the list is saved again on each call.
        redisService.delete("REUNION_PRODUCTS_S");
        if(redisService.get("REUNION_PRODUCTS_S") != null) {
            swaps = (List<SwapReunionProductVO>) redisService.get("REUNION_PRODUCTS_S");
        }else {
            // getSwapReunionProductList returns SwapReunionProductVO rows, which carry the product
            // type used for grouping.
            swaps = reunionProductMapper.getSwapReunionProductList(bindCode,2);
            logger.info("查看兑换品结果inner，list={}", JsonUtils.toJson(swaps,false));
            // A null or empty catalog returns an empty list and skips the dictionary and stock
            // reads.
            if(swaps == null || swaps.size() == 0){
                return Collections.emptyList();
            }
            redisService.save("REUNION_PRODUCTS_S",swaps);
        }

        DictionaryEntity queryDic = new DictionaryEntity();
        queryDic.setDictionaryTypeId(60);
        queryDic.setDictionaryKey("3");
        // A missing entry or blank name ends the call with an empty list before stock is read.
        DictionaryEntity dictionaryEntity = this.dictionaryInterface.getDictionary(1000,60,"3");
        if(dictionaryEntity==null || StringUtils.isEmpty(dictionaryEntity.getDictionaryName())){
            logger.error("兑换商品品类配置错误");
            return Collections.emptyList();
        }



        ReunionStockEntity reunionStockEntity = new ReunionStockEntity();

        reunionStockEntity.setBindCode(bindCode);
        // Stock is loaded only after the category entry has been validated.
        List<ReunionStockEntity> stockEntityList = reunionStockInterface.getList(reunionStockEntity,0L);

        if(stockEntityList==null||stockEntityList.size()==0){
            logger.info("活动{}未配置兑换商品库存",reunionOrderEntity.getBindCode());
            return Collections.emptyList();
        }

        // Holds one entry per dictionary category, in the order the JSON array lists them.
        List<SwapReunionProductTypeVO> resultList = new ArrayList<>();
        List<ReunionOrderProductSwapEntity> products = reunionOrderProductSwapInterface.getSwapProducts(customerId,bindCode);

        // The dictionary name must hold a JSON array of id and name pairs. An id that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        List<MallSelectDataVo> productTypeList = JsonUtils.getListByArray(MallSelectDataVo.class, dictionaryEntity.getDictionaryName());
        // Each category scans the full swap list again, so a product appears only under the
        // category whose id matches its type.
        for (MallSelectDataVo itemType:productTypeList) {
            SwapReunionProductTypeVO mapItem = new SwapReunionProductTypeVO();
            mapItem.setProductTypeName(itemType.getName());
            // The category id is stored as an integer on the result, though matching below
            // compares it as a string.
            mapItem.setSwapProductType(Integer.valueOf(itemType.getId()));

            List<SwapReunionProductVO> result = new ArrayList<>();
            // Types are matched as strings, so id "01" does not match type 1. A product whose type
            // is in no category is never returned.
            swaps.stream().filter(swap -> String.valueOf(swap.getSwapProductType()).equals(itemType.getId())).forEach(
                    (swap)->{
                        // The category name is written onto the shared product object.
                        swap.setProductTypeName(itemType.getName());
                        // Same stock filter as swapList: the first row of this product with
                        // positive remain decides the cap.
                        List<ReunionStockEntity> tempList = stockEntityList.stream().filter(
                                item ->
                                        swap.getSwapProductId().equals(item.getProductId())
                        ).filter(
                                item -> item.getRemain() > 0
                        ).collect(Collectors.toList());

                        if(tempList==null||tempList.size()==0){
                            return;
                        }

                        // Same cap rule as swapList; remain 40 and limit 60 gives the text 限兑40
                        // followed by the unit.
                        if(tempList.get(0).getRemain()>=100&&swap.getMaxLimit()>=100){
                            swap.setDesc(swap.getUnit());
                        }else{
                            int max = swap.getMaxLimit();
                            if(tempList.get(0).getRemain()<=swap.getMaxLimit()){
                                max = tempList.get(0).getRemain();
                            }
                            swap.setDesc("限兑"+max+swap.getUnit());
                        }
                        Map<String, List<String>> productPicUrlMap = picService.getProductPicUrlMap(swap.getProPicId(), SalesTypeEnum.SALES_PRODUCT.getValue());
                        logger.info(JsonUtils.toJson(productPicUrlMap, false));
                        // This list uses the head picture, whereas swapList uses the small one.
                        List<String> picProductSmall = productPicUrlMap.get("picProductHead");
                        if (picProductSmall != null && !picProductSmall.isEmpty()) {
                            swap.setProductPic(picProductSmall.get(0));
                        }
                        // Without a matching swap row the count is set to 0, so the customer's
                        // quantity is explicit for every product shown.
                        Optional<ReunionOrderProductSwapEntity> any = products.stream()
                                .filter(product -> swap.getProductId().equals(product.getSwapProductId()))
                                .findAny();

                        if(any.isPresent()){
                            swap.setOrderCount(any.get().getSwapProductQuantity());
                        }else{
                            swap.setOrderCount(0);
                        }
                        result.add(swap);
                    }
            );
            // A category whose products all lack stock is still returned, with an empty list.
            mapItem.setList(result);
            resultList.add(mapItem);
        }

        return resultList;
    }

    /**
     * Reads straight from the mapper by order id, with no cache and no picture or count
     * decoration.
     */
    @Override
    public List<ReunionProductVO> getOrderProductVO(Integer orderId) {
        return reunionProductMapper.getOrderProductVO(orderId);
    }
}
