/*
 * Declares shared activity helpers. These are picture lists looked up by bind code or activity
 * number, new-user and subscription checks, pushing a message for an order, building share data,
 * and a join check by bind code and customer.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;
import java.util.Map;

public interface ActiveCommonInterface{
    public Map<String, List<String>> getActivePicListByBindCode(String bindCode);

    public Map<String, List<String>> getActivePicListByActiveNo(String activeNo);

    /**
     * checkIsNewUser has three overloads. This one and the four-argument form wrap their answer in
     * BaseJsonVo, while the two-argument form returns a bare int.
     */
    public BaseJsonVo checkIsNewUser(String openId, Integer orderSource, String customerId);

    public BaseJsonVo<Map<String, Integer>> checkUserSubscribe(String openId, Integer customerSource);

    /**
     * 判断订单是否为新用户（订单数为1，非预售订单，非团购订单）
     *
     * @param openId      用户编号
     * @param orderSource 订单来源
     * @return 是否新订单
     */
    public int checkIsNewUser(String openId, Integer orderSource);

    public BaseJsonVo checkIsNewUser(String openId, Integer orderSource, String customerId, String orderNo);

    /**
     * 推送模板消息
     */
    public void pushActiveMessage(MallOrderMainEntity orderMain);

    /**
     * All seven inputs are plain strings, so a swapped argument still compiles.
     */
    public BaseJsonVo getActiveShare(String activeNo, String orderNo, String openId, String weid, String activeName, String picUrl, String activeLink);

    /**
     * 新用户专享校验：用户没有已支付的订单时可以参与
     */
    public boolean checkCanJoin(String bindCode, String customerId);
}
