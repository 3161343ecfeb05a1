/*
 * Keeps per-warehouse sellable quantities of products and changes them for orders. Callers pass a
 * map from product id to a signed change, where a negative value deducts and a positive one adds.
 * The two list-based overloads fold order lines into such a map and hand it to the map-based
 * update. That update first runs the read-only check over every product. Then, for each product,
 * it resolves the warehouse from the city and the product's transport type, takes a per-product
 * Redis lock, re-reads the stored quantity and writes the new total. Paging relies on PageHelper
 * capturing the next mapper query made on the same thread.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductSalesMapper;
import cc.mirifen.mall.dao.sales.WarehouseAreaMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntityVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.WarehouseAreaEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 产品可售数量Service
 */

@Service
public class MallProductSalesService implements MallProductSalesInterface {

    private static final Logger logger = LoggerFactory.getLogger(MallProductSalesService.class);

    @Autowired
    private MallProductSalesMapper mallProductSalesMapper;
    @Autowired
    private WarehouseAreaMapper warehouseAreaMapper;
    @Autowired
    private MallProductInterface mallProductInterface;
    /**
     * Used to serialize the read-then-write of one product's quantity; the key is
     * "mall_product_id" with the product id appended.
     */
    @Autowired
    private MallRedisLock redisLock;


    /**
     * 获取产品可售数量列表
     *
     * @param mallProductSalesEntityVo
     * @return
     */
    @Override
    public List<MallProductSalesEntityVo> getProductSalesList(MallProductSalesEntityVo mallProductSalesEntityVo) {
        // Makes a single mapper query and nothing else, which getProductSalesListByPage relies on
        // so that PageHelper pages exactly this query.
        List<MallProductSalesEntityVo> mallProductSalesEntityList = mallProductSalesMapper.getProductSalesList(mallProductSalesEntityVo);
        return mallProductSalesEntityList;
    }

    /**
     * 分页获取产品可售数量列表
     *
     * @param currentPage
     * @param pageSize
     * @param mallProductSalesEntityVo
     * @return
     */
    @Override
    public PageInfo getProductSalesListByPage(int currentPage, int pageSize, MallProductSalesEntityVo mallProductSalesEntityVo) {
        // startPage applies to the next query on this thread, so the list call must follow it
        // directly. Its return value is ignored because the Page object collects the rows and the
        // total count; for example, currentPage 2 with pageSize 10 yields rows 11 to 20.
        Page<MallProductSalesEntityVo> page = PageHelper.startPage(currentPage, pageSize);
        getProductSalesList(mallProductSalesEntityVo);
        return page.toPageInfo();
    }

    /**
     * 根据产品ID增加产品信息
     *
     * @param productId
     */
    @Override
    public void addProduct(String productId) {
        // Builds two rows for the new product, one per fixed warehouse. Each row gets its own
        // generated id, quantity 0 and delFlag "0", and both are saved in one batch call.
        List<MallProductSalesEntity> mallProductSalesEntityList = new ArrayList<>();

        MallProductSalesEntity mallProductSalesEntity1 = new MallProductSalesEntity();
        mallProductSalesEntity1.setId(IDGenerate.getUniqueIdStr());
        mallProductSalesEntity1.setProId(productId);
        mallProductSalesEntity1.setWarehouseId("1037595826996514816");
        mallProductSalesEntity1.setWarehouseCode("00004");
        mallProductSalesEntity1.setWarehouseName("北京仓");
        mallProductSalesEntity1.setSalesNum(0);
        mallProductSalesEntity1.setDelFlag("0");
        mallProductSalesEntityList.add(mallProductSalesEntity1);

        MallProductSalesEntity mallProductSalesEntity2 = new MallProductSalesEntity();
        mallProductSalesEntity2.setId(IDGenerate.getUniqueIdStr());
        mallProductSalesEntity2.setProId(productId);
        mallProductSalesEntity2.setWarehouseId("1069807551659380736");
        mallProductSalesEntity2.setWarehouseCode("00007");
        mallProductSalesEntity2.setWarehouseName("上海仓");
        mallProductSalesEntity2.setSalesNum(0);
        mallProductSalesEntity2.setDelFlag("0");
        mallProductSalesEntityList.add(mallProductSalesEntity2);

        logger.info("*********************MallProductSalesService.addProduct 增加产品信息======================mallProductSalesEntityList={}", JSON.toJSONString(mallProductSalesEntityList));
        mallProductSalesMapper.saveBatchProduct(mallProductSalesEntityList);
    }

