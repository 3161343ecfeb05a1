/*
 * Checks whether a message may be sent to phones, customer ids or WeChat open ids under one
 * blacklist type, and counts the sends that pass. The public filter splits each comma-separated
 * list and runs every entry through filterBase, which loads the active blacklist rows for the type
 * through a five-minute cache. Per-recipient send counters (all content, and the same content) are
 * read from Redis, compared with the limits on the first row, and raised only after every check
 * passes. Recipients that pass are returned joined by commas.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.weixin.MessageBlackListTypeEnum;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageBlackListMapper;
import cc.mirifen.mall.entity.weixin.MessageBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MessageBlackListInterface;
import cc.mirifen.mall.iservice.weixin.MessageErpBlackListInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageBlackListService extends BaseService<MessageBlackListEntity,Integer> implements MessageBlackListInterface {

    @Resource
    private MessageBlackListMapper messageBlackListMapper;
    @Autowired
    private MessageErpBlackListInterface erpBlackListInterface;

    @Override
    public BaseJsonVo<String> filter(MessageBlackListTypeEnum blackListTypeEnum,  String phones,String customerIds,String openIds,String content) {
        BaseJsonVo jsonVo=BaseJsonVo.error("验证失败");
        //分割一下,必须一个个验证
        if(StringUtil.isNotEmpty(phones)){
            String[] phoneArr=phones.split(",");
            jsonVo=filter(blackListTypeEnum,phoneArr,1,content);
        }
        if(StringUtil.isNotEmpty(customerIds)){
            String[] phoneArr=customerIds.split(",");
            jsonVo=filter(blackListTypeEnum,phoneArr,2,content);
        }
        if(StringUtil.isNotEmpty(openIds)){
            String[] phoneArr=openIds.split(",");
            jsonVo=filter(blackListTypeEnum,phoneArr,3,content);
        }
        if(!jsonVo.isSuccess()){
            logger.error(jsonVo.getMessage());
        }
        return jsonVo;
    }

    /**
     * objectType 1, 2 or 3 says whether the entries are phones, customer ids or open ids. Only
     * that one field is filled for each entry, so the other two stay empty. Entries that pass are
     * collected, and "a,b," is trimmed to "a,b". When none pass, the error message from the last
     * entry checked is returned. An empty array, such as the result of splitting ",", returns the
     * initial error.
     */
    private BaseJsonVo<String> filter(MessageBlackListTypeEnum blackListTypeEnum,  String[] sendObjects,Integer objectType,String content){
        BaseJsonVo jsonVo=BaseJsonVo.error("验证失败");
        StringBuilder sb=new StringBuilder();
        String phone="";
        String customerId="";
        String openId="";
        for(String s:sendObjects){
            if(objectType==1){
                phone=s;
            }
            if(objectType==2){
                customerId=s;
            }
            if(objectType==3){
                openId=s;
            }
            // Each entry is checked, and its counters raised, on its own, so one failing entry
            // does not block the rest.
            jsonVo=filterBase(blackListTypeEnum,phone,customerId,openId,content);
            if(jsonVo.isSuccess()){
                sb.append(s).append(",");
            }
        }
        //去掉末尾的逗号
        if(sb.length()>0){  return BaseJsonVo.success(sb.substring(0, sb.length()-1));}
        return BaseJsonVo.error(jsonVo.getMessage());
    }

    /**
     * An empty blacklist for the type lets everything through with no counting. Otherwise the
     * checks run in this order: total-count limit, same-content limit, and then per-row matches on
     * phone, ERP lookup, customerId and openId. The first failure returns an error before any
     * counter changes.
     */
    private BaseJsonVo filterBase(MessageBlackListTypeEnum blackListTypeEnum, String phone, String customerId, String openId, String content){
        //先从缓存获取list
        List<MessageBlackListEntity> blackList=getListByBlackType(blackListTypeEnum.getValue());
        if(blackList.size()>0){
            // An empty field is kept as an empty segment, so the key stays positional. For
            // example, phone "138" alone gives "138--".
            String sendObject=(StringUtil.isNotEmpty(phone)?phone:"")+"-"+(StringUtil.isNotEmpty(customerId)?customerId:"")+"-"+(StringUtil.isNotEmpty(openId)?openId:"");
            String key = "MessageBlackListService-filter-" + blackListTypeEnum.getValue() + "-" + sendObject;
            // Adding the content's MD5 gives the second counter a key per recipient and per exact
            // message text. Empty content adds nothing, so key1 then equals key.
            String md5Content=StringUtil.isEmpty(content)?"":MD5.sign(content);
            String key1=key+md5Content;
            Integer limitCount=0;
            Integer limitSameCount=0;
            //用于存放设置的时间段内限制的次数
            Integer count=0;
            Integer count1=0;
            Object o=redisCacheUtil.get(key);
            count=o!=null?Integer.parseInt(o.toString()):0;
            o=redisCacheUtil.get(key1);
            count1=o!=null?Integer.parseInt(o.toString()):0;
            // Limits and the counting period are taken only from the first row of the list, even
            // when the list holds several rows.
            limitCount=blackList.get(0).getUnitTimeLimitCount();
            limitSameCount=blackList.get(0).getUnitTimeSameLimitCount();
            // A limit of null or 0 turns its check off. With limitCount 5, the sixth send is
            // refused because the stored count is already 5.
            if(limitCount!=null&&count.compareTo(limitCount)>=0&&limitCount.intValue()>0){
                return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单发送次数验证不通过总发送次数限制："+limitCount);
            }
            if(limitSameCount!=null&&count1.compareTo(limitSameCount)>=0&&limitSameCount.intValue()>0){
                return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单发送次数验证不通过(相同内容)发送次数限制："+limitSameCount);
            }
            for(MessageBlackListEntity black:blackList){
                // This is a substring test on the blacklist field. If a row's phone holds
                // "111,222", the phone "222" matches, and so does any shorter piece such as "22".
                if(StringUtil.isNotEmpty(phone)&&StringUtil.isNotEmpty(black.getPhone())&&black.getPhone().indexOf(phone)>=0){
                    return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单不通过phone限制："+phone);
                }
                if(StringUtil.isNotEmpty(phone)){
                        // shops is built only for the error message. The ERP call itself receives
                        // null and the phone.
                        String shops="";
                        if(StringUtil.isNotEmpty(black.getErpCustomerId())){
                            shops=black.getErpCustomerId();
                        }
                        if(StringUtil.isNotEmpty(black.getErpShopId())){
                            if(StringUtil.isEmpty(shops)){
                                shops=black.getErpShopId();
                            }else {
                                shops+=","+black.getErpShopId();
                            }
                        }
                        //list为查询的会员和商城,null代表所有
                        if(!erpBlackListInterface.filter(null,phone)){
                            return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单不通过phone："+phone+",erpCustomer/shop限制:"+shops);
                        }
                }
                if(StringUtil.isNotEmpty(customerId)&&StringUtil.isNotEmpty(black.getCustomerId())&&black.getCustomerId().indexOf(customerId)>=0){
                    return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单不通过customerId限制："+customerId);
                }
                if(StringUtil.isNotEmpty(openId)&&StringUtil.isNotEmpty(black.getOpenId())&&black.getOpenId().indexOf(openId)>=0){
                    return BaseJsonVo.error(blackListTypeEnum.getName()+"验证不通过，黑名单不通过openId限制："+openId);
                }
            }
            /**
             * 验证通过后，循环下设置时间周期及限制的次数，及对应次数叠加
             */
            Integer unitTimeType=blackList.get(0).getUnitTimeType();
            if(unitTimeType!=null && unitTimeType!=0){
                long expireTime=60*60;//默认1小时
                if(unitTimeType==1){
                    expireTime=60*60*1;
                }
                if(unitTimeType==2){
                    expireTime=60*60*24;
                }
                if(unitTimeType==3){
                    expireTime=(60*60*24*7);
                }
                if(limitCount!=null&&limitCount!=0)
                {
                    // A counter is written back only when its limit is non-zero, so counters with
                    // no limit never grow.
                    redisCacheUtil.set(key,count+1,expireTime);
                }
                if(limitSameCount!=null&&limitSameCount!=0){
                    redisCacheUtil.set(key1,count1+1,expireTime);
                }
            }

            return BaseJsonVo.success("blackListTypeEnum.getName()+验证通过，所有验证都通过");
        }
        return BaseJsonVo.success("blackListTypeEnum.getName()+验证通过，没有匹配到验证条件");
    }

    /**
     * Only rows with status 1 are read. The list is cached in Redis for 300 seconds under a
     * per-type key, so blacklist edits can take up to five minutes to show.
     */
    private List<MessageBlackListEntity> getListByBlackType(Integer blackType){
        String key="MessageErpBlackListService_getListByBlackType"+blackType;
        Object o=redisCacheUtil.get(key);
        if(o!=null){
            return (List<MessageBlackListEntity>)o;
        }
        MessageBlackListEntity search=new MessageBlackListEntity();
        search.setBlackType(blackType);
        search.setStatus(1);
        List<MessageBlackListEntity> lst=this.getList(search);
        redisCacheUtil.set(key,lst,60*5);
        return lst;
    }
}
