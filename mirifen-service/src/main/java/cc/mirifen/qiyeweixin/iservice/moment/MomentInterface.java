/*
 * Declares moment sync and comment operations, each returning a BaseJsonVo; only getMomentComment
 * takes two arguments.
 */
package cc.mirifen.qiyeweixin.iservice.moment;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface MomentInterface {
    BaseJsonVo syncMoment(String moment_id);

    BaseJsonVo syncMomentPublish();

    BaseJsonVo syncMomentComment();

    BaseJsonVo getMomentComment(String momentId,String operatorId);
}
