/*
 * Adds the id of the message a revoke record withdraws, read from revoke.pre_msgid, to the base
 * field map under the msgtype value plus "_pre_msgid".
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("revoke")
public class ChatDataRevokeHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_pre_msgid",chatData.getJSONObject("revoke").getString("pre_msgid"));
        return map;
    }
}
