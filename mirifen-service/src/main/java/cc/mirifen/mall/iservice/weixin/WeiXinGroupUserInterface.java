package cc.mirifen.mall.iservice.weixin;

import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 微信群发用户接口
 */
public interface WeiXinGroupUserInterface {

    /**
     * 获取某一次群发消息的用户数量
     * @param groupId
     * @return
     */
    Integer getGroupUserCount(String groupId);

    /**
     * 查询群发消息发送的用户
     *
     * @param groupId
     * @param maxid
     * @param statuses
     */
    List<String> getGroupUserOpenIds(String groupId, int maxid, int[] statuses);

    /**
     * 批量更新状态
     *
     * @param groupId
     * @param openids
     */
    boolean updateGroupUserStatusBatch(String groupId, List<String> openids);

    /**
     * 更新用户消息状态
     * @param groupId
     * @param openId
     * @param status
     * @return
     */
    boolean updateGroupUserStatus(String groupId, String openId, int status);

    /**
     * Removes the user rows of one group id and reports success as a boolean.
     */
    boolean deleteByGroupId(String groupId);

    /**
     * 上传群发用户
     */
    Boolean uploadGroupUsers(int platformId, String groupId, Map<Integer, String> users);
}
