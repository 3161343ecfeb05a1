/*
 * Adds a "collect" record's room name, creator, creation time, title and details to the base field
 * map. Each key is the msgtype value followed by the field name.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("collect")
public class ChatDataCollectHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_room_name",chatData.getJSONObject("collect").getString("room_name"));
        map.put(map.get("msgtype")+"_creator",chatData.getJSONObject("collect").getString("creator"));
        // create_time stays a string here, unlike the Date conversions in other handlers.
        map.put(map.get("msgtype")+"_create_time",chatData.getJSONObject("collect").getString("create_time"));
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("collect").getString("title"));
        // details is stored as compact JSON text.
        map.put(map.get("msgtype")+"_details",chatData.getJSONObject("collect").getJSONArray("details").toString());
        return map;
    }
}
