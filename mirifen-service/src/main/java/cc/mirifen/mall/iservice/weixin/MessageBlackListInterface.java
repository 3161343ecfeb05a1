package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.weixin.MessageBlackListTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageBlackListEntity;

/**
 * Blacklist entries keyed by Integer, plus a filter check whose type is the
 * MessageBlackListTypeEnum.
 */
public interface MessageBlackListInterface extends BaseInterface<MessageBlackListEntity,Integer> {

    /**
     * 过滤合法规则
     * @param type
     * @param value
     * @param openId
     * @param mobile
     * @param nickName
     * @return
     */
    BaseJsonVo<String> filter(MessageBlackListTypeEnum type,String value,String openId,String mobile,String nickName);
}
