/*
 * Declares the reservation contract: counts, bulk and single reservations, a paged index list, and
 * lookups by source and openid. It also covers coupon bookkeeping, where findUnsend returns
 * eligible records not yet sent a coupon and setReserveStatus marks a record after a successful
 * claim.
 */
package cc.mirifen.active.iservice.reserve;

import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.entity.active.ReserveIndexVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ReserveInterface {

	int getReserveCount(String cinemaCode, int cinemaId);
	
	BaseJsonVo reserveAll(String openId, String bindCode, Integer cinemaId, Integer source);

	/******************预留座*******************/

    PageInfo<ReserveIndexVo> getReserveIndexList(String source, Integer cinemaid);

    BaseJsonVo reserve(String source, String openid, String name, Integer countOfMovieTicket, Integer cinemaid);
    
    /**
     * The two reserve overloads differ only in parameters; this form also carries a phone number,
     * bind code and activity id.
     */
    BaseJsonVo reserve(String name, String phone, String source, String openId, String bindcode, Integer cinemaid, Integer activeId);

    BaseJsonVo getReserve(String source, String openid);

    /**
     * Unlike the BaseJsonVo overloads, returns a plain int for the given ticket count.
     */
    int getReserve(String source, String openid, int countOfMovieTicket);

	/**
	 * 前台&后台 展示预留订单
	 *
	 * @param openid 限制只能查看这个用户生成的码
	 * @param source 从哪个影院生成
	 * @param key    查询的关键字
	 * @return
	 */
	BaseJsonVo getReserve(String openid, String source, String reserveSource, Integer showAll, String key);

	public BaseJsonVo getActiveReserve(String cinemaCode);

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
