/*
 * Keeps a queue of phone numbers that customer-service staff (kefu) should add as enterprise
 * WeChat contacts, with each row moving through hasAdd 0 (pending), 1 (invitation sent) and 2
 * (contact agreed). addNeedAddPhone screens a number against existing contacts, customer status
 * and the mall blacklist, then assigns it to the kefu with the lowest count. needAddPhoneAdd and
 * needAddPhoneAddById move rows to 1, and addNeedAddPhoneSuccess moves them to 2. addMobileAgain
 * feeds numbers from one day two weeks back through addNeedAddPhone again, and
 * sendneedAddPhoneNotice sends each kefu a DingTalk message about pending rows.
 */
package cc.mirifen.qiyeweixin.service.needaddphone;

import cc.mirifen.apiinvoke.mall.BlackListInvoke;
import cc.mirifen.apiinvoke.mall.DistributionInvoke;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinNeedAddPhoneKefuMapper;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinNeedAddPhoneMapper;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinNeedAddPhoneEntity;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinNeedAddPhoneKefuEntity;
import cc.mirifen.qiyeweixin.iservice.needaddphone.NeedAddPhoneInterface;

import java.util.ArrayList;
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

@Service
public class NeedAddPhoneService implements NeedAddPhoneInterface {

    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    QiYeWeiXinNeedAddPhoneMapper needAddPhoneMapper;
    @Autowired
    QiYeWeiXinNeedAddPhoneKefuMapper qiYeWeiXinNeedAddPhoneKefuMapper;
    @Autowired
    DictionaryInterface dictionaryInterface;
    @Autowired
    DingdingUtils dingdingUtils;
    @Autowired
    DistributorInterface distributorInterface;
    @Autowired
    MallUserInterface mallUserInterface;
    @Autowired
    MallOrderInterface orderInterface;
    @Autowired
    DistributionInvoke distributionInvoke;
    @Autowired
    BlackListInvoke blackListInvoke;

    @Override
    public BaseJsonVo addNeedAddPhone(String phone, String taskName, Integer feeDuration, Integer callDuration, Integer aiCallStatus) {
        logger.info("添加电话到待添加企业微信电话中:{}", phone);
        //查询手机号是否已添加企微
        List<DistributorQiyeweixinExternalContactEntity> contacts = distributorInterface.getDistributorContactByPhone(phone);
        if (contacts != null && contacts.size() > 0) {
            logger.info("手机号[{}],{}已添加企微", phone, taskName);
            return BaseJsonVo.success("该手机号已添加企微", phone);
        }

        //查询手机号是否已是企微客户
        BaseJsonVo<Boolean> isQyCustomer = distributionInvoke.isQyCustomer(phone, null);
        // Screening continues only when the lookup succeeds and reports a non-customer; a failed
        // lookup takes the else branch and returns the same "already added" success as a real
        // customer.
        if (isQyCustomer.isSuccess() && !isQyCustomer.getValue()) {
            //判断是否黑名单
            try {
                BaseJsonVo<String> filter = blackListInvoke.filter(1, phone, "", "", "NEED_ADD_PHONE:" + RandomUtils.generateLowerString(4));
                // A failed filter result means the number is blacklisted, which is still reported
                // as success so callers do not retry it.
                if (!filter.isSuccess())
                    return BaseJsonVo.success("该手机号在黑名单", phone);
            }catch (Exception e){
                logger.error("调用商城判断黑名单异常", e);
                return BaseJsonVo.error("调用商城判断黑名单异常");
            }
        } else {
            return BaseJsonVo.success("该手机号已添加企微", phone);
        }
        QiYeWeiXinNeedAddPhoneEntity needAddPhoneEntity = new QiYeWeiXinNeedAddPhoneEntity();
        needAddPhoneEntity.setMobile(phone);
        needAddPhoneEntity.setFromTask(taskName);
        needAddPhoneEntity.setCreateTime(DateUtils.now());
        needAddPhoneEntity.setAiCallFeeDuration(feeDuration == null ? 0 : feeDuration);
        needAddPhoneEntity.setAiCallCallDuration(callDuration == null ? 0 : callDuration);
        // Both durations default to 0 when null, while aiCallStatus is stored exactly as passed.
        needAddPhoneEntity.setAiCallStatus(aiCallStatus);

        //分配给当前分配数最少的客服，并将其计数加一
        synchronized (this) {
            QiYeWeiXinNeedAddPhoneKefuEntity kefuEntity = qiYeWeiXinNeedAddPhoneKefuMapper.getMinKefu();
            if (kefuEntity != null) {
                needAddPhoneEntity.setToKefuId(kefuEntity.getKefuId());
                kefuEntity.setCurrentCount(kefuEntity.getCurrentCount() + 1);
                qiYeWeiXinNeedAddPhoneKefuMapper.updateByPrimaryKeySelective(kefuEntity);
            }
        }
        needAddPhoneEntity.setHasAdd(0);
        needAddPhoneMapper.insert(needAddPhoneEntity);
        return BaseJsonVo.success("保存成功", needAddPhoneEntity.getToKefuId());
    }

