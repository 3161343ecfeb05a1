/*
 * Adds title, description, username and displayname from the weapp object to the base transform's
 * map under msgtype-prefixed keys such as weapp_title.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

/**
 * Registered as weapp, the msgtype key ChatDataService uses to find this handler; a missing field
 * throws, and the record's seq is then marked failed.
 */
@Component("weapp")
public class ChatDataWeappHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_title",chatData.getJSONObject("weapp").getString("title"));
        map.put(map.get("msgtype") + "_description",chatData.getJSONObject("weapp").getString("description"));
        map.put(map.get("msgtype") + "_username",chatData.getJSONObject("weapp").getString("username"));
        map.put(map.get("msgtype") + "_displayname",chatData.getJSONObject("weapp").getString("displayname"));
        return map;
    }
}
