/*
 * Manages 满赠 (gift-with-purchase) setups: a free header record, the gift items attached to it, and
 * the rules that decide when it applies, each saved, listed and deleted through its mapper. The
 * list methods start a PageHelper page just before the mapper query, then fill in display names
 * looked up from products, groups, promotions, cities, VIP rights, coupon batches and categories.
 * The save methods validate input and reject duplicates by probing with a partly filled entity.
 * They then insert with a fresh IDGenerate id when the key is empty, or run a selective update
 * otherwise. Coupon rules also keep the coupon batch's freeCash flag in step: it is set to 1 when
 * the batch is bound and to 0 when it is released or its rule is deleted.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.FreeRuleTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketBatchMapper;
import cc.mirifen.mall.dao.sales.MallFreeMapper;
import cc.mirifen.mall.dao.sales.MallFreeProductMapper;
import cc.mirifen.mall.dao.sales.MallFreeRuleMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.vip.MallVipRightsMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntityVo;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductVo;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntity;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntityVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionBuyInterface;
import cc.mirifen.mall.service.deliver.MallCityService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 满赠服务
 */
@Service
public class MallFreeService extends BaseService implements MallFreeInterface{

    private static final Logger log = LoggerFactory.getLogger(MallFreeService.class);

    @Autowired MallFreeMapper freeMapper;
    @Autowired MallFreeProductMapper freeProductMapper;
    @Autowired MallFreeRuleMapper freeRuleMapper;
    /**
     * Despite its name this holds a MallProductMapper, not a service; it resolves product names by
     * primary key for the rule list and for gift validation.
     */
    @Autowired MallProductMapper productService;
    @Autowired private MallPromotionService mallPromotionService;
    @Autowired private MallGroupService mallGroupService;
    @Autowired MallPromotionBuyInterface promotionBuyInterface;
    @Autowired private MallCityService mallCityService;
    /**
     * Despite its name this is a MallVipRightsMapper; it is used only to read a VIP right's name
     * through getRightNoStatus in the rule list.
     */
    @Autowired
    private MallVipRightsMapper mallVipService;
    @Autowired private CashticketBatchMapper cashticketBatchMapper;
    /**
     * Used only to evict a cached rule list when an existing rule is updated in
     * saveOrUpdateFreeRule.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired private MallProductCategoryInterface productCategoryInterface;

    /**
     * 获取满赠实体规则集合
     * @param freeId 满赠Id
     * @return 实体规则集合
     */
    private List<MallFreeRuleEntity> getMallFreeRule(String freeId) {
        // The probe sets only freeId, so the query is narrowed to that free's rules. The method
        // name matches the cache key evicted in saveOrUpdateFreeRule.
        MallFreeRuleEntity searchParam = new MallFreeRuleEntity();
        searchParam.setFreeId(freeId);
        return freeRuleMapper.getList(searchParam);
    }

    /**
     * 获取满赠商品集合
     * @param freeId 满赠Id
     * @return
     */
    @Override
    public List<MallFreeProductEntity> getMallFreeProduct(String freeId){
        // Same probe pattern as getMallFreeRule: only freeId is set and no page is started, so
        // every gift row of that free comes back.
        MallFreeProductEntity searchParam = new MallFreeProductEntity();
        searchParam.setFreeId(freeId);
        return freeProductMapper.getList(searchParam);
    }

