/*
 * Declares four argument-free tag operations, each returning a BaseJsonVo.
 */
package cc.mirifen.qiyeweixin.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface QiYeWeiXinTagInterface {
    BaseJsonVo addNewTagEvent();

    BaseJsonVo editContactTagEvent();

    BaseJsonVo deleteContactTagEvent();

    BaseJsonVo reSortTagsEvent();
}
