/*
 * Manages a platform's WeChat user groups: it lists stored groups with keyword, material and user
 * counts, copies WeChat's group list into the store, and moves stored group users into the WeChat
 * group on a background thread while marking each user's status. It also previews, mass-sends,
 * recalls and customer-sends the content of the keyword linked to a group, recording each send.
 * The group row's message field is shared state: uploadGroupUsers writes an in-progress marker and
 * a completion marker, and execUnComplateGroup looks for the in-progress one. The msgId that
 * sendMessage saves on the group is what delMessage and later status checks rely on. Each method
 * that calls WeChat first fetches an access token for the platform through baseInterface.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.weixin.WeiXinGroupMapper;
import cc.mirifen.mall.entity.weixin.WeiXinGroupEntity;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;
import cc.mirifen.mall.entity.weixin.WeiXinGroupVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;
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
import java.util.stream.Collectors;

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
 * Group service behind WeiXinGroupInterface; store access goes through groupMapper, and any WeChat
 * call is preceded by fetching the platform's access token.
 */
@Service
public class WeiXinGroupService extends BaseService implements WeiXinGroupInterface {
    /**
     * Reads and writes group rows keyed by the local groupId string, for example "7_100".
     */
    @Autowired
    private WeiXinGroupMapper groupMapper;
    @Autowired
    private WeiXinKeywordInterface keywordInterface;
    @Autowired
    private WeiXinMediaInterface mediaInterface;
    @Autowired
    private WeiXinGroupUserInterface groupUserInterface;
    /**
     * Supplies the access token for a platformId; callers fetch it again on every call or page
     * instead of keeping one.
     */
    @Autowired
    private WeiXinBaseAccessToken baseInterface;
    @Autowired
    private WeiXinMessageSendInterface messageSendInterface;
    @Autowired
    private MessageQueueService messageQueueService;

    /**
     * Pages the stored groups, then fills display fields on each row with separate lookups, so one
     * page of n rows costs about 3n count queries plus the keyword and material lookups. The name
     * filter is a comma list, so "a,b" becomes ["a","b"]; a null or empty name passes null so the
     * mapper applies no name filter.
     */
    @Override
    public PageInfo getGroupList(int pager_index, int pager_size, WeiXinGroupEntity groupEntity) {
        // 解析分组名称
        String[] groupName = groupEntity.getGroupName() == null || groupEntity.getGroupName().isEmpty() ? null : groupEntity.getGroupName().split(",");
        // 开始查询
        List<WeiXinGroupVo> list = PageHelper.startPage(pager_index, pager_size)
                .doSelectPage(() -> groupMapper.getGroupList(groupName, groupEntity.getCreateTime(), groupEntity.getPlatformId()));
        // The rows are the Page that PageHelper returns, so they are changed in place and later
        // wrapped without losing the paging totals.
        for (WeiXinGroupVo g : list) {
            // 查询关联关键字、素材
            if (g.getKeywordId() != null) {
                // Keyword and material names are lookups for display only and are never saved
                // back.
                WeiXinKeywordEntity keywordEntity = keywordInterface.getWeiXinKeywordById(g.getKeywordId());
                if (keywordEntity != null) {
                    g.setKeywordName(keywordEntity.getKeyword());
                    // Only keywords of type "news" with a media id get material titles;
                    // Arrays.toString turns titles t1 and t2 into "[t1, t2]".
                    if (keywordEntity.getType().equals("news") && !keywordEntity.getMediaId().isEmpty()) {
                        List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(keywordEntity.getMediaId());
                        // 关联素材
                        if (mediaEntities != null && mediaEntities.size() > 0) {
                            g.setMediaName(Arrays.toString(mediaEntities.stream().map(c -> c.getTitle()).toArray()));
                        }
                    }
                }
            }
            // 关联用户
            g.setUserCount(groupUserInterface.getGroupUserCount(g.getGroupId(), null).intValue());
            // Counts by user status: null counts all users, 0 counts users not yet moved into the
            // WeChat group, and -1 counts users marked failed.
            g.setUnLoadUserCount(groupUserInterface.getGroupUserCount(g.getGroupId(), 0).intValue());
            g.setFailCount(groupUserInterface.getGroupUserCount(g.getGroupId(), -1).intValue());
            // Shows the submitted message as finished once no status-0 users remain; the change is
            // on the returned row only and is not saved.
            if ("分组用户提交成功，正在分组".equals(g.getMessage()) && g.getUnLoadUserCount() == 0) {
                g.setMessage("分组完成");
            }
        }
        // PageInfo is built from the Page list, so it carries the total and page numbers from the
        // paged query.
        return new PageInfo(list);
    }