    /**
     * 满赠列表
     * @param pageNum 页码
     * @param pageSize 页大小
     * @param freeName 模糊查询满赠
     * @param platformGroupId 平台集合
     * @param status 状态
     * @return
     */
    @Override
    public PageInfo<MallFreeEntityVo> getFreeList(int pageNum, int pageSize, String freeName, int platformGroupId, Integer status) {
        // PageHelper.startPage binds paging to the next mapper query on this thread, so it must
        // come right before getFreeList; the returned Page then holds the rows and the total.
        Page<MallFreeEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        // -1 is the caller's "any status" value and becomes null before the query; 0 or 1, for
        // example, is passed through unchanged.
        if(status == -1){
            status = null;
        }
        // The returned list is not kept here because the Page started above collects the rows this
        // query returns.
        freeMapper.getFreeList(freeName,platformGroupId, status);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    /**
     * 获取满赠
     * @param freeId 满赠Id
     * @return
     */
    @Override
    public MallFreeEntity getFree(String freeId) {
        // Same query as selectByPrimaryKey at the end of the class.
        return freeMapper.selectByPrimaryKey(freeId);
    }

    /**
     * 获取满赠商品列表
     * @param pageNum 页码
     * @param pageSize 页大小
     * @param freeId 满赠Id
     * @return
     */
    @Override
    @SuppressWarnings("unchecked")
    public PageInfo<MallFreeProductVo> getFreeProductList(int pageNum, int pageSize, String freeId){
        MallFreeProductEntity mallFreeProductEntity = new MallFreeProductEntity();
        mallFreeProductEntity.setFreeId(freeId);
        // Paging starts after the probe is built but right before getList, so only that query is
        // paged.
        Page<MallFreeProductEntity> page = PageHelper.startPage(pageNum, pageSize);
        List<MallFreeProductEntity> list = freeProductMapper.getList(mallFreeProductEntity);
        List<MallFreeProductVo> result = new ArrayList<>();
        // toPageInfo is taken before mapping, so the total and page numbers come from the entity
        // query, and setList below swaps in the VOs while keeping those counts. For page 2 of size
        // 10 over 25 gifts, the total stays 25 and the list holds the 10 converted items.
        PageInfo pg = page.toPageInfo();
        if(list!=null){
            result.addAll(list.stream().map(f -> {
                MallFreeProductVo mallFreeProductVo = new MallFreeProductVo();
                // copyProperties copies the same-named properties; productTypeName is then filled
                // from SalesTypeEnum using the numeric productType.
                BeanUtils.copyProperties(f,mallFreeProductVo);
                mallFreeProductVo.setProductTypeName(SalesTypeEnum.getName(f.getProductType()));
                return mallFreeProductVo;
            }).collect(Collectors.toList()));
        }
        pg.setList(result);
        return pg;
    }


    /**
     * 获取满赠规则列表
     * @param pageNum 页码
     * @param pageSize 每页大小
     * @param freeId 满赠Id
     * @return
     */
    @Override
    public PageInfo<MallFreeRuleEntityVo> getFreeRuletList(int pageNum, int pageSize, String freeId){
        Page<MallFreeRuleEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        freeRuleMapper.getFreeRuletList(freeId);
        PageInfo<MallFreeRuleEntityVo> pg = page.toPageInfo();
        // Each row is filled in place: freeRuleTypeName from the type, then freeRuleDataName and
        // freeRuleDataExtendName according to the type, so the list shows names instead of ids.
        if(pg.getList()!=null){
            pg.getList().forEach(mallFreeRuleEntityVo -> {
                mallFreeRuleEntityVo.setFreeRuleTypeName(FreeRuleTypeEnum.getName(mallFreeRuleEntityVo.getFreeRuleType()));
                // Amount rules show the raw freeRuleData text as their name and have no extend
                // name.
                if(mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.amount_type.getValue()){
                    mallFreeRuleEntityVo.setFreeRuleDataName(mallFreeRuleEntityVo.getFreeRuleData());
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                }else if(mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.product_type.getValue()){
                    // For product rules, freeRuleData holds a SalesTypeEnum value as a number
                    // string and freeRuleDataExtend holds the id of the product, group or
                    // promotion. A non-numeric data string makes parseInt throw, which aborts the
                    // whole listing.
                    mallFreeRuleEntityVo.setFreeRuleDataName(SalesTypeEnum.getName(Integer.parseInt(mallFreeRuleEntityVo.getFreeRuleData())));
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                    // The comparison is done on strings, so the data is not parsed again; a lookup
                    // that finds nothing leaves an empty extend name instead of failing.
                    if(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(mallFreeRuleEntityVo.getFreeRuleData())){
                        MallProductEntity mallproduct = productService.selectByPrimaryKey(mallFreeRuleEntityVo.getFreeRuleDataExtend());
                        mallFreeRuleEntityVo.setFreeRuleDataExtendName(mallproduct == null?"":mallproduct.getProName());
                    }else if(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(mallFreeRuleEntityVo.getFreeRuleData())){
                        MallProductGroupEntity productGroup = mallGroupService.getGroup(mallFreeRuleEntityVo.getFreeRuleDataExtend());
                        mallFreeRuleEntityVo.setFreeRuleDataExtendName(productGroup == null?"":productGroup.getGroupName());
                    }else if(String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()).equals(mallFreeRuleEntityVo.getFreeRuleData())){
                        MallPromotionEntity mallPromotionEntity = mallPromotionService.getPromotion(mallFreeRuleEntityVo.getFreeRuleDataExtend());
                        mallFreeRuleEntityVo.setFreeRuleDataExtendName(mallPromotionEntity == null?"":mallPromotionEntity.getPromotionName());
                    }
                }else if(mallFreeRuleEntityVo.getFreeRuleType() == 3){
                    mallFreeRuleEntityVo.setFreeRuleDataName("");
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                    if(!StringUtils.isEmpty(mallFreeRuleEntityVo.getFreeRuleDataExtend())){
                       // Every name is followed by a comma and a city that is not found leaves an
                       // empty slot: ids "10,99" where only 10 resolves, to city A, give "A,,". An
                       // id with spaces or letters makes parseInt throw.
                       String cityNames = "";
                       String[] citys =  mallFreeRuleEntityVo.getFreeRuleDataExtend().split(",");
                       for (String s : citys) {
                           MallCityEntity city = mallCityService.getCity(Integer.parseInt(s));
                           cityNames+=(city == null ? "":city.getCityName())+",";
                       }
                        mallFreeRuleEntityVo.setFreeRuleDataExtendName(cityNames);
                    }
                }else if(mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.vip_type.getValue()){
                    // VIP, coupon, prepaid-card and category rules keep the referenced id in
                    // freeRuleData; Optional turns a missing record into an empty name.
                    mallFreeRuleEntityVo.setFreeRuleDataName(Optional.ofNullable(mallVipService.getRightNoStatus(mallFreeRuleEntityVo.getFreeRuleData())).map(r -> r.getRightName()).orElse(""));
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                } else if (mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()) {
                    mallFreeRuleEntityVo.setFreeRuleDataName(Optional.ofNullable(cashticketBatchMapper.selectByPrimaryKey(mallFreeRuleEntityVo.getFreeRuleData())).map(b -> b.getTicketBatchName()).orElse(""));
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                } else if (mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.prepaycard_type.getValue()) {
                    // Prepaid-card rules are resolved through the promotion service, so their data
                    // is a promotion id.
                    mallFreeRuleEntityVo.setFreeRuleDataName(Optional.ofNullable(mallPromotionService.getPromotion(mallFreeRuleEntityVo.getFreeRuleData())).map(p -> p.getPromotionName()).orElse(""));
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                } else if (mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.category.getValue()) {
                    mallFreeRuleEntityVo.setFreeRuleDataName(Optional.ofNullable(productCategoryInterface.getMallProductCategoryEntityById(mallFreeRuleEntityVo.getFreeRuleData())).map(c -> c.getCategoryName()).orElse(""));
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                } else if (mallFreeRuleEntityVo.getFreeRuleType() == FreeRuleTypeEnum.user_order_type.getValue()) {
                    // Only data "1" gets the label 新用户首单 (new user's first order); any other value
                    // shows an empty name.
                    mallFreeRuleEntityVo.setFreeRuleDataName(Objects.equals(mallFreeRuleEntityVo.getFreeRuleData(), "1") ? "新用户首单" : "");
                    mallFreeRuleEntityVo.setFreeRuleDataExtendName("");
                }

            });
        }
        return pg;
    }

