/*
 * Manages WeChat user groups for one platform account. It pages local group rows and adds keyword,
 * media-title and member-count details to each, and it syncs groups from the WeChat API into local
 * rows. It also moves local group members into the WeChat group in batches, and it sends the
 * group's keyword content as a mass message, a preview or per-user customer messages. Each send
 * path gets its content from getMessageBody, which reads the group's keyword and returns a map
 * from message type to content. saveGroup acts as an upsert for the writers. Background work runs
 * on a one-thread pool created per call and reports progress through the group row's message
 * field.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinGroupMapper;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;
import cc.mirifen.mall.entity.weixin.WeiXinGroupVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupUserInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMessageSendInterface;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MessageAPI;
import weixin.popular.api.UserAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.MessageSendResult;
import weixin.popular.bean.message.massmessage.Filter;
import weixin.popular.bean.message.massmessage.MassImageMessage;
import weixin.popular.bean.message.massmessage.MassMPnewsMessage;
import weixin.popular.bean.message.massmessage.MassMessage;
import weixin.popular.bean.message.massmessage.MassTextMessage;
import weixin.popular.bean.message.message.ImageMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.NewsMessage;
import weixin.popular.bean.message.message.TextMessage;
import weixin.popular.bean.message.preview.ImagePreview;
import weixin.popular.bean.message.preview.MpnewsPreview;
import weixin.popular.bean.message.preview.Preview;
import weixin.popular.bean.message.preview.TextPreview;
import weixin.popular.bean.user.Group;

/**
 * 用户分组管理接口
 */
@Service
public class WeiXinGroupService extends BaseService implements WeiXinGroupInterface {
    /**
     * Backs the local group table: paged listing, single lookups by a probe entity, an existence
     * check by key, and selective insert and update.
     */
    @Autowired
    private WeiXinGroupMapper groupMapper;
    @Autowired
    private WeiXinKeywordInterface keywordInterface;
    @Autowired
    private WeiXinMediaInterface mediaInterface;
    @Autowired
    private WeiXinGroupUserInterface groupUserInterface;
    @Autowired
    private WeiXinBaseInterface baseInterface;
    @Autowired
    private WeiXinMessageSendInterface messageSendInterface;

    @Override
    public PageInfo getGroupList(int pageNum, int pageSize, WeiXinGroupEntity groupEntity) {

        // A comma-separated name filter becomes an array: "vip,new" gives ["vip","new"]. A null or
        // empty name gives null instead.
        String[] groupName = groupEntity.getGroupName() != null && !groupEntity.getGroupName().isEmpty()
                ? groupEntity.getGroupName().split(",") : null;
        // PageHelper's doSelectPage runs this one mapper query for the requested page and returns
        // a Page list that carries the total count, which PageInfo reads at the end.
        List<WeiXinGroupVo> list = PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> groupMapper.getGroupList(groupName, groupEntity.getCreateTime(), groupEntity.getPlatformId()));
        for (WeiXinGroupVo g : list) {
            if (g.getKeywordId() != null) {
                WeiXinKeywordEntity keywordEntity = keywordInterface.getWeiXinKeywordById(g.getKeywordId());
                if (keywordEntity != null) {
                    g.setKeywordName(keywordEntity.getKeyword());
                    // Only a keyword of type "news" with a non-empty media id gets media titles.
                    // getType() and getMediaId() are dereferenced directly, so neither may be null
                    // here.
                    if (keywordEntity.getType().equals("news") && !keywordEntity.getMediaId().isEmpty()) {
                        List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(keywordEntity.getMediaId());
                        if (mediaEntities != null && mediaEntities.size() > 0) {
                            // Titles are joined by Arrays.toString. Titles "A" and "B" give the
                            // media name "[A, B]".
                            g.setMediaName(Arrays.toString(mediaEntities.stream().map(c -> c.getTitle()).toArray()));
                        }
                    }
                }
            }
            // Counts members with one extra query per row. getGroupUserCount must not return null,
            // because intValue is called on it.
            g.setUserCount(groupUserInterface.getGroupUserCount(g.getGroupId()).intValue());
        }

