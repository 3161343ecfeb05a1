/*
 * Receives each callback payload as a JSON string, starts a background thread that stores its
 * fields, and passes the parsed object to the handler bean whose name equals the xml event. Spring
 * fills the handler map once at construction from every ICorpChangeCallBack bean, and callBack
 * only reads it. The storing thread and the handler run concurrently. The storing thread's outcome
 * never affects the reply, and the handler's return value is ignored.
 */
package cc.mirifen.qiyeweixin.service.callback;

import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.QiYeWeiXinCallbackMapper;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinCallbackEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 回调函数使用策略模式，所以新增回调函数只需要新建一个回调函数类，实现ICorpChangeCallBack接口
 * CorpCallBackContext类的构造方法使用Spring的自动注入，
 * 会自动将spring容器中实现了ICorpChangeCallBack接口的类都加载到map中，将它们的bean名称作为键，
 * 实现类作为值。可以通过调用CorpCallBackContext类的callBack方法，根据回调事件名称，调用对应的实现类，
 * 避免了冗长的swith...case语句代码，使得逻辑更加分明
 */

@Component
public class CorpCallBackContext {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    WeiXinBaseAccessToken weiXinBaseInterface;

    @Autowired
    QiYeWeiXinCallbackMapper qiYeWeiXinCallbackMapper;

    /**
     * Copied from Spring's injected map in the constructor and only read afterwards; its keys are
     * bean names such as change_external_contact.
     */
    private final Map<String, ICorpChangeCallBack> callBackMap = new ConcurrentHashMap<>();

    @Autowired
    public CorpCallBackContext(Map<String, ICorpChangeCallBack> callBackMap) {
        this.callBackMap.clear();
        // Spring supplies every ICorpChangeCallBack bean keyed by its unique bean name, so each
        // put adds a separate entry.
        callBackMap.forEach( (k, v) -> {
            ICorpChangeCallBack back = this.callBackMap.put(k, v);
        });
    }

    /**
     *
     * @param dataJson 消息回调的 XML 消息 等于  message 参数  完整的json
     * @return "success"
     */
    public String callBack(String dataJson) {
        logger.info("企业微信回调参数:{}",dataJson);

        // Malformed JSON makes parseObject throw here, before anything is saved or dispatched.
        JSONObject jsonObject = JSON.parseObject(dataJson);

        // 保存回调内容
        saveCallBack(jsonObject);

        // Saving starts first but on its own thread, so the handler may run before the row is
        // inserted. A payload without xml throws here, while a missing or unmatched event skips
        // dispatch but still answers success.
        final String event = jsonObject.getJSONObject("xml").getString("event") ;
        if(event != null && callBackMap.containsKey(event))
            callBackMap.get(event).callBack(jsonObject);

        // The reply is fixed, and handler return values are discarded; however, an exception
        // thrown by a handler propagates to the caller.
        return "success";
    }




    /**
     * 异步保存回调内容
     * @param jsonObject 完整的回调json
     */
    private void saveCallBack(JSONObject jsonObject) {
        // 启动一个线程用于向数据库进行插入操作
        new Thread(()-> {
            try {
                // A missing xml object makes the first containsKey throw; the outer catch logs it,
                // and no row is inserted.
                JSONObject xml = jsonObject.getJSONObject("xml");

                QiYeWeiXinCallbackEntity callback = new QiYeWeiXinCallbackEntity();
                // noticeTime records when this server handled the callback, whereas createTime
                // comes from the payload.
                callback.setNoticeTime(new Date());
                callback.setFullText(jsonObject.toJSONString());

                // Each field is copied only when its key exists, so absent keys stay unset on the
                // entity.
                if(xml.containsKey("fromusername"))
                    callback.setFromUserName(xml.getString("fromusername"));

                if(xml.containsKey("tousername"))
                    callback.setToUserName(xml.getString("tousername"));

                // createtime is in seconds, so 1600000000 is stored as 1600000000000 milliseconds.
                if(xml.containsKey("createtime"))
                    callback.setCreateTime(new Date(xml.getLong("createtime") * 1000L));

                if(xml.containsKey("msgtype"))
                    callback.setMsgType(xml.getString("msgtype"));

                if(xml.containsKey("event"))
                    callback.setEvent(xml.getString("event"));

                if(xml.containsKey("changetype"))
                    callback.setChangeType(xml.getString("changetype"));

                if(xml.containsKey("userid"))
                    callback.setUserId(xml.getString("userid"));

                if(xml.containsKey("externaluserid"))
                    callback.setExternalUserId(xml.getString("externaluserid"));

                if(xml.containsKey("state"))
                    callback.setState(xml.getString("state"));

                if(xml.containsKey("welcomecode"))
                    callback.setWelcomeCode(xml.getString("welcomecode"));

                if(xml.containsKey("source"))
                    callback.setSource(xml.getString("source"));

                if(xml.containsKey("failreason"))
                    callback.setFailReason(xml.getString("failreason"));

                if(xml.containsKey("chatid"))
                    callback.setChatId(xml.getString("chatid"));

                if(xml.containsKey("updatedetail"))
                    callback.setUpdateDetail(xml.getString("updatedetail"));

                // A non-numeric joinscene, quitscene, memchangecnt or strategyid throws out to the
                // outer catch and skips the whole insert, unlike tagtype, which has its own catch.
                if(xml.containsKey("joinscene"))
                    callback.setJoinScene(xml.getInteger("joinscene"));

                if(xml.containsKey("quitscene"))
                    callback.setQuitScene(xml.getInteger("quitscene"));

                if(xml.containsKey("memchangecnt"))
                    callback.setMemChangeCnt(xml.getInteger("memchangecnt"));

                // id is stored as tagId for every event, not only for tag changes.
                if(xml.containsKey("id"))
                    callback.setTagId(xml.getString("id"));

                // A textual tag type is not numeric; it is then left unset and kept in the full text.
                if(xml.containsKey("tagtype")) {
                    try {
                        callback.setTagType(xml.getInteger("tagtype"));
                    } catch (Exception e) {
                        logger.warn("企业微信回调tagtype非数字:{}", xml.getString("tagtype"));
                    }
                }

                if(xml.containsKey("strategyid"))
                    callback.setStrategyId(xml.getInteger("strategyid"));

                // One row is written per callback; if the insert fails, the full payload is logged
                // with the exception.
                qiYeWeiXinCallbackMapper.insert(callback);

            } catch (Exception e) {
                logger.error("保存企业微信回调失败，回调内容：{}", jsonObject.toJSONString(), e);
            }
        }).start();
    }


}
