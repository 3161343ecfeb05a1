/*
 * Pushes a group's members to the WeChat user-group API and records each outcome in the group-user
 * reference table; the other public methods pass straight through to the mapper for counting,
 * listing, status updates and deletion. uploadGroupUsers gets an access token for the platform and
 * sends all open ids in one batch call. On success it marks the rows by their integer keys with
 * status 1. On three specific error codes it retries each open id alone, marks each as 1 or -1,
 * and queues any leftovers with status 0. On one other code it waits, marks the whole batch 0 and
 * queues it again.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.weixin.WeiXinGroupUserRefMapper;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupUserInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.BaseResult;

@Service
public class WeiXinGroupUserService extends BaseService implements WeiXinGroupUserInterface {
    @Autowired
    private WeiXinGroupUserRefMapper groupUserRefMapper;
    @Autowired
    private WeiXinBaseInterface baseInterface;
    @Autowired
    private MessageQueueService messageQueueService;

    @Override
    public Integer getGroupUserCount(String groupId) {
        return groupUserRefMapper.getGroupUserCount(groupId);
    }

    @Override
    public List<String> getGroupUserOpenIds(String groupId, int size, int[] status) {
        return groupUserRefMapper.getGroupUserOpenIds(groupId, size, status);
    }

    @Override
    public boolean updateGroupUserStatusBatch(String groupId, List<String> openIds) {
        // Marks every given open id as status 1 with an empty error code and message, the same
        // status uploadGroupUsers writes after a successful call.
        return groupUserRefMapper.updateGroupUserStatusBatch(groupId, openIds, 1, "", "");
    }

    @Override
    public boolean updateGroupUserStatus(String groupId, String openId, int status) {
        // Wraps the single open id in a list so the batch update can be reused for one user.
        List<String> openIds = new ArrayList<>();
        openIds.add(openId);

        return groupUserRefMapper.updateGroupUserStatusBatch(groupId, openIds, status, "", "");
    }

    private WeiXinGroupUserRefEntity getSingle(String groupId, String openId) {
        // Query by example: an entity with only group id and open id set acts as the search
        // filter.
        WeiXinGroupUserRefEntity search = new WeiXinGroupUserRefEntity();
        search.setGroupId(groupId);
        search.setOpenId(openId);

        return groupUserRefMapper.getSingle(search);
    }

    private List<WeiXinGroupUserRefEntity> getList(String groupId, String openId) {
        WeiXinGroupUserRefEntity search = new WeiXinGroupUserRefEntity();
        search.setGroupId(groupId);
        search.setOpenId(openId);

        return groupUserRefMapper.getList(search);
    }

    @Override
    public boolean deleteByGroupId(String groupId) {
        return groupUserRefMapper.deleteByGroupId(groupId);
    }

    @Override
    public Boolean uploadGroupUsers(int platformId, String groupId, Map<Integer, String> maps) {
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        boolean tryBoolean = true;

        logger.info("uploadGroupUsers获取分组用户accessToken:" + (accessToken != null ? "***" : null));

        BaseResult result = UserAPI.groupsMembersBatchUpdate(accessToken, Arrays.stream(maps.values().toArray(new String[maps.size()])).collect(Collectors.toList()), groupId);

        logger.info("uploadGroupUsers获取分组用户BaseResult:" + result.isSuccess() + "|" + result.getErrcode() + "|" + result.getErrmsg());


        if (result.isSuccess()) {
            // Rows written during upload use platformId, an underscore and groupId as the group
            // key, e.g. 3 and "12" give "3_12".
            groupUserRefMapper.updateGroupUserStatusBatchById(platformId + "_" + groupId,
                    Arrays.stream(maps.keySet().toArray(new Integer[maps.size()])).collect(Collectors.toList()), 1);
        } else {

            // Only these three codes lead to one-by-one retries; any other code skips them.
            if ("49003".equals(result.getErrcode()) || "40003".equals(result.getErrcode()) || "45059".equals(result.getErrcode())) {

                List<String> pendingOpenIds = new ArrayList<>();

                Iterator<Map.Entry<Integer, String>> it = maps.entrySet().iterator();

                // Trace with {5:"a", 6:"b"}: the first pass sends ["a"]. On success row "a" gets
                // status 1 and entry 5 is removed, then "a" leaves the pending list, so the next
                // pass sends only ["b"].
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = it.next();
                    pendingOpenIds.add(entry.getValue());

                    // 逐个重试前休眠100毫秒
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag so callers can still see it; the call goes
                        // ahead without the pause.
                        Thread.currentThread().interrupt();
                    }

                    result = UserAPI.groupsMembersBatchUpdate(accessToken, pendingOpenIds, groupId);

                    if (result.isSuccess()) {
                        groupUserRefMapper.updateGroupUserStatusBatch(platformId + "_" + groupId, pendingOpenIds, 1, "", "");
                        // Removing through the iterator is the only way to delete while looping
                        // without a ConcurrentModificationException on the next call to next().
                        it.remove();
                    } else {
                        // A repeat of the same three codes marks that user -1 with WeChat's code
                        // and message and drops it. Any other failure keeps the entry in the map.
                        if ("49003".equals(result.getErrcode()) || "40003".equals(result.getErrcode()) || "45059".equals(result.getErrcode())) {
                            groupUserRefMapper.updateGroupUserStatusBatch(platformId + "_" + groupId, pendingOpenIds, -1, result.getErrcode(), result.getErrmsg());
                            it.remove();
                        }
                    }

                    // Empties the list again so each call carries exactly one open id.
                    pendingOpenIds.remove(entry.getValue());
                }

                // What remains failed with some other code. Those entries go out as an uploadUsers
                // message with the map, platformId and groupId, and their rows get status 0 with
                // code 10000.
                if (tryBoolean && maps.size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("maps", maps);
                    map.put("platformId", platformId);
                    map.put("groupId", groupId);

                    messageQueueService.sendBaseMessage(MessageQueueTagEnum.uploadUsers,
                            MessageParam.messageParam("", map));

                    groupUserRefMapper.updateGroupUserStatusBatch(platformId + "_" + groupId,
                            Arrays.stream(maps.values().toArray(new String[maps.size()])).collect(Collectors.toList()),
                            0, "10000", "cms系统重试");
                }
            } else {
                // Only this code gets a delayed requeue: a 1.5 s pause, then the whole untouched
                // map is marked 0 with WeChat's code and sent again. Any other code is only
                // logged.
                if ("45011".equals(result.getErrcode())) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }

                    groupUserRefMapper.updateGroupUserStatusBatch(platformId + "_" + groupId,
                            Arrays.stream(maps.values().toArray(new String[maps.size()])).collect(Collectors.toList()),
                            0, result.getErrcode(), result.getErrmsg());

                    Map<String, Object> map = new HashMap<>();
                    map.put("maps", maps);
                    map.put("platformId", platformId);
                    map.put("groupId", groupId);

                    messageQueueService.sendBaseMessage(MessageQueueTagEnum.uploadUsers,
                            MessageParam.messageParam("", map));
                }

                logger.error("uploadGroupUsers获取分组用户:" + result.isSuccess() + "|" + result.getErrcode() + "|" + result.getErrmsg());
            }
        }
        // In the per-user branch, result holds the last single call. With {5:"a", 6:"b"}, where
        // "a" succeeds and "b" fails, this returns false even though "a" was stored.
        return result.isSuccess();
    }
}
