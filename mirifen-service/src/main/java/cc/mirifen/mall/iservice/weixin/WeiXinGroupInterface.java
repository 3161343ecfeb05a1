package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;

import com.github.pagehelper.PageInfo;

/**
 * 
 * @Description: 微信群发消息接口
 */
public interface WeiXinGroupInterface {

	/**
	 * 消息列表
	 */
	PageInfo getGroupList(int pageIndex, int pageSize, WeiXinGroupEntity group);

    /**
     * 获取微信后台设置的分组
     * @return
     */
    BaseJsonVo getGroups(Integer platformId, Integer synchroGroup);

    /**
     * 根据主键获取
     *
     * @param groupId
     * @return
     */
    WeiXinGroupEntity getGroup(String groupId);

    /**
     * 保存群发消息
     *
     * @param group
     * @return
     */
    boolean saveGroup(WeiXinGroupEntity group);

    /**
     * 上传群发用户
     *
     * @param platformId
     * @param groups
     */
    void uploadGroupUsers(int platformId, String groups);

    /**
     * 获取群发消息发送状态
     *
     * @param msgId
     */

    BaseJsonVo getSendMessageStatus(int platformId, String msgId);

    /**
     * 预览群发消息
     *
     * @param content
     */
    BaseJsonVo prevMessage(Integer platformId, String wxName,String content);

    /**
     * 给用户发送模版消息
     * @param platformId
     * @return
     */
    BaseJsonVo sendMessage(int platformId, int messageId, String condition);

    /**
     * 发送群发消息
     *
     * @param content
     */
    BaseJsonVo sendCustomizedMessage(Integer platformId, String wxName,String content);

    /**
     * 根据msgId，获取对应的群发消息
     * @param platformId
     * @param msgId
     * @return
     */
    WeiXinGroupEntity getGroupByMsgId(Integer platformId,String msgId);

}
