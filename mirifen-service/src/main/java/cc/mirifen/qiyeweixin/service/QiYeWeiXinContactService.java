/*
 * Moves WeChat Work external contacts from a handover member to a takeover member and tracks each
 * move as a row in a transfer table through QiYeWeiXinTransferCustomerMapper.
 * manualTransferCustomer builds those rows through a fixed sequence of mapper steps.
 * transferCustomerBatch reads untransferred rows, groups them by member pair, calls
 * WxApiUtils.transferCustomer and records status 1 or 2 for each contact. checkTransferResult
 * later polls WxApiUtils.getTransferResult and writes statuses 3, 4 or 2 through transferOver.
 * Other methods answer relation lookups, add transferable counts to BI contact counts, and run
 * daily statistics and a table backup.
 */
package cc.mirifen.qiyeweixin.service;

import cc.mirifen.apiinvoke.bi.BICustomerDataInvoke;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinTransferCustomerMapper;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinTransferCustomerEntity;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinContactInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.transfercustomer.TransferCustomerResult;
import weixin.popular.bean.qy.transfercustomer.TransferResult;

@Service
public class QiYeWeiXinContactService implements QiYeWeiXinContactInterface{

    private static final Logger logger = LoggerFactory.getLogger(QiYeWeiXinContactService.class);

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;
    @Autowired
    private DistributorInterface distributorInterface;
    @Autowired
    private QiYeWeiXinTransferCustomerMapper transferCustomerMapper;
    @Autowired
    private DistributorQiyeweixinExternalContactInterface contactInterface;
    @Autowired
    private BICustomerDataInvoke biCustomerDataInvoke;

