/*
 * Lists products as candidates for cash-rule type 6. It uses the product service's paging and maps
 * each row to a CashRuleProductItem with a formatted price.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashRuleProductItem;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_6")
public class ProductCashRule extends CashRuleBase implements CashRuleHandle {


    @Autowired
    private MallProductInterface mallProductInterface;


    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;


    /**
     * Filters by platform group and product state 1, and adds the name filter only when the name
     * is non-empty, so an empty name lists every product in that state.
     */
    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        MallProductEntity productEntity = new MallProductEntity();
        productEntity.setPlatformGroupId(cashRuleSearchVo.getPlatformGroupId());
        productEntity.setProState(1);
        if (StringUtils.isNotEmpty(cashRuleSearchVo.getName())) {
            productEntity.setProName(cashRuleSearchVo.getName());
        }
        PageInfo pageInfo = mallProductInterface.getProductList(cashRuleSearchVo.getCurrentPage(), cashRuleSearchVo.getPageSize(), productEntity);
        List<MallProductEntity> tempList = pageInfo.getList();
        List<CashRuleProductItem> list = new ArrayList<>();
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(p -> {
                CashRuleProductItem selectDataVo = new CashRuleProductItem();
                selectDataVo.setId(p.getProId());
                selectDataVo.setName(p.getProName());
                selectDataVo.setCreateTime(p.getCreateTime());
                // The price passes through PriceUtils.format before it is stored as the sale
                // price; the id, name and create time are copied as they are.
                selectDataVo.setSalePrice(PriceUtils.format(p.getProPrice()));
                list.add(selectDataVo);
            });
        }
        pageInfo.setList(list);
        return pageInfo;
    }
    /**
     * Returns true when Double.parseDouble accepts the text, as with "1.5", "1e3" or " 2 " (whose
     * spaces are trimmed), and false for "abc". A null value throws NullPointerException, which
     * this catch does not cover.
     */
    private static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
