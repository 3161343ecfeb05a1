/*
 * Contract for cash-ticket use rules that link batches to product categories and products. Rules
 * are read by batch id, either unfiltered or narrowed by type and status, or by category code and
 * ticket type as select options or as a page. They can be saved from a whole form, from a single
 * item, or from explicit fields. They can be deleted by rule id, by id within a category and type,
 * or per product under a batch, type and status.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.form.cashticket.CashUseRuleForm;
import cc.mirifen.mall.form.cashticket.CashUseRuleItem;
import cc.mirifen.mall.form.cashticket.ProductCashQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface CashticketBatchNewRuleInterface {
    /**
     * The one-argument form applies no type or status filter.
     */
    List<CashticketBatchNewRuleVo> getCashRule(String cashticketBatchId);

    List<CashticketBatchNewRuleVo> getCashRule(String cashticketBatchId, Integer type, Integer status);

    /**
     * Unlike the batch-id forms, this overload is keyed by category code and returns select-option
     * values, not rule objects.
     */
    List<MallSelectDataVo> getCashRule(String productCategoryCode, Integer cashticketType);

    PageInfo getCashticketBatchUseRuleList(PageForm pageForm, String productCategoryCode, Integer cashticketType);

    BaseJsonVo saveCashRule(CashUseRuleForm cashUseRuleForm);

    BaseJsonVo saveCashRule(CashUseRuleItem cashUseRuleItem);

    /**
     * Saves by category code, ticket type and a display name; there is no batch id in this form.
     */
    BaseJsonVo saveCashRule(String productCategoryCode, Integer cashticketType, String categoryName);

    /**
     * Here the batch id comes with a status and a category code, which the name-based form above
     * does not take.
     */
    BaseJsonVo saveCashRule(String cashticketBatchId, Integer cashticketType, Integer status, String categoryCode);

    /**
     * Lists batches for the products described by the query object.
     */
    List<CashticketBatchVo> getProductCashList(ProductCashQueryVo productCashQueryVo);

    BaseJsonVo deleteCashRule(Long id);

    BaseJsonVo deleteCashRuleDetail(Long id, String productCategoryCode, Integer cashticketType);

    BaseJsonVo deleteProductCashRule(String cashticketBatchId, Integer cashticketType, Integer status, String productCode);
}
