/*
 * Stores and reads the use rules of cash-ticket batches: each rule row (batch id, rule type,
 * optional item type, status) owns detail rows that each hold one detail id, and reads go through
 * the detail mapper's getCashRuleList join. Display names for detail ids are resolved per rule
 * type through the product, promotion, group, platform and category services or the transport
 * enum. Saves either replace all rules of a type, append details to an existing rule, or add one
 * detail after a duplicate check; each save and deleteCashRule first clears two memcached entries
 * for the batch. Deletes cascade from rule to detail rows and can reset the batch's use type to 1
 * through CashticketBatchInterface, while saveBatchUseType sets it to 2 for product-scoped rule
 * types.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.common.enums.cashticket.CashCreateTypeEnum;
import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.common.enums.cashticket.ProductCashRuleTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.dao.cashticket.CashticketBatchNewRuleDetailMapper;
import cc.mirifen.mall.dao.cashticket.CashticketBatchNewRuleMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleDetailEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.form.cashticket.CashUseRuleForm;
import cc.mirifen.mall.form.cashticket.CashUseRuleItem;
import cc.mirifen.mall.form.cashticket.ProductCashQueryVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.sales.MallGroupService;
import cc.mirifen.mall.service.sales.MallPromotionService;
import cc.mirifen.mall.service.user.SysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 代金券使用规则服务
 */
@Service
public class CashticketBatchNewRuleService extends BaseService implements CashticketBatchNewRuleInterface {

    /**
     * Detail rows (one per detail id) and the getCashRuleList join that returns rules with their
     * detail ids.
     */
    @Autowired
    private CashticketBatchNewRuleDetailMapper cashticketBatchNewRuleDetailMapper;

    /**
     * Rule rows keyed by ruleId; lookups here filter by batch id, rule type and item type.
     */
    @Autowired
    private CashticketBatchNewRuleMapper cashticketBatchNewRuleMapper;

    /**
     * Used only by removeCache to evict cached rule lookups before any rule change.
     */
    @Autowired
    private MemcachedService memcachedService;

    /**
     * Resolves product names for danpin rules in both getName overloads.
     */
    @Autowired
    MallProductInterface productService;
    @Autowired
    private MallPromotionService mallPromotionService;

    @Autowired
    private MallGroupService mallGroupService;

    @Autowired
    private PlatFormService platFormService;

    @Autowired
    private MallProductCategoryInterface productCategoryService;

    /**
     * Injected as a lazy proxy, so the batch service bean is only resolved when a method first
     * uses it; it is used to update use type and to load batches.
     */
    @Lazy
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;

    /**
     * Supplies the creator nickname shown in getProductCashList.
     */
    @Autowired
    private SysUserService sysUserService;

    /**
     * Returns the joined rule rows as the mapper gives them, with no filtering and no names filled
     * in.
     */
    @Override
    public List<CashticketBatchNewRuleVo> getCashRule(String ticketBatchId) {
        return cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
    }

