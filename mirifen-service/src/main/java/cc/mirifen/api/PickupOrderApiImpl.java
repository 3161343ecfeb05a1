/*
 * Returns the pickup orders found by the order service for a day range, wrapped as a success.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.PickupOrderApi;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PickupOrderApiImpl extends BaseService implements PickupOrderApi {
    @Autowired
    private MallOrderInterface mallOrderInterface;


    /**
     * Logs all three parameters, then queries the order service with smallerDay and greaterDay.
     * The list it returns is wrapped as a success unchanged.
     */
    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getPickupOrderList(Integer platformId, Integer smallerDay, Integer greaterDay) {
        logger.info("查询参数:platformId={},smallerDay={},greaterDay={}",platformId,smallerDay,greaterDay);
        return BaseJsonVo.success(mallOrderInterface.getPickupOrderList(smallerDay,greaterDay));
    }




}
