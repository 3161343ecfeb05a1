/*
 * Contract for comment entities keyed by Integer ids, adding a save that reports its outcome
 * through a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.theme;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.theme.CommentEntity;

public interface CommentInterface extends BaseInterface<CommentEntity, Integer> {

    BaseJsonVo saveComment(CommentEntity comment);
}
