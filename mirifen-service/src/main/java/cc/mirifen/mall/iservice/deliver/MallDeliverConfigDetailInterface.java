/*
 * Delivery config details are keyed by the owning class's beBuyId string: listed as entities or as
 * Vos, counted through existsByClassId's int result, and saved one Vo at a time under that class
 * id.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigDetailEntity;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigDetailVo;

import java.util.List;

public interface MallDeliverConfigDetailInterface {

    List<MallDeliverConfigDetailEntity> getDeliverConfigDetails(String classBeBuyId);

    int existsByClassId(String classBeBuyId);

    List<MallDeliverConfigDetailVo> getDeliverConfig(String classBeBuyId);

    BaseJsonVo saveDeliverConfig(MallDeliverConfigDetailVo entity, String classBeBuyId);
}
