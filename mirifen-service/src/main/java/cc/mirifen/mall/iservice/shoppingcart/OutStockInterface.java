/*
 * Contract for out-of-stock records keyed by Integer ids. It adds a date-driven record update and
 * a paged, filtered listing to the inherited base operations.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.shoppingcart.OutStockEntity;
import cc.mirifen.mall.entity.shoppingcart.OutStockQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;

public interface OutStockInterface extends BaseInterface<OutStockEntity, Integer> {

    BaseJsonVo updateRecord(Date today);

    PageInfo getOutStockList(OutStockQueryVo outStockQueryVO);
}