    @Override
    public List<CashticketBatchNewRuleVo> getCashRule(String ticketBatchId, Integer ruleType, Integer platformGroupId) {
        // A null result from the mapper yields an empty list rather than null.
        List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
        if (list != null) {
            // The filter also fills detailIdNames, so name lookups run only for rows of the
            // requested type; rows of other types are dropped without lookups.
            return list.stream().filter(cashticketBatchNewRuleVo ->  {
                boolean flag = false;
                if(cashticketBatchNewRuleVo.getRuleType().equals(ruleType)){
                    flag = true;
                    cashticketBatchNewRuleVo.setDetailIdNames(getName(cashticketBatchNewRuleVo.getRuleType(),cashticketBatchNewRuleVo.getDetailIds(),platformGroupId));
                }
                return flag;
            }).collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Builds one select item per detail row of the first rule whose type matches; Objects.equals
     * lets a null ruleType match a null rule type instead of throwing.
     */
    @Override
    public List<MallSelectDataVo> getCashRule(String ticketBatchId, Integer ruleType) {
        List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
        // Only the first matching rule is used, so any further rule of the same type is ignored
        // here.
        CashticketBatchNewRuleVo cashticketBatchNewRuleVo = list.stream().filter((CashticketBatchNewRuleVo ruleVo) -> Objects.equals(ruleVo.getRuleType(), ruleType)).findFirst().orElse(null);
        if (cashticketBatchNewRuleVo != null) {
            List<MallSelectDataVo> resultList = new ArrayList<>();
            CashticketBatchNewRuleDetailEntity cashticketBatchNewRuleDetailEntity = new CashticketBatchNewRuleDetailEntity();
            cashticketBatchNewRuleDetailEntity.setRuleId(cashticketBatchNewRuleVo.getRuleId());
            // Details are reloaded by ruleId so each item carries its own detail row id, which
            // deleteCashRuleDetail needs to delete a single entry.
            List<CashticketBatchNewRuleDetailEntity> tempList = cashticketBatchNewRuleDetailMapper.getList(cashticketBatchNewRuleDetailEntity);
            for (CashticketBatchNewRuleDetailEntity item : tempList) {
                MallSelectDataVo mallSelectDataVo = new MallSelectDataVo();
                mallSelectDataVo.setName(getName(ruleType, item.getDetailId()));
                mallSelectDataVo.setId(item.getDetailId());
                mallSelectDataVo.setRuleDetailId(item.getId());
                resultList.add(mallSelectDataVo);
            }
            return resultList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Pages the joined rule list and decorates each row with the rule type name and the joined
     * detail names.
     */
    @Override
    public PageInfo getCashticketBatchUseRuleList(PageForm pageForm, String ticketBatchId,Integer platformGroupId) {
        // PageHelper.startPage binds to the next query run on this thread, so the query must
        // follow directly; its return value is discarded because the page object collects the
        // results.
        Page<CashticketBatchNewRuleVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
        PageInfo<CashticketBatchNewRuleVo> pg = page.toPageInfo();
        if (pg.getList() != null && pg.getList().size() > 0) {
            pg.getList().forEach(cashticketBatchNewRuleVo -> {
                cashticketBatchNewRuleVo.setRuleTypeName(CashRuleTypeEnum.getName(cashticketBatchNewRuleVo.getRuleType()));
                cashticketBatchNewRuleVo.setDetailIdNames(getName(cashticketBatchNewRuleVo.getRuleType(),cashticketBatchNewRuleVo.getDetailIds(),platformGroupId));
            });
        }
        return pg;
    }

    /**
     * Turns a comma-separated id string into joined names, e.g. ruleType danpin with "12,15" where
     * both products exist gives "A,B," with a trailing comma; ids whose lookup returns null are
     * skipped, and an unmatched rule type returns "".
     */
    private String getName(Integer ruleType,String detailIds,Integer platformGroupId) {
        // Null or empty ids short-circuit to "" before any lookup.
        if(StringUtils.isEmpty(detailIds)){
            return "";
        }
        String[] detailIdss = detailIds.split(",");
        String detailIdNames = "";
        if (ruleType == CashRuleTypeEnum.danpin.getValue()) {
            MallProductEntity detail = null;
            for(String str:detailIdss){
                detail = this.productService.getProduct(str);
                if(detail != null){
                    detailIdNames += detail.getProName() + ",";
                }
            }
        } else if (ruleType == CashRuleTypeEnum.cuxiao.getValue()) {
            MallPromotionEntity detail = null;
            for(String str:detailIdss){
                detail = this.mallPromotionService.getPromotion(str);
                if(detail != null){
                    detailIdNames += detail.getPromotionName() + ",";
                }
            }
        } else if (ruleType == CashRuleTypeEnum.taozhuang.getValue()) {
            MallProductGroupEntity detail = null;
            for(String str:detailIdss){
                detail = mallGroupService.getGroup(str);
                if(detail != null){
                    detailIdNames += detail.getGroupName() + ",";
                }
            }
        } else if (ruleType == CashRuleTypeEnum.pingtai.getValue()) {
            PlatFormEntity detail = null;
            for(String str:detailIdss){
                // Platform ids are parsed as integers, so a non-numeric id throws
                // NumberFormatException; the same holds for transport ids below.
                detail = platFormService.getPlatForm(Integer.parseInt(str));
                if(detail != null){
                    detailIdNames += detail.getPlatformName() + ",";
                }
            }

        } else if (ruleType == CashRuleTypeEnum.transport.getValue()){
            String detail = null;
            for(String str:detailIdss){
                // Transport names come from the enum, not a service; a null name for an unknown
                // code is skipped.
                detail = cc.mirifen.common.enums.sales.TransportTypeEnum.getName(Integer.parseInt(str));
                if(detail != null){
                    detailIdNames += detail + ",";
                }
            }
        } else if (ruleType == CashRuleTypeEnum.product_class.getValue()) {
            MallProductCategoryEntity detail = null;
            for(String str:detailIdss){
                detail = productCategoryService.getMallProductCategoryEntityById(str);
                if(detail != null){
                    detailIdNames += detail.getCategoryName() + ",";
                }
            }
        }
        return detailIdNames;
    }

    /**
     * 根据使用规则后面id 获取名称
     *
     * @param ruleType
     * @param ruleDetailId
     * @return
     */
    private String getName(Integer ruleType, String ruleDetailId) {
        // Single-id form of the lookup above: returns "" when the rule type matches no branch or
        // the entity is not found, while the transport branch returns whatever the enum gives,
        // which may be null.
        String name = "";
        if (ruleType == CashRuleTypeEnum.danpin.getValue()) {
            MallProductEntity detail = null;
            detail = this.productService.getProduct(ruleDetailId);
            if(detail != null){
                name = detail.getProName();
            }
        } else if (ruleType == CashRuleTypeEnum.cuxiao.getValue()) {
            MallPromotionEntity detail = null;
            detail = this.mallPromotionService.getPromotion(ruleDetailId);
            if(detail != null){
                name = detail.getPromotionName();
            }
        } else if (ruleType == CashRuleTypeEnum.taozhuang.getValue()) {
            MallProductGroupEntity detail = null;
            detail = mallGroupService.getGroup(ruleDetailId);
            if(detail != null){
                name = detail.getGroupName();
            }
        } else if (ruleType == CashRuleTypeEnum.pingtai.getValue()) {
            PlatFormEntity detail = null;
            detail = platFormService.getPlatForm(Integer.parseInt(ruleDetailId));
            if(detail != null){
                name = detail.getPlatformName();
            }

        } else if (ruleType == CashRuleTypeEnum.transport.getValue()){
            name = cc.mirifen.common.enums.sales.TransportTypeEnum.getName(Integer.parseInt(ruleDetailId));
        } else if (ruleType == CashRuleTypeEnum.product_class.getValue()){
            MallProductCategoryEntity detail = null;
            detail = productCategoryService.getMallProductCategoryEntityById(ruleDetailId);
            if(detail != null){
                name = detail.getCategoryName();
            }
        }
        return name;
    }

    /**
     * Replaces all rules of this batch and rule type with one new rule plus one detail row per id
     * in the form.
     */
    @Override
    @Transactional
    public BaseJsonVo saveCashRule(CashUseRuleForm cashUseRuleForm) {
        // Cache is cleared first so no cached rule outlives the change.
        removeCache(cashUseRuleForm.getTicketBatchId());
        CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
        qpq.setTicketBatchId(cashUseRuleForm.getTicketBatchId());
        qpq.setRuleType(cashUseRuleForm.getRuleType());
        List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
        if (ls1 != null && ls1.size() > 0) {
            // deleteCashRule is called directly, so it runs inside this transaction; it also
            // deletes each rule's details and may reset the batch use type to 1, which this method
            // does not set back.
            ls1.forEach(cashticketBatchNewRuleEntity1 -> deleteCashRule(cashticketBatchNewRuleEntity1.getRuleId()));
        }
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = new CashticketBatchNewRuleEntity();
        cashticketBatchNewRuleEntity.setCreateTime(DateUtils.now());
        cashticketBatchNewRuleEntity.setRuleType(cashUseRuleForm.getRuleType());
        cashticketBatchNewRuleEntity.setStats(cashUseRuleForm.getStats());
        cashticketBatchNewRuleEntity.setItemType(cashUseRuleForm.getItemType());
        cashticketBatchNewRuleEntity.setTicketBatchId(cashUseRuleForm.getTicketBatchId());
        // The detail rows below read ruleId from this entity after the insert, so the insert must
        // write the generated key back onto it.
        cashticketBatchNewRuleMapper.saveCashticketBatchNewRule(cashticketBatchNewRuleEntity);

        if (cashUseRuleForm.getDetailIds() != null && cashUseRuleForm.getDetailIds().size() > 0) {
            cashUseRuleForm.getDetailIds().forEach(s -> {
                CashticketBatchNewRuleDetailEntity m = new CashticketBatchNewRuleDetailEntity();
                m.setCreateTime(DateUtils.now());
                m.setRuleId(cashticketBatchNewRuleEntity.getRuleId());
                m.setDetailId(s);
                cashticketBatchNewRuleDetailMapper.insertSelective(m);
            });

        }
        return BaseJsonVo.success("");
    }

    /**
     * Appends details to the first existing rule of this batch and type, creating one (without
     * item type) if none exists; details are inserted without a duplicate check, so a repeated id
     * gives a second row.
     */
    @Override
    @Transactional
    public BaseJsonVo saveCashRule(CashUseRuleItem cashUseRuleItem){
        removeCache(cashUseRuleItem.getTicketBatchId());
        CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
        qpq.setTicketBatchId(cashUseRuleItem.getTicketBatchId());
        qpq.setRuleType(cashUseRuleItem.getRuleType());
        List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = new CashticketBatchNewRuleEntity();
        if (ls1 != null && ls1.size() > 0) {
            // Only the first matching rule receives the details when several exist.
            cashticketBatchNewRuleEntity =  ls1.get(0);
        }else {
            cashticketBatchNewRuleEntity.setCreateTime(DateUtils.now());
            cashticketBatchNewRuleEntity.setRuleType(cashUseRuleItem.getRuleType());
            cashticketBatchNewRuleEntity.setStats(cashUseRuleItem.getStats());
            cashticketBatchNewRuleEntity.setTicketBatchId(cashUseRuleItem.getTicketBatchId());
            cashticketBatchNewRuleMapper.saveCashticketBatchNewRule(cashticketBatchNewRuleEntity);
        }

        Long ruleId = cashticketBatchNewRuleEntity.getRuleId();

        if(cashUseRuleItem.getDetailIds() != null && cashUseRuleItem.getDetailIds().size() > 0){
            cashUseRuleItem.getDetailIds().forEach(s -> {
                CashticketBatchNewRuleDetailEntity m = new CashticketBatchNewRuleDetailEntity();
                m.setCreateTime(DateUtils.now());
                m.setRuleId(ruleId);
                m.setDetailId(s);
                cashticketBatchNewRuleDetailMapper.insertSelective(m);
            });

        }
        return BaseJsonVo.success("");
    }

    /**
     * Adds a single detail to the batch's rule of this type, creating the rule with status 3 if
     * needed, and refuses a detail id already present under that rule.
     */
    @Override
    public BaseJsonVo saveCashRule(String ticketBatchId, Integer ruleType, String ruleDetailsId) {
        removeCache(ticketBatchId);
        CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
        qpq.setTicketBatchId(ticketBatchId);
        qpq.setRuleType(ruleType);
        List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = new CashticketBatchNewRuleEntity();
        if (CollectionUtils.isNotEmpty(ls1)) {
            cashticketBatchNewRuleEntity = ls1.get(0);
        } else {
            cashticketBatchNewRuleEntity.setCreateTime(DateUtils.now());
            cashticketBatchNewRuleEntity.setRuleType(ruleType);
            //制定状态
            cashticketBatchNewRuleEntity.setStats(3);
            cashticketBatchNewRuleEntity.setTicketBatchId(ticketBatchId);
            cashticketBatchNewRuleMapper.saveCashticketBatchNewRule(cashticketBatchNewRuleEntity);
        }

        Long ruleId = cashticketBatchNewRuleEntity.getRuleId();
        CashticketBatchNewRuleDetailEntity query = new CashticketBatchNewRuleDetailEntity();
        query.setRuleId(ruleId);
        query.setDetailId(ruleDetailsId);
        // Duplicate check on ruleId plus detailId; on a hit the method returns an error before
        // inserting, though a rule row created just above stays in place.
        CashticketBatchNewRuleDetailEntity detailEntity = (CashticketBatchNewRuleDetailEntity) cashticketBatchNewRuleDetailMapper.getSingle(query);
        if (detailEntity != null && detailEntity.getId() != null) {
            //异常
            return BaseJsonVo.error("规则已存在，请不要重复保存");
        }
        CashticketBatchNewRuleDetailEntity m = new CashticketBatchNewRuleDetailEntity();
        m.setCreateTime(DateUtils.now());
        m.setRuleId(ruleId);
        m.setDetailId(ruleDetailsId);
        cashticketBatchNewRuleDetailMapper.insertSelective(m);

        return BaseJsonVo.success("保存成功");
    }

    /**
     * Same single-detail save as above with item type added to both the lookup and any new rule;
     * after inserting it also updates use type or writes a mirror entry depending on item type.
     */
    @Override
    @Transactional
    public BaseJsonVo saveCashRule(String ticketBatchId, Integer ruleType, Integer itemType, String ruleDetailsId) {
        removeCache(ticketBatchId);
        CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
        qpq.setTicketBatchId(ticketBatchId);
        qpq.setRuleType(ruleType);
        qpq.setItemType(itemType);

        List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = new CashticketBatchNewRuleEntity();
        if (CollectionUtils.isNotEmpty(ls1)) {
            cashticketBatchNewRuleEntity = ls1.get(0);
        } else {
            cashticketBatchNewRuleEntity.setCreateTime(DateUtils.now());
            cashticketBatchNewRuleEntity.setRuleType(ruleType);
            //制定状态
            cashticketBatchNewRuleEntity.setStats(3);
            cashticketBatchNewRuleEntity.setItemType(itemType);
            cashticketBatchNewRuleEntity.setTicketBatchId(ticketBatchId);
            cashticketBatchNewRuleMapper.saveCashticketBatchNewRule(cashticketBatchNewRuleEntity);
        }

        Long ruleId = cashticketBatchNewRuleEntity.getRuleId();
        CashticketBatchNewRuleDetailEntity query = new CashticketBatchNewRuleDetailEntity();
        query.setRuleId(ruleId);
        query.setDetailId(ruleDetailsId);
        // A duplicate returns the error before the use-type update and the mirror save below, so
        // neither runs a second time.
        CashticketBatchNewRuleDetailEntity detailEntity = (CashticketBatchNewRuleDetailEntity) cashticketBatchNewRuleDetailMapper.getSingle(query);
        if (detailEntity != null && detailEntity.getId() != null) {
            //异常
            return BaseJsonVo.error("规则已存在，请不要重复保存");
        }
        CashticketBatchNewRuleDetailEntity m = new CashticketBatchNewRuleDetailEntity();
        m.setCreateTime(DateUtils.now());
        m.setRuleId(ruleId);
        m.setDetailId(ruleDetailsId);
        cashticketBatchNewRuleDetailMapper.insertSelective(m);
        // For item type cash the batch use type may become 2, depending on rule type in
        // saveBatchUseType.
        if (Objects.equals(itemType, ProductCashRuleTypeEnum.cash.getValue())) {
            saveBatchUseType(ticketBatchId, ruleType);
        } else {
            if (Objects.equals(itemType, ProductCashRuleTypeEnum.cuxiao.getValue()) || Objects.equals(itemType, ProductCashRuleTypeEnum.danpin.getValue())) {
                // Maps the item type to the matching rule type value; e.g. itemType equal to
                // ProductCashRuleTypeEnum.cuxiao gives tempType CashRuleTypeEnum.cuxiao. Other
                // item types write no mirror entry.
                int tempType = ProductCashRuleTypeEnum.danpin.getValue();
                if (Objects.equals(itemType, ProductCashRuleTypeEnum.cuxiao.getValue())) {
                    tempType = CashRuleTypeEnum.cuxiao.getValue();
                }
                if (Objects.equals(itemType, ProductCashRuleTypeEnum.danpin.getValue())) {
                    tempType = CashRuleTypeEnum.danpin.getValue();
                }
                // Writes the mirror entry with batch id and detail id swapped and item type cash,
                // e.g. (X, t, danpin, Y) also saves (Y, danpin rule type, cash, X), which in turn
                // runs saveBatchUseType on Y; being a direct self-call it shares this transaction,
                // and its result is not checked.
                saveCashRule(ruleDetailsId, tempType, ProductCashRuleTypeEnum.cash.getValue(), ticketBatchId);
            }
        }
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Only the five product-scoped rule types (danpin, transport, taozhuang, cuxiao,
     * product_class) change use type; any other rule type leaves the batch untouched.
     */
    private void saveBatchUseType(String ticketBatchId, Integer ruleType) {
        //可以适当的修改batch的useType
        if (ruleType == CashRuleTypeEnum.danpin.getValue() || ruleType == CashRuleTypeEnum.transport.getValue() || ruleType == CashRuleTypeEnum.taozhuang.getValue() || ruleType == CashRuleTypeEnum.cuxiao.getValue() || ruleType == CashRuleTypeEnum.product_class.getValue()) {
            // The update entity carries only the batch id and use type.
            CashticketBatchEntity updateBatch = new CashticketBatchEntity();
            //修改为类目使用
            updateBatch.setUseType(2);
            updateBatch.setTicketBatchId(ticketBatchId);
            cashticketBatchInterface.saveCashticketBatch(updateBatch);
        }
    }

    /**
     * Lists the batches attached to an item: the rule is looked up with the item id in the
     * batch-id field plus the item type, and each of its detail ids is loaded as a batch.
     */
    @Override
    public List<CashticketBatchVo> getProductCashList(ProductCashQueryVo productCashQueryVo) {
        CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
        qpq.setTicketBatchId(productCashQueryVo.getItemId());
        qpq.setItemType(productCashQueryVo.getItemType());

        List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
        if (CollectionUtils.isNotEmpty(ls1)) {
            // Paging must be started immediately before the detail query below, newest detail rows
            // first via the ID desc ordering.
            final Page<CashticketBatchNewRuleDetailEntity> page = PageHelper.startPage(productCashQueryVo.getCurrentPage().intValue(), productCashQueryVo.getPageSize().intValue());
            page.setOrderBy("ID desc");
            CashticketBatchNewRuleDetailEntity cashticketBatchNewRuleDetailEntity = new CashticketBatchNewRuleDetailEntity();
            // Only the first rule found is paged when several match.
            cashticketBatchNewRuleDetailEntity.setRuleId(ls1.get(0).getRuleId());
            cashticketBatchNewRuleDetailMapper.getList(cashticketBatchNewRuleDetailEntity);
            PageInfo<CashticketBatchNewRuleDetailEntity> pg = page.toPageInfo();
            if (pg.getList() != null && pg.getList().size() > 0) {
                List<CashticketBatchVo> result = (List<CashticketBatchVo>) pg.getList().stream().map(o -> {
                    CashticketBatchVo cashticketBatchVo = new CashticketBatchVo();
                    CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(o.getDetailId());
                    // Properties with matching names are copied from the batch entity, then
                    // display names are added from the enums.
                    BeanUtils.copyProperties(cashticketBatchEntity, cashticketBatchVo);
                    cashticketBatchVo.setCreateTypeName(CashCreateTypeEnum.getName(cashticketBatchEntity.getCreateType().shortValue()));
                    cashticketBatchVo.setCashComposeUseName(CashComposeUseEnum.getName(cashticketBatchEntity.getComposeUse()));
                    cashticketBatchVo.setDiscountModeName(CashDiscountModeEnum.getName(cashticketBatchEntity.getDiscountMode().shortValue()));
                    // Shows amount for manjian discount mode and discountAmount otherwise, as a
                    // string, e.g. a manjian batch with amount 20 shows "20".
                    cashticketBatchVo.setDiscountOrAmount(cashticketBatchEntity.getDiscountMode().shortValue() == CashDiscountModeEnum.manjian.getValue() ? (cashticketBatchEntity.getAmount() + "") : (cashticketBatchEntity.getDiscountAmount() + ""));
                    // Reads the creator id from the copied VO, so it relies on copyProperties
                    // having filled it.
                    cashticketBatchVo.setUserName(sysUserService.getMallUserNickName(cashticketBatchVo.getCreateUserid()));
                    return cashticketBatchVo;
                }).collect(Collectors.toList());

                return result;
            }
        }
        // No matching rule or an empty page both give an empty list.
        return new ArrayList<>();
    }

    /**
     * Deletes one rule and its details, resetting the batch to use type 1 when no product-scoped
     * rule remains; a missing ruleId does nothing and still returns success.
     */
    @Override
    @Transactional
    public BaseJsonVo deleteCashRule(Long ruleId) {
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = (CashticketBatchNewRuleEntity) cashticketBatchNewRuleMapper.selectByPrimaryKey(ruleId);
        if (cashticketBatchNewRuleEntity != null) {
            logger.info("删除券批次id:{}使用规则", cashticketBatchNewRuleEntity.getTicketBatchId());
            removeCache(cashticketBatchNewRuleEntity.getTicketBatchId());
            // The rule row is removed before the remaining rules are queried, so it is not counted
            // in the product-scope check.
            cashticketBatchNewRuleMapper.deleteByPrimaryKey(ruleId);

            CashticketBatchNewRuleEntity qpq = new CashticketBatchNewRuleEntity();
            qpq.setTicketBatchId(cashticketBatchNewRuleEntity.getTicketBatchId());
            List<CashticketBatchNewRuleEntity> ls1 = cashticketBatchNewRuleMapper.getList(qpq);
            boolean productType = false;
            if (ls1 != null && ls1.size() > 0) {
                //查看剩余规则中是否还有按商品范围限制的规则
                productType = ls1.stream().anyMatch(rule -> {
                    Integer ruleTypeId = rule.getRuleType();
                    return ruleTypeId == CashRuleTypeEnum.danpin.getValue() || ruleTypeId == CashRuleTypeEnum.transport.getValue() || ruleTypeId == CashRuleTypeEnum.taozhuang.getValue() || ruleTypeId == CashRuleTypeEnum.cuxiao.getValue() || ruleTypeId == CashRuleTypeEnum.product_class.getValue();
                });
            }
            //使用是全部
            if (!productType) {
                CashticketBatchEntity updateBatch = new CashticketBatchEntity();
                //修改为全部使用
                updateBatch.setUseType(1);
                updateBatch.setTicketBatchId(cashticketBatchNewRuleEntity.getTicketBatchId());
                cashticketBatchInterface.saveCashticketBatch(updateBatch);
            }

            // Details are looked up by the deleted rule's id; they are separate rows, so they are
            // still found after the rule row is gone.
            CashticketBatchNewRuleDetailEntity qpc = new CashticketBatchNewRuleDetailEntity();
            qpc.setRuleId(cashticketBatchNewRuleEntity.getRuleId());
            List<CashticketBatchNewRuleDetailEntity> ls = cashticketBatchNewRuleDetailMapper.getList(qpc);
            if (ls != null && ls.size() > 0) {
                ls.forEach(cashticketBatchNewRuleDetailEntity -> {
                    cashticketBatchNewRuleDetailMapper.deleteByPrimaryKey(cashticketBatchNewRuleDetailEntity.getId());
                });

            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Deletes one detail row, removing its rule when that was the rule's last detail and resetting
     * the batch to use type 1 when it was the only detail of the only rule.
     */
    @Override
    @Transactional
    public BaseJsonVo deleteCashRuleDetail(Long ruleDetailId, String ticketBatchId,Integer ruleType) {
        List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
        // The use-type reset applies only when the batch's joined list has exactly one row and
        // that rule has exactly one detail.
        if (CollectionUtils.isNotEmpty(list) && list.size() == 1) {
            CashticketBatchNewRuleDetailEntity query = new CashticketBatchNewRuleDetailEntity();
            query.setRuleId(list.get(0).getRuleId());
            List<CashticketBatchNewRuleDetailEntity> tempList = cashticketBatchNewRuleDetailMapper.getList(query);
            //最后一个规则以及规则下的最后一条明细
            if (CollectionUtils.isNotEmpty(tempList) && tempList.size() == 1) {
                CashticketBatchEntity updateBatch = new CashticketBatchEntity();
                //修改为全部使用
                updateBatch.setUseType(1);
                updateBatch.setTicketBatchId(ticketBatchId);
                cashticketBatchInterface.saveCashticketBatch(updateBatch);
            }
        }
        // If the batch has no rule of this type, Optional.get throws NoSuchElementException and
        // the transaction rolls back, so nothing is deleted.
        CashticketBatchNewRuleVo cashticketBatchNewRuleVo = list.stream().filter((CashticketBatchNewRuleVo ruleVo) -> Objects.equals(ruleVo.getRuleType(), ruleType)).findFirst().get();
        CashticketBatchNewRuleDetailEntity query = new CashticketBatchNewRuleDetailEntity();
        query.setRuleId(cashticketBatchNewRuleVo.getRuleId());
        List<CashticketBatchNewRuleDetailEntity> tempList = cashticketBatchNewRuleDetailMapper.getList(query);
        // A count of one means the detail about to be deleted is the last, so the rule row goes
        // with it.
        if (CollectionUtils.isNotEmpty(tempList) && tempList.size() == 1) {
            cashticketBatchNewRuleMapper.deleteByPrimaryKey(cashticketBatchNewRuleVo.getRuleId());
        }
        cashticketBatchNewRuleDetailMapper.deleteByPrimaryKey(ruleDetailId);
        return BaseJsonVo.success("");
    }

    /**
     * Removes the rule keyed by item id and item type with all its details, then removes the item
     * id from the batch's rule of type SALES_PROMOTION.
     */
    @Override
    @Transactional
    public BaseJsonVo deleteProductCashRule(String itemId, Integer itemType, Integer ruleType, String ticketBatchId) {
        CashticketBatchNewRuleEntity query = new CashticketBatchNewRuleEntity();
        query.setItemType(itemType);
        query.setTicketBatchId(itemId);
        // Missing item rule is skipped; the promotion-side cleanup below still runs.
        CashticketBatchNewRuleEntity cashticketBatchNewRuleEntity = (CashticketBatchNewRuleEntity) cashticketBatchNewRuleMapper.getSingle(query);
        if (cashticketBatchNewRuleEntity != null) {
            CashticketBatchNewRuleDetailEntity detailQuery = new CashticketBatchNewRuleDetailEntity();
            detailQuery.setRuleId(cashticketBatchNewRuleEntity.getRuleId());
            List<CashticketBatchNewRuleDetailEntity> tempList = cashticketBatchNewRuleDetailMapper.getList(detailQuery);
            if (CollectionUtils.isNotEmpty(tempList)) {
                for (CashticketBatchNewRuleDetailEntity detailEntity : tempList) {
                    cashticketBatchNewRuleDetailMapper.deleteByPrimaryKey(detailEntity.getId());
                }
            }
            cashticketBatchNewRuleMapper.deleteByPrimaryKey(cashticketBatchNewRuleEntity.getRuleId());
        }
        // The service is fetched from the Spring context so these calls go through the container
        // bean rather than a plain self-call.
        List<MallSelectDataVo> list = SpringContextUtil.getBean(this.getClass()).getCashRule(ticketBatchId, SalesTypeEnum.SALES_PROMOTION.getValue());
        List<MallSelectDataVo> temp = list.stream().filter(ruleVo -> Objects.equals(itemId, ruleVo.getId())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(temp)) {
            // Each matching entry is deleted by its detail row id; deleteCashRuleDetail reloads
            // the rule list each time, so the rule row is removed once its last detail goes.
            temp.forEach(ruleVo -> {
                SpringContextUtil.getBean(this.getClass()).deleteCashRuleDetail(ruleVo.getRuleDetailId(), ticketBatchId, SalesTypeEnum.SALES_PROMOTION.getValue());
            });
        }
        return BaseJsonVo.success("");
    }

    /**
     * Evicts both cached forms of the rule lookup for a batch: one keyed by the batch id alone and
     * one keyed by the batch id with the fixed second element shown.
     */
    private void removeCache(String ticketBatchId) {
        memcachedService.delete("getCashRule", ticketBatchId);
        memcachedService.delete("CashticketBatchNewRuleService.getCashRule", new String[]{ticketBatchId, "0"});
    }


}