    @Override
    public BaseJsonVo transferCustomerBatch() {
        // Greeting text passed with every transfer call in this method, both for mid-loop and
        // final batches.
        String transferSuccessMsg = "Hi小伙伴，来和你说一下我升级了账号功能，马上会自动更新哈，等下为你准备了「草莓厚乳希腊酸奶」券作为礼物 :)";
        // One token is fetched and reused for every pair and every call in this run.
        String token = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        QiYeWeiXinTransferCustomerEntity param = new QiYeWeiXinTransferCustomerEntity();
        param.setTransferStatus(0);
        // Pending rows are read in one query with 100 passed as the argument; rows not returned
        // are left for a later run.
        List<QiYeWeiXinTransferCustomerEntity> list = transferCustomerMapper.getUnTransferList(100);
        Map<String, List<String>> transferMap = new HashMap<>();
        list.forEach(entity -> {
            // Pairs are encoded as "handover>takeover", for example "a1>b2", so all contacts
            // moving between the same two members end up in one list.
            String key = entity.getHandoverFollowUserId()+">"+entity.getTakeoverFollowUserId();
            // The first contact for a key creates its list; later contacts for the same key are
            // appended to it.
            if (transferMap.containsKey(key) && transferMap.get(key)!= null) {
                transferMap.get(key).add(entity.getExternalUserId());
            } else {
                List<String> externalIds = new ArrayList<String>(){{
                    add(entity.getExternalUserId());
                }};
                transferMap.put(key, externalIds);
            }
        });
        logger.info("待转移名单：{}", JsonUtils.toJson(transferMap, false));
        for (String key : transferMap.keySet()){
            // Decoding assumes neither member id contains ">", otherwise split[0] and split[1]
            // would not be the original ids.
            String[] split = key.split(">");
            String handoverId = split[0];
            String takeoverId = split[1];
            List<String> externalIds = transferMap.get(key);
            List<String> limitExternalIds = new ArrayList<>();
            for (int i = 0; i < externalIds.size(); i++) {
                limitExternalIds.add(externalIds.get(i));
                // Only when the index reaches 100 are the ids gathered so far sent in one call and
                // the buffer cleared; any ids left after the loop are sent by the block below.
                if (i == 100) {
                    TransferCustomerResult transferCustomerResult = WxApiUtils.transferCustomer(token, handoverId, takeoverId, limitExternalIds,transferSuccessMsg);
                    if (!transferCustomerResult.isSuccess()) {
                        logger.error("批量转移企微客户失败[handoverId={}][takeoverId={}][i={}][errcode={}][errmsg={}],limitExternalIds:{}",handoverId,takeoverId,i,transferCustomerResult.getErrcode(),transferCustomerResult.getErrmsg(),JsonUtils.toJson(externalIds,false));
                        limitExternalIds.forEach(externalId -> {
                            QiYeWeiXinTransferCustomerEntity entity = new QiYeWeiXinTransferCustomerEntity();
                            entity.setHandoverFollowUserId(handoverId);
                            entity.setTakeoverFollowUserId(takeoverId);
                            entity.setExternalUserId(externalId);
                            // Status 1 is used when the top-level errcode is "0" and status 2
                            // otherwise, and the rule is applied to every id in the failed batch.
                            Integer transferStatus = "0".equals(transferCustomerResult.getErrcode()) ? 1 : 2;
                            transferCustomerMapper.updateTransferStatus(handoverId, takeoverId, externalId, transferStatus, null,transferCustomerResult.getErrmsg());
                        });
                    } else {
                        logger.info("批量转移企微客户成功[handoverId={}][takeoverId={}][i={}][errcode={}][errmsg={}],limitExternalIds:{}",handoverId,takeoverId,i,transferCustomerResult.getErrcode(),transferCustomerResult.getErrmsg(),JsonUtils.toJson(externalIds,false));
                    }

                    // Per-contact results are applied after the batch-level update, so a contact's
                    // own errcode decides its final status 1 or 2 in this method.
                    if (transferCustomerResult.getCustomer() != null) transferCustomerResult.getCustomer().forEach(transferCustomer -> {
                        QiYeWeiXinTransferCustomerEntity entity = new QiYeWeiXinTransferCustomerEntity();
                        entity.setHandoverFollowUserId(handoverId);
                        entity.setTakeoverFollowUserId(takeoverId);
                        entity.setExternalUserId(transferCustomer.getExternalUserId());
                        Integer transferStatus = "0".equals(transferCustomer.getErrcode()) ? 1 : 2;
                        transferCustomerMapper.updateTransferStatus(handoverId, takeoverId, transferCustomer.getExternalUserId(), transferStatus, null,transferCustomerResult.getErrmsg());
                    });

                    // A fresh list is used so ids already sent are not included in the next call.
                    limitExternalIds = new ArrayList<>();
                }
            }
            // Sends whatever is still buffered for this pair; an empty buffer makes no API call.
            if (limitExternalIds.size()>0) {
                TransferCustomerResult transferCustomerResult = WxApiUtils.transferCustomer(token, handoverId, takeoverId, limitExternalIds,transferSuccessMsg);
                if (!transferCustomerResult.isSuccess()) {
                    logger.error("批量转移企微客户失败[handoverId={}][takeoverId={}][errcode={}][errmsg={}],limitExternalIds:{}",handoverId,takeoverId,transferCustomerResult.getErrcode(),transferCustomerResult.getErrmsg(),JsonUtils.toJson(externalIds,false));
                    limitExternalIds.forEach(externalId -> {
                        QiYeWeiXinTransferCustomerEntity entity = new QiYeWeiXinTransferCustomerEntity();
                        entity.setHandoverFollowUserId(handoverId);
                        entity.setTakeoverFollowUserId(takeoverId);
                        entity.setExternalUserId(externalId);
                        Integer transferStatus = "0".equals(transferCustomerResult.getErrcode()) ? 1 : 2;
                        logger.info("转移失败标志成2，handoverId={},takeoverId={},externalId={},transferStatus={},errMsg={}",handoverId,takeoverId,externalId,transferStatus,transferCustomerResult.getErrmsg());
                        transferCustomerMapper.updateTransferStatus(handoverId, takeoverId, externalId, transferStatus, null,transferCustomerResult.getErrmsg());
                    });
                } else {
                    logger.info("批量转移企微客户成功[handoverId={}][takeoverId={}][errcode={}][errmsg={}],limitExternalIds:{}",handoverId,takeoverId,transferCustomerResult.getErrcode(),transferCustomerResult.getErrmsg(),JsonUtils.toJson(externalIds,false));
                }
                if (transferCustomerResult.getCustomer() != null) transferCustomerResult.getCustomer().forEach(transferCustomer -> {
                    QiYeWeiXinTransferCustomerEntity entity = new QiYeWeiXinTransferCustomerEntity();
                    entity.setHandoverFollowUserId(handoverId);
                    entity.setTakeoverFollowUserId(takeoverId);
                    entity.setExternalUserId(transferCustomer.getExternalUserId());
                    Integer transferStatus = "0".equals(transferCustomer.getErrcode()) ? 1 : 2;
                    // Unlike the mid-loop branch, per-contact updates here pass null as the fail
                    // reason instead of the batch errmsg.
                    transferCustomerMapper.updateTransferStatus(handoverId, takeoverId, transferCustomer.getExternalUserId(), transferStatus, null,null);
                });
            }

        }


        return BaseJsonVo.success(null);
    }