    /**
     * 新增满赠实体
     * @param mallFreeEntity 满赠实体
     * @return
     */
    @Override
    public BaseJsonVo saveOrUpdateFree(MallFreeEntity mallFreeEntity){
        // The name and both times are required before anything is written.
        if(StringUtils.isEmpty(mallFreeEntity.getFreeName())){
            return BaseJsonVo.paramError("名称不能为空");
        }
        if(mallFreeEntity.getBeginTime() == null || mallFreeEntity.getEndTime() == null){
            return BaseJsonVo.paramError("时间不能为空");
        }
        // An empty freeId means create: a new unique id and createTime are set, and the entity is
        // returned carrying them. Otherwise the selective update writes only the non-null fields
        // that were given.
        if(StringUtils.isEmpty(mallFreeEntity.getFreeId())){
            mallFreeEntity.setFreeId(IDGenerate.getUniqueID()+"");
            mallFreeEntity.setCreateTime(DateUtils.now());
            freeMapper.insertSelective(mallFreeEntity);
        }else{
            freeMapper.updateByPrimaryKeySelective(mallFreeEntity);
        }
        return BaseJsonVo.success(mallFreeEntity);
    }

    /**
     * 新增满赠商品
     * @param mallFreeProductEntity 满赠商品实体
     * @return
     */
    @Override
    public BaseJsonVo saveOrUpdateFreeProduct(MallFreeProductEntity mallFreeProductEntity) {
        // productId and productCount are required before any lookup is done.
        if(StringUtils.isEmpty(mallFreeProductEntity.getProductId())){
            return BaseJsonVo.paramError("请选择商品");
        }else if(mallFreeProductEntity.getProductCount() == null){
            return BaseJsonVo.paramError("数量不能为空");
        }
        String productName = "";
        // With a null productType the name lookup is skipped and the gift is saved with an empty
        // productName. With a type that matches none of the three branches, productName stays
        // empty and the check below rejects it.
        if(mallFreeProductEntity.getProductType() != null){
            if(mallFreeProductEntity.getProductType() == SalesTypeEnum.SALES_PRODUCT.getValue()){
                MallProductEntity productEntity = productService.selectByPrimaryKey(mallFreeProductEntity.getProductId());
                if(productEntity != null){
                    productName = productEntity.getProName();
                }else{
                    return BaseJsonVo.paramError("无效的商品");
                }
            }else if(mallFreeProductEntity.getProductType() ==SalesTypeEnum.SALES_PROMOTION.getValue()){
                MallPromotionEntity mallPromotionEntity = mallPromotionService.getPromotion(mallFreeProductEntity.getProductId());
                if(mallPromotionEntity != null){
                    productName = mallPromotionEntity.getPromotionName();
                }else{
                    return BaseJsonVo.paramError("无效的促销");
                }
            }else if(mallFreeProductEntity.getProductType() ==SalesTypeEnum.SALES_GROUP.getValue()){
                MallProductGroupEntity mallProductGroupEntity = mallGroupService.getGroup(mallFreeProductEntity.getProductId());
                if(mallProductGroupEntity != null){
                    productName = mallProductGroupEntity.getGroupName();
                }else{
                    return BaseJsonVo.paramError("无效的套装");
                }
            }
            // This also catches a found record whose name is empty.
            if(StringUtils.isEmpty(productName)){
                return BaseJsonVo.paramError("无效的商品配置，请检查");
            }
        }
        // The duplicate probe holds productId and freeId, so the same item can be configured only
        // once per free.
        MallFreeProductEntity temp = new MallFreeProductEntity();
        temp.setProductId(mallFreeProductEntity.getProductId());
        temp.setFreeId(mallFreeProductEntity.getFreeId());
        // On update the probe runs only when productId changed, because keeping the same item
        // would match its own row and be refused.
        if(StringUtils.isNotEmpty(mallFreeProductEntity.getFreeProductId())){
            MallFreeProductEntity result = freeProductMapper.selectByPrimaryKey(mallFreeProductEntity.getFreeProductId());
            if(!result.getProductId().equals(mallFreeProductEntity.getProductId())){
                if(freeProductMapper.existsByEntity(temp)>=1){
                    return BaseJsonVo.paramError("赠品重复配置");
                }
            }
        }else if(freeProductMapper.existsByEntity(temp)>=1){
            return BaseJsonVo.paramError("赠品重复配置");
        }
        // Names of 32 characters or more are shortened so the stored name is at most 31
        // characters. A 40-character name with "（" at index 12 keeps its first 12 characters; one
        // with no bracket is cut to its first 31.
        if(productName.length() >= 32){
            // 只在确实存在全角括号时按其截断
            int bracketIndex = productName.indexOf("（");
            // This cut happens only when a full-width "（" appears after the first character. It
            // keeps the text before the full-width bracket.
            if(bracketIndex > 0){
                productName = productName.substring(0,bracketIndex);
            }
            // Needed when there is no bracket, or when the text before the bracket is still 32
            // characters or more.
            if(productName.length() >= 32) {
                productName = productName.substring(0, 31);
            }
        }
        mallFreeProductEntity.setProductName(productName);
        // Same create-or-update split as saveOrUpdateFree; the response carries no data.
        if(StringUtils.isEmpty(mallFreeProductEntity.getFreeProductId())){
            mallFreeProductEntity.setFreeProductId(IDGenerate.getUniqueID()+"");
            freeProductMapper.insertSelective(mallFreeProductEntity);
        }else{
            freeProductMapper.updateByPrimaryKeySelective(mallFreeProductEntity);
        }
        return BaseJsonVo.success("");
    }

