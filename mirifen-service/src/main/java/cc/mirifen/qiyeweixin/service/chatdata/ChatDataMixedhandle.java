/*
 * Adds a mixed message's item array to the base field map as one compact JSON string, under the
 * msgtype value plus "_item", and leaves its parts untransformed.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("mixed")
public class ChatDataMixedhandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_item",chatData.getJSONObject("mixed").getJSONArray("item").toString());
        return map;
    }
}