    /**
     * 检查转移记录
     */
    @Override
    public BaseJsonVo checkTransferResult() {
        // Each row is read by the keys "handover_userid" and "takeover_userid", and every pair is
        // paged through separately.
        List<Map<String,String>> waitTransferUserIds = transferCustomerMapper.getWaitTransferUserId();
        waitTransferUserIds.forEach(waitTransferUserId -> {
            String handover_userid = waitTransferUserId.get("handover_userid");
            String takeover_userid = waitTransferUserId.get("takeover_userid");
            // An empty cursor requests the first page of results for the pair.
            String cursor = "";
            do {
                // A token is fetched again for each page, not once per run.
                String token = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
                TransferResult transferResult = WxApiUtils.getTransferResult(token,
                        handover_userid, takeover_userid, cursor);
                // A null next cursor becomes "", which ends the do-while after this page is
                // processed.
                cursor = transferResult.getNextCursor() == null ? "" : transferResult.getNextCursor();
                if (transferResult.getCustomer() != null) transferResult.getCustomer().forEach(transferCustomer -> {
                    Integer transferStatus = null;
                    String failReason = "";
                    Date transferTime = null;
                    // API status 1 maps to 3 with a takeover time, 3 and 4 map to 4 with a reason,
                    // and 5 maps to 2. Status 2 and any other value leave transferStatus null, so
                    // the row is not updated.
                    if (transferCustomer.getStatus() == 1) {
                        transferStatus = 3;
                        // The takeover time is converted from seconds to milliseconds, so 1,000
                        // seconds becomes a Date of 1,000,000 ms after the epoch.
                        transferTime = new Date(transferCustomer.getTakeoverTime().longValue() * 1000L);
                    } else if (transferCustomer.getStatus() == 2) {
//                        转移中 这个状态原封不动就行，不用处理
                    } else if (transferCustomer.getStatus() == 3) {
                        transferStatus = 4;
                        failReason = "customer_refused";
                    } else if (transferCustomer.getStatus() == 4) {
                        transferStatus = 4;
                        failReason = "customer_limit_exceed";
                    } else if (transferCustomer.getStatus() == 5) {
                        transferStatus = 2;
                    }
                    // Only mapped statuses are written; failReason stays "" for statuses 3 and 2.
                    if (transferStatus != null) {
                        this.transferOver(transferStatus, handover_userid, takeover_userid, transferCustomer.getExternalUserId(), failReason, transferTime);
                    }
                });
            } while (StringUtils.isNotEmpty(cursor));
        });
        return BaseJsonVo.success("完成");
    }


