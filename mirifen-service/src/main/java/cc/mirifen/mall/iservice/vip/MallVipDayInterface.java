package cc.mirifen.mall.iservice.vip;

import cc.mirifen.mall.entity.vip.MallVipdaylogEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Notification side of the VIP day. Customer ids are Integer here but String in MallVipInterface,
 * so callers convert between them. Boxed Boolean results can be null and must not be unboxed
 * blindly.
 */
public interface MallVipDayInterface {
    /**
     * 超级会员推送促销通知。
     * @param customerIds   将要推送消息的用户ID集合
     * @param vipConfigDate 配置表（VIP日）的活动日期信息
     * @return 成功返回true，失败返回false
     */
    public Boolean pushNoticeMQ(List<Integer> customerIds, Date vipConfigDate) ;

    /**
     * 超级会员 发送预告促销信息
     * @param datas
     * @return
     */
    public Boolean sendNotice(List<Map<String,Object>> datas) ;

    /**
     * 获取用户日发送次数
     * @param args:customerId=1,2,3(多个用用户逗号分隔)
     * @return
     */
    public List<MallVipdaylogEntity> getVipSendCount(String args);

    /**
     * No input and no result, so the signature tells callers nothing about the outcome.
     */
    public void testRedisExpire();
}
