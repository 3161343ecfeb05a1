/*
 * Turns sold-out shopping-cart records into out-of-stock rows and pages through those rows.
 * updateRecord fetches records for a given time from ShoppingcartSoldoutRecordInterface. It
 * expands each record's delivery JSON into one OutStockEntity per product that has a pickup date,
 * then batch-inserts them through OutStockMapper. Redis holds two markers per record so repeated
 * runs skip work already done: one keyed by the record's content and creation day, one by the
 * record id. getOutStockList reads the stored rows back, newest pickup date first.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shoppingcart.OutStockMapper;
import cc.mirifen.mall.entity.shoppingcart.OutStockEntity;
import cc.mirifen.mall.entity.shoppingcart.OutStockQueryVo;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;
import cc.mirifen.mall.iservice.shoppingcart.OutStockInterface;
import cc.mirifen.mall.iservice.shoppingcart.ShoppingcartSoldoutRecordInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutStockService extends BaseService<OutStockEntity,Integer> implements OutStockInterface{

    @Resource
    private OutStockMapper outStockMapper;
    @Autowired
    private ShoppingcartSoldoutRecordInterface shoppingcartSoldoutRecordInterface;
    @Autowired
    private RedisService redisService;

    @Override
    public PageInfo getOutStockList(OutStockQueryVo outStockQueryVo) {
        // PageHelper.startPage applies the page limits to the next query run on this thread, so
        // the getList call must follow it directly. The returned Page collects the rows, which is
        // why getList's own return value is not used.
        Page<OutStockEntity> page = PageHelper.startPage(outStockQueryVo.getCurrentPage(), outStockQueryVo.getPageSize());
        page.setOrderBy("PICKUP_DATE desc");
        OutStockEntity outStockEntity = new OutStockEntity();
        // Copying the query object's matching properties into an entity makes them the filter
        // passed to getList.
        BeanUtils.copyProperties(outStockQueryVo, outStockEntity);

        outStockMapper.getList(outStockEntity);
        return page.toPageInfo();
    }

    @Override
    public BaseJsonVo updateRecord(Date datetime) {
        List<ShoppingcartSoldoutRecordEntity> list = shoppingcartSoldoutRecordInterface.getNewOutStockList(datetime);

        if (list.size() > 0) {
            list.forEach(shoppingcartSoldoutRecordEntity -> {

                //存入缓存 缓存key = customerId + 省 + 市 + 市 + productId + promotionId + groupId + 日期
                String key = shoppingcartSoldoutRecordEntity.getCustomerId()
                        + shoppingcartSoldoutRecordEntity.getProvince()
                        + shoppingcartSoldoutRecordEntity.getCity()
                        + shoppingcartSoldoutRecordEntity.getCity()
                        + (StringUtils.isEmpty(shoppingcartSoldoutRecordEntity.getProductId()) ? "" : shoppingcartSoldoutRecordEntity.getProductId())
                        + (StringUtils.isEmpty(shoppingcartSoldoutRecordEntity.getPromotionId()) ? "" : shoppingcartSoldoutRecordEntity.getPromotionId())
                        + (StringUtils.isEmpty(shoppingcartSoldoutRecordEntity.getGroupId()) ? "" : shoppingcartSoldoutRecordEntity.getGroupId())
                        + DateUtils.formatDate(shoppingcartSoldoutRecordEntity.getCreateTime(), "yyyy-MM-dd");
                // The composed key is passed through MD5.sign with a constant before use, so the
                // Redis key depends on every part above, including the creation day; the same
                // record content on another day gives a different key.
                key = MD5.sign("mirifen", key);
                // A present key means this record content was already processed under that key, so
                // the whole record is skipped.
                if (redisService.get(key) == null) {
                    String delivervoStr = shoppingcartSoldoutRecordEntity.getDelivervoStr();

                    JSONObject jsonObject = JSONObject.parseObject(delivervoStr);
                    // The delivery JSON holds deliverDates, each with a productForms array; either
                    // array may be missing, and the null checks below then yield no rows.
                    JSONArray jsonArray = jsonObject.getJSONArray("deliverDates");

                    List<OutStockEntity> result = new ArrayList<>();

                    if (jsonArray != null)
                        jsonArray.forEach(object -> {
                            JSONObject dateProduct = (JSONObject) object;
                            JSONArray productJsonArray = dateProduct.getJSONArray("productForms");

                            if (productJsonArray != null)
                                productJsonArray.forEach(productJSON -> {
                                    //存入缓存 缓存key = OutStockRecord1: + record的id
                                    if (redisService.get("OutStockRecord1:" + shoppingcartSoldoutRecordEntity.getId().toString()) == null) {
                                        OutStockEntity outStockEntity = new OutStockEntity();
                                        // Record fields are copied first so the product values set
                                        // below override any shared properties.
                                        BeanUtils.copyProperties(shoppingcartSoldoutRecordEntity, outStockEntity);
                                        JSONObject product = (JSONObject) productJSON;
                                        BeanUtils.copyProperties(product, outStockEntity);
                                        // The stored count is the remaining stock: productCount 10
                                        // with salesCount 3 gives 7.
                                        outStockEntity.setProductCount(product.getInteger("productCount") - product.getInteger("salesCount"));
                                        outStockEntity.setPickupDate(product.getString("pickupDate"));
                                        outStockEntity.setBarCode(product.getString("barCode"));

                                        // Only products with a pickup date become rows.
                                        if (outStockEntity.getPickupDate() != null) {
                                            result.add(outStockEntity);
                                            // The entity already in the list is this same object,
                                            // so clearing its id here leaves the copied record id
                                            // out of the inserted row.
                                            outStockEntity.setId(null);
                                        }
                                    }
                                });
                        });

                    //批量插入数据
                    if (result.size() > 0) {
                        // Rows go in as one batch, and the id marker below, with 86400 as its
                        // expiry, is set only when something was inserted.
                        outStockMapper.batchInsert(result);
                        redisService.save("OutStockRecord1:" + shoppingcartSoldoutRecordEntity.getId().toString(), 1, 86400L);
                    }
                    // The content key is set even when no rows were produced, so a record with no
                    // usable products is not parsed again while the key lives.
                    redisService.save(key, 1, 86400L);
                }
            });

        }
        return BaseJsonVo.success("更新成功");
    }
}
