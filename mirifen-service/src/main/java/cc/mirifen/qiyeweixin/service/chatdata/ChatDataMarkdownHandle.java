/*
 * Adds a markdown record's content to the base field map, reading it from the top-level "info"
 * object rather than one named after the type.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("markdown")
public class ChatDataMarkdownHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_info",chatData.getJSONObject("info").getString("content"));
        return map;
    }
}
