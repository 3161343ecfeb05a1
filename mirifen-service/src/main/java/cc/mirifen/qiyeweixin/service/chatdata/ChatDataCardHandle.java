/*
 * Adds a shared business card's company name and user id to the base field map, keyed by the
 * msgtype prefix that super.transform supplies.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("card")
public class ChatDataCardHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // Both fields are required, and a missing one throws JSONException.
        map.put(map.get("msgtype")+"_corpname",chatData.getJSONObject("card").getString("corpname"));
        map.put(map.get("msgtype")+"_userid",chatData.getJSONObject("card").getString("userid"));
        return map;
    }
}