        return new PageInfo(list);
    }

    @Override
    public BaseJsonVo getGroups(Integer platformGroupId, Integer platformId) {
        // Without a base record for the platform there is no access token, so the method stops
        // with an error.
        WeiXinBaseEntity baseEntity = baseInterface.getAccessTokenByPlatformId(platformId);
        if (baseEntity == null) {
            return BaseJsonVo.error("平台不存在");
        }
        // Fetches all groups of the account from WeChat. A null result or an empty group list
        // still ends in the success reply.
        Group group = UserAPI.groupsGet(baseEntity.getAccessToken());
        if (group != null) {
            List<Group.GroupData> groupDatas = group.getGroups();
            if (groupDatas != null && groupDatas.size() > 0) {
                for (Group.GroupData groupData : groupDatas) {
                    // A local row is matched on platform and WeChat group id. An existing row only
                    // has its member count refreshed. A new row gets the key "platformId_wxId", so
                    // platform 3 and WeChat group 100 give "3_100", along with status 1.
                    WeiXinGroupEntity groupEntity = getGroupByWxGroupId(platformId, groupData.getId());
                    if (groupEntity != null) {
                        groupEntity.setGroupCount(groupData.getCount());
                    } else {
                        groupEntity = new WeiXinGroupEntity();
                        groupEntity.setCreateTime(DateUtils.now());
                        groupEntity.setGroupCount(groupData.getCount());
                        groupEntity.setGroupId(platformId + "_" + groupData.getId());
                        groupEntity.setGroupName(groupData.getName());
                        groupEntity.setRemark("");
                        groupEntity.setWxgroupId(groupData.getId());
                        groupEntity.setStatus(1);
                        groupEntity.setPlatformId(platformId);
                        groupEntity.setPlatformGroupId(platformGroupId);
                    }
                    // saveGroup upserts by groupId, so running the sync again updates the same
                    // rows instead of adding duplicates.
                    saveGroup(groupEntity);
                }
            }
        }
        return BaseJsonVo.success("获取成功");
    }

    @Override
    public WeiXinGroupEntity getGroup(String groupId) {
        return groupMapper.selectByPrimaryKey(groupId);
    }

    /**
     * 通过微信分组编号查询分组对象
     *
     * @param platformId
     * @param wxGroupId
     * @return
     */
    public WeiXinGroupEntity getGroupByWxGroupId(Integer platformId, String wxGroupId) {
        // Builds a probe entity that carries only the platform and WeChat group id, the two fields
        // the lookup matches on.
        WeiXinGroupEntity groupEntity = new WeiXinGroupEntity();
        groupEntity.setPlatformId(platformId);
        groupEntity.setWxgroupId(wxGroupId);
        return groupMapper.getSingle(groupEntity);
    }

    /**
     * 通过微信消息ID查询分组对象
     *
     * @param platformId
     * @return
     */
    @Override
    public WeiXinGroupEntity getGroupByMsgId(Integer platformId, String msgId) {
        // Same probe lookup as getGroupByWxGroupId, but it matches on the stored message id
        // instead of the WeChat group id.
        WeiXinGroupEntity groupEntity = new WeiXinGroupEntity();
        groupEntity.setPlatformId(platformId);
        groupEntity.setMsgId(msgId);
        return groupMapper.getSingle(groupEntity);
    }

    @Override
    public boolean saveGroup(WeiXinGroupEntity groupEntity) {
        // A null entity writes nothing and returns false.
        if (groupEntity == null) return false;
        // The primary-key existence check picks update or insert. The selective forms skip null
        // fields, which lets callers pass a partial entity such as one holding only groupId and
        // message.
        if (groupMapper.exists(groupEntity.getGroupId()) > 0) {
            return groupMapper.updateByPrimaryKeySelective(groupEntity) > 0;
        }

        return groupMapper.insertSelective(groupEntity) > 0;
    }

    @Override
    public void uploadGroupUsers(int platformId, String groupId) {
        try {
            // An unknown groupId leaves gId empty, and that empty string is still sent as the
            // target WeChat group.
            WeiXinGroupEntity group = getGroup(groupId);
            final String gId = group == null ? "" : group.getWxgroupId();
            //设置线程池
            final ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean b = true;
                    // The progress entity holds only groupId and message, so saveGroup updates
                    // just the message column. If no row has this groupId, it inserts one with
                    // only these fields.
                    WeiXinGroupEntity groupEntity = new WeiXinGroupEntity();
                    groupEntity.setMessage("正在分组用户...");
                    groupEntity.setGroupId(groupId);
                    saveGroup(groupEntity);

                    int[] status = {0};
                    // The loop ends when the query returns no ids, or when a move fails, which
                    // leaves that batch at status 0. Each moved batch must leave the status-0 set
                    // through updateGroupUserStatusBatch, or the same batch is fetched forever.
                    while (b) {
                        // Fetches at most 50 open ids per batch, filtered by the status array
                        // above.
                        List<String> lst = groupUserInterface.getGroupUserOpenIds(groupId
                                , 50, status);
                        if (lst.size() == 0) {
                            b = false;
                            groupEntity.setMessage("分组用户完成");
                            saveGroup(groupEntity);
                            break;
                        }
                        // The token is fetched again for every batch. A missing base record would
                        // throw here, inside the background task.
                        String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
                        BaseResult result = UserAPI.groupsMembersBatchUpdate(accessToken, lst, gId);
                        if (result == null || !result.isSuccess()) {
                            groupEntity.setMessage("分组用户失败");
                            saveGroup(groupEntity);
                            break;
                        }
                        groupUserInterface.updateGroupUserStatusBatch(groupId, lst);
                    }
                }
            });
            pool.shutdown();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    @Override
    public BaseJsonVo getSendMessageStatus(int platformId, String groupId) {
        // Only the newest send record for the group is checked, and only if WeChat returned a msg
        // id for it when it was sent.
        WeiXinMessageSendEntity messageSendEntity = messageSendInterface.getLastMessageSend(groupId);
        if (messageSendEntity != null && messageSendEntity.getMsgId() != null && !messageSendEntity.getMsgId().isEmpty()) {
            String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
            // Queries WeChat for the mass send's state. On success the record moves to status 3,
            // next to the 1 or 0 that sendMessage stored.
            MessageSendResult b = MessageAPI.messageMassGet(accessToken, messageSendEntity.getMsgId());
            if (b.isSuccess()) {
                messageSendEntity.setStatus(3);
                //每一个分组有多个历史发消息，但是判断返回结果时，只判断最新的一条消息（也就是下面这条updateWeiXinMessageSend）
                messageSendInterface.updateWeiXinMessageSend(messageSendEntity);
                WeiXinGroupEntity groupEntity = getGroup(groupId);
                if (groupEntity != null) {
                    groupEntity.setMessage("发送成功");
                    saveGroup(groupEntity);
                }
            }
            // A failed query returns WeChat's error text. A missing record or an empty msg id
            // returns the generic failure.
            if (b.isSuccess()) return BaseJsonVo.success("发送成功");
            return BaseJsonVo.error(b.getErrmsg());
        }
        return BaseJsonVo.error("发送失败");
    }

    @Override
    public BaseJsonVo prevMessage(Integer platformId, String wxuserName, String groupId) {
        // The token is read before the content check, so an unknown platform throws here rather
        // than returning an error reply.
        String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
        BaseJsonVo jsonVo = getMessageBody(platformId, groupId);
        if (jsonVo.isSuccess()) {
            Map<String, String> map = (Map<String, String>) jsonVo.getValue();
            Preview p = null;
            // Later checks overwrite earlier ones, so image beats text and text beats news. A map
            // holding both text and news previews the text.
            if (map.containsKey(WechatMsgType.news)) {
                p = new MpnewsPreview(map.get(WechatMsgType.news));
            }
            if (map.containsKey(WechatMsgType.text)) {
                p = new TextPreview(map.get(WechatMsgType.text));
            }
            if (map.containsKey(WechatMsgType.image)) {
                p = new ImagePreview(map.get(WechatMsgType.image));
            }
            if (p == null) return BaseJsonVo.error("暂不支持该消息类型的发送");
            // A preview goes to the single WeChat account named by wxuserName instead of the whole
            // group.
            p.setTowxname(wxuserName);
            MessageSendResult messageSendResult = MessageAPI.messageMassPreview(accessToken, p);
            if (messageSendResult.isSuccess()) return BaseJsonVo.success("预览成功");
            return BaseJsonVo.error(messageSendResult.getErrmsg());
        }
        return BaseJsonVo.error("预览失败");

    }

    /**
     * 通过分组查询需发送的消息
     *
     * @param platformId
     * @param groupId
     * @return
     */
    private BaseJsonVo getMessageBody(Integer platformId, String groupId) {
        // Returns an error for a missing group, a group with no keyword, or empty keyword content.
        // On success its value is the map keyed by the WechatMsgType constants, and callers cast
        // it back.
        WeiXinGroupEntity groupEntity = getGroup(groupId);
        Map<String, String> map = new HashMap<String, String>();
        if (groupEntity != null) {
            if (groupEntity.getKeywordId() == null) {
                return BaseJsonVo.error("请先关联关键字");
            }
            map = keywordInterface.getKeywordMapContent(groupEntity.getKeywordId());
            // size() is called directly, so getKeywordMapContent must return a map and not null.
            if (map.size() == 0) {
                return BaseJsonVo.error("没有找到发送的信息");
            }
            return BaseJsonVo.success(map);
        } else {
            return BaseJsonVo.error("分组不存在");
        }
    }

    @Override
    public BaseJsonVo sendMessage(int platformGroupId, int platformId, String groupId) {
        String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
        BaseJsonVo jsonVo = getMessageBody(platformId, groupId);
        // A null group makes getMessageBody fail first, so group is non-null wherever it is used
        // after the success check.
        WeiXinGroupEntity group = getGroup(groupId);
        final String gId = group == null ? "" : group.getWxgroupId();
        if (jsonVo.isSuccess()) {
            Map<String, String> map = (Map<String, String>) jsonVo.getValue();
            MassMessage m = null;
            // The check order here is text, news, image. This gives image the highest precedence
            // and news the next, unlike the preview order.
            if (map.containsKey(WechatMsgType.text)) {
                m = new MassTextMessage(map.get(WechatMsgType.text));
            }
            if (map.containsKey(WechatMsgType.news)) {
                m = new MassMPnewsMessage(map.get(WechatMsgType.news));
            }
            if (map.containsKey(WechatMsgType.image)) {
                m = new MassImageMessage(map.get(WechatMsgType.image));
            }
            if (m == null) return BaseJsonVo.error("暂不支持该消息类型的发送");
            // The false flag sends to the WeChat group gId instead of to all followers.
            Filter filter = new Filter(false, gId);
            m.setFilter(filter);
            MessageSendResult messageSendResult = MessageAPI.messageMassSend(accessToken, m);
            WeiXinMessageSendEntity messageSendEntity = new WeiXinMessageSendEntity();
            // Status is 1 only when errcode equals the string "0", and 0 otherwise. The record is
            // stored either way, and its msg id is what getSendMessageStatus later queries.
            messageSendEntity.setStatus(messageSendResult.getErrcode().equals("0") ? 1 : 0);
            messageSendEntity.setGroupId(groupId);
            messageSendEntity.setCreateTime(DateUtils.now());
            messageSendEntity.setPlatformId(platformId);
            messageSendEntity.setPlatformGroupId(platformGroupId);
            messageSendEntity.setErrorCode(messageSendResult.getErrcode());
            messageSendEntity.setErrorMsg(messageSendResult.getErrmsg());
            messageSendEntity.setMsgId(messageSendResult.getMsg_id());
            messageSendInterface.insertWeiXinMessageSend(messageSendEntity);
            // The group gets status 2 after every attempt that reaches WeChat. Only the message
            // text tells success from failure.
            group.setStatus(2);
            if (messageSendResult.isSuccess()) {
                group.setMessage("提交成功");
                saveGroup(group);
                return BaseJsonVo.success("提交成功");
            }

            group.setMessage("提交失败");
            saveGroup(group);
            return BaseJsonVo.error(messageSendResult.getErrmsg());
        }
        return BaseJsonVo.error("发送失败");
    }

    @Override
    public BaseJsonVo sendCustomizedMessage(Integer platformId, String groupId, String openId) {
        String sql = "";
        String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
        BaseJsonVo baseJsonVo = getMessageBody(platformId, groupId);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        Map<String, String> map = (Map<String, String>) baseJsonVo.getValue();
        Message m = null;
        // News content is a media id. It is expanded into one article per local media entry,
        // taking the title, digest, URL and image URL.
        List<NewsMessage.Article> articles = new ArrayList<NewsMessage.Article>();
        if (map.containsKey(WechatMsgType.text)) {
            // The empty first argument is the recipient. It is filled in for each open id before
            // sending.
            m = new TextMessage("", map.get(WechatMsgType.text));
        }
        if (map.containsKey(WechatMsgType.news)) {
            List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(map.get(WechatMsgType.news));
            if (mediaEntities == null || mediaEntities.size() <= 0) {
                return BaseJsonVo.error("素材不存在，或者关键字没有关联素材");
            }
            for (WeiXinMediaEntity mediaEntity : mediaEntities) {
                NewsMessage.Article article = new NewsMessage.Article(mediaEntity.getTitle()
                        , mediaEntity.getDigest(), mediaEntity.getUrl(), mediaEntity.getImageUrl());
                articles.add(article);
            }
            // A news message holds all articles from the media entries, in the order the media
            // lookup returned them.
            m = new NewsMessage("", articles);
        }

        if (map.containsKey(WechatMsgType.image)) {
            m = new ImageMessage("", map.get(WechatMsgType.image));
        }
        if (m == null) return BaseJsonVo.error("暂不支持该消息类型的发送");

        // The message is held in a final list so the anonymous Runnable can reach it.
        final List<Message> messages = new ArrayList<Message>();
        messages.add(m);
        try {
            //设置线程池
            final ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean b = true;
                    // Members with statuses 0 and 1 are requested in pages of 1000. Each member
                    // who is sent a message is then set to 3 on success or 2 on failure. This
                    // status change is what lets the next page bring different ids, and the loop
                    // ends when a page comes back empty.
                    int[] status = {0, 1};
                    while (b) {
                        List<String> lst = new ArrayList<String>();
                        // A non-blank openId bypasses the group query entirely. The message goes
                        // to that one user, whose status is still updated under this groupId.
                        if (openId != null && !openId.trim().isEmpty()) {
                            lst.add(openId);
                        } else {
                            lst = groupUserInterface.getGroupUserOpenIds(groupId
                                    , 1000, status);
                        }
                        if (lst.size() == 0) {
                            b = false;
                            break;
                        }
                        String accessToken = baseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
                        Message message1 = messages.get(0);
                        // The same Message object is reused for every recipient with only touser
                        // changed. This works because the single thread sends them one after
                        // another.
                        for (String openId : lst) {
                            message1.setTouser(openId);
                            // Each send is a separate customer-message call. A failure marks that
                            // member 2 and carries on to the next member instead of stopping the
                            // loop.
                            BaseResult baseResult = MessageAPI.messageCustomSend(accessToken, message1);
                            if (baseResult.isSuccess()) {
                                groupUserInterface.updateGroupUserStatus(groupId, openId, 3);
                            } else {
                                groupUserInterface.updateGroupUserStatus(groupId, openId, 2);
                            }
                        }
                        // 指定单个用户时只发送一次
                        if (openId != null && !openId.trim().isEmpty()) {
                            break;
                        }

                    }
                }
            });
            pool.shutdown();
        } catch (Exception e) {

        }
        // Success is returned as soon as the task is queued. Actual delivery shows only in the
        // member statuses.
        return BaseJsonVo.success("已执行推送");
    }
}
