/*
 * Handles users in a group and their send status. Each method passes its arguments straight to
 * WeiXinGroupUserRefMapper and returns the mapper's result, except the single-user status update,
 * which goes through the batch update.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinGroupUserRefMapper;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupUserInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeiXinGroupUserService extends BaseService<WeiXinGroupUserRefEntity,Integer> implements WeiXinGroupUserInterface {

    @Autowired
    private WeiXinGroupUserRefMapper groupUserRefMapper;

    @Override
    public Integer getGroupUserCount(String groupId, Integer status){
        return groupUserRefMapper.getGroupUserCount(groupId, status);
    }

    @Override
    public List<String> getGroupUserOpenIds(String groupId, int size, int[] status){
        return groupUserRefMapper.getGroupUserOpenIds(groupId, size, status);
    }
    @Override
    public List<WeiXinGroupUserRefEntity> getGroupUserOpenIds(String groupId, int size, Integer lastId){
        return groupUserRefMapper.getGroupUserRef(groupId, size, lastId);
    }

    @Override
    public boolean updateGroupUserStatusBatch(String groupId, List<String> openIds, int status, String errCode, String errMsg){
        return groupUserRefMapper.updateGroupUserStatusBatch(groupId, openIds, status, errCode, errMsg);
    }
    @Override
    public boolean updateGroupUserStatusBatchById(String groupId, List<Integer> Ids, int status, String errCode, String errMsg){
        return groupUserRefMapper.updateGroupUserStatusBatchById(groupId, Ids, status, errCode, errMsg);
    }

    @Override
    public boolean updateGroupUserStatus(String groupId, String openId, int status){
        // One open id is wrapped in a one-element list so it can reuse the batch update, with an
        // empty error code and message.
        List<String> openIds = new ArrayList<>();
        openIds.add(openId);
        return groupUserRefMapper.updateGroupUserStatusBatch(groupId, openIds, status, "", "");
    }

    @Override
    public boolean  deleteByGroupId(String groupId){

        return groupUserRefMapper.deleteByGroupId(groupId);
        
    }
}
