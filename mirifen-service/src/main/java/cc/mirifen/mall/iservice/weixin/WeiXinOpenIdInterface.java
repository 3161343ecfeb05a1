/*
 * Service contract for WeiXinOpenIdEntity records with String keys, adding one save operation to
 * BaseInterface.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinOpenIdEntity;

import weixin.popular.bean.user.UserInfoList;

public interface WeiXinOpenIdInterface extends BaseInterface<WeiXinOpenIdEntity, String> {

    /**
     * Saves entries from the given UserInfoList under typeId and reports the outcome as a
     * BaseJsonVo.
     */
    BaseJsonVo saveWeixinOpenId(UserInfoList userInfoList, Integer typeId);
}
