/*
 * Contract for event handlers; CorpCallBackContext calls callBack with the parsed payload.
 */
package cc.mirifen.qiyeweixin.service.callback;

import com.alibaba.fastjson.JSONObject;

public interface ICorpChangeCallBack {
    public String callBack(JSONObject jsonObject);
}
