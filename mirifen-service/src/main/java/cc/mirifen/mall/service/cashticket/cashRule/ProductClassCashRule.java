/*
 * Lists product categories as candidates for cash-rule type 8, ordered so that each top-level
 * category is followed by its direct children. The name filter is applied twice: once as a LIKE
 * pattern built by SqlUtils.sqlLike in the category query, and again as a substring check in
 * addChildrenCategoryList before an entry is added. All grouping happens in memory over the one
 * fetched page.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_8")
public class ProductClassCashRule extends CashRuleBase implements CashRuleHandle {


    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;

    @Autowired
    private MallProductCategoryInterface productCategoryService;


    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        MallProductCategoryEntity productEntity = new MallProductCategoryEntity();
        productEntity.setPlatformGroupId(cashRuleSearchVo.getPlatformGroupId());
        productEntity.setCategoryName(SqlUtils.sqlLike(cashRuleSearchVo.getName(), SqlLikeEnum.sqlLike_All));
        // The page size is fixed at 1000, whatever the caller asks for. A child whose parent is
        // not in this page is listed on its own, after the top-level categories.
        PageInfo pageInfo = productCategoryService.getCategoryList(cashRuleSearchVo.getCurrentPage(), 1000,productEntity);
        List<MallProductCategoryEntity> tempList = pageInfo.getList();
        List<MallSelectDataVo> list = new ArrayList<>();
        List<MallProductCategoryEntity> firstCategoryList = new ArrayList<>();
        // Top-level categories have parent id "0"; each is followed by its direct children
        firstCategoryList = tempList.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), "0")).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(firstCategoryList)) {
            firstCategoryList.forEach(p -> {
                // The parent goes in before its children. A page of A (parent "0"), B (parent A)
                // and C (parent X, not in the page) lists A, then B, then C from the last pass.
                this.addChildrenCategoryList(cashRuleSearchVo, list, p);
                // Each top-level category scans the whole page for its children, so the work grows
                // with the square of the page size. Only direct children are grouped here: a
                // category D under B is not found and is listed at the end by the last pass.
                List<MallProductCategoryEntity> secondCategoryList = tempList.stream().filter(pp->Objects.equals(pp.getParentId(),p.getCategoryId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(secondCategoryList)) {
                    secondCategoryList.forEach(second -> {
                        this.addChildrenCategoryList(cashRuleSearchVo, list, second);
                    });
                }
            });
        }
        // Children whose parent is not among the returned top-level categories are listed on their own
        tempList.stream()
                .filter(pp -> !Objects.equals(pp.getParentId(), "0"))
                .filter(pp -> tempList.stream().noneMatch(p -> Objects.equals(p.getParentId(), "0") && Objects.equals(pp.getParentId(), p.getCategoryId())))
                .forEach(pp -> this.addChildrenCategoryList(cashRuleSearchVo, list, pp));
        // Page totals come from the category query, while the list holds the regrouped,
        // name-filtered rows.
        pageInfo.setList(list);
        return pageInfo;
    }

    /**
     * Adds the category when no name is given or its name contains the given name, compared
     * case-sensitively, and skips it otherwise. A matching child can therefore appear without its
     * parent.
     */
    private void addChildrenCategoryList(CashRuleSearchVo cashRuleSearchVo, List<MallSelectDataVo> list, MallProductCategoryEntity p) {
        if (StringUtils.isNotEmpty(cashRuleSearchVo.getName())) {
            if (p.getCategoryName().contains(cashRuleSearchVo.getName())) {
                MallSelectDataVo selectDataVo = new MallSelectDataVo();
                selectDataVo.setId(String.valueOf(p.getCategoryId()));
                selectDataVo.setName(p.getCategoryName());
                list.add(selectDataVo);
            }
        } else {
            MallSelectDataVo selectDataVo = new MallSelectDataVo();
            selectDataVo.setId(String.valueOf(p.getCategoryId()));
            selectDataVo.setName(p.getCategoryName());
            list.add(selectDataVo);
        }
    }
}
