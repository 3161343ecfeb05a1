/*
 * Spring service implementing the tag interface; each of its four tag-event handlers returns null
 * without doing any work.
 */
package cc.mirifen.qiyeweixin.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinTagInterface;

import org.springframework.stereotype.Service;

/**
 * 企微标签相关服务
 */
@Service
public class QiYeWeiXinTagService implements QiYeWeiXinTagInterface{
    @Override
    public BaseJsonVo addNewTagEvent() {
        return null;
    }

    @Override
    public BaseJsonVo editContactTagEvent() {
        return null;
    }

    @Override
    public BaseJsonVo deleteContactTagEvent() {
        return null;
    }

    @Override
    public BaseJsonVo reSortTagsEvent() {
        return null;
    }
}
