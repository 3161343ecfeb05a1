package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;

/**
 * 
 * @Description: 微信群发用户关联接口
 */
public interface WeiXinGroupUserRefInterface extends BaseInterface<WeiXinGroupUserRefEntity, Integer> {
}
