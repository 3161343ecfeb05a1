/*
 * Manages gift rules attached either to a prepaid card batch or, when source is 2, to a member
 * level. Each rule is stored as a PrepayCardFreeEntity row. Listing and the per-card expansion
 * both query with status 1, and deletion only sets status to 0, so the status flag is what hides a
 * rule. Saving checks the rule against its batch or member level before one insertOrUpdate call.
 * The per-card method joins the active batch rules with the products of each referenced gift
 * through MallFreeInterface.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardFreeMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardFreeInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardFreeService extends BaseService<PrepayCardFreeEntity, Integer> implements PrepayCardFreeInterface {
    @Resource
    private PrepayCardFreeMapper prepayCardFreeMapper;
    @Autowired
    private MallFreeInterface freeInterface;
    @Autowired
    private PrepayCardBatchInterface cardBatchInterface;
    @Autowired
    private PrepayCardInterface prepayCardInterface;
    @Autowired
    private MallVipConditionInterface vipConditionInterface;

    /**
     * Returns one map per gift rule of the given batch and source, holding the entity's fields
     * plus display labels; if either argument is null it returns an empty list without querying.
     */
    @Override
    public List<Map<String, Object>> getCardFreeList(Integer batchId, Integer source) {
        PrepayCardFreeEntity prepayCardFreeEntity = new PrepayCardFreeEntity();
        if (batchId == null) {
            return new ArrayList<>();
        }
        if (source == null) {
            return new ArrayList<>();
        }
        // The probe entity acts as the filter: rules of this batch and source with status 1.
        prepayCardFreeEntity.setBatchId(batchId);
        prepayCardFreeEntity.setSource(source);
        prepayCardFreeEntity.setStatus(1);
        List<PrepayCardFreeEntity> lst = this.getList(prepayCardFreeEntity, 0L);
        List<Map<String, Object>> results = new LinkedList<>();
        for (PrepayCardFreeEntity cardFree : lst) {
            Map<String, Object> map = (Map<String, Object>) ObjectConvert.objectConvertToObjectMap(cardFree);
            String freeName = "";
            // Rules with no gift id, or whose gift no longer resolves, get an empty freeName
            // rather than being dropped from the result.
            if (StringUtil.isNotEmpty(cardFree.getFreeId())) {
                MallFreeEntity free = freeInterface.getFree(cardFree.getFreeId());
                if (free != null) {
                    freeName = free.getFreeName();
                }
            }
            map.put("freeName", freeName);
            String freeTypeName = "";
            // Codes map to Chinese labels: freeType 1 is a mandatory gift and 2 an optional one;
            // any other value, null included, leaves the label empty.
            if (Integer.valueOf(1).equals(cardFree.getFreeType())) {
                freeTypeName = "必赠";
            }
            if (Integer.valueOf(2).equals(cardFree.getFreeType())) {
                freeTypeName = "选赠";
            }
            map.put("freeTypeName", freeTypeName);
            String freeProductTypeName = "";
            // freeProductType 1, 2 and 3 mean cold-chain, ambient and neutral shipping; other
            // codes give an empty label.
            if (Integer.valueOf(1).equals(cardFree.getFreeProductType())) {
                freeProductTypeName = "冷链";
            }
            if (Integer.valueOf(2).equals(cardFree.getFreeProductType())) {
                freeProductTypeName = "常温";
            }
            if (Integer.valueOf(3).equals(cardFree.getFreeProductType())) {
                freeProductTypeName = "中性";
            }
            map.put("freeProductTypeName", freeProductTypeName);
            String freeMethodName = "";
            // freeMethod 1 ships the gift with the card order, and 2 adds it to a gift pool.
            if (Integer.valueOf(1).equals(cardFree.getFreeMethod())) {
                freeMethodName = "随卡单送";
            }
            if (Integer.valueOf(2).equals(cardFree.getFreeMethod())) {
                freeMethodName = "加赠品池";
            }
            map.put("freeMethodName", freeMethodName);
            String statusName = "";
            // Only status 1 counts as valid; null or any other value is labelled invalid.
            if (Integer.valueOf(1).equals(cardFree.getStatus())) {
                statusName = "有效";
            } else {
                statusName = "无效";
            }
            map.put("statusName", statusName);
            results.add(map);
        }
        return results;
    }

    /**
     * Looks up one rule by primary key and returns null for a null id.
     */
    @Override
    public PrepayCardFreeEntity getCardFree(Integer cardFreeId) {
        if (cardFreeId == null) {
            return null;
        }
        return this.selectByPrimaryKey(cardFreeId, 0L);
    }

    /**
     * Validates a rule, then writes it with one insertOrUpdate. Each failed check returns an error
     * result before any write, so the checks take effect in the order shown.
     */
    @Override
    public BaseJsonVo saveCardFree(PrepayCardFreeEntity cardFreeEntity) {
        if (cardFreeEntity == null) {
            return BaseJsonVo.error("卡赠品对象为空");
        }
        if (cardFreeEntity.getSource() == null) {
            return BaseJsonVo.error("来源为空");
        }
        // Source 1 means batchId names a prepaid card batch, which must exist.
        if (cardFreeEntity.getSource() == 1) {
            if (cardFreeEntity.getBatchId() == null) {
                return BaseJsonVo.error("卡批次Id为空");
            }
            PrepayCardBatchEntity cardBatchEntity = cardBatchInterface.selectByPrimaryKey(cardFreeEntity.getBatchId());
            if (cardBatchEntity == null) {
                return BaseJsonVo.error("卡批次不存在");
            }
            // A batch of card type 5 rejects cold-chain gifts, that is freeProductType 1.
            if (Integer.valueOf(5).equals(cardBatchEntity.getCardType()) && Integer.valueOf(1).equals(cardFreeEntity.getFreeProductType())) {
                return BaseJsonVo.error("常温卡不支持选择冷链赠品");
            }
            // A rule that is both mandatory and shipped with the card order is refused; the
            // message points it to the ERP instead.
            if (Integer.valueOf(1).equals(cardFreeEntity.getFreeMethod()) && Integer.valueOf(1).equals(cardFreeEntity.getFreeType())) {
                return BaseJsonVo.error("随卡单必赠赠品请在erp设置，本系统不支持");
            }
        }
        // Source 2 reuses batchId as a member level, resolved through getVipConditionByLevel, and
        // such rules may not ship with the card order. Any other source skips both blocks of
        // checks.
        if (cardFreeEntity.getSource() == 2) {
            if (cardFreeEntity.getBatchId() == null) {
                return BaseJsonVo.error("会员等级为空");
            }
            MallVipConditionEntity vipConditionEntity = vipConditionInterface.getVipConditionByLevel(cardFreeEntity.getBatchId());
            if (vipConditionEntity == null) {
                return BaseJsonVo.error("会员等级不存在");
            }
            if (Integer.valueOf(1).equals(cardFreeEntity.getFreeMethod())) {
                return BaseJsonVo.error("系统不支持会员随卡单一起配送");
            }
        }
        // Required fields are checked after the source rules, so a null freeMethod or freeType
        // slips past the checks above and is caught here.
        if (StringUtil.isEmpty(cardFreeEntity.getFreeId())) {
            return BaseJsonVo.error("请选择赠品");
        }
        if (cardFreeEntity.getFreeType() == null) {
            return BaseJsonVo.error("赠品类型不能为空");
        }
        if (cardFreeEntity.getFreeProductType() == null) {
            return BaseJsonVo.error("赠品配送类型不能为空");
        }
        if (cardFreeEntity.getFreeMethod() == null) {
            return BaseJsonVo.error("赠品赠送方式不能为空");
        }
        if (cardFreeEntity.getCright() == null) {
            return BaseJsonVo.error("请选择赠品权限");
        }
        if (cardFreeEntity.getFreeQuantity() == null) {
            return BaseJsonVo.error("赠品赠送数量为空");
        }
        // insertOrUpdate returns the affected row count; zero is reported as a failed save.
        int i = prepayCardFreeMapper.insertOrUpdate(cardFreeEntity);
        remoteCache(cardFreeEntity);
        if (i == 0) {
            return BaseJsonVo.error("保存失败");
        }
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Soft delete: only the status column is set to 0 on that id, so queries filtering on status 1
     * stop returning the rule.
     */
    @Override
    public BaseJsonVo deletePrepayCardFree(Integer cardFreeId) {
        if (cardFreeId == null) {
            return BaseJsonVo.error("批次赠品Id");
        }
        PrepayCardFreeEntity updateEntity = new PrepayCardFreeEntity();
        updateEntity.setStatus(0);
        updateEntity.setId(cardFreeId);
        this.updateByPrimaryKeySelective(updateEntity);
        return BaseJsonVo.success("删除成功");
    }

    /**
     * Expands the active batch rules of one card into one map per gift product, keeping only rules
     * whose cright is 1 or 3; an unknown card yields an empty list.
     */
    @Override
    public List<Map<String, Object>> getCardFreeProduct(String cardId) {
        PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(cardId);
        if (prepayCardEntity == null) {
            return new ArrayList<>();
        }
        PrepayCardFreeEntity prepayCardFreeEntity = new PrepayCardFreeEntity();
        prepayCardFreeEntity.setBatchId(prepayCardEntity.getBatchId());
        // Only batch rules (source 1) apply here; member-level rules are not considered.
        prepayCardFreeEntity.setSource(1);
        prepayCardFreeEntity.setStatus(1);
        List<PrepayCardFreeEntity> lst = this.getList(prepayCardFreeEntity);
        // cright values other than 1 and 3 are dropped, so rules with a null cright never appear.
        lst = lst.stream().filter(c -> Integer.valueOf(1).equals(c.getCright()) || Integer.valueOf(3).equals(c.getCright())).collect(Collectors.toList());
        List<Map<String, Object>> results = new ArrayList<>();
        for (PrepayCardFreeEntity freeEntity : lst) {
            // Rules without a gift id add nothing. A gift with several products produces one entry
            // per product, each repeating the rule's quantity, type and method.
            if (StringUtil.isNotEmpty(freeEntity.getFreeId())) {
                List<MallFreeProductEntity> frees = freeInterface.getMallFreeProduct(freeEntity.getFreeId());
                for (MallFreeProductEntity freeProductEntity : frees) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    // The id joins batch, gift and product: for example, batch 7, gift F1 and
                    // product 300 give 7_F1_300.
                    map.put("id", prepayCardEntity.getBatchId() + "_" + freeEntity.getFreeId() + "_" + freeProductEntity.getProductId());
                    map.put("batchId", prepayCardEntity.getBatchId());
                    map.put("cardId", prepayCardEntity.getCardId());
                    map.put("source", 1);
                    map.put("quantity", freeEntity.getFreeQuantity());
                    map.put("freeType", freeEntity.getFreeType());
                    map.put("freeMethod", freeEntity.getFreeMethod());
                    map.put("freeId", freeEntity.getFreeId());
                    map.put("productId", freeProductEntity.getProductId());
                    map.put("productName", freeProductEntity.getProductName());
                    map.put("productType", freeProductEntity.getProductType());
                    results.add(map);
                }
            }
        }
        return results;
    }
}
