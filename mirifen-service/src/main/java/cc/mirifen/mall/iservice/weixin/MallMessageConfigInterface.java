package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 微信消息接口
 */
public interface MallMessageConfigInterface {

	/**
	 * type and platformId select the configs. platformId is a String here, while MessageInterface
	 * passes platform ids as Integer.
	 */
	public List<MallMessageConfigEntity> getMessageConfigEntityList(Integer type, String platformId);

	/**
	 * 根据ID动态获取动态消息内容
	 * 参数格式举例：messageType,变量一，变量二，...
	 * @param params
	 * @return
	 */
	BaseJsonVo getMessageConfig(Integer id, Map<String, String> params);

	/**
	 * Primitive int id, so null cannot be passed, unlike the Integer id of getMessageConfig.
	 */
	MallMessageConfigEntity select(int id);

    /**
     * 根据类型和场景动态获取消息
     *
     * @param type   消息模板
     * @param sence  消息场景
     * @param params 所有可能要替换的参数
     * @return
     */
    BaseJsonVo getMessageConfigByMessageType(int type, Integer sence, Map<String, String> params);

    /**
     * 获取消息配置
     * @param parameters  多个自定义参数拼接到该参数当中
     * @return
     */
    List<MallMessageConfigEntity> getMessageConfigEntityList(String parameters);

    /**
     * 推送插入一条进数据进入队列，等待发送客户信息
     *
     * @param customerId
     * @param values
     * @param pushType
     * @return
     */
    Boolean pushNoticeMQ(String customerId, List<Map<String, String>> values, int pushType);

    Boolean pushNoticeMQ(String customerId, String templateId, List<Map<String, String>> values, int pushType);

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
