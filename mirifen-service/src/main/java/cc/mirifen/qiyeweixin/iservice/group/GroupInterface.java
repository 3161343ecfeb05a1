/*
 * Declares group sync operations, each returning a BaseJsonVo.
 */
package cc.mirifen.qiyeweixin.iservice.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupEntity;

public interface GroupInterface {
    BaseJsonVo syncGroupList();

    BaseJsonVo syncGroupInfoBatch();

    /**
     * Overloaded with the entity form below, so a bare null argument matches both and will not
     * compile.
     */
    BaseJsonVo syncGroupInfo(String chatId);

    BaseJsonVo syncGroupInfo(QiYeWeiXinGroupEntity qiyeWeiXinGroupExample);
}