    /**
     * 转移失败标志位
     * @param transferStatus
     * @param handoverUserId
     * @param takeoverUserId
     * @param externalUserID
     * @param failReason
     * @param transferTime
     * @return
     */
    @Override
    public BaseJsonVo transferOver(Integer transferStatus,String handoverUserId,String takeoverUserId,String externalUserID,String failReason,Date transferTime){
        logger.info("转移失败4-0：transferStatus={},handoverUserId={},takeoverUserId={},externalUserID={},failReason={},transferTime={}",transferStatus,handoverUserId,takeoverUserId,externalUserID,failReason,transferTime);
        logger.info("转移失败4-1");
        // The handover id is not checked here, so an empty handover id still reaches the update. A
        // null status or an empty takeover or external id returns an error without touching the
        // table.
        if (transferStatus == null || StringUtils.isEmpty(takeoverUserId) || StringUtils.isEmpty(externalUserID)){
            logger.info("转移失败4-2");
            return BaseJsonVo.error("参数错误");
        }
        logger.info("转移失败4-3");
        int i = transferCustomerMapper.updateTransferStatus(handoverUserId,takeoverUserId,externalUserID,transferStatus,transferTime,failReason);
        logger.info("转移失败4-4，i={}",i);
        // A success result is returned whether or not a row changed; only the message tells the
        // two cases apart.
        return i>0? BaseJsonVo.success("更新成功",null): BaseJsonVo.success("没有更新记录",null);
    }

    /**
     * 是否可以作为takeover发送消息
     * @param externalUserid
     * @param qyWeixinUserid
     * @return
     */
    @Override
    public Boolean isTransferTakeOverRelation(String externalUserid, String qyWeixinUserid){
        QiYeWeiXinTransferCustomerEntity param = new QiYeWeiXinTransferCustomerEntity();
        param.setExternalUserId(externalUserid);
        param.setTakeoverFollowUserId(qyWeixinUserid);
        // True when at least one transfer row names this member as the takeover member for the
        // contact, whatever its status.
        return transferCustomerMapper.getList(param).size()>0;
    }

    /**
     * 是否可以作为handover发送消息（在个人详情页作为标志）
     * @param externalUserid
     * @param qyWeixinUserid
     * @return
     */
    @Override
    public Boolean isTransferHandOverRelation(String externalUserid, String qyWeixinUserid){
        QiYeWeiXinTransferCustomerEntity param = new QiYeWeiXinTransferCustomerEntity();
        param.setExternalUserId(externalUserid);
        param.setHandoverFollowUserId(qyWeixinUserid);
        // True when at least one transfer row names this member as the handover member for the
        // contact, whatever its status.
        return transferCustomerMapper.getList(param).size()>0;
    }

    /**
     * 获取企微好友
     * @return
     */
    @Override
    public BaseJsonVo getQwListForTransfer() {
        BaseJsonVo<List<Map<String,Object>>> contactCountRst = biCustomerDataInvoke.getContactCount();
        if(!contactCountRst.isSuccess()) {
            // A failed BI result is returned to the caller unchanged.
            return contactCountRst;
        }

        List<Map<String,Object>> contactCount = contactCountRst.getValue();
        if(contactCount != null && contactCount.size() > 0) {
            contactCount.forEach(qw -> {
                // Every row must carry a non-null "qwId", because toString is called on it
                // directly.
                String qwId = qw.get("qwId").toString();
                BaseJsonVo<Integer> canTransferCountRst = biCustomerDataInvoke.getTransferableCount(qwId);
                // Each row map is changed in place: a failed lookup or a null value stores 0, so
                // every returned row has "canTransferCount".
                if(canTransferCountRst.isSuccess() && canTransferCountRst.getValue() != null) {
                    qw.put("canTransferCount",canTransferCountRst.getValue());
                } else {
                    qw.put("canTransferCount",0);
                }
            });
        }
        return BaseJsonVo.success(contactCount);
    }

