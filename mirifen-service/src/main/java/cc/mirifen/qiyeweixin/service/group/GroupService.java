/*
 * Mirrors enterprise WeChat customer group chats, with their members and admins, into local tables
 * through three mappers. syncGroupList pages the remote chat list by cursor, inserts chats not yet
 * stored, updates stored ones whose status changed, and then passes every chat id it saw to
 * groupMapper.deleteGroup. syncGroupInfo fetches one chat's details, writes name, owner, notice
 * and times onto its row, and upserts one row per member and per admin. It then hands the ids it
 * just saw to deleteMember or deleteAdmin. syncGroupInfoBatch runs the list sync first, then calls
 * syncGroupInfo for each stored group.
 */
package cc.mirifen.qiyeweixin.service.group;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinGroupAdminMapper;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinGroupMapper;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinGroupMemberMapper;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupAdminEntity;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupEntity;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinGroupMemberEntity;
import cc.mirifen.qiyeweixin.iservice.group.GroupInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.groupchat.GroupChatInfoResult;
import weixin.popular.bean.qy.groupchat.GroupChatListResult;

@Service
public class GroupService implements GroupInterface {

    private static final Logger logger = LoggerFactory.getLogger(GroupService.class);

    @Autowired
    private QiYeWeiXinGroupMapper groupMapper;

    @Autowired
    private QiYeWeiXinGroupAdminMapper groupAdminMapper;