    @Override
    public BaseJsonVo getNeedAddPhone(String toKefuId, String searchDate) {
        List<QiYeWeiXinNeedAddPhoneEntity> list = needAddPhoneMapper.getNeedAddPhone(toKefuId, searchDate);
        return BaseJsonVo.success(list);
    }

    @Override
    public BaseJsonVo needAddPhoneAdd(String phone, String addKefuId) {

        QiYeWeiXinNeedAddPhoneEntity param = new QiYeWeiXinNeedAddPhoneEntity();
        param.setMobile(phone);
        param.setToKefuId(addKefuId);
        param.setHasAdd(0);
        // Only rows already assigned to this kefu are looked up.
        List<QiYeWeiXinNeedAddPhoneEntity> list = needAddPhoneMapper.getList(param);

        // The one-element array lets the lambda record a state, because a local variable used
        // inside the lambda must be effectively final.
        final Integer[] hasAdded = {0};
        list.forEach(entity -> {
            // Pending rows are marked as sent, and any other state is remembered, the last one
            // seen winning. With rows in states [0, 1], the first is updated but the call still
            // returns the "invitation already sent" error. An empty list falls through to the
            // success message.
            if (entity.getHasAdd() != 0) {
                hasAdded[0] = entity.getHasAdd();
            } else {
                entity.setAddKefuId(addKefuId);
                entity.setAddTime(DateUtils.now());
                entity.setHasAdd(1);
                needAddPhoneMapper.updateByPrimaryKeySelective(entity);
            }
        });
        // A remembered 1 means an invitation is already out, and any other non-zero value is
        // reported as already added.
        if(hasAdded[0] == 0){
            return BaseJsonVo.success("[" + phone + "]状态改为已添加");
        }else if (hasAdded[0] == 1) {
            return BaseJsonVo.error("[" + phone + "]已发送了邀请，请勿重复添加");
        }else {
            return BaseJsonVo.error("[" + phone + "]已添加了企微，请勿重复添加");
        }
    }

