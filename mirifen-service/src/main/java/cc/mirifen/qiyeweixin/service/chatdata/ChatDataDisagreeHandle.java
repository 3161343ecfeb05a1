/*
 * Adds a "disagree" record's user id and refusal time to the base field map, under keys prefixed
 * by the msgtype that super.transform stored.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("disagree")
public class ChatDataDisagreeHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_userid",chatData.getJSONObject("disagree").getString("userid"));
        // disagree_time goes to Date unscaled, so it is read as epoch milliseconds.
        map.put(map.get("msgtype")+"_disagree_time",new Date(chatData.getJSONObject("disagree").getLong("disagree_time")));
        return map;
    }
}