    /**
     * 添加修改产品可售数量
     *
     * @param mallProductSalesEntity
     * @return
     */
    @Transactional
    @Override
    public int saveProductInfo(MallProductSalesEntity mallProductSalesEntity, MallUserEntity user) {
        logger.info("=======MallProductSalesService.saveProductInfo=========mallProductSalesEntity={}", JSON.toJSONString(mallProductSalesEntity));
        int salesNum = 0;
        int result = 0;
        // The branch depends on whether the entity carries an id. With no id, the mapper's stored
        // quantity for the product is added to the incoming quantity and a new row is inserted
        // with the update fields stamped; for example, stored 5 plus incoming 3 inserts 8.
        if (StringUtils.isEmpty(mallProductSalesEntity.getId())) {
            mallProductSalesEntity.setUpdateBy(user.getUserName());
            mallProductSalesEntity.setUpdateTime(new Date());

            salesNum = mallProductSalesMapper.getProductSalesNumByProId(mallProductSalesEntity);
            salesNum = mallProductSalesEntity.getSalesNum() + salesNum;
            mallProductSalesEntity.setSalesNum(salesNum);
            result = mallProductSalesMapper.insertSelective(mallProductSalesEntity);
        } else {
            // With an id, a fresh id and the create fields are set on the entity, but the update
            // only passes quantity, product id and warehouse id. salesNum is still 0 here, so the
            // row for that product and warehouse is set to the incoming quantity unchanged.
            mallProductSalesEntity.setId(IDGenerate.getUniqueIdStr());
            mallProductSalesEntity.setCreateTime(new Date());
            mallProductSalesEntity.setCreateBy(user.getUserName());

            salesNum = mallProductSalesEntity.getSalesNum() + salesNum;
            mallProductSalesEntity.setSalesNum(salesNum);

            result = mallProductSalesMapper.updateProductSalesNumByProId(mallProductSalesEntity.getSalesNum(), mallProductSalesEntity.getProId(), mallProductSalesEntity.getWarehouseId());
        }
        return result;
    }

    /**
     * 获取可售数量，固定返回0
     *
     * @param mallProductSalesEntity
     * @return
     */
    @Override
    public int getProductSalesNumByProId(MallProductSalesEntity mallProductSalesEntity) {
        // Returns 0 without querying anything; the stored quantity is only read through the mapper
        // method of the same name.
        return 0;
    }

    /**
     * 根据产品ID删除可售数量中产品
     *
     * @param mallProductSalesEntity
     */
    @Override
    public void deleteProductSalesByProId(MallProductSalesEntity mallProductSalesEntity) {
        // Delegates directly to the mapper; which rows match depends on the fields set on the
        // entity.
        mallProductSalesMapper.deleteProductSalesByProId(mallProductSalesEntity);
    }

