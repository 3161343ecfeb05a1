/*
 * Contract for message configuration records and for queuing customer notifications.
 * Configurations are read by source and custom type, or from one concatenated parameter string,
 * and are also saved, selected by int id, deleted, or listed as view objects. The pushNoticeMQ
 * overloads enqueue notices for a customer in several forms, and the one-argument form pushes
 * queued messages. Other members toggle a customer's push permission, count and enqueue customized
 * notices, and work with a Redis set of users.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.entity.weixin.MallMessageConfigVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MallMessageConfigInterface {

    /**
     * Filters by an Integer source and a String custom type, unlike the overload below that takes
     * one combined string.
     */
    List<MallMessageConfigEntity> getMessageConfigEntityList(Integer configSource,String configCustomType);

    /**
     * 获取消息配置
     * @param parameters  多个自定义参数拼接到该参数当中
     * @return
     */
    List<MallMessageConfigEntity> getMessageConfigEntityList(String parameters);

    BaseJsonVo save(MallMessageConfigEntity entity);

    MallMessageConfigEntity select(int id);

    boolean delete(Integer id);

    List<MallMessageConfigVo> getMessageConfigList(MallMessageConfigEntity uq);

    /**
     * The String-to-String map supplies parameters for the configuration chosen by id.
     */
    BaseJsonVo getMessageConfig(Integer id, Map<String, String> mapParam);


    /**
     * 推送插入一条进数据进入队列，等待发送客户信息
     *
     * @param customerId
     * @param values
     * @param pushType
     * @return
     */
    Boolean pushNoticeMQ(String customerId, List<Map<String, String>> values, int pushType);
    /**
     * Adds an explicit template id to the overload above.
     */
    Boolean pushNoticeMQ(String customerId, String templateId, List<Map<String, String>> values, int pushType);

    /**
     * 单人推送
     * @param customId openId
     * @param templateId 模板ID
     * @return
     */
    BaseJsonVo pushCustomerNum(String customId, String templateId);

    void setMessageCanPush(String customerId, Integer canpush, Integer type);

    /**
     * Every parameter except times and openId is a nullable Integer, so argument order matters:
     * day, minute and second come after three other Integers.
     */
    Integer getPushCustomizedNoticeMQNum(String times, Integer hour,String openId,Integer id,Integer param,Integer wxUserId,Integer day,Integer minute,Integer second );

    void pushCustomizedNoticeMQ(String openID,Integer day,String prepay_id,Integer hour,Integer minute,Integer second,Integer packetsCount,Integer wxUserId,Integer id);

    String putAllUsersIntoRedisSet();

    BaseJsonVo deleteImportCustomer(String customerId);

    BaseJsonVo pushNoticeMQFromRedisSet();

    /**
     * 推送插入一条进数据进入队列，等待发送客户信息
     *
     * @param customerId
     * @param templateId
     * @param date
     * @param pushType
     */
    void pushNoticeMQ(String customerId, String templateId, Date date, int pushType);

    /**
     * 推送队列消息
     * @param customerId
     */
    void pushNoticeMQ(String customerId);
}
