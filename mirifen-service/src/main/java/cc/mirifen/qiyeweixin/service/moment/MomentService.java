/*
 * Copies enterprise WeChat moments, each moment's per-member publish tasks, and their comments and
 * likes into tables through MomentMapper. syncMoment walks the remote moment list in 30-day
 * windows and inserts one row per moment. syncMomentPublish loads moments with getAllMoment and
 * pages each one's task list into publish rows. syncMomentComment loads task rows with
 * getAllMomentTask and stores comments as type 1 and likes as type 2 when no matching row exists.
 * Each later step reads its input from mapper queries rather than calling the earlier step.
 * getMomentComment only relays one remote result.
 */
package cc.mirifen.qiyeweixin.service.moment;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.moment.MomentMapper;
import cc.mirifen.qiyeweixin.iservice.moment.MomentInterface;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.moment.MomentCommentResult;
import weixin.popular.bean.qy.moment.MomentListResult;
import weixin.popular.bean.qy.moment.MomentTaskListResult;

@Service
public class MomentService implements MomentInterface {

    private static final Logger logger = LoggerFactory.getLogger(MomentService.class);

    @Autowired
    MomentMapper momentMapper;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Autowired
    private RedisService redisService;

    @Override
    public BaseJsonVo syncMoment(String startTimeStr) {
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());

        // An explicit start string wins; otherwise the sync resumes from the latest create time
        // returned by getMaxCreateTime.
        Date startTime = null;
        if(StringUtils.isNotEmpty(startTimeStr)){
            startTime = DateUtils.getDateFromString(startTimeStr);
        } else {
            startTime = momentMapper.getMaxCreateTime();
        }
        // Each request covers a 30-day window, so a start of Jan 1 gives an end of Jan 31.
        Date endTime = DateUtils.getAddDateByDay(startTime, 30);
        String cursor = null;
        int i = 1;

        // page through 30-day windows until the start passes the current time
        while (true){
            // Times go to the API in seconds: a Date at 1600000000000 ms is sent as 1600000000.
            MomentListResult momentList = WxApiUtils.getMomentList(accessToken, startTime.getTime() / 1000, endTime.getTime() / 1000, null, null, cursor, null);
            if(!momentList.isSuccess()){
                logger.error("同步朋友圈失败[{}]:{}", momentList.getErrcode(), momentList.getErrmsg());
                return BaseJsonVo.error("同步朋友圈失败[" + momentList.getErrcode() + "]:" + momentList.getErrmsg());
            }
            // An empty or null list inserts nothing, but the cursor and window handling below
            // still runs.
            if(momentList.getMomentList() != null && momentList.getMomentList().size() > 0)
                momentList.getMomentList().forEach(momentInfo -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("momentId", momentInfo.getMomentId());
                    map.put("creator", momentInfo.getCreator());
                    // The create time is parsed from the API value as seconds and multiplied by
                    // 1000 for Date.
                    map.put("createTime", new Date(Long.valueOf(momentInfo.getCreateTime()) * 1000));
                    map.put("createType", momentInfo.getCreateType());
                    map.put("visibleType", momentInfo.getVisibleType());
                    map.put("textContent", momentInfo.getText() != null && momentInfo.getText().getContent() != null ? momentInfo.getText().getContent() : null);
                    // Media ids are joined with a trailing comma, so images A and B give "A,B,".
                    // The first pass finds no key and starts from "".
                    if(momentInfo.getImage() != null && momentInfo.getImage().size() > 0){
                        momentInfo.getImage().forEach(momentInfoImage -> {
                            Object imageMediaIds = map.get("imageMediaId");
                            map.put("imageMediaId", (imageMediaIds == null ? "" : imageMediaIds) + momentInfoImage.getMediaId() + ",");
                        });
                    } else {
                        // A moment without images stores null rather than an empty string.
                        map.put("imageMediaId", null);
                    }
                    map.put("videoMediaId", momentInfo.getVideo() != null && momentInfo.getVideo().getMediaId() != null ? momentInfo.getVideo().getMediaId() : null);
                    map.put("videoThumbMediaId", momentInfo.getVideo() != null && momentInfo.getVideo().getThumbMediaId() != null ? momentInfo.getVideo().getThumbMediaId() : null);
                    map.put("linkTitle", momentInfo.getLink() != null && momentInfo.getLink().getTitle() != null ? momentInfo.getLink().getTitle() : null);
                    map.put("linkUrl", momentInfo.getLink() != null && momentInfo.getLink().getUrl() != null ? momentInfo.getLink().getUrl() : null);
                    map.put("locationLatitude", momentInfo.getLocation() != null && momentInfo.getLocation().getLatitude() != null ? momentInfo.getLocation().getLatitude() : null);
                    map.put("locationLongitude", momentInfo.getLocation() != null && momentInfo.getLocation().getLongitude() != null ? momentInfo.getLocation().getLongitude() : null);
                    map.put("locationName", momentInfo.getLocation() != null && momentInfo.getLocation().getName() != null ? momentInfo.getLocation().getName() : null);
                    // insert is called for every returned moment without first looking it up.
                    momentMapper.insert(map);
                });
            // A non-empty cursor fetches the next page of the same window. Otherwise the window
            // moves forward: for example, Jan 1–Jan 31 becomes Jan 31–Mar 2, and the cursor
            // resets.
            if(StringUtils.isNotEmpty(momentList.getNextCursor())){
                cursor = momentList.getNextCursor();
            } else {
                startTime = endTime;
                endTime = DateUtils.getAddDateByDay(startTime, 30);
                cursor = null;
            }