    /**
     * 校验库存是否充足
     *
     * @param prodIdSalesNumMap key proId为产品id value salesNum为购买数量
     * @param cityId
     * @return
     */
    @Override
    public BaseJsonVo checkSalesNum(Map<String, Integer> prodIdSalesNumMap, Integer cityId) {
        logger.info("=======校验接口checkSalesNum传入参数===========prodIdSalesNumMap={},cityId={}", JSON.toJSONString(prodIdSalesNumMap), cityId);
        // Products are visited in the map's key order, and the first failure returns at once,
        // leaving later products unchecked. An unknown product gives "无产品信息". No warehouse for the
        // city and the product's transport type gives "库存不足".
        Set<String> proIdList = prodIdSalesNumMap.keySet();
        Iterator<String> it = proIdList.iterator();
        while (it.hasNext()) {
            String proId = it.next();
            MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
            if (mallProductEntity == null) {
                logger.info("============校验失败产品不存在==========");
                return BaseJsonVo.error("无产品信息");
            }
            WarehouseAreaEntity warehouseAreaEntity = warehouseAreaMapper.getWareHouseByCityId(cityId, mallProductEntity.getTransportType());
            logger.info("=======校验接口checkSalesNum获取城市对应仓库==========warehouseAreaEntity={}", JSON.toJSONString(warehouseAreaEntity));
            if (warehouseAreaEntity == null) {
                logger.info("=======校验接口checkSalesNum获取城市对应仓库为空null为空null为空null==========warehouseAreaEntity={}", JSON.toJSONString(warehouseAreaEntity));
                return BaseJsonVo.error("库存不足");
            }
            // The map value is converted through toString, so a null count for a product throws
            // NullPointerException.
            Integer salesNum = Integer.valueOf(prodIdSalesNumMap.get(proId).toString());
//             校验库存
            MallProductSalesEntityVo mallProductSalesEntityVo = mallProductSalesMapper.getProductSalesNum(proId, warehouseAreaEntity.getWarehouseId());
            // A product with no quantity row for that warehouse passes, and so does any zero or
            // positive change. A negative change fails only when its absolute value exceeds the
            // stored quantity, with null stored counted as 0. For example, stored 3 with change -5
            // fails, and change -3 passes. Reaching the end means every product passed.
            if (mallProductSalesEntityVo != null) {
                int salesNumInt = mallProductSalesEntityVo.getSalesNum() == null ? 0 : mallProductSalesEntityVo.getSalesNum();
                if (salesNum < 0) {
                    // 扣减库存 检验可售数量是否充足
                    Integer salesNumMath = Math.abs(salesNum);
                    if (salesNumMath.compareTo(salesNumInt) > 0) {
                        logger.info("============校验失败库存不足===========proId={},proName={}", proId, mallProductSalesEntityVo.getProName());
                        return BaseJsonVo.error(mallProductSalesEntityVo.getProName() + "库存不足");
                    }
                }
            }
        }
        return BaseJsonVo.success("校验通过");
    }

    /**
     * 根据产品id更新库存
     *
     * @param prodIdSalesNumMap key proId为产品id value salesNum为购买数量
     * @param cityId
     * @return
     */
    @Transactional
    @Override
    public BaseJsonVo updateProductSalesNumByProId(Map<String, Integer> prodIdSalesNumMap, Integer cityId) {
        logger.info("=======更新库存接口updateProductSalesNumByProId传入参数===========prodIdSalesNumMap={},cityId={}", JSON.toJSONString(prodIdSalesNumMap), cityId);
        // The check runs over all products first, so a shortage anywhere returns its error before
        // any row is written; status 200 is the only value that proceeds. Each product and
        // warehouse is then looked up again.
        BaseJsonVo baseJsonVo = checkSalesNum(prodIdSalesNumMap, cityId);
        if (baseJsonVo.getStatus() == 200) {
            Set<String> proIdList = prodIdSalesNumMap.keySet();
            Iterator<String> it = proIdList.iterator();
            while (it.hasNext()) {
                String proId = it.next();
                MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
                if (mallProductEntity != null) {
                    WarehouseAreaEntity warehouseAreaEntity = warehouseAreaMapper.getWareHouseByCityId(cityId, mallProductEntity.getTransportType());
                    logger.info("=======校验接口checkSalesNum获取城市对应仓库==========warehouseAreaEntity={}", JSON.toJSONString(warehouseAreaEntity));
                    if (warehouseAreaEntity == null) {
                        logger.info("=======校验接口checkSalesNum获取城市对应仓库为空null为空null为空null==========warehouseAreaEntity={}", JSON.toJSONString(warehouseAreaEntity));
                        return BaseJsonVo.error("库存不足");
                    }
                    Integer salesNum = Integer.valueOf(prodIdSalesNumMap.get(proId).toString());
                    //                 校验库存
                    StringBuilder redisKey = new StringBuilder("mall_product_id").append(proId);
                    // The lock call gets a 20000 ms argument. If it returns false, the product is
                    // skipped without a write and the loop continues. The finally block calls
                    // unlock with the same key in either case.
                    boolean tryLock = redisLock.tryLock(redisKey.toString(), 20000L);
                    try {
                        logger.info("=========更新可售卖量=========salesNum={},proId={},redisKey={}", salesNum, proId, redisKey.toString());
                        if (tryLock) {
                            int result = 0;
                            // The quantity is re-read inside the lock because it may have changed
                            // since the check, and a deduction is compared again. The new total is
                            // the stored value plus the signed change: stored 10 with change -4
                            // writes 6, and with change +4 writes 14.
                            MallProductSalesEntityVo mallProductSalesEntityVo = mallProductSalesMapper.getProductSalesNum(proId, warehouseAreaEntity.getWarehouseId());
                            if (mallProductSalesEntityVo != null) {
                                int salesNumInt = mallProductSalesEntityVo.getSalesNum() == null ? 0 : mallProductSalesEntityVo.getSalesNum();
                                if (salesNum < 0) {
                                    // 扣减库存 检验可售数量是否充足
                                    Integer salesNumMath = Math.abs(salesNum);
                                    if (salesNumMath.compareTo(salesNumInt) > 0) {
                                        return BaseJsonVo.error(mallProductSalesEntityVo.getProName() + "库存不足");
                                    } else {
                                        salesNum = salesNumInt + salesNum;
                                        result = mallProductSalesMapper.updateProductSalesNumByProId(salesNum, proId, warehouseAreaEntity.getWarehouseId());
                                    }
                                } else {
                                    salesNum = salesNumInt + salesNum;
                                    result = mallProductSalesMapper.updateProductSalesNumByProId(salesNum, proId, warehouseAreaEntity.getWarehouseId());
                                }
                            }
                            // result stays 0 when no quantity row exists or the mapper updated
                            // nothing. The method then returns at once with a body built by
                            // BaseJsonVo.success carrying "更新库存失败". Later products are not
                            // processed, and writes already made stay within this transaction.
                            if (result == 0) {
                                return BaseJsonVo.success("更新库存失败");
                            } else {
                                // 继续处理其余产品
                                baseJsonVo = BaseJsonVo.success("更新库存成功");
                            }
                        }
                    } finally {
                        logger.info("============更新可售卖量结束===redisLock.unlock============redisKey={}", redisKey.toString());
                        redisLock.unlock(redisKey.toString());
                    }
                } else {
                    logger.info("============校验失败产品不存在==========");
                    return BaseJsonVo.error("无产品信息");
                }
            }

        }
        // Returns the check's error if it failed. Otherwise it returns the last success body set
        // in the loop. If the map is empty or no lock was acquired, the check's own result is
        // returned instead.
        return baseJsonVo;

    }

