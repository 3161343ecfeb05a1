/*
 * Sends a VIP-day WeChat template notice to members of the given levels in two stages.
 * pushNoticeMQ writes each level's recipient total into today's log, then splits the recipient
 * list into pages and queues each page as a delayed task message. sendNotice takes a list shaped
 * like one page and sends each customer's message on a six-thread pool. Redis holds per-level
 * state that sendNotice writes and getVipSendCount reads: a set of customer ids already sent to
 * and a counter of successful sends, both set to expire a day after their last touch.
 * getVipSendCount copies those values back into the log rows for a date.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.vip.MallVipMapper;
import cc.mirifen.mall.dao.vip.MallVipdaylogMapper;
import cc.mirifen.mall.entity.vip.MallVipdaylogEntity;
import cc.mirifen.mall.iservice.vip.MallVipDayInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MallVipDayService extends BaseService implements MallVipDayInterface {

    @Autowired
    private MallVipMapper vipMapper;

    @Autowired
    private MallVipInterface vipService;

    @Autowired
    private MessageQueueService messageQueueService;

    @Autowired
    @Lazy
    private MessageInterface messageService;

    @Autowired
    private RedisService redisService;

    @Autowired
    MallVipdaylogMapper vipdaylogMapper;

    /**
     * Writes today's per-level totals first, then queues the recipient list in pages of 1000, one
     * task message per page.
     */
    @Override
    public Boolean pushNoticeMQ(List<Integer> levels, Date sendTime) {
        // 存储每个等级要接收信息的用户总数
        saveVipDayNoticeLevelCount(levels);
        // Pages start at 1, and getVipDayNoticeNameList turns the page number into a row offset.
        // nameSize starts at 0 and is set from each page fetched.
        int pageNum = 1;
        int pageSize = 1000;
        int nameSize = 0;
        // Example with pageSize 1000: pages of 1000, 1000 and 400 rows make three tasks, and the
        // loop ends after the third because 400 is below 1000.
        do{
            try{
                // 取用户名单
                List<Map<String, Object>> nameList = getVipDayNoticeNameList(levels, pageNum, pageSize);

                System.out.println("推送消息队列名单是否为空："+(nameList==null));
                // A null list stops paging at once. An empty list is still queued as a task, and
                // then the loop ends because 0 is below pageSize.
                if (nameList == null) {
                    break;
                }
                // nameSize drives the loop: a page shorter than pageSize is taken as the last one.
                nameSize = nameList.size();
                System.out.println("推送消息队列名单："+ JsonUtils.toJson(nameList, true));



                // 发送消息队列
                if(DateUtils.getDateDiffSecond(DateUtils.now(), sendTime) < 30) {
                    sendTime = DateUtils.getAddDateBySecond(DateUtils.now(), 180);
                }
                // The page number is the message key, so each page goes out as its own task.
                MessageResult mr = messageQueueService.sendTaskMessage(MessageQueueTagEnum.vipDayNotice, new MessageParam(String.valueOf(pageNum), nameList), sendTime);
                System.out.println("推送消息队列结果："+mr.isStatus()+"  "+mr.getMsg().toString());

                pageNum++;

            } catch(Exception e){
                e.printStackTrace();
                logger.error("分页查询周三会员用户出错", e);
                // A failed page is skipped. The loop condition still uses the previous page's
                // size, so a failure on page 1 ends the run.
                pageNum++;
            }
        }while(nameSize >= pageSize);
        // Returns true in every case; a failed page shows only in the log.
        return true;
    }

    /**
     * Keeps one log row per level per day. If today already has rows, a matching level only gets
     * its totalNum refreshed; a level not yet logged gets a new row.
     */
    private Boolean saveVipDayNoticeLevelCount(List<Integer> levels){
        // Each row carries LEVEL as an Integer and LEVEL_NUM as a Long, as the casts below
        // require.
        List<Map<String, Object>> levelCounts = getVipDayNoticeLevelCount(levels);

        // Today's rows are found by the current date formatted as yyyy-MM-dd.
        List<MallVipdaylogEntity> logs = vipdaylogMapper.getSendRecord(DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"));
        // When today has no rows, every counted level gets a fresh row with zero success and fail
        // counts and an empty message.
        if(logs == null || logs.size() == 0){
            levelCounts.forEach(level -> {
                MallVipdaylogEntity entity = new MallVipdaylogEntity();
                entity.setLevel((Integer)level.get("LEVEL"));
                entity.setMessage("");
                // LEVEL_NUM comes back as a Long count and is narrowed to int.
                entity.setTotalNum(((Long)level.get("LEVEL_NUM")).intValue());
                entity.setSuccNum(0);
                entity.setFailNum(0);
                entity.setCreateTime(DateUtils.now());
                vipdaylogMapper.insert(entity);
            });
        }else{
            levelCounts.forEach(level -> {
                // Finds today's row for the same level. Rows for levels missing from levelCounts
                // are left untouched.
                Optional<MallVipdaylogEntity> MallVipdaylogEntityOptional = logs.stream().filter(log -> log.getLevel().intValue() == ((Integer)level.get("LEVEL")).intValue()).findFirst();
                // 实体对象
                MallVipdaylogEntity entity = new MallVipdaylogEntity();
                if(MallVipdaylogEntityOptional != null && MallVipdaylogEntityOptional.isPresent()){
                    entity = MallVipdaylogEntityOptional.get();
                    // The filter above already matched the level, so a found row takes the else
                    // branch. That branch keeps the row's id, counters and message and replaces
                    // only totalNum.
                    if(entity == null || entity.getLevel() == null || entity.getLevel().intValue() != ((Integer)level.get("LEVEL")).intValue()){
                        entity.setLevel((Integer)level.get("LEVEL"));
                        entity.setMessage("");
                        entity.setTotalNum(((Long)level.get("LEVEL_NUM")).intValue());
                        entity.setSuccNum(0);
                        entity.setFailNum(0);
                        entity.setCreateTime(DateUtils.now());
                        vipdaylogMapper.insert(entity);
                    }else{
                        entity.setTotalNum(((Long)level.get("LEVEL_NUM")).intValue());
                        vipdaylogMapper.updateByPrimaryKey(entity);
                    }
                }else{
                    entity.setLevel((Integer)level.get("LEVEL"));
                    entity.setMessage("");
                    entity.setTotalNum(((Long)level.get("LEVEL_NUM")).intValue());
                    entity.setSuccNum(0);
                    entity.setFailNum(0);
                    entity.setCreateTime(DateUtils.now());
                    vipdaylogMapper.insert(entity);
                }
            });
        }
        return true;
    }

    /**
     * Per-level recipient totals for the given levels, as returned by the member mapper.
     */
    private List<Map<String, Object>> getVipDayNoticeLevelCount(List<Integer> levels){
        return vipMapper.getVipDayNoticeLevelCount(levels);
    }

    private List<Map<String, Object>> getVipDayNoticeNameList(List<Integer> levels, int pageNum, int pageSize){
        // Example: page 3 with size 1000 reads from offset 2000.
        return vipMapper.getVipDayNoticeNameList(levels, (pageNum-1)*pageSize, pageSize);
    }

    /**
     * Queues one send per row on a new pool of six threads. The call returns as soon as the tasks
     * are queued, not when the sends finish.
     */
    @Override
    public Boolean sendNotice(List<Map<String, Object>> param) {
        System.out.println("收到了消息队列："+JsonUtils.toJson(param, true));
        // 生成线程池
        ExecutorService pool = Executors.newFixedThreadPool(6) ;
        // 循环推送消息
        for(Map<String, Object> customer : param) {
            // 循环使用线程池中的线程发送消息
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // 发送模板数据
                    Map<String, String> map = new HashMap<String, String>();
                    // String.valueOf turns a missing nickname into the text "null".
                    map.put("nickName", String.valueOf(customer.get("NICK_NAME")));

                    // 向redis中添加当日已发送用户
                    boolean setResult = redisService.sadd("VIP_DAY_SEND_OPENID_LIST_TEMP"+customer.get("LEVEL"), customer.get("CUSTOMER_ID"));
                    // When sadd reports false, the task returns before sending and before touching
                    // the counter or the expiry.
                    if(!setResult){
                        return;
                    }
                    // The template key is chosen by level; for example, level 2 uses vipday_v2.
                    BaseJsonVo result = messageService.sendWechatMessage("vipday_v"+String.valueOf(customer.get("LEVEL")), String.valueOf(customer.get("CUSTOMER_ID")), map);

                    System.out.println("推送模板消息结果："+result.isSuccess()+"  "+result.getMessage());
                    if(result.isSuccess()){
                        // Only successful sends raise the per-level success counter.
                        Long l = redisService.increment("VIP_DAY_SEND_COUNT_SUCC_TEMP"+customer.get("LEVEL"), 1L);
                        logger.info("保存结果："+l);
                    }
                    // 向redis中设置相关数据的一天过期
                    redisService.setExpire("VIP_DAY_SEND_OPENID_LIST_TEMP"+customer.get("LEVEL"), 86400L, TimeUnit.SECONDS);
                    redisService.setExpire("VIP_DAY_SEND_COUNT_SUCC_TEMP"+customer.get("LEVEL"), 86400L, TimeUnit.SECONDS);
                }
            });
        }
        // 关闭线程池
        pool.shutdown();
        return true;
    }

    /**
     * The Redis keys carry only the level, not the date. The counts written are whatever those
     * keys hold when this runs, whichever date is asked for.
     */
    @Override
    public List<MallVipdaylogEntity> getVipSendCount(String sendDate) {
        List<MallVipdaylogEntity> logs = vipdaylogMapper.getSendRecord(sendDate);
        // 获取redis中的已发送数量
        logs.forEach(log -> {
            // The counter is cast to Integer, so the stored value must come back as an Integer.
            Object o = redisService.get("VIP_DAY_SEND_COUNT_SUCC_TEMP" + log.getLevel());
            logger.info("value : " + o);
            // A missing counter, such as one that has expired, counts as 0.
            log.setSuccNum(o == null ? 0 : ((Integer) o).intValue());
            // 实体对象
            MallVipdaylogEntity entity = new MallVipdaylogEntity();
            entity.setId(log.getId());
            entity.setSuccNum(log.getSuccNum());
            // failNum is stored as the size of the level's sent set less the successful sends.
            entity.setFailNum(redisService.sSize("VIP_DAY_SEND_OPENID_LIST_TEMP" + log.getLevel()).intValue() - log.getSuccNum());
            // Example: 950 ids in the set and 900 successes store failNum 50. Only id, succNum and
            // failNum are set on the update entity.
            vipdaylogMapper.updateByPrimaryKeySelective(entity);
        });
        return logs;
    }

    @Override
    public void testRedisExpire() {
        redisService.sadd("testRedisExpire", "abcdefg");
        redisService.sadd("testRedisExpire", "12345");
        redisService.sadd("testRedisExpire", "54321");
        redisService.sadd("testRedisExpire", "lllll");
        redisService.setExpire("testRedisExpire", 86400L, TimeUnit.SECONDS);
    }
}
