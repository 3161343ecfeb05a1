/*
 * Declares two calls that share one RedpackageVo request: one yields a RedpackageResultVo for an
 * invite image, the other returns coupon records as RecordInfoEntity rows.
 */
package cc.mirifen.active.iservice.active.redpackage;

import cc.mirifen.active.entity.active.RecordInfoEntity;
import cc.mirifen.active.vo.RedpackageResultVo;
import cc.mirifen.active.vo.RedpackageVo;
import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;

import java.util.List;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface RedpackageInterface {

    /**
     * 创建邀请图
     * @param vo
     * @return
     */
    RedpackageResultVo createInvite(RedpackageVo vo);

    /**
     * 查询产品优惠券
     * @param vo
     * @return
     */
    List<RecordInfoEntity> getCouponList(RedpackageVo vo);
}