    @Override
    public BaseJsonVo addNeedAddPhoneSuccess(String mobile, String externalUserID) {
        QiYeWeiXinNeedAddPhoneEntity param = new QiYeWeiXinNeedAddPhoneEntity();
        param.setMobile(mobile);
        // Every row for the mobile is matched, whichever kefu it was assigned to, so all of them
        // move to state 2 with the external user id.
        List<QiYeWeiXinNeedAddPhoneEntity> list = needAddPhoneMapper.getList(param);
        list.forEach(entity -> {
            entity.setOpenId(externalUserID);
            entity.setAgreeTime(DateUtils.now());
            entity.setHasAdd(2);
            needAddPhoneMapper.updateByPrimaryKeySelective(entity);
        });

        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo sendneedAddPhoneNotice() {

        List<Map<String, String>> list = needAddPhoneMapper.getNeedAddPhoneListWithNotice();
        String title = "售后系统通知";
        // The time is fixed once, and each kefu's phoneCount fills the %s placeholder.
        String content = "今日[截至到" + DateUtils.now("HH:mm:ss") + "]你有%s个用户待添加到企微，请及时登录售后系统处理";
        for(Map<String, String> m : list){
            if(StringUtils.isNotEmpty(m.get("dingdingId"))) {
                dingdingUtils.sendOAMessage(m.get("dingdingId"), title, String.format(content, m.get("phoneCount")), "https://csms.example");
            }
        }

        // The reported total is the number of rows returned, including those skipped for an empty
        // dingdingId.
        return BaseJsonVo.success("发送完成，共发送" + list.size() + "条");
    }

    @Override
    public void refreshData() {
        // addNeedAddPhone picks kefu through getMinKefu and raises currentCount, so whatever this
        // mapper call resets changes which kefu the next numbers go to.
        qiYeWeiXinNeedAddPhoneKefuMapper.updateToZero();
    }

    @Override
    public void addMobileAgain() {
        //取14天前到13天前这一天的区间
        Date _14DaysAgo = DateUtils.getAddDateByDay(DateUtils.currentDate(), -14);
        Date _13DaysAgo = DateUtils.getAddDateByDay(DateUtils.currentDate(), -13);

        Set<String> mobiles1 = needAddPhoneMapper.get14DaysAgoMobiles(_14DaysAgo, _13DaysAgo);
        List<QiYeWeiXinNeedAddPhoneKefuEntity> list = qiYeWeiXinNeedAddPhoneKefuMapper.getList(new QiYeWeiXinNeedAddPhoneKefuEntity());
        // The order query is capped at 150 numbers per kefu row, so with 4 kefu at most 600
        // consignee mobiles are taken.
        Set<String> mobiles2 = orderInterface.getOrderConsigneeMobiles(_14DaysAgo, _13DaysAgo, 150 * list.size());

        // Merging into one set removes numbers that appear in both sources, so each number is
        // screened once.
        Set<String> allMobiles = new HashSet<>();
        allMobiles.addAll(mobiles1);
        allMobiles.addAll(mobiles2);

        //0:已添加企微 1:黑名单 2:重新加入待添加
        final Integer[] task = {0, 0, 0};

        allMobiles.forEach(mobile -> {

            //查询手机号是否已是企微客户
            BaseJsonVo<Boolean> isQyCustomer = distributionInvoke.isQyCustomer(mobile, null);
            if(isQyCustomer.isSuccess() && !isQyCustomer.getValue()) {
                try {
                    //判断是否黑名单
                    BaseJsonVo<String> filter = blackListInvoke.filter(1, mobile, "", "", "NEED_ADD_PHONE:" + RandomUtils.generateLowerString(4));
                    // addNeedAddPhone repeats the contact, customer and blacklist checks itself.
                    // task[2] is raised whenever it is called, even when it returns early without
                    // inserting a row.
                    if (filter.isSuccess()) {
                        addNeedAddPhone(mobile, "(14天/30天)之前添加未同意或微信下单", 0, 0, 0);
                        task[2]++;
                    } else {
                        logger.info("task1手机号[{}]是黑名单", mobile);
                        task[1]++;
                    }
                } catch (Exception e) {
                    // A failed blacklist call only logs the error and is counted nowhere, so the
                    // three counters can add up to less than allMobiles.size().
                    logger.error("调用商城判断黑名单异常", e);
                }
            }else{
                logger.info("task1手机号[{}]已添加企微", mobile);
                task[0]++;
            }
        });

        logger.info("每日运行给客服添加手机号任务，14D开始日期：{}，14D截止日期：{}，【14天前没有添加成功的：{}】，【14天前微信下单的：{}】，合并后剩余：{}，已添加企微的刷掉：{}，黑名单又刷掉：{}，就剩下：{}",
                DateUtils.formatDate(_14DaysAgo, ""),
                DateUtils.formatDate(_13DaysAgo, ""),
                mobiles1.size(),
                mobiles2.size(),
                allMobiles.size(),
                task[0],
                task[1],
                task[2]
        );
    }


    @Override
    public void addMobileAgain2() {
    }

    @Override
    public BaseJsonVo getUnAddedPhones(String userEmail) {
        List<Map<String, Object>> mobiles = new ArrayList<>();
        if("test.user@mail.example".equals(userEmail)){
            Map<String, Object> o = new HashMap<>();
            o.put("ID", "100000000");
            o.put("MOBILE", "10000000000");
            mobiles.add(o);
            o = new HashMap<>();
            o.put("ID", "100000001");
            o.put("MOBILE", "10000000001");
            mobiles.add(o);
            o = new HashMap<>();
            o.put("ID", "100000002");
            o.put("MOBILE", "10000000002");
            mobiles.add(o);
        }else {
            // The email is used directly as the kefu id when querying unassigned mobiles.
            mobiles = needAddPhoneMapper.getUnToMobilesByKefuId(userEmail);
        }
        return BaseJsonVo.success(mobiles);
    }

    @Override
    public BaseJsonVo needAddPhoneAddById(Integer id) {
        // A selective update writes only the non-null fields set here, marking the row as sent by
        // "sys" whatever state it is currently in.
        QiYeWeiXinNeedAddPhoneEntity entity = new QiYeWeiXinNeedAddPhoneEntity();
        entity.setId(id);
        entity.setHasAdd(1);
        entity.setAddKefuId("sys");
        entity.setAddTime(new Date());
        needAddPhoneMapper.updateByPrimaryKeySelective(entity);
        return BaseJsonVo.success(null);
    }
}
