/*
 * Adds a forwarded chat record's title and its item list to the base field map under
 * msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("chatrecord")
public class ChatDataChatrecordHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("chatrecord").getString("title"));
        // The item array is kept as one JSON string, so nested messages are not transformed here.
        map.put(map.get("msgtype")+"_item",chatData.getJSONObject("chatrecord").getJSONArray("item").toString());
        return map;
    }
}
