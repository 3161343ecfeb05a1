/*
 * Adds an "agree" record's user id and consent time to the base field map, under keys prefixed by
 * the msgtype value that super.transform stored.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("agree")
public class ChatDataAgreeHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_userid",chatData.getJSONObject("agree").getString("userid"));
        // agree_time is passed to Date unscaled, so it is read as epoch milliseconds.
        map.put(map.get("msgtype")+"_agree_time",new Date(chatData.getJSONObject("agree").getLong("agree_time")));
        return map;
    }
}