    /**
     * 根据productsPool扣减或增加库存
     *
     * @param productsPool
     * @param isDeduction
     * @return
     */
    @Override
    public BaseJsonVo updateProductSalesNumByProId(List<MallProductVO> productsPool, Boolean isDeduction, Integer cityId) {
        // Merges order lines into a map from product id to signed total, summing lines that share
        // a product. With isDeduction true each count is negated, so lines with counts 2 and 3 for
        // one product become -5. A null or empty list gives an empty map, which passes the check
        // and writes nothing.
        Map<String, Integer> map = new HashMap<>();
        if (productsPool != null && productsPool.size() > 0) {
            for (MallProductVO product : productsPool) {
                if (map.containsKey(product.getProId())) {
                    map.put(product.getProId(), map.get(product.getProId()) + (isDeduction ? 0 - product.getCount() : product.getCount()));
                } else {
                    map.put(product.getProId(), isDeduction ? 0 - product.getCount() : product.getCount());
                }
            }
        }
        return updateProductSalesNumByProId(map, cityId);
    }

    /**
     * 根据productsPool扣减或增加库存
     *
     * @param productsPool
     * @param isDeduction
     * @return
     */
    @Override
    public BaseJsonVo updateProductSalesNumByOrderGroupProducts(List<MallOrderGroupProductEntity> productsPool, Boolean isDeduction, Integer cityId) {
        // Folds order group lines the same way, using productId and quantity in place of proId and
        // count; a null isDeduction would throw on unboxing.
        Map<String, Integer> map = new HashMap<>();
        if (productsPool != null && productsPool.size() > 0) {
            for (MallOrderGroupProductEntity product : productsPool) {
                if (map.containsKey(product.getProductId())) {
                    map.put(product.getProductId(), map.get(product.getProductId()) + (isDeduction ? 0 - product.getQuantity() : product.getQuantity()));
                } else {
                    map.put(product.getProductId(), isDeduction ? 0 - product.getQuantity() : product.getQuantity());
                }
            }
        }
        return updateProductSalesNumByProId(map, cityId);
    }
}