    /**
     * 删除满赠商品
     * @param freeProductId 满赠商品Id
     * @return
     */
    @Override
    public BaseJsonVo deleteFreeProduct(String freeProductId) {
        // Deletes by key only and reports success whether or not a row matched.
        freeProductMapper.deleteByPrimaryKey(freeProductId);
        return BaseJsonVo.success("");
    }

    /**
     * 新增满赠规则实体
     * @param mallFreeRuleEntity 满赠规则实体
     * @return
     */
    @Override
    public BaseJsonVo saveOrUpdateFreeRule(MallFreeRuleEntity mallFreeRuleEntity){
        MallFreeRuleEntity temp = new MallFreeRuleEntity();
        // The probe's key fields depend on the type. Product rules compare freeRuleDataExtend, the
        // concrete item. Amount, VIP, coupon and category rules compare freeRuleData. Any other
        // type carries only freeId and freeRuleType.
        if(mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.product_type.getValue()){
            temp.setFreeRuleDataExtend(mallFreeRuleEntity.getFreeRuleDataExtend());
        } else if( mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.amount_type.getValue()
                || mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.vip_type.getValue()
                || mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()
                || mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.category.getValue()){
            temp.setFreeRuleData(mallFreeRuleEntity.getFreeRuleData());
        }
        temp.setFreeId(mallFreeRuleEntity.getFreeId());
        temp.setFreeRuleType(mallFreeRuleEntity.getFreeRuleType());
        // old is the stored row on update, or null on create; it drives both the unchanged test
        // and the coupon release below. For example, editing a coupon rule while keeping its
        // freeId, type and batch id leaves unchanged true, so both duplicate checks are skipped; a
        // null probe field counts as a match.
        MallFreeRuleEntity old = StringUtils.isEmpty(mallFreeRuleEntity.getFreeRuleId()) ? null : freeRuleMapper.selectByPrimaryKey(mallFreeRuleEntity.getFreeRuleId());
        // An update that keeps the probed fields would only match its own row.
        boolean unchanged = old != null
                && Objects.equals(old.getFreeId(), temp.getFreeId())
                && Objects.equals(old.getFreeRuleType(), temp.getFreeRuleType())
                && (temp.getFreeRuleData() == null || temp.getFreeRuleData().equals(old.getFreeRuleData()))
                && (temp.getFreeRuleDataExtend() == null || temp.getFreeRuleDataExtend().equals(old.getFreeRuleDataExtend()));
        //判断是否重复
        if(!unchanged && freeRuleMapper.existsByEntity(temp) >= 1){
            return BaseJsonVo.paramError("赠品规则重复配置");
        }
        //优惠券不能重复配置在多个赠品规则上
        if(mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()){
            // Clearing freeId widens the probe to every free, so a coupon batch can back only one
            // gift rule across all frees. The bound batch is then flagged with freeCash 1.
            temp.setFreeId(null);
            if(!unchanged && freeRuleMapper.existsByEntity(temp) >= 1){
                return BaseJsonVo.paramError("优惠券只能关联一个赠品");
            }
            setCashBatchFreeStatus(mallFreeRuleEntity, 1);
        }
        // Releases the previously bound batch when a coupon rule changes type or batch: moving
        // from batch A to batch B sets B to 1 above and A to 0 here. When the batch is kept this
        // condition is false, so the flag set above is not undone.
        if(old != null && old.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()
                && (mallFreeRuleEntity.getFreeRuleType() != FreeRuleTypeEnum.coupon_type.getValue()
                || !Objects.equals(old.getFreeRuleData(), mallFreeRuleEntity.getFreeRuleData()))){
            setCashBatchFreeStatus(old, 0);
        }
        if(StringUtils.isEmpty(mallFreeRuleEntity.getFreeRuleId())){
            mallFreeRuleEntity.setFreeRuleId(IDGenerate.getUniqueID()+"");
            freeRuleMapper.insertSelective(mallFreeRuleEntity);
        }else{
            // Only the update path evicts the cached rule list, keyed by this class name plus
            // "getMallFreeRule" and the freeId; the eviction runs before the row is written.
            memcachedService.delete(MallFreeService.class.getSimpleName()+"."+"getMallFreeRule",mallFreeRuleEntity.getFreeId());
            freeRuleMapper.updateByPrimaryKeySelective(mallFreeRuleEntity);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Builds an entity holding only the batch id, taken from the rule's freeRuleData, and the
     * flag, so the selective update changes only freeCash on that batch.
     */
    private void setCashBatchFreeStatus(MallFreeRuleEntity freeRuleEntity, int cashFreeStatus){
        logger.info("设置优惠券批次:{},赠品券类型:{}", freeRuleEntity.getFreeRuleData(), cashFreeStatus);
        CashticketBatchEntity cashticketBatchEntity = new CashticketBatchEntity();
        cashticketBatchEntity.setTicketBatchId(freeRuleEntity.getFreeRuleData());
        cashticketBatchEntity.setFreeCash(cashFreeStatus);
        cashticketBatchMapper.updateByPrimaryKeySelective(cashticketBatchEntity);
    }

    /**
     * 删除满赠规则实体
     * @param freeRuleId 满赠规则Id
     * @return
     */
    @Override
    public BaseJsonVo deleteFreeRule(String freeRuleId) {
        // The rule is read before it is deleted because its type and its freeRuleData, the coupon
        // batch id, are needed to release the batch; after deleteByPrimaryKey they could no longer
        // be read.
        MallFreeRuleEntity freeRuleEntity = freeRuleMapper.selectByPrimaryKey(freeRuleId);
        //当删除优惠券赠品规则的时候， 重置优惠券的freeStatus为0
        if(freeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()){
            setCashBatchFreeStatus(freeRuleEntity, 0);
        }
        freeRuleMapper.deleteByPrimaryKey(freeRuleId);
        return BaseJsonVo.success("");
    }

    /**
     * 获取满赠实体
     * @param freeId 满赠实体Id
     * @return  实体
     */
    @Override
    public MallFreeEntity selectByPrimaryKey(String freeId) {
        // Same query as getFree.
        return freeMapper.selectByPrimaryKey(freeId);
    }
}
