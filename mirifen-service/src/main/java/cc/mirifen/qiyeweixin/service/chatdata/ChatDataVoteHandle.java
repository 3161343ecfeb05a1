/*
 * Adds the vote's title, item list, type and id from the vote object to the base transform's map
 * under msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("vote")
public class ChatDataVoteHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_votetitle",chatData.getJSONObject("vote").getString("votetitle"));
        // The voteitem array is stored as its JSON text, so one value holds all items.
        map.put(map.get("msgtype") + "_voteitem",chatData.getJSONObject("vote").getJSONArray("voteitem").toString());
        map.put(map.get("msgtype") + "_votetype",chatData.getJSONObject("vote").getInt("votetype"));
        map.put(map.get("msgtype") + "_voteid",chatData.getJSONObject("vote").getString("voteid"));
        return map;
    }
}
