/*
 * Adds the text message's content to the base transform's map under a msgtype-prefixed key, e.g.
 * text_content; a missing text object or content field throws JSONException.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("text")
public class ChatDataTextHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_content",chatData.getJSONObject("text").getString("content"));
        return map;
    }
}