            // The check runs after advancing. A window that starts before now is still fetched
            // even if it ends in the future; the loop only ends here or on an API error.
            if(startTime.compareTo(DateUtils.now()) > 0){
                return BaseJsonVo.success("同步完成");
            }
            i++;
        }
    }

    @Override
    public BaseJsonVo syncMomentPublish() {
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());

        List<Map<String, Object>> moments = momentMapper.getAllMoment();
        logger.info("获取到朋友圈条数:{}", moments.size());

        // A one-element array lets the lambda below change the cursor, which a captured local
        // variable would not allow.
        String[] cursor = {null};

        moments.forEach(moment->{
            // The cursor is reset for each moment so paging starts from the first page.
            cursor[0] = null;
            // i == 0 forces at least one request; later iterations run only while the last
            // response gave a non-empty cursor.
            for(int i = 0;StringUtils.isNotEmpty(cursor[0]) || i == 0;i ++){
                MomentTaskListResult momentTaskListResult = WxApiUtils.getMomentTask(accessToken, moment.get("MOMENT_ID"), cursor[0], null);
                logger.info("第{}次获取到朋友圈发布情况:{}", i, JsonUtils.toJson(momentTaskListResult, false));
                if(!momentTaskListResult.isSuccess()){
                    // This return leaves only the lambda for the current moment. forEach moves on
                    // to the next moment, and the method still reports success.
                    return;
                }

                cursor[0] = momentTaskListResult.getNextCursor();
                momentTaskListResult.getTaskList().forEach(momentTask->{
                    Map<String, Object> map = new HashMap<>();
                    map.put("momentId", moment.get("MOMENT_ID"));
                    map.put("userId", momentTask.getUserid());
                    map.put("publishStatus", momentTask.getPublishStatus());
                    // One publish row is inserted per task, with no existence check.
                    momentMapper.insertMomentPublish(map);
                    logger.info("保存朋友圈发布情况:{}", JsonUtils.toJson(map, false));
                });
            }
        });
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo syncMomentComment() {
        logger.info("zzzzzzzzz执行我这个方法");
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());

        List<Map<String, Object>> momentPublishes = momentMapper.getAllMomentTask();
        logger.info("zzzzzzzzz查出来多少条呢？：{}", momentPublishes.size());
        int j = 0;
        for(Map<String, Object> momentPublish : momentPublishes){
            if(momentPublish.get("MOMENT_ID").equals("mom1Egf2CQAA-QIijCTtmUEM0KsBNvadaA")){
                j++;
                logger.info("zzzzzzzzz先判断我执行一遍,MOMENT_ID={},USER_ID={},这是第{}遍", momentPublish.get("MOMENT_ID"), momentPublish.get("USER_ID"), j);
            }
        }
        // each moment/user pair is processed only once
        Set<String> doneSet = new HashSet<>();
        for(Map<String, Object> momentPublish : momentPublishes){
            // The key is the moment id followed by the user id, so "m1" and "u2" give "m1u2". A
            // pair listed twice by getAllMomentTask triggers one remote call.
            if(doneSet.contains((String)momentPublish.get("MOMENT_ID") + (String)momentPublish.get("USER_ID"))){
                logger.info("zzzzzzzzz这个重复了不执行，MOMENT_ID={},USER_ID={}");
                continue;
            }
            doneSet.add((String)momentPublish.get("MOMENT_ID") + (String)momentPublish.get("USER_ID"));
            if(momentPublish.get("MOMENT_ID").equals("mom1Egf2CQAA-QIijCTtmUEM0KsBNvadaA")){
                logger.info("zzzzzzzzz后判断我执行一遍,MOMENT_ID={},USER_ID={}", momentPublish.get("MOMENT_ID"), momentPublish.get("USER_ID"));
            }
            // A failed remote call skips this pair without logging or returning an error.
            MomentCommentResult momentCommentResult = WxApiUtils.getMomentComment(accessToken, (String)momentPublish.get("MOMENT_ID"), (String)momentPublish.get("USER_ID"));
            if(!momentCommentResult.isSuccess()){
                continue;
            }
            int i=0;
            for(MomentCommentResult.MomentComment comment : momentCommentResult.getCommentList()){
                if(momentPublish.get("MOMENT_ID").equals("mom1Egf2CQAA-QIijCTtmUEM0KsBNvadaA")){
                    i++;
                    logger.info("zzzzzzzzz最里边判断我执行一遍,MOMENT_ID={},USER_ID={},这是第{}遍", momentPublish.get("MOMENT_ID"), momentPublish.get("USER_ID"), i);
                }
                // A count above zero means a comment with the same moment, user, type 1, formatted
                // time and external user already exists. Skipping it keeps reruns from inserting
                // the same comment twice.
                Integer existComment = momentMapper.existComment((String)momentPublish.get("MOMENT_ID"), (String)momentPublish.get("USER_ID"), 1, DateUtils.formatDate(new Date(comment.getCreateTime() * 1000), ""), comment.getExternalUserid());
                if(existComment > 0){
                    continue;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("momentId", momentPublish.get("MOMENT_ID"));
                map.put("userId", momentPublish.get("USER_ID"));
                map.put("externalUserid", comment.getExternalUserid());
                map.put("type", 1);
                // Seconds are multiplied by 1000 for Date, as in the existence check above.
                map.put("createTime", new Date(comment.getCreateTime() * 1000));
                momentMapper.insertMomentComment(map);
            }
            // Likes follow the same check-then-insert path as comments, with type 2.
            for(MomentCommentResult.MomentLike like : momentCommentResult.getLikeList()){
                Integer existComment = momentMapper.existComment((String)momentPublish.get("MOMENT_ID"), (String)momentPublish.get("USER_ID"), 2, DateUtils.formatDate(new Date(like.getCreateTime() * 1000), ""), like.getExternalUserid());
                if(existComment > 0){
                    continue;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("momentId", momentPublish.get("MOMENT_ID"));
                map.put("userId", momentPublish.get("USER_ID"));
                map.put("externalUserid", like.getExternalUserid());
                map.put("type", 2);
                map.put("createTime", new Date(like.getCreateTime() * 1000));
                momentMapper.insertMomentComment(map);
            }
        }
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo getMomentComment(String momentId, String userId) {
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        // Nothing is stored, and isSuccess is not checked, so a failed remote result is also
        // returned as success with its JSON.
        MomentCommentResult momentCommentResult = WxApiUtils.getMomentComment(accessToken, momentId, userId);
        return BaseJsonVo.success(JsonUtils.toJson(momentCommentResult, false));
    }
}
