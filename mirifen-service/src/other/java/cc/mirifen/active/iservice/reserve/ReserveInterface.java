/*
 * Contract for activity reservations: export the reserving customers, page through reservations,
 * send coupons to reservers, find those still owed a coupon, and record a coupon as claimed.
 */
package cc.mirifen.active.iservice.reserve;

import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.entity.active.ActiveReserveQueryVo;
import cc.mirifen.active.entity.active.ReserveCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ReserveInterface {

  List<ReserveCustomerDo> exportCustomer(String activeNo, Integer status, String bindCode);

  PageInfo reserveList(ActiveReserveQueryVo reserveQueryVo);

  /**
   * 手动发券
   * @param activeNo
   * @return
   */
  BaseJsonVo sendReserveCoupon(String activeNo);

  /**
   * Narrower overload that names a bindCode and a single customer in addition to the activity.
   */
  BaseJsonVo sendReserveCoupon(String activeNo, String bindCode, String customerId);

  /**
   * 获取以前没有发过券的但是有资格领券的人员
   * @return
   */
  List<Map<String,Object>> findUnsend(String bindCode);

  /**
   * 领取券成功后，设置领券状态
   * @param entity
   */
  void setReserveStatus(ActiveReserveEntity entity);

}
