/*
 * Manages mall promotions for the back office and the storefront: create, update, delete, listing
 * and toggling their status, plus building a validated view object for one promotion and keeping
 * count of how many units have been bought. Promotion rows are read through a read-through
 * memcached entry on getPromotion, and every write first calls removeCache so the next read
 * reloads from the database. buildPromotionVO joins the promotion, its single linked product or
 * group, its pictures and its time window, then runs checkPromotion and checkBasePromotion to
 * decide validity. Purchases are recorded by updatePromotionLimitCount, which checks the remaining
 * quota against the time row's limit before inserting a buy record.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.dictionary.DictionaryMapper;
import cc.mirifen.mall.dao.sales.MallPromotionMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionBuyEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionTimeEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionTimeInterface;
import cc.mirifen.mall.iservice.sales.MallSaleRecommendInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MallPromotionService extends BaseService implements MallPromotionInterface {
    @Autowired
    ActiveInterface activeInterface;
    @Autowired
    MallPromotionMapper promotionMapper;
    @Autowired
    MallProductInterface productService;
    @Autowired
    MallGroupInterface groupService;
    @Autowired
    MallProductPicInterface picService;
    @Autowired
    MallPromotionBuyInterface promotionBuyInterface;
    @Autowired
    MallPromotionProductInterface promotionProductInterface;
    @Autowired
    MallSaleRecommendInterface saleRecommendInterface;
    @Autowired
    MallPromotionTimeInterface promotionTimeService;
    @Autowired
    MemcachedService memcachedService;
    /**
     * Self-typed interface used for every getPromotion call in this class, so reads go through the
     * cached getPromotion and removeCache can evict what they load.
     */
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Lazy
    @Autowired
    PrepayCardBatchInterface cardBatchInterface;
    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;
    @Resource
    private DictionaryMapper dictionaryMapper;

    @Override
    public BaseJsonVo setOnlineOrOffLine(String promotionId, MallUserEntity user){
        MallPromotionEntity promotionEntity = promotionInterface.getPromotion(promotionId);
        //促销价不高于1元或名称含“秒杀”时视为秒杀，需加入对应的礼品卡批次
        boolean miaoSha = false;
        // Built before the status toggle below, with quantity 1 and no cart check, only to read
        // the price, name and self mode type. If the build fails, miaoSha stays false and no card
        // items are written.
        BaseJsonVo<MallPromotionVO> baseJson = buildPromotionVO(promotionEntity.getPromotionId(),1,false);
        if(baseJson.isSuccess()&&
                (baseJson.getValue().getPromotionPrice().doubleValue() <= 1||baseJson.getValue().getPromotionName().indexOf("秒杀")>=0)){
            miaoSha = true;
        }
        BaseJsonVo<String> baseJsonVo = new BaseJsonVo<>();
        // Only a promotion whose current status is 0 goes through checkPromotionProduct. For any
        // other status baseJsonVo is the fresh object created on the line above.
        if (promotionEntity.getStatus() != null && promotionEntity.getStatus().intValue() == 0) {
            baseJsonVo = checkPromotionProduct(promotionEntity);
        }
        if (baseJsonVo.isSuccess()) {
            // Toggles status: 1 becomes 0, and any other value (including 0) becomes 1. A null
            // status here would throw when unboxed.
            promotionEntity.setStatus(promotionEntity.getStatus().intValue() == 1 ? 0 : 1);
            baseJsonVo = updatePromotion(promotionEntity);
            if(miaoSha){
                PrepayCardBatchEntity query = new PrepayCardBatchEntity();
                // Card type is 4 when the built view's self mode type is 1, otherwise 5. The same
                // value is copied onto each card item below.
                query.setCardType(baseJson.getValue().getSelfModeType()==1?4:5);
                List<PrepayCardBatchEntity> list = cardBatchInterface.getList(query);
                String message = "保存成功";
                // One card item is saved per batch of that card type, keyed by the promotion id.
                // Its status mirrors the promotion's new status, so taking a promotion offline
                // writes items with status 0.
                for(PrepayCardBatchEntity prepayCardBatchEntity:list){
                    PrepayCardItemEntity entity = new PrepayCardItemEntity();
                    entity.setItemId(promotionEntity.getPromotionId());
                    entity.setItemType(SalesTypeEnum.SALES_PROMOTION.getValue());
                    entity.setOriginPrice(baseJson.getValue().getOriginPrice());
                    entity.setSaleValue(baseJson.getValue().getPromotionPrice());
                    entity.setUnitPrice(baseJson.getValue().getPromotionPrice());
                    entity.setCardBatchId(prepayCardBatchEntity.getBatchId());
                    entity.setBatchType(prepayCardBatchEntity.getBatchType());
                    entity.setCardType(query.getCardType());
                    entity.setStatus(promotionEntity.getStatus());
                    prepayCardItemInterface.saveCardItem(entity, user.getUserNick());
                    // The message is only accumulated for the log line below; it is not returned
                    // to the caller.
                    message = message +promotionEntity.getPromotionName()+ "加入"+prepayCardBatchEntity.getBatchName()+"中,";
                }
                logger.info("上架/下架 秒杀:{}",message);
            }
        }

        return baseJsonVo;
    }
    private BaseJsonVo<String> checkPromotionProduct(MallPromotionEntity promotion){
        return BaseJsonVo.success("");
    }
    @Override
    public PageInfo getPromotionList(int pageNum, int length, MallPromotionEntity mallPromotionEntity, Integer platformGroupId) {
        // PageHelper applies paging to the next MyBatis query only, so getCmsList must stay the
        // first query after this call. The per-row lookups inside the loop run unpaged.
        Page<MallPromotionEntity> page = PageHelper.startPage(pageNum, length);
        String promotionName = mallPromotionEntity.getPromotionName();
        Integer status = mallPromotionEntity.getStatus();
        Date beginTime = mallPromotionEntity.getBeginTime();
        Date endTime = mallPromotionEntity.getEndTime();
        List<MallPromotionEntity> pros = promotionMapper.getCmsList(mallPromotionEntity.getPromotionId(), promotionName, status, beginTime, endTime, platformGroupId);

        List<Map<String, Object>> list = new ArrayList<>();
        // Each promotion row is turned into a map and enriched with usage counts, product details,
        // a picture URL and a free-freight flag. The paging totals in page are kept and the list
        // is swapped at the end.
        pros.forEach((MallPromotionEntity promotion) -> {
            Map<String, Object> map = ObjectConvert.beanToMap(promotion);
            MallPromotionTimeEntity timeEntity = promotionTimeService.getSingleEntity(promotion.getPromotionId());
            if (timeEntity != null) {
                Date beginTimeType = timeEntity.getBeginTime();
                Date endTimeType = timeEntity.getEndTime();
                // Type 2 counts only today's purchases, from the start of today to the start of
                // tomorrow. Other types count over the time row's own window.
                if (promotion.getPromotionType() == 2) {
                    //每日限购
                    beginTimeType = DateUtils.currentDate();
                    endTimeType = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
                }
                int buyCount = promotionBuyInterface.getPromotionBuyCount(promotion.getPromotionId(),
                        beginTimeType, endTimeType);
                map.put("usedCount", String.valueOf(buyCount));
                // Remaining quota is the time row's limit minus purchases in the window. For
                // example, a limit of 50 with 12 bought gives usedCount "12" and balanceCount
                // "38".
                map.put("balanceCount", String.valueOf(timeEntity.getLimitCount() - buyCount));
            }
            MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(promotion.getPromotionId());
            if (promotionProductEntity != null) {
                map.put("limitCount", String.valueOf(promotionProductEntity.getLimitCount()));
                map.put("promotionProductId", promotionProductEntity.getPromotionProductId());
                map.put("promotionPrice", promotionProductEntity.getPromotionPrice());
                map.put("originPrice", promotionProductEntity.getOriginPrice());
                //礼包展示包含商品和数量
                StringBuilder productDescBuilder = new StringBuilder();
                // Product type "2" expands the group into each member product with its count. Type
                // "4" lists the single product with count 1. Any other type leaves productDesc
                // empty.
                if ("2".equals(promotionProductEntity.getProductType())) {
                    List<MallGroupProductVo> groupProductList = groupService.getGroupProductList(promotionProductEntity.getProductId());
                    groupProductList.forEach(groupProduct -> {
                        MallProductEntity product = productService.getProduct(groupProduct.getProId());
                        productDescBuilder.append(
                                (StringUtils.isNotEmpty(product.getProNameSx()) ? product.getProNameSx() : product.getProName()) + "*" + groupProduct.getProCount() + ",");
                    });
                } else if ("4".equals(promotionProductEntity.getProductType())) {
                    MallProductEntity product = productService.getProduct(promotionProductEntity.getProductId());
                    productDescBuilder.append(
                            (StringUtils.isNotEmpty(product.getProNameSx()) ? product.getProNameSx() : product.getProName()) + "*" + 1);
                }
                String productDesc = productDescBuilder.toString();
                // Drops the trailing comma left by the group loop, so "Tea*2,Cup*1," becomes
                // "Tea*2,Cup*1".
                if (productDesc.endsWith(",")) {
                    productDesc = productDesc.substring(0, productDesc.length() - 1);
                }
                map.put("productDesc", productDesc);
            } else {
                map.put("promotionProductId", "");
            }
            String picUrl = null;
            try {
                //根据礼包id获取礼包小图
                Map<String, List<String>> picMap = picService.getProductPicUrlMap(promotion.getPromotionId(), SalesTypeEnum.SALES_PROMOTION.getValue());
                // Falls back to pictures stored under the promotion-product id when none are
                // stored under the promotion id, or when the promotion was created before the
                // fixed cutoff time.
                if (picMap == null
                        || promotion.getCreateTime().compareTo(DateUtils.getDateFromString("2021-07-22 17:00:00")) < 0) {
                    picMap = picService.getProductPicUrlMap(promotionProductEntity.getPromotionProductId(), SalesTypeEnum.SALES_PROMOTION.getValue());
                }
                // picUrl stays null if an exception is thrown before this line. Once this line
                // runs it is at least "", and it becomes the first small promotion picture only
                // when one exists and is non-empty.
                picUrl = "";
                if (picMap != null && picMap.size() > 0 && picMap.containsKey("picPromotionSmall") && CollectionUtils.isNotEmpty(picMap.get("picPromotionSmall"))
                        && StringUtils.isNotEmpty(picMap.get("picPromotionSmall").get(0))) {
                    picUrl = picMap.get("picPromotionSmall").get(0);
                }
            } catch (Exception e) {
                logger.error("获取促销图片失败", e);
            }
            map.put("picUrl", picUrl);
            // 判断礼包是否为免运费，从dictionary表里[104] [礼包id]  取以[礼包id]为名字的记录
            DictionaryEntity search = new DictionaryEntity();
            search.setDictionaryName(promotion.getPromotionId());
            search.setDictionaryTypeId(104);
            search.setStatus(Short.parseShort("1"));
            search = dictionaryMapper.getSingle(search);
            map.put("isFreeFreight", search != null ? "1" : "0"); //是否免运费：1是，0否
            list.add(map);
        });

        // toPageInfo keeps the total and page counts from the paged query. The list is then
        // replaced with the enriched maps.
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    @Override
    public PageInfo getPromotionList(int pageNum, int length, MallPromotionEntity mallPromotionEntity) {
        // The mapper result is not kept: the rows PageHelper collects into page are the ones
        // returned through toPageInfo.
        Page<MallPromotionEntity> page = PageHelper.startPage(pageNum, length);
        promotionMapper.getCmsList2(mallPromotionEntity.getPromotionName(), mallPromotionEntity.getStatus(), mallPromotionEntity.getBeginTime(), mallPromotionEntity.getEndTime(), mallPromotionEntity.getPlatformGroupId());
        return page.toPageInfo();
    }

    /**
     * Cached in namespace "promotionEntity" under the promotion id for 3600 seconds. removeCache
     * deletes this same key, so writes must evict through it or readers keep the old row for up to
     * an hour.
     */
    @ReadThroughSingleCache(namespace = "promotionEntity", expiration = 3600)
    @Override
    public MallPromotionEntity getPromotion(@ParameterValueKeyProvider String promotionId) {
        return promotionMapper.selectByPrimaryKey(promotionId);
    }

    @Override
    public BaseJsonVo addPromotion(MallPromotionEntity mallPromotionEntity, int limitCount) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallPromotionEntity == null) {
            sr.setError("参数错误");
            return sr;
        }
        // An empty id means a new promotion: an id and create time are generated and the row is
        // inserted. Otherwise the cache is evicted before a selective update, which writes only
        // non-null fields.
        if (StringUtils.isEmpty(mallPromotionEntity.getPromotionId())) {
            mallPromotionEntity.setPromotionId(IDGenerate.getUniqueIdStr());
            mallPromotionEntity.setCreateTime(DateUtils.now());
            promotionMapper.insert(mallPromotionEntity);
        } else {
            removeCache(mallPromotionEntity.getPromotionId());
            promotionMapper.updateByPrimaryKeySelective(mallPromotionEntity);
        }
        //重设时间
        promotionTimeService.addPromotionTime(mallPromotionEntity, limitCount);
        sr.setValue(mallPromotionEntity);
        return sr;
    }

    @Override
    public BaseJsonVo updatePromotion(MallPromotionEntity mallPromotionEntity) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallPromotionEntity == null) {
            sr.setError("参数错误");
            return sr;
        }
        if (StringUtils.isEmpty(mallPromotionEntity.getPromotionId())) {
            mallPromotionEntity.setPromotionId(IDGenerate.getUniqueIdStr());
            mallPromotionEntity.setCreateTime(DateUtils.now());
            promotionMapper.insert(mallPromotionEntity);
        } else {
            removeCache(mallPromotionEntity.getPromotionId());
            promotionMapper.updateByPrimaryKeySelective(mallPromotionEntity);
        }
        return sr;
    }

    @Override
    public BaseJsonVo delPromotion(String promotionId) {
        BaseJsonVo sr = new BaseJsonVo();
        // An empty or null id is reported as an error without touching the cache or the database.
        if (StringUtils.isNotEmpty(promotionId)) {
            removeCache(promotionId);
            promotionMapper.deleteByPrimaryKey(promotionId);
            return new BaseJsonVo();
        }
        sr.setError("内部错误");
        return sr;
    }

    @Override
    public BaseJsonVo changePromotion(String promotionId) {
        MallPromotionEntity entity = promotionInterface.getPromotion(promotionId);
        // Toggles between 1 and 2: status 1 becomes 2, and any other value becomes 1. This differs
        // from setOnlineOrOffLine, which toggles between 1 and 0.
        if (entity.getStatus() == 1)
            entity.setStatus(2);
        else
            entity.setStatus(1);
        removeCache(promotionId);
        return updatePromotion(entity);
    }

    @Override
    public BaseJsonVo addPromotionProduct(MallPromotionProductEntity mallPromotionProductEntity) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallPromotionProductEntity == null) {
            sr.setError("参数错误");
            return sr;
        }
        // The promotion cache is evicted before either branch, so the next view build sees the
        // changed product link.
        removeCache(mallPromotionProductEntity.getPromotionId());
        if (StringUtils.isEmpty(mallPromotionProductEntity.getPromotionProductId())) {
            mallPromotionProductEntity.setPromotionProductId(IDGenerate.getUniqueIdStr());
            // A new link gets a generated id. The linked product's pictures are then copied under
            // the promotion id, which is where buildPromotionVO looks first.
            promotionProductInterface.addPromotionProduct(mallPromotionProductEntity);
            //把上架商品的图片复制到促销
            picService.copyProductPic(mallPromotionProductEntity.getProductId(), mallPromotionProductEntity.getPromotionId());
        } else {
            promotionProductInterface.updatePromotionProduct(mallPromotionProductEntity);
        }
        return sr;
    }

    /**
     * The entity is read before deleting its key because the active number decides which second
     * entry to evict. Reading after the delete would reload the cache with the old row. The
     * delivery type entry for this promotion is removed in every case.
     */
    private void removeCache(String promotionId) {
        MallPromotionEntity promotionEntity = promotionInterface.getPromotion(promotionId);
        memcachedService.delete("promotionEntity", promotionId);
        if (promotionEntity != null && StringUtils.isNotEmpty(promotionEntity.getActiveNo())) {
            memcachedService.delete("mallPromotionService.getMallPromotionEntityByActiveNo", promotionEntity.getActiveNo());
        }
        memcachedService.delete("MallPromotionService.getPromotionDeliveryType", promotionId);
    }

    @Override
    public BaseJsonVo findCurrentPromotion(Integer platformGroupId) {
        BaseJsonVo result = new BaseJsonVo();
        List<MallPromotionVO> vos = new ArrayList<>();
        List<MallPromotionEntity> promotionEntities = promotionMapper.findCurrentPromotions(platformGroupId);
        // Each current promotion is built with the cart check on. Only builds that report success
        // are kept, so missing promotions or ones with no linked product are dropped.
        promotionEntities.forEach(promotionEntity -> {
            BaseJsonVo sr = buildPromotionVO(promotionEntity.getPromotionId(), 1, true);
            if (sr.isSuccess()) {
                vos.add((MallPromotionVO) sr.getValue());
            }
        });
        result.setValue(vos);
        return result;
    }

    /**
     * @param platformGroupId
     * @param check           是否获取有效促销
     * @return
     */
    @Override
    public List<MallPromotionVO> getCurrentPromotionList(Integer platformGroupId, boolean check) {
        List<MallPromotionVO> vos = new ArrayList<>();
        List<MallPromotionEntity> promotionEntities = promotionMapper.findCurrentPromotions(platformGroupId);
        // With check off, the list holds only the name and id of each current promotion, with no
        // validation or product data.
        if (check) {
            promotionEntities.forEach(promotionEntity -> {
                BaseJsonVo sr = buildPromotionVO(promotionEntity.getPromotionId(), 1, check);
                if (sr.isSuccess()) {
                    vos.add((MallPromotionVO) sr.getValue());
                }
            });
        } else {
            for (MallPromotionEntity promotionEntity : promotionEntities) {
                MallPromotionVO promotionVO = new MallPromotionVO();
                promotionVO.setPromotionName(promotionEntity.getPromotionName());
                promotionVO.setPromotionId(promotionEntity.getPromotionId());
                vos.add(promotionVO);
            }
        }
        return vos;
    }

    @Override
    public BaseJsonVo<MallPromotionVO> buildPromotionVO(String promotionId, Integer quantity, Boolean checked) {
        BaseJsonVo sr = new BaseJsonVo();
        MallPromotionVO vo = new MallPromotionVO();

        MallPromotionEntity entity = promotionInterface.getPromotion(promotionId);
        // A missing promotion still returns a view marked invalid with the reason, so callers can
        // show why it cannot be bought.
        if (entity == null) {
            sr.setError("促销不存在");
            vo.setValid(false);
            vo.setInvalidReason(sr.getError_msg());
            vo.setShoppingcartCheck(false);
            sr.setValue(vo);
            return sr;
        }
        try {
            ObjectConvert.fatherConvertToChild(entity, vo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            sr.setError("商品信息错误");
            return sr;
        }
        vo.setCount(quantity);
        vo.setShort(false);
        vo.setSoldOut(false);
        vo.setPromotionId(promotionId);
        vo.setShoppingcartCheck(checked);
        List<String> shoppingcartSKUIds = new ArrayList<>();
        List<String> proIdsList = new ArrayList<>();
        MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(promotionId);
        // A promotion without a linked product is returned as an error with an invalid view. Every
        // later step needs the product link.
        if (promotionProduct == null) {
            sr.setError("促销未关联商品");
            vo.setValid(false);
            vo.setInvalidReason(sr.getError_msg());
            vo.setShoppingcartCheck(false);
            sr.setValue(vo);
            return sr;
        }
        vo.setProductType(promotionProduct.getProductType());
        vo.setOriginPrice(promotionProduct.getOriginPrice());
        vo.setPromotionPrice(promotionProduct.getPromotionPrice());
        vo.setLimitCount(promotionProduct.getLimitCount());
        vo.setPromotionProductId(promotionProduct.getPromotionProductId());
        Map<String, List<String>> promotionPic = picService.getProductPicUrlMap(promotionId, SalesTypeEnum.SALES_PROMOTION.getValue());
        // 2021-07-22 之前的promotionPic都存在promotionProduct表中
        if (promotionPic == null || promotionPic.isEmpty()
                || entity.getCreateTime().compareTo(DateUtils.getDateFromString("2021-07-22 17:00:00")) < 0) {
            promotionPic = picService.getProductPicUrlMap(promotionProduct.getPromotionProductId(), SalesTypeEnum.SALES_PROMOTION.getValue());
        }
        vo.setPromotionPic(promotionPic);
        //单品
        if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(promotionProduct.getProductType())) {
            // Builds the single product with the same quantity and cart check. Only a valid
            // product is attached; an invalid one passes its reason to the promotion.
            BaseJsonVo buildProductVOsr = productService.buildProductVO(promotionProduct.getProductId(), quantity, null, promotionId, null, null, false, checked, null, null);
            if (buildProductVOsr.isSuccess()) {
                MallProductVO productVO = (MallProductVO) buildProductVOsr.getValue();
                if (productVO.getValid()) {
                    vo.setProduct((MallProductVO) buildProductVOsr.getValue());
                } else {
                    vo.setValid(false);
                    vo.setInvalidReason(productVO.getInvalidReason());
                    vo.setShoppingcartCheck(false);
                }
            } else {
                vo.setValid(false);
                vo.setInvalidReason(buildProductVOsr.getError_msg());
                vo.setShoppingcartCheck(false);
            }
        } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(promotionProduct.getProductType())) {
            BaseJsonVo buildGroupVOsr = groupService.buildGroupVO(promotionProduct.getProductId(), quantity, promotionId, checked);
            if (buildGroupVOsr.isSuccess()) {
                MallGroupVO groupVO = (MallGroupVO) buildGroupVOsr.getValue();
                if (groupVO.getValid()) {
                    vo.setGroup((MallGroupVO) buildGroupVOsr.getValue());
                } else {
                    // Unlike the single-product branch, an invalid group is still attached to the
                    // view, with its reason copied.
                    vo.setGroup((MallGroupVO) buildGroupVOsr.getValue());
                    vo.setValid(false);
                    vo.setInvalidReason(groupVO.getInvalidReason());
                    vo.setShoppingcartCheck(false);
                }

            } else {
                vo.setValid(false);
                vo.setInvalidReason(buildGroupVOsr.getError_msg());
                vo.setShoppingcartCheck(false);
            }
        }
        // An invalid view is returned without an error set on the result, so callers must test the
        // view's valid flag as well as isSuccess.
        if (!vo.getValid()) {
            sr.setValue(vo);
            return sr;
        }

        // getPromotionSelfMode takes a list, so this single view is wrapped in a one-element list
        // to get its self mode type.
        List<MallPromotionVO> tmpVos = new ArrayList<>();
        tmpVos.add(0, vo);
        vo.setSelfModeType(productService.getPromotionSelfMode(tmpVos));
        // Runs the time, status, quota, active and per-order limit checks. Its outcome overwrites
        // valid and, on failure, sets the reason and clears the cart check.
        BaseJsonVo checkResult = checkPromotion(vo);
        if (checkResult.isSuccess()) {
            vo.setValid(true);
        } else {
            vo.setValid(false);
            vo.setInvalidReason(checkResult.getMessage());
            vo.setShoppingcartCheck(false);
        }
        sr.setValue(vo);
        return sr;
    }

    @Override
    public BaseJsonVo checkPromotion(MallPromotionVO promotionVO) {
        // Looks up the time row covering the current date. A null row fails the base check as not
        // started or expired.
        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(promotionVO.getPromotionId(), DateUtils.date());
        BaseJsonVo baseJsonVo = checkBasePromotion(promotionVO.getPromotionType(), promotionTimeEntity, promotionVO.getPromotionId(), promotionVO.getPromotionName(), promotionVO.getActiveNo(),
                promotionVO.getBeginTime(), promotionVO.getEndTime(), promotionVO.getStatus(), promotionVO.getSaled());
        if (baseJsonVo.isSuccess()) {
            // The base check runs first. The nested product or group validity is checked only
            // after it passes, and the first failing check's message is returned.
            if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                if (!promotionVO.getProduct().getValid()) {
                    return BaseJsonVo.error(String.format("促销%s中，", promotionVO.getPromotionName()).toString()
                            + promotionVO.getProduct().getInvalidReason());
                }

            } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(promotionVO.getProductType())) {
                if (!promotionVO.getGroup().getValid()) {
                    return BaseJsonVo.error(String.format("促销%s中，", promotionVO.getPromotionName()).toString()
                            + promotionVO.getGroup().getInvalidReason());
                }
            }
            MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(promotionVO.getPromotionId());
            // A per-order limit of 0 means no cap. For example, a limit of 2 with a requested
            // count of 3 fails, while a count of 2 passes.
            if (promotionProductEntity != null && promotionProductEntity.getLimitCount() != 0 && promotionVO.getCount() > promotionProductEntity.getLimitCount()) {
                return BaseJsonVo.error(String.format("促销%s，超过购买限制数", promotionVO.getPromotionName()).toString());
            }
            return BaseJsonVo.success("");
        }
        return baseJsonVo;
    }

    private BaseJsonVo checkBasePromotion(int promotionType, MallPromotionTimeEntity promotionTimeEntity, String promotionId, String promotionName, String activeNo, Date beginTime, Date endTime, int status, int saled) {
        // Any status other than 1 is reported as ended, using status code 40002 instead of the
        // generic error.
        if (status != 1) {
            BaseJsonVo baseJsonVo = new BaseJsonVo();
            baseJsonVo.setStatus(40002);
            baseJsonVo.setMessage(String.format("促销%s,已结束", promotionName));
            return baseJsonVo;
        }
        // Checks run in a fixed order: status, start time, end time, time row, then quota and
        // active. Only the first failure is reported.
        if (beginTime.getTime() > DateUtils.now().getTime()) {
            return BaseJsonVo.error(String.format("促销%s,尚未开始", promotionName).toString());
        }
        if (endTime.getTime() < DateUtils.now().getTime()) {
            return BaseJsonVo.error(String.format("促销%s,已过期", promotionName).toString());
        }
        if (promotionTimeEntity == null) {
            return BaseJsonVo.error(String.format("促销%s,尚未开始或已过期", promotionName).toString());
        }
        // For daily-limit promotions the count window is replaced by today only. This also
        // replaces the promotion's own begin and end times, which were already checked above.
        if (promotionType == 2) {
            //每日限购
            beginTime = DateUtils.currentDate();
            endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
        }
        int buyCount = promotionBuyInterface.getPromotionBuyCount(promotionId,
                beginTime, endTime);
        buyCount = buyCount + saled;
        // The requested quantity is not part of this check. With limit 100, 100 bought and saled
        // 0, the result is 0 and fails as sold out. Only a count of 99 or less passes.
        if (promotionTimeEntity.getLimitCount() - buyCount <= 0) {
            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", promotionName).toString());
        }

        // Only promotions tied to an active number also require that active to be enabled.
        if (StringUtils.isNotEmpty(activeNo) && !activeInterface.checkActiveEnable(activeNo).isSuccess()) {
            return BaseJsonVo.error(String.format("促销%s，关联活动已过期", promotionName).toString());
        }

        return BaseJsonVo.success("");
    }

    @Override
    public boolean updatePromotionLimitCount(String promotionId, String itemId, int quantity, Date d1, String customerId) {
        MallPromotionEntity mallPromotionEntity = promotionInterface.getPromotion(promotionId);
        // When d1 is exactly the start of today it is replaced by the current time. The window
        // check and the buy record then use the real moment of purchase.
        if (d1.compareTo(DateUtils.currentDate()) == 0) d1 = DateUtils.now();

        // Purchases outside the promotion's begin and end times are refused before any counting.
        if (mallPromotionEntity.getBeginTime().after(d1) || mallPromotionEntity.getEndTime().before(d1)) {
            return false;
        }
        MallPromotionTimeEntity promotionTimeEntity = promotionTimeService.getSingleEntityByTime(promotionId, DateUtils.date());
        if (promotionTimeEntity != null) {
            Date beginTime = promotionTimeEntity.getBeginTime();
            Date endTime = promotionTimeEntity.getEndTime();
            if (mallPromotionEntity.getPromotionType() == 2) {
                //每日限购
                beginTime = DateUtils.currentDate();
                endTime = DateUtils.getAddDateByDay(DateUtils.currentDate(), 1);
            }
            int buyCount = promotionBuyInterface.getPromotionBuyCount(promotionId,
                    beginTime, endTime);
            // Remaining quota after this purchase is the limit minus the pre-sold amount minus
            // bought minus quantity. For example, 100 − 10 − 85 − 5 = 0 passes, but a quantity of
            // 6 gives −1 and is refused. A negative quantity, used for reversal, raises the
            // remainder.
            int limitCount = promotionTimeEntity.getLimitCount() - mallPromotionEntity.getSaled() - buyCount - quantity;
            if (limitCount < 0) {
                return false;
            }
            MallPromotionBuyEntity promotionBuyEntity = new MallPromotionBuyEntity();
            promotionBuyEntity.setPromotionId(promotionId);
            promotionBuyEntity.setBuyCount(quantity);
            promotionBuyEntity.setCreateTime(d1);
            // Writes the buy record with quantity and time d1. A positive row count means it was
            // stored, and only then is the promotion's cache evicted.
            int i = promotionBuyInterface.insertSelectiveEntity(mallPromotionEntity, promotionTimeEntity, promotionBuyEntity);
            if (i > 0) {
                removeCache(promotionId);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public BaseJsonVo updatePromotionLimitCount(MallMainOrderVo mainOrderVo, boolean reverse) {
        //按订单更新促销已购数量
        try {
            // red is the sign applied to each count. Reversing an order records negative
            // quantities, which the count sums subtract from.
            int red = 1;
            if (reverse) {
                red = -1;
            }
            // Walks every sub-order and every promotion in it. A promotion with both a product and
            // a group records both counts.
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                if (orderVo.getPromotions() != null && orderVo.getPromotions().size() > 0) {
                    for (MallPromotionVO promotionVO : orderVo.getPromotions()) {
                        if (promotionVO.getProduct() != null) {
                            if (!updatePromotionLimitCount(promotionVO.getPromotionId(), promotionVO.getProduct().getProId(),
                                    promotionVO.getProduct().getCount() * red, DateUtils.now(), mainOrderVo.getCustomerId())) {
                                // The first promotion whose quota check fails stops the loop and
                                // returns the sold-out message.
                                return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！",
                                        promotionVO.getPromotionName()));
                            }
                        }
                        if (promotionVO.getGroup() != null) {
                            if (!updatePromotionLimitCount(promotionVO.getPromotionId(), promotionVO.getGroup().getGroupId(),
                                    promotionVO.getGroup().getCount() * red, DateUtils.now(), mainOrderVo.getCustomerId())) {
                                return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！",
                                        promotionVO.getPromotionName()));
                            }
                        }
                        removeCache(promotionVO.getPromotionId());
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.toString());
            throw new RuntimeException();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public List<Map> findRecommendPromotions(Integer platformGroupId) {
        List<Map> rtnList = new ArrayList<>();
        // Selects active recommendation entries of the promotion sale type for the platform group.
        // Each entry's sale id is the promotion id.
        MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);
        searchParam.setSaleType(SalesTypeEnum.SALES_PROMOTION.getValue());
        List<MallSaleRecommendEntity> sales = saleRecommendInterface.getList(searchParam);
        sales.forEach(entity -> {
            BaseJsonVo result = buildPromotionVO(entity.getSaleId(), 1, false);
            // Built without the cart check, and kept only when the build succeeds and the view is
            // valid. The map form includes superclass fields plus the recommendation reason.
            if (result.isSuccess() && (Boolean) ((MallPromotionVO) result.getValue()).getValid()) {
                Map promotion = ObjectConvert.objectWithSuperConvertToObjectMap((MallPromotionVO) result.getValue());
                promotion.put("recommendReason", entity.getRecommendReason());
                rtnList.add(promotion);
            }
        });
        return rtnList;
    }

    @Override
    public List<MallSelectDataVo> getOptionPromotionList(Integer platformGroupId) {
        return promotionMapper.getOptionPromotionList(platformGroupId);
    }

    @Override
    public MallPromotionEntity getMallPromotionEntityByActiveNo(String acitveNo) {
        MallPromotionEntity queryPromotionEntity = new MallPromotionEntity();
        // Only promotions with status 1 match, so an offline promotion is not found by its active
        // number.
        queryPromotionEntity.setActiveNo(acitveNo);
        queryPromotionEntity.setStatus(1);
        return (MallPromotionEntity) promotionMapper.getSingle(queryPromotionEntity);
    }

    @Override
    public List<Map<String, Object>> getPromotionOrder(String promotionId, String start, String end) {
        // A missing start defaults to today's date string. A missing end defaults to the formatted
        // next day with a 23:59:59 time appended.
        if (StringUtils.isEmpty(start)) {
            start = DateUtils.date();
        }
        if (StringUtils.isEmpty(end)) {
            end = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.currentDate(), 1), "") + " 23:59:59";
        }
        logger.info("promotionId={},start={},end={}", promotionId, start, end);
        return promotionMapper.getPromotionOrder(promotionId, start, end);
    }

    @Override
    public List<Map<String, Object>> getActivePromotions(String bindCodeOrActiveNo) {
        return promotionMapper.getActivePromotions(bindCodeOrActiveNo);
    }

    @Override
    public List<Map<String, Object>> getActivePromotionsByActiveType(Integer activeType) {
        return promotionMapper.getActivePromotionsByActiveType(activeType);
    }

    @Override
    public PageInfo<Map<String, Object>> getPromotionPriceList(String searchName, Integer currentPage, Integer pageSize) {
        // As in the CMS list, paging applies to the next query, so getPromotionPriceList must be
        // the first query after startPage.
        Page<Map<String, Object>> page = PageHelper.startPage(currentPage, pageSize);
        List<Map<String, Object>> pros = promotionMapper.getPromotionPriceList(searchName);
        for (Map<String, Object> pro : pros) {
            // Small product pictures are looked up by the row's promotion-product id. Rows without
            // pictures are left with no PIC_URL key.
            List<String> pics = picService.getProductPicUrl((String) pro.get("PROMOTION_PRODUCT_ID"), ProductPicTypeEnum.PRO_SAMLL.getValue());
            if (pics != null && !pics.isEmpty()) {
                pro.put("PIC_URL", pics.get(0));
            }
        }
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        pg.setList(pros);
        return pg;
    }

    @Override
    public PageInfo<Map<String, Object>> getPromotionAndProductPriceList(String searchName, String showIndex, Integer currentPage, Integer pageSize) {
        Page<Map<String, Object>> page = PageHelper.startPage(currentPage, pageSize);
        List<Map<String, Object>> pros = promotionMapper.getPromotionAndProductPriceList(searchName, showIndex);
        for (Map<String, Object> pro : pros) {
            // PRO_TYPE is read as a Long. Type 1 rows use the small product picture type and all
            // other rows use the small promotion picture type, both keyed by PRO_ID.
            List<String> pics = picService.getProductPicUrl((String) pro.get("PRO_ID"), ((Long) pro.get("PRO_TYPE")).intValue() == 1 ? ProductPicTypeEnum.PRO_SAMLL.getValue() : ProductPicTypeEnum.PROMO_SAMLL.getValue());
            if (pics != null && !pics.isEmpty()) {
                pro.put("PIC_URL", pics.get(0));
            }
        }
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        pg.setList(pros);
        return pg;
    }
}
