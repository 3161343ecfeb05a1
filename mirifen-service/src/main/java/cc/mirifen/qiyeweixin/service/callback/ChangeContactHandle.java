/*
 * Handler registered under the bean name change_contact; its callBack does no work and returns
 * null, which the dispatcher ignores.
 */
package cc.mirifen.qiyeweixin.service.callback;

import com.alibaba.fastjson.JSONObject;

import org.springframework.stereotype.Component;

/**
    变更成员的回调方法实现类
 */
@Component("change_contact")
public class ChangeContactHandle implements ICorpChangeCallBack {
    @Override
    public String callBack(JSONObject jsonObject) {
        return null;
    }
}
