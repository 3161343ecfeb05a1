/*
 * Tracks, per product and warehouse, a sellable quantity that callers raise or lower with signed
 * deltas. addProduct seeds a zero-quantity row for each of two fixed warehouses. checkSalesNum
 * takes a map of product id to delta plus a city, finds the warehouse from the city and the
 * product's transport type, and rejects any decrease larger than the stored quantity.
 * updateProductSalesNumByProId runs that check, then writes each new quantity inside one
 * transaction while holding a Redis lock for that product. A positive delta adds to the quantity
 * and a negative one subtracts.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductSalesMapper;
import cc.mirifen.mall.dao.sales.WarehouseAreaMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntityVo;
import cc.mirifen.mall.entity.sales.WarehouseAreaEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductSalesInterface;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * @info  产品销售量扣减
 */
@Service
public class MallProductSalesService implements MallProductSalesInterface{

    private static final Logger logger = LoggerFactory.getLogger(MallProductSalesService.class);

    @Autowired
    private MallProductSalesMapper mallProductSalesMapper;

    @Autowired
    private WarehouseAreaMapper warehouseAreaMapper;

    @Autowired
    private MallProductInterface mallProductInterface;

    /**
     * Distributed lock that keeps concurrent updates to the same product's quantities apart in
     * updateProductSalesNumByProId.
     */
    @Autowired
    private MallRedisLock mallRedisLock;

    @Override
    public List<MallProductSalesEntityVo> getProductSalesList(MallProductSalesEntityVo mallProductSalesEntityVo) {
        // Returns the mapper's list unchanged; no filtering or paging is done here.
        List<MallProductSalesEntityVo> mallProductSalesEntityList = mallProductSalesMapper.getProductSalesList(mallProductSalesEntityVo);
        return mallProductSalesEntityList;
    }

    @Override
    public void addProduct(String productId) {
        // Without these rows the check passes any delta for the product, but the update finds no
        // row, leaves its result at 0 and returns an error.
        List<MallProductSalesEntity> mallProductSalesEntityList  = new ArrayList<MallProductSalesEntity>();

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

        logger.info("*********************MallProductSalesService.addProduct 增加产品信息======================mallProductSalesEntityList={}",JSON.toJSONString(mallProductSalesEntityList));

        // Both warehouse rows are saved in one batch call.
        mallProductSalesMapper.saveBatchProduct(mallProductSalesEntityList);

    }

    @Override
    public BaseJsonVo checkSalesNum(Map<String, Integer> prodIdSalesNumMap,Integer cityId) {


        logger.info("=======校验接口checkSalesNum传入参数===========prodIdSalesNumMap={},cityId={}", JSON.toJSONString(prodIdSalesNumMap),cityId);

        // Products are checked in key-set order and the first failure returns at once, so later
        // products are not checked.
        Set<String> proIdList = prodIdSalesNumMap.keySet();

        Iterator<String> it = proIdList.iterator();
        while (it.hasNext()) {
            String proId = it.next();

            MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
            if(mallProductEntity==null){
                logger.info("============校验失败产品不存在==========");
                return BaseJsonVo.error("无产品信息");
            }

            // The warehouse depends on the product's transport type as well as the city, so
            // products in one map can resolve to different warehouses.
            WarehouseAreaEntity warehouseAreaEntity = warehouseAreaMapper.getWareHouseByCityId(cityId,mallProductEntity.getTransportType());
            logger.info("=======校验接口checkSalesNum获取城市对应仓库==========warehouseAreaEntity={}",JSON.toJSONString(warehouseAreaEntity));

            if(warehouseAreaEntity==null){
                logger.info("=======校验接口checkSalesNum获取城市对应仓库为空null为空null为空null==========warehouseAreaEntity={}",JSON.toJSONString(warehouseAreaEntity));
                return BaseJsonVo.error("库存不足");
            }

            // A null delta for a key throws NullPointerException here.
            Integer salesNum = Integer.valueOf(prodIdSalesNumMap.get(proId).toString());
            MallProductSalesEntityVo mallProductSalesEntityVo = mallProductSalesMapper.getProductSalesNum(proId,warehouseAreaEntity.getWarehouseId());
            // With no sales row for this product and warehouse, the product passes whatever its
            // delta.
            if(mallProductSalesEntityVo!=null){
                int salesNumInt = mallProductSalesEntityVo.getSalesNum()==null?0:mallProductSalesEntityVo.getSalesNum();
                // Only decreases are limited. With a stored quantity of 5, a delta of -7 fails
                // because 7 > 5, while -5 passes, leaving 0. Positive deltas always pass.
                if(salesNum<0) { //小于0减数量
                    Integer salesNumMath = Math.abs(salesNum);
                    if(salesNumMath.compareTo(salesNumInt) > 0){
                        logger.info("============校验失败库存不足===========proId={},proName={}",proId,mallProductSalesEntityVo.getProName());
                        return BaseJsonVo.error(mallProductSalesEntityVo.getProName()+" 库存不足");
                    }
                }
            }
        }

        // Reached only when every product in the map has passed.
        return BaseJsonVo.success("校验通过");
    }

