package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;

import com.github.pagehelper.PageInfo;

/**
 * Group messaging service. groupId is an int in some methods and an Integer in others, so only the
 * Integer ones accept null.
 */
public interface WeiXinGroupInterface {
    PageInfo getGroupList(int pageNum, int pageSize, WeiXinGroupEntity weg);

    BaseJsonVo getGroups(Integer pageNum, Integer pageSize);

    WeiXinGroupEntity getGroup(String openId);

    boolean saveGroup(WeiXinGroupEntity weiXinGroupEntity);

    /**
     * 批量上传用户
     *
     * @param groupId
     * @param opUserName
     */
    void uploadGroupUsers(int groupId, String opUserName);

    /**
     * 获取批量发送进度状态
     *
     * @param groupId
     * @param msgId
     * @return
     */
    BaseJsonVo getSendMessageStatus(int groupId, String msgId);

    /**
     * 预览
     *
     * @param groupId
     * @param openId
     * @param msgId
     * @return
     */
    BaseJsonVo prevMessage(Integer groupId, String msgId,String openId);
    /**
     * 批量发送消息
     *
     * @param groupId
     * @param msgId
     * @return
     */
    BaseJsonVo sendMessage(int groupId, int msgId, String opUserName);

    /**
     * Takes an int id and a String msgId, while sendMessage takes msgId as an int.
     */
    BaseJsonVo delMessage(int groupId, int id, String msgId, String opUserName);

    /**
     * userIds is a single String rather than a list.
     */
    BaseJsonVo sendCustomizedMessage(Integer weixinMediaId, String userIds,String openId);

    void execUnComplateGroup();
}