    /**
     * 自动转移
     * @return
     */
    @Override
    public BaseJsonVo autoTransferCustomer() {
        // Always returns an error result and starts no transfer.
        return BaseJsonVo.error("方法还没写完，自动迁移不可用");
    }

    /**
     * 手动转移
     * @param handOver
     * @param takeOver
     * @return
     */
    @Override
    public BaseJsonVo manualTransferCustomer(List<Map<String,Object>> handOver,List<Map<String,Object>> takeOver) {
//        导入需要分配的用户名单
        List<String> handOverIds = new ArrayList<>();
        // Each handover map must hold a String under "qwID" and an Integer under "count", because
        // both are cast directly.
        handOver.forEach(map -> handOverIds.add((String) map.get("qwID")));
        // Loads the contacts of all handover members into the name-list table before any marking
        // happens.
        transferCustomerMapper.importCanTransferExternalToNameListTable(handOverIds);
//        标记将被分配到哪边
        handOver.forEach(qwUser -> {
            // Gets how many contacts to mark for each of types 1 to 3 for this member; the keys
            // TYPE_1 to TYPE_3 must be present, or intValue fails.
            Map<String,BigDecimal> chosenCountMap = transferCustomerMapper.chosenCountMap((String) qwUser.get("qwID"), (Integer) qwUser.get("count"));
            transferCustomerMapper.choseCount((String) qwUser.get("qwID"),1,chosenCountMap.get("TYPE_1").intValue());
            transferCustomerMapper.choseCount((String) qwUser.get("qwID"),2,chosenCountMap.get("TYPE_2").intValue());
            transferCustomerMapper.choseCount((String) qwUser.get("qwID"),3,chosenCountMap.get("TYPE_3").intValue());
        });
//        删除没标记的名单
        transferCustomerMapper.deleteUnChosen();

        takeOver.forEach(qwUser -> {
//            获取可以分配的数量
            Map<String,BigDecimal> takeCountMap = transferCustomerMapper.takeCountMap((Integer) qwUser.get("count"));
            transferCustomerMapper.takeCount((String) qwUser.get("qwID"),1,takeCountMap.get("TYPE_1").intValue());
            transferCustomerMapper.takeCount((String) qwUser.get("qwID"),2,takeCountMap.get("TYPE_2").intValue());
            transferCustomerMapper.takeCount((String) qwUser.get("qwID"),3,takeCountMap.get("TYPE_3").intValue());
        });
//        插入到转移表
        transferCustomerMapper.insertToTransfer();
        return BaseJsonVo.success("名单整理成功，开始转移");
    }

    /**
     * 每日统计企业微信数
     */
    @Override
    public void userSumDaily() {
        // Each of the three jobs has its own try block, so a failure is logged and the later jobs
        // still run.
        try{
            transferCustomerMapper.userSumDaily();
        } catch (Exception e) {
            logger.error("每日统计企微用户数报错",e);
        }

        try{
            transferCustomerMapper.userSumDailyByQw();
        } catch (Exception e) {
            logger.error("每日统计单个企微用户数报错",e);
        }

        try{
            // The backup table is named after yesterday in yyyy-MM-dd form, giving
            // "t_qw_customer_" followed by that date.
            String currentDate = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), -1), "yyyy-MM-dd");
            transferCustomerMapper.backUpQwCustomer("t_qw_customer_"+currentDate);
        } catch (Exception e) {
            logger.error("每日备份企微用户表报错",e);
        }
    }

    @Override
    public BaseJsonVo getResignationCustomer() {
        return null;
    }


    private void checkCanTransferCount(Map handOver){
        String qwUserId = (String) handOver.get("qy_weixin_userid");
        Integer qwCount = (Integer) handOver.get("_COU");
        // 150 * 30 is 4500, so a count of 5000 gives 500 and a count of 4000 gives -500.
        Integer transferCount = qwCount - (150 * 30);
        Integer canTransferCount = transferCustomerMapper.getCanTransferCount(qwUserId);
    }
}