    /**
     * Runs the check first, then applies each delta under a per-product lock. The count is read
     * again after locking because it can change between the unlocked check and the update. Error
     * returns inside the update loop mark the transaction rollback-only, so rows already updated
     * for earlier products are not committed.
     */
    @Override
    @Transactional
    public BaseJsonVo updateProductSalesNumByProId(Map<String, Integer> prodIdSalesNumMap,Integer cityId) {

        logger.info("=======更新库存接口updateProductSalesNumByProId传入参数===========prodIdSalesNumMap={},cityId={}", JSON.toJSONString(prodIdSalesNumMap),cityId);

        // A failing check returns its error unchanged, before any lock is taken or row written.
        BaseJsonVo baseJsonVo = checkSalesNum(prodIdSalesNumMap, cityId);
        if(baseJsonVo.getStatus()==200){

            Set<String> proIdList = prodIdSalesNumMap.keySet();

            Iterator<String> it = proIdList.iterator();
            while (it.hasNext()) {
                String proId = it.next();

                // Product and warehouse are resolved again, the same way as in the check.
                MallProductEntity mallProductEntity = mallProductInterface.getProduct(proId);
                if(mallProductEntity==null){
                    logger.info("============校验失败产品不存在==========");
                    return BaseJsonVo.error("无产品信息");
                }

                WarehouseAreaEntity warehouseAreaEntity = warehouseAreaMapper.getWareHouseByCityId(cityId,mallProductEntity.getTransportType());
                logger.info("=======校验接口checkSalesNum获取城市对应仓库==========warehouseAreaEntity={}",JSON.toJSONString(warehouseAreaEntity));
                if(warehouseAreaEntity==null){
                    logger.info("=======校验接口checkSalesNum获取城市对应仓库为空null为空null为空null==========warehouseAreaEntity={}",JSON.toJSONString(warehouseAreaEntity));
                    return BaseJsonVo.error("库存不足");
                }

                Integer salesNum = Integer.valueOf(prodIdSalesNumMap.get(proId).toString());

                // The key holds only the product id, so one lock covers all warehouses and cities
                // for that product.
                StringBuilder redisKey = new StringBuilder("mall_product_id").append(proId);
                // tryLock returns false when the lock is not acquired; that case is handled inside
                // the try block.
                boolean tryLock = mallRedisLock.tryLock(redisKey.toString(), 20000L);
                try {
                    logger.info("=========更新可售卖量=========salesNum={},proId={},redisKey={}",salesNum,proId,redisKey.toString());
                    // When the lock is not taken, the update fails and earlier products roll back.
                    if(!tryLock) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return BaseJsonVo.error("更新库存失败");
                    }
                    if(tryLock) {
                        int result = 0;
                        MallProductSalesEntityVo mallProductSalesEntityVo = mallProductSalesMapper.getProductSalesNum(proId,warehouseAreaEntity.getWarehouseId());
                        if(mallProductSalesEntityVo!=null){
                            int salesNumInt = mallProductSalesEntityVo.getSalesNum()==null?0:mallProductSalesEntityVo.getSalesNum();
                            if(salesNum<0) { //小于0减数量
                                Integer salesNumMath = Math.abs(salesNum);
                                // With a quantity of 3 under the lock, a delta of -4 fails here
                                // even if the earlier check passed.
                                if(salesNumMath.compareTo(salesNumInt) > 0){
                                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                    return BaseJsonVo.error(mallProductSalesEntityVo.getProName()+"库存不足~~");
                                }else {
                                    // The mapper receives the new absolute quantity, not the
                                    // delta: 10 with a delta of -3 writes 7.
                                    salesNum = salesNumInt+salesNum;
                                    result = mallProductSalesMapper.updateProductSalesNumByProId(salesNum, proId,warehouseAreaEntity.getWarehouseId());
                                }
                            }else { //大于0加数量的情况
                                // Positive deltas have no upper check: 10 with a delta of 4 writes
                                // 14.
                                salesNum = salesNumInt+salesNum;
                                result = mallProductSalesMapper.updateProductSalesNumByProId(salesNum, proId,warehouseAreaEntity.getWarehouseId());
                            }
                        }

                        // result stays 0 when no sales row exists, or when the mapper reports no
                        // updated row. Either case rolls back earlier products.
                        if (result == 0) {
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            return BaseJsonVo.error("更新库存失败");
                        }
                    }

                } finally {
                    // Releases the lock on every path where it was taken, including early returns.
                    if(tryLock) {
                        logger.info("============更新可售卖量结束===redisLock.unlock============redisKey={}",redisKey.toString());
                        mallRedisLock.unlock(redisKey.toString());
                    }
                }

            }

            // Returning normally lets the transaction commit the writes for all products.
            return BaseJsonVo.success("更新库存成功");
        }



        // Error result from checkSalesNum, passed through untouched.
        return baseJsonVo;
    }


}
