/*
 * Serves the coupon-batch rule rows and their display names. The single-argument getCashRule is
 * the cached read. The two-argument getCashRule reads the mapper directly, takes the first rule of
 * the requested type and loads that rule's detail rows. It then passes each row's comma-separated
 * ids to getName. getName picks the product, promotion, group, platform, transport or category
 * lookup by rule type and joins the names it finds. removeCache deletes the entry that the cached
 * read creates, using the same namespace and the batch id as key.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketBatchNewRuleDetailMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleDetailEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.sales.MallGroupService;
import cc.mirifen.mall.service.sales.MallPromotionService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads coupon-batch rule rows through a two-hour cache and turns rule detail ids into display
 * names.
 */
@Service
public class CashticketBatchNewRuleService extends BaseService implements CashticketBatchNewRuleInterface{
    /**
     * Supplies both the per-batch rule list and the detail rows that belong to one rule.
     */
    @Autowired
    private CashticketBatchNewRuleDetailMapper cashticketBatchNewRuleDetailMapper;
    @Autowired
    private MemcachedService memcachedService;
    /**
     * The lookup services below are used only by getName, one for each rule type.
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
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;
    @Autowired
    private MallProductCategoryInterface productCategoryService;

    /**
     * The cache key is the ticketBatchId argument under the "getCashRule" namespace, and entries
     * expire after 60*60*2 = 7200 seconds. On a hit the stored list is returned and the mapper is
     * not called.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCashRule",expiration = 60 * 60 *2)
    public List<CashticketBatchNewRuleVo> getCashRule(@ParameterValueKeyProvider String ticketBatchId)
    {
        return cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
    }

    /**
     * Reads the mapper directly rather than through the cached overload, so it always sees the
     * current rule rows. It returns one select item per detail row of the matching rule.
     */
    @Override
    public List<MallSelectDataVo> getCashRule(String ticketBatchId, Integer ruleType) {
        List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleDetailMapper.getCashRuleList(ticketBatchId);
        // Objects.equals also matches when both sides are null. If several rules share the type,
        // only the first one returned by the mapper is used.
        CashticketBatchNewRuleVo cashticketBatchNewRuleVo = list.stream().filter((CashticketBatchNewRuleVo ruleVo) -> Objects.equals(ruleVo.getRuleType(), ruleType)).findFirst().orElse(null);
        if (cashticketBatchNewRuleVo != null) {
            List<MallSelectDataVo> resultList = new ArrayList<>();
            // A probe entity with only ruleId set acts as the query filter, so getList returns
            // every detail row of that rule.
            CashticketBatchNewRuleDetailEntity cashticketBatchNewRuleDetailEntity = new CashticketBatchNewRuleDetailEntity();
            cashticketBatchNewRuleDetailEntity.setRuleId(cashticketBatchNewRuleVo.getRuleId());
            List<CashticketBatchNewRuleDetailEntity> tempList = cashticketBatchNewRuleDetailMapper.getList(cashticketBatchNewRuleDetailEntity);
            for (CashticketBatchNewRuleDetailEntity item : tempList) {
                MallSelectDataVo mallSelectDataVo = new MallSelectDataVo();
                // A single detailId value can hold several comma-separated ids, so the name may
                // list several entries.
                String name = getName(ruleType, item.getDetailId());
                // Strips the one trailing comma that getName leaves, so "NameA,NameB," becomes
                // "NameA,NameB". An empty name stays empty.
                mallSelectDataVo.setName(name.endsWith(",") ? name.substring(0, name.length() - 1) : name);
                // id carries the raw detailId string, while ruleDetailId is the detail row's own
                // id.
                mallSelectDataVo.setId(item.getDetailId());
                mallSelectDataVo.setRuleDetailId(item.getId());
                resultList.add(mallSelectDataVo);
            }
            return resultList;
        } else {
            // When no rule has the type, the result is an empty list rather than null.
            return new ArrayList<>();
        }
    }

    /**
     * Turns a comma-separated id list into names for the given rule type. For example, "a,b" with
     * both products found gives "NameA,NameB," with a trailing comma. Ids that resolve to null are
     * skipped. Empty input or an unmatched rule type gives "".
     */
    private String getName(Integer ruleType,String detailIds)
    {
        if(StringUtils.isEmpty(detailIds))
        {
            return "";
        }

        // split drops trailing empty strings, so "a,b," yields two ids.
        String[] detailIdss=detailIds.split(",");

        String detailIdNames="";

        // The branches are tested in order. A rule type matching none of them falls through and
        // returns the empty string.
        if(ruleType==CashRuleTypeEnum.danpin.getValue())
        {
            MallProductEntity detail=null;
            for(String str:detailIdss)
            {
                detail=productService.getProduct(str);
                if (detail!=null)
                {
                    detailIdNames=detailIdNames+detail.getProName()+",";
                }
            }
        }
        else  if(ruleType==CashRuleTypeEnum.cuxiao.getValue())
        {
            MallPromotionEntity detail=null;
            for(String str:detailIdss)
            {
                detail=mallPromotionService.getPromotion(str);
                if(detail!=null)
                {
                    detailIdNames=detailIdNames+detail.getPromotionName()+",";
                }
            }
        }
        else  if(ruleType==CashRuleTypeEnum.taozhuang.getValue())
        {
            MallProductGroupEntity detail=null;
            for(String str:detailIdss)
            {
                detail=mallGroupService.getGroup(str);
                if(detail!=null)
                {
                    detailIdNames=detailIdNames+detail.getGroupName()+",";
                }
            }
        }
        else  if(ruleType==CashRuleTypeEnum.pingtai.getValue())
        {

            PlatFormEntity detail=null;
            for(String str:detailIdss)
            {
                // Platform ids must be numeric, because a non-numeric entry makes parseInt throw
                // NumberFormatException out of this method.
                detail=platFormService.getPlatForm(Integer.parseInt(str));
                if(detail!=null)
                {
                    detailIdNames=detailIdNames+detail.getPlatformName()+",";
                }
            }

        }
        else if (ruleType == CashRuleTypeEnum.transport.getValue())
        {
            String detail = null;
            for(String str:detailIdss)
            {
                // Transport ids are parsed as integers in the same way as platform ids. An id the
                // enum does not know yields null and is skipped.
                detail = cc.mirifen.common.enums.sales.TransportTypeEnum.getName(Integer.parseInt(str));
                if(detail != null)
                {
                    detailIdNames += detail + ",";
                }
            }
        }
        else if (ruleType == CashRuleTypeEnum.product_class.getValue())
        {
            MallProductCategoryEntity detail = null;
            for(String str:detailIdss)
            {
                // Each id costs one service call, so a list of n ids makes n lookups.
                detail = productCategoryService.getProductCategory(str);
                if(detail != null)
                {
                    detailIdNames += detail.getCategoryName() + ",";
                }
            }
        }
        // The result keeps its trailing comma, and callers such as getCashRule strip it.
        return detailIdNames;
    }


    /**
     * Evicts the entry written by getCashRule, so the namespace and key here must match that
     * annotation.
     */
    private void removeCache(String ticketBatchId)
    {
        memcachedService.delete("getCashRule", ticketBatchId);
    }

}
