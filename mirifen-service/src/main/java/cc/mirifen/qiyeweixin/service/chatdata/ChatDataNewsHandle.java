/*
 * Adds a news record's article list, read from info.item, to the base field map as JSON text under
 * the msgtype value plus "_info".
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("news")
public class ChatDataNewsHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_info",chatData.getJSONObject("info").getJSONArray("item").toString());
        return map;
    }
}