    /**
     * Copies WeChat's group list into the store. A group already stored for this platform only
     * gets its member count refreshed; a new one is inserted with the id platformId + "_" + WeChat
     * id, so platform 7 and WeChat group "100" give "7_100". Success is returned even when WeChat
     * returns no groups.
     */
    @Override
    public BaseJsonVo getGroups(Integer platformGroupId,Integer platformId) {
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        Group group = UserAPI.groupsGet(accessToken);
        WeiXinGroupEntity groupEntity;
        if (group != null) {
            List<Group.GroupData> groupDatas = group.getGroups();
            if (groupDatas != null && groupDatas.size() > 0) {
                for (Group.GroupData groupData : groupDatas) {
                    // Matches on platform and WeChat group id, not on the composed local id, so
                    // stored rows are found whatever their groupId is.
                    groupEntity = getGroupByWxGroupId(platformId, groupData.getId());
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
                    // saveGroup decides between update and insert from the groupId, so an existing
                    // row keeps its name, keyword and status.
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
     * Builds a probe entity with only platformId and wxgroupId set and passes it to getSingle to
     * find the stored group.
     */
    public WeiXinGroupEntity getGroupByWxGroupId(Integer platformId, String wxGroupId) {
        WeiXinGroupEntity groupEntity = new WeiXinGroupEntity();
        groupEntity.setPlatformId(platformId);
        groupEntity.setWxgroupId(wxGroupId);
        return groupMapper.getSingle(groupEntity);
    }

    /**
     * Upsert by groupId: an existing row gets a selective update, so fields left null on the
     * entity keep their stored values, and a new id is inserted. This lets callers pass an entity
     * holding only groupId and message to change just the message. Returns false for null input or
     * when no row is affected.
     */
    @Override
    public boolean saveGroup(WeiXinGroupEntity groupEntity) {
        if (groupEntity == null)
            return false;
        if (groupMapper.exists(groupEntity.getGroupId()) > 0) {
            return this.groupMapper.updateByPrimaryKeySelective(groupEntity) > 0;
        } else {
            return this.groupMapper.insertSelective(groupEntity) > 0;
        }
    }

    @Override
    public void execUnComplateGroup() {
        // Matches groups whose message still holds the in-progress marker that uploadGroupUsers
        // writes at start and replaces only when the run finishes.
        WeiXinGroupEntity search = new WeiXinGroupEntity();
        search.setMessage("正在分组用户...");
        List<WeiXinGroupEntity> lst = groupMapper.getList(search);
        for (WeiXinGroupEntity groupEntity : lst) {
            // Each restart starts its own background worker and returns at once, so all listed
            // groups are processed in parallel.
            uploadGroupUsers(groupEntity.getPlatformId(), groupEntity.getGroupId());
        }
    }

    /**
     * Moves the group's stored users into the WeChat group and returns before the work is done.
     * The WeChat group id is read in the caller's thread; if the group row is missing, gId is ""
     * and the batches are still sent with it. The outer catch only covers setup: errors inside the
     * worker are handled inside the worker.
     */
    @Override
    public void uploadGroupUsers(int platformId, String groupId) {
        try {
            WeiXinGroupEntity group = getGroup(groupId);
            String gId = group == null ? "" : group.getWxgroupId();
            logger.info("uploadGroupUsers:" + platformId + "," + groupId + "," + gId);
            // A new one-thread pool per call; shutdown after execute lets the queued task run to
            // the end and then releases the thread.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean b = true;
                    // Holds only groupId and message, so each save here changes only the group's
                    // message through saveGroup's selective update.
                    WeiXinGroupEntity groupEntity = new WeiXinGroupEntity();
                    groupEntity.setMessage("正在分组用户...");
                    groupEntity.setGroupId(groupId);
                    saveGroup(groupEntity);
                    // null asks for the first page; after that it holds the refId of the last user
                    // handled.
                    Integer lastId = null;
                    logger.info("开始线程");
                    while (b) {
                        try {
                            logger.info("uploadGroupUsers获取分组用户条件：" + b);
                            // Pages through the group's users 50 at a time, keyed on lastId: the
                            // next fetch starts after the last refId handled. The loop ends when
                            // a fetch comes back empty, or on an error other than the ones
                            // handled below.
                            List<WeiXinGroupUserRefEntity> lst = groupUserInterface.getGroupUserOpenIds(groupId, 50, lastId);
                            logger.info("uploadGroupUsers获取分组用户：" + lst.size());
                            // 剔除openId为空的
                            List<WeiXinGroupUserRefEntity> openIdNullList = lst.stream().filter(c -> StringUtils.isEmpty(c.getOpenId())).collect(Collectors.toList());
                            if (openIdNullList.size() > 0) {
                                groupUserInterface.updateGroupUserStatusBatchById(groupId, openIdNullList.stream().map(c -> c.getRefId()).collect(Collectors.toList()), -1, "1000", "openId为空");
                                lst.removeAll(openIdNullList);
                                if (lst.size() == 0) {
                                    lastId = openIdNullList.get(openIdNullList.size() - 1).getRefId();
                                    continue;
                                }
                            }
                            // An empty page ends the run and replaces the in-progress marker,
                            // which keeps execUnComplateGroup from picking the group up again.
                            if (lst.size() == 0) {
                                b = false;
                                groupEntity.setMessage("分组用户完成");
                                saveGroup(groupEntity);
                                break;
                            }
                            String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
                            logger.info("uploadGroupUsers获取分组用户accessToken:" + accessToken);
                            // One call moves every openId on the page, up to 50, into WeChat group
                            // gId.
                            BaseResult s = UserAPI.groupsMembersBatchUpdate(accessToken, lst.stream().map(c -> c.getOpenId()).collect(Collectors.toList()), gId);
                            logger.info("uploadGroupUsers获取分组用户BaseResult:" + s.isSuccess() + s.getErrmsg());
                            // On success the whole page is marked status 1 by refId and lastId
                            // moves past it.
                            if (s.isSuccess()) {
                                groupUserInterface.updateGroupUserStatusBatchById(groupId, lst.stream().map(c -> c.getRefId()).collect(Collectors.toList()), 1, "", "");
                                if (lst.size() > 0)
                                    lastId = lst.get(lst.size() - 1).getRefId();
                            } else {
                                // For the listed error codes the batch is resubmitted one user at
                                // a time, so the users who cannot be grouped can be marked
                                // individually. On 45011 lastId stays put, so the same page is
                                // fetched again on the next pass.
                                if ("49003".equals(s.getErrcode()) || "40003".equals(s.getErrcode()) || "45059".equals(s.getErrcode())) {
                                    // 批量失败时逐个提交，找出无法分组的用户
                                    List<WeiXinGroupUserRefEntity> user1 = new ArrayList<>();
                                    // user1 holds one user at a time, being added before the call
                                    // and removed after it, so each retry submits a single openId.
                                    for (WeiXinGroupUserRefEntity u : lst) {
                                        try {
                                            // Pauses 50 ms between single-user calls; on interrupt
                                            // the interrupt flag is set again instead of being
                                            // dropped.
                                            Thread.sleep(50);
                                        } catch (InterruptedException ex) {
                                            Thread.currentThread().interrupt();
                                        }
                                        user1.add(u);
                                        s = UserAPI.groupsMembersBatchUpdate(accessToken, user1.stream().map(c -> c.getOpenId()).collect(Collectors.toList()), gId);
                                        // A user who fails with one of the listed codes is marked
                                        // -1 by openId, keeping WeChat's code and message. A user
                                        // who fails with any other code stays unmarked and does
                                        // not move lastId, but a later user on the page that moves
                                        // lastId also moves it past that user.
                                        if (s.isSuccess()) {
                                            groupUserInterface.updateGroupUserStatusBatchById(groupId, user1.stream().map(c -> c.getRefId()).collect(Collectors.toList()), 1, "", "");
                                            lastId = u.getRefId();
                                        } else {
                                            if ("49003".equals(s.getErrcode()) || "40003".equals(s.getErrcode()) || "45059".equals(s.getErrcode())) {
                                                groupUserInterface.updateGroupUserStatusBatch(groupId, user1.stream().map(c -> c.getOpenId()).collect(Collectors.toList()), -1, s.getErrcode(), s.getErrmsg());
                                                lastId = u.getRefId();
                                            }
                                        }
                                        // Emptying user1 keeps the next call from resending users
                                        // already handled.
                                        user1.remove(u);
                                    }
                                } else {
                                    // On 45011 the thread waits 1.5 s before the page is fetched
                                    // again. Other errors are logged and end the run, leaving the
                                    // in-progress marker for execUnComplateGroup.
                                    if ("45011".equals(s.getErrcode())) {
                                        try {
                                            Thread.sleep(1500);
                                        } catch (InterruptedException ex) {
                                            Thread.currentThread().interrupt();
                                        }
                                    } else {
                                        b = false;
                                    }
                                    // Logged for both branches, so every 45011 wait also writes an
                                    // error line.
                                    logger.error("uploadGroupUsers获取分组用户:" + s.isSuccess() + "|" + s.getErrcode() + "|" + s.getErrmsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including one from the WeChat or store calls, ends
                            // the run with the in-progress marker still set.
                            logger.error("上传分组" + e.getMessage());
                            b = false;
                        }
                    }
                }
            });
            pool.shutdown();
            logger.info("关闭线程");
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    @Override
    public BaseJsonVo getSendMessageStatus(int platformId, String groupId) {
        WeiXinMessageSendEntity messageSendEntity = messageSendInterface.getLastMessageSend(groupId);
        if (messageSendEntity == null || StringUtils.isEmpty(messageSendEntity.getMsgId())) {
            return BaseJsonVo.error("发送失败");
        }
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        MessageSendResult b = MessageAPI.messageMassGet(accessToken, messageSendEntity.getMsgId());
        if (b.isSuccess()) {
            messageSendEntity.setStatus(3);
            messageSendInterface.updateWeiXinMessageSend(messageSendEntity);
            WeiXinGroupEntity groupEntity = getGroup(groupId);
            if (groupEntity != null) {
                groupEntity.setMessage("发送成功");
                saveGroup(groupEntity);
            }
        }
        if (b.isSuccess())
            return BaseJsonVo.success("发送成功");
        else
            return BaseJsonVo.error(b.getErrmsg());
    }

    @Override
    public BaseJsonVo prevMessage(Integer platformId, String wxuserName, String groupId) {
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        BaseJsonVo jsonVo = getMessageBody(platformId, groupId);
        if (jsonVo.isSuccess()) {
            // 素材
            Map<String, String> map = (Map<String, String>) jsonVo.getValue();
            Object o = null;
            if (map.containsKey(WechatMsgType.news)) {
                o = new MpnewsPreview(map.get(WechatMsgType.news));
            }
            if (map.containsKey(WechatMsgType.text)) {
                o = new TextPreview(map.get(WechatMsgType.text));
            }
            if (map.containsKey(WechatMsgType.image)) {
                o = new ImagePreview(map.get(WechatMsgType.image));
            }
            ((Preview) o).setTowxname(wxuserName);
            MessageSendResult messageSendResult = MessageAPI.messageMassPreview(accessToken, (Preview) o);
            if (messageSendResult.isSuccess()) {
                return BaseJsonVo.success("预览成功");
            } else {
                return BaseJsonVo.error(messageSendResult.getErrmsg());
            }
        }
        return BaseJsonVo.error("预览失败");
    }

    /**
     * Resolves what to send for a group: the success value is the keyword's content map keyed by
     * WechatMsgType (news, text or image) with the matching content string. Errors come back for a
     * missing group, a group with no keyword, or an empty map, in that order of checks.
     */
    private BaseJsonVo getMessageBody(Integer platformId, String groupId) {
        WeiXinGroupEntity groupEntity = getGroup(groupId);
        Map<String, String> map = new HashMap<>();
        if (groupEntity != null) {
            // 获取关联的关键字
            if (groupEntity.getKeywordId() == null) {
                return BaseJsonVo.error("请先关联关键字");
            }
            map = keywordInterface.getKeywordMapContent(groupEntity.getKeywordId());
            if (map.size() == 0) {
                return BaseJsonVo.error("没有找到发送的信息");
            }
            return BaseJsonVo.success(map);
        }
        return BaseJsonVo.error("分组不存在");
    }

    @Override
    public BaseJsonVo sendMessage(int platformGroupId, int platformId, String groupId) {
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        BaseJsonVo jsonVo = getMessageBody(platformId, groupId);
        // 获取分组id
        WeiXinGroupEntity group = getGroup(groupId);
        String gId = group == null ? "0" : group.getWxgroupId();
        if (group == null) {
            return BaseJsonVo.error("分组不存在");
        }
        if (jsonVo.isSuccess()) {
            // 素材
            Map<String, String> map = (Map<String, String>) jsonVo.getValue();
            Object o = null;
            if (map.containsKey(WechatMsgType.text)) {
                o = new MassTextMessage(map.get(WechatMsgType.text));
            }
            if (map.containsKey(WechatMsgType.news)) {
                o = new MassMPnewsMessage(map.get(WechatMsgType.news));
            }
            if (map.containsKey(WechatMsgType.image)) {
                o = new MassImageMessage(map.get(WechatMsgType.image));
            }
            // The filter targets only this WeChat group (not all users), so wxgroupId must parse
            // as an int.
            Filter filter = new Filter(false, Integer.parseInt(gId));
            ((MassMessage) o).setFilter(filter);
            MessageSendResult messageSendResult = MessageAPI.messageMassSendall(accessToken, (MassMessage) o);
            logger.info("消息提交:{}", messageSendResult.toString());
            logger.info("消息提交:{}", messageSendResult.getMsg_data_id());
            logger.info("消息提交:{}", messageSendResult.getMsg_id());
            logger.info("消息提交:{}", messageSendResult.getErrmsg());
            logger.info("消息提交:{}", messageSendResult.getType());
            WeiXinMessageSendEntity messageSendEntity = new WeiXinMessageSendEntity();
            // The record's status is 1 only when WeChat's errcode is "0", otherwise 0.
            messageSendEntity.setStatus(messageSendResult.getErrcode().equals("0") ? 1 : 0);
            messageSendEntity.setGroupId(groupId);
            messageSendEntity.setCreateTime(DateUtils.now());
            messageSendEntity.setPlatformId(platformId);
            messageSendEntity.setPlatformGroupId(platformGroupId);
            messageSendEntity.setErrorCode(messageSendResult.getErrcode());
            messageSendEntity.setErrorMsg(messageSendResult.getErrmsg());
            messageSendEntity.setMsgId(messageSendResult.getMsg_id());
            // The record stores the keyword id as what was sent.
            messageSendEntity.setSendMsg(group.getKeywordId().toString());
            messageSendInterface.insertWeiXinMessageSend(messageSendEntity);
            group.setStatus(2);
            // 更新分组
            if (messageSendResult.isSuccess()) {
                group.setMessage("提交成功");
                // The msgId is kept on the group so delMessage can recall this send later.
                group.setMsgId(messageSendResult.getMsg_id());
                saveGroup(group);
                return BaseJsonVo.success("提交成功");
            } else {
                group.setMessage("提交失败");
                saveGroup(group);
                return BaseJsonVo.error(messageSendResult.getErrmsg());
            }
        }
        return BaseJsonVo.error("发送失败");
    }

    @Override
    public BaseJsonVo sendCustomizedMessage(Integer platformId, String groupId, String openId) {
        String sql = "";
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        BaseJsonVo baseJsonVo = getMessageBody(platformId, groupId);
        if (!baseJsonVo.isSuccess())
            return baseJsonVo;
        // 消息体
        Map<String, String> map = (Map<String, String>) baseJsonVo.getValue();
        Object o = null;
        List<NewsMessage.Article> articles = new ArrayList<>();
        if (map.containsKey(WechatMsgType.text)) {
            // The empty recipient is filled in per user before each send.
            o = new TextMessage("", map.get(WechatMsgType.text));
        }
        if (map.containsKey(WechatMsgType.news)) {
            List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(map.get(WechatMsgType.news));
            if (mediaEntities != null && mediaEntities.size() > 0) {
                for (WeiXinMediaEntity mediaEntity : mediaEntities) {
                    NewsMessage.Article article = new NewsMessage.Article(mediaEntity.getTitle(), mediaEntity.getDigest(), mediaEntity.getUrl(), mediaEntity.getImageUrl());
                    articles.add(article);
                }
                o = new NewsMessage("", articles);
            } else {
                return BaseJsonVo.error("素材不存在，或者关键字没有关联素材");
            }
        }
        if (map.containsKey(WechatMsgType.image)) {
            o = new ImageMessage("", map.get(WechatMsgType.image));
        }
        if (o == null) {
            return BaseJsonVo.error("暂不支持该消息类型的发送");
        }
        List<Message> messages = new ArrayList<>();
        messages.add((Message) o);
        try {
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean b = true;
                    // Users with status 0 or 1 are fetched, 1000 at a time, and every one who is
                    // sent the message is marked 3 on success or 2 on failure.
                    int[] status = new int[]{0, 1};
                    // A non-blank openId sends to that one user once; otherwise users are fetched
                    // in batches until a fetch returns none.
                    boolean singleUser = openId != null && !openId.trim().isEmpty();
                    while (b) {
                        List<String> lst = new ArrayList<>();
                        // The query is given statuses 0 and 1 while every sent user is moved to 3
                        // or 2, so each pass fetches users not yet handled and the loop can end.
                        if (!singleUser)
                            lst = groupUserInterface.getGroupUserOpenIds(groupId, 1000, status);
                        else
                            lst.add(openId);
                        if (lst.size() == 0) {
                            b = false;
                            break;
                        }
                        // The same Message object is reused with its recipient overwritten for
                        // each user; this works because the sends run one after another on a
                        // single thread.
                        Message message1 = messages.get(0);
                        for (String openId1 : lst) {
                            message1.setTouser(openId1);
                            BaseResult baseResult = MessageAPI.messageCustomSend(accessToken, message1);
                            if (baseResult.isSuccess()) {
                                groupUserInterface.updateGroupUserStatus(groupId, openId1, 3);
                            } else {
                                groupUserInterface.updateGroupUserStatus(groupId, openId1, 2);
                            }
                        }
                        // 指定用户时只发送一次
                        if (singleUser) {
                            b = false;
                        }
                    }
                }
            });
            pool.shutdown();
        } catch (Exception e) { }
        return BaseJsonVo.success("已执行推送");
    }

    @Override
    public BaseJsonVo delMessage(int platformGroupId, int platformId, String groupId, String actIndex) {
        String accessToken = baseInterface.getAccessTokenValueByPlatformId(platformId);
        // 获取分组id
        WeiXinGroupEntity group = getGroup(groupId);
        String gId = group == null ? "0" : group.getWxgroupId();
        if (group == null) {
            return BaseJsonVo.error("分组不存在");
        }
        Integer i = 0;
        if (StringUtils.isNotEmpty(actIndex)) {
            if (!"0".equals(actIndex) && !"1".equals(actIndex) && !"2".equals(actIndex) && !"3".equals(actIndex) && !"4".equals(actIndex) && !"5".equals(actIndex)) {
                return BaseJsonVo.error("输入错误，请输入数字0~4：0表示全删，1表示删除第1篇，以此类推");
            }
            i = Integer.parseInt(actIndex);
        }
        String msgId = group.getMsgId();
        // Without a saved msgId there is nothing to recall, which is the case for a group whose
        // mass send never succeeded.
        if (StringUtils.isEmpty(msgId)) {
            return BaseJsonVo.error("msgId不存在不能撤回消息");
        }
        BaseResult messageSendResult = MessageAPI.messageMassDelete(accessToken, group.getMsgId(), i);
        logger.info("消息撤回提交:{}", messageSendResult.toString());
        WeiXinMessageSendEntity messageSendEntity = new WeiXinMessageSendEntity();
        messageSendEntity.setStatus(messageSendResult.getErrcode().equals("0") ? 1 : 0);
        messageSendEntity.setGroupId(groupId);
        messageSendEntity.setCreateTime(DateUtils.now());
        messageSendEntity.setPlatformId(platformId);
        messageSendEntity.setPlatformGroupId(platformGroupId);
        messageSendEntity.setErrorCode(messageSendResult.getErrcode());
        messageSendEntity.setErrorMsg(messageSendResult.getErrmsg());
        messageSendEntity.setMsgId(msgId);
        // The record notes a recall and whether WeChat reported success, instead of a keyword id.
        messageSendEntity.setSendMsg("消息撤回:" + messageSendResult.isSuccess());
        messageSendInterface.insertWeiXinMessageSend(messageSendEntity);
        if (messageSendResult.isSuccess()) {
            return BaseJsonVo.success("撤回成功");
        } else {
            return BaseJsonVo.error("撤回失败："+messageSendResult.getErrmsg());
        }
    }
}
