package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;

import java.util.Date;
import java.util.List;

/**
 * Manages VIP time records keyed by Integer: creation from explicit fields, lookup by customer or
 * main order number, and status changes.
 */
public interface MallVipTimeInterface extends BaseInterface<MallVipTimeEntity, Integer> {

    /**
     * Builds a record from the given fields; isFree and status are nullable Integers, while
     * vipLevel and vipType are plain ints.
     */
    MallVipTimeEntity insert(String customerId, String orderMainNo, int vipLevel, int vipType, Date startTime, Date endTime, String remark, Integer isFree, Integer status);

    List<MallVipTimeEntity> getCustomerCurrentLevel(String customerId);

    void updateFreeStatus(Integer rightsId, Integer status);

    MallVipTimeEntity getVipTimeByOrderMainNo(String orderMainNo);

    void updateRefundStatus(MallVipTimeEntity vipTime);

    /**
     * Returns a BaseJsonVo rather than throwing.
     */
    BaseJsonVo reBuildVipTime(MallVipTimeEntity vipTime);
}