    @Autowired
    private QiYeWeiXinGroupMemberMapper groupMemberMapper;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Override
    public BaseJsonVo syncGroupList() {
        // The token is fetched once and reused for every page request in the loop below.
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        // Collects every chat id the remote list returned on all its pages; it is handed to
        // deleteGroup once the last page is read.
        List<String> groupIds = new ArrayList<>();
        // A null cursor requests the first page; the loop stops once a response's next cursor is
        // null or empty.
        String cursor = null;
        do {
            GroupChatListResult groupChatListResult = WxApiUtils.groupChatList(accessToken, null, null, cursor, null);
            // On a failed list call, return before deleteGroup runs, so no stored group is marked dismissed.
            if(!groupChatListResult.isSuccess()){
                logger.error("同步企微群失败：{}", JsonUtils.toJson(groupChatListResult, false));
                return BaseJsonVo.error(groupChatListResult.getErrmsg());
            }

            // Each chat on the page leads to at most one write. For example, stored status 0 and
            // remote status 1 gives an update; a chat with no row is inserted with groupDismiss 0;
            // an equal status writes nothing.
            groupChatListResult.getGroupChatList().forEach(group->{
                groupIds.add(group.getChatId());
                QiYeWeiXinGroupEntity existGroup = groupMapper.selectByPrimaryKey(group.getChatId());
                // intValue() compares the numeric values rather than Integer object identity;
                // unboxing throws if either status is null.
                if(existGroup != null && existGroup.getGroupStatus().intValue() != group.getStatus().intValue()){
                    existGroup.setGroupStatus(group.getStatus());
                    groupMapper.updateByPrimaryKeySelective(existGroup);
                } else if(existGroup == null){
                    QiYeWeiXinGroupEntity entity = new QiYeWeiXinGroupEntity();
                    entity.setChatId(group.getChatId());
                    entity.setGroupStatus(group.getStatus());
                    entity.setGroupDismiss(0);
                    groupMapper.insert(entity);
                }
            });
            cursor = groupChatListResult.getNextCursor();
        } while (StringUtils.isNotEmpty(cursor));
        // When every page came back empty, deleteGroup is not called, so it never receives an
        // empty id list.
        if(groupIds.size() > 0){
            groupMapper.deleteGroup(groupIds);
        }
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo syncGroupInfoBatch() {
        // The returned result is ignored, so a failed list sync still goes on to sync details for
        // whatever rows are already stored.
        syncGroupList();
        // The query entity has no fields set.
        List<QiYeWeiXinGroupEntity> list = groupMapper.getList(new QiYeWeiXinGroupEntity());
        list.forEach(entity->{
            syncGroupInfo(entity);
        });
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo syncGroupInfo(String chatId) {
        QiYeWeiXinGroupEntity group = groupMapper.selectByPrimaryKey(chatId);
        if(group == null){
            return BaseJsonVo.error("不存在");
        }
        return syncGroupInfo(group);
    }

    @Override
    public BaseJsonVo syncGroupInfo(QiYeWeiXinGroupEntity group){
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        GroupChatInfoResult groupChatInfoResult = WxApiUtils.groupChatInfo(accessToken, group.getChatId(), 0);
        if(!groupChatInfoResult.isSuccess()){
            logger.error("同步企微群信息失败[{}]:[{}]{}", group.getChatId(), groupChatInfoResult.getErrcode(), groupChatInfoResult.getErrmsg());
            return BaseJsonVo.error(groupChatInfoResult.getErrcode() + groupChatInfoResult.getErrmsg());
        }

        // The API gives seconds, and Date takes milliseconds, so 1600000000 becomes 1600000000000.
        group.setCreateTime(new Date(groupChatInfoResult.getGroupChat().getCreateTime() * 1000));
        group.setGroupName(groupChatInfoResult.getGroupChat().getName());
        group.setGroupOwner(groupChatInfoResult.getGroupChat().getOwner());
        group.setGroupNotice(groupChatInfoResult.getGroupChat().getNotice());
        group.setLastUpdateTime(DateUtils.now());
        // The selective update writes the fields set above onto the existing row.
        groupMapper.updateByPrimaryKeySelective(group);

        List<String> memberIds = new ArrayList<>();
        groupChatInfoResult.getGroupChat().getMemberList().forEach(member->{
            memberIds.add(member.getUserid());

            QiYeWeiXinGroupMemberEntity memberEntity = new QiYeWeiXinGroupMemberEntity();
            memberEntity.setChatId(group.getChatId());
            memberEntity.setMemberExternalUserId(member.getUserid());

            // keep the first matching row, drop duplicates
            List<QiYeWeiXinGroupMemberEntity> list = groupMemberMapper.getList(memberEntity);
            // Reusing a stored row carries its id into insertOrUpdate. With three matching rows,
            // rows at index 1 and 2 are deleted and index 0 is kept. With no rows or a null list,
            // the fresh entity holding only chat id and user id is used.
            if(list != null && list.size() == 1){
                memberEntity = list.get(0);
            } else if(list != null && list.size() > 1){
                for(int i = 1;i < list.size();i++){
                    groupMemberMapper.deleteByPrimaryKey(list.get(i).getId());
                }
                memberEntity = list.get(0);
            }

            memberEntity.setMemberType(member.getType());
            memberEntity.setMemberUnionid(member.getUnionId());
            memberEntity.setJoinTime(new Date(member.getJoinTime() * 1000));
            memberEntity.setJoinScene(member.getJoinScene());
            memberEntity.setInvitorUserId(member.getInvitor() != null ? member.getInvitor().getUserid() : null);
            memberEntity.setGroupNickName(member.getGroupNickName());
            memberEntity.setMemberName(member.getName());
            // The member record's create time is its join time, not the sync time.
            memberEntity.setCreateTime(memberEntity.getJoinTime());

            groupMemberMapper.insertOrUpdate(memberEntity);
        });

        // This is skipped when the chat reported no members, so deleteMember is never called with
        // an empty id list.
        if(memberIds.size() > 0) {
            groupMemberMapper.deleteMember(group.getChatId(), memberIds);
        }

        List<String> adminIds = new ArrayList<>();
        groupChatInfoResult.getGroupChat().getAdminList().forEach(admin->{
            adminIds.add(admin.getUserid());
            QiYeWeiXinGroupAdminEntity adminEntity = new QiYeWeiXinGroupAdminEntity();
            adminEntity.setChatId(group.getChatId());
            adminEntity.setGroupFollowUserId(admin.getUserid());

            // The same keep-first, delete-the-rest rule as for members, keyed on chat id and admin
            // user id.
            List<QiYeWeiXinGroupAdminEntity> list = groupAdminMapper.getList(adminEntity);
            if(list != null && list.size() == 1){
                adminEntity = list.get(0);
            } else if(list != null && list.size() > 1){
                for(int i = 1;i < list.size();i++){
                    groupAdminMapper.deleteByPrimaryKey(list.get(i).getId());
                }
                adminEntity = list.get(0);
            }

            // An admin row's create time is the group's creation time set above.
            adminEntity.setCreateTime(group.getCreateTime());
            groupAdminMapper.insertOrUpdate(adminEntity);
        });

        // Same empty-list guard as for members, applied to deleteAdmin.
        if(adminIds.size() > 0){
            groupAdminMapper.deleteAdmin(group.getChatId(), adminIds);
        }

        return BaseJsonVo.success("同步成功", null);
    }

}
