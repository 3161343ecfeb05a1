/*
 * Service contract for reunion stock keyed by Integer: saves from a ReunionStockVo and lists stock
 * as a page of string-keyed maps filtered by a ReunionStockEntity.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.entity.reunion.ReunionStockVo;

import com.github.pagehelper.PageInfo;

import java.util.Map;

public interface ReunionStockInterface extends BaseInterface<ReunionStockEntity, Integer> {
	BaseJsonVo saveStock(ReunionStockVo stock);

	PageInfo<Map<String, Object>> getStockList(Integer pageIndex, Integer pageSize, ReunionStockEntity stock);
}
