/*
 * Handler registered under the bean name change_contact_chat; its callBack ignores the payload and
 * returns an empty string.
 */
package cc.mirifen.qiyeweixin.service.callback;

import com.alibaba.fastjson.JSONObject;

import org.springframework.stereotype.Component;

/**
    客户群变更 回调函数
 */
@Component("change_contact_chat")
public class ChangeExternalChatHandle implements ICorpChangeCallBack {
    @Override
    public String callBack(JSONObject jsonObject) {
        return "";
    }
}
