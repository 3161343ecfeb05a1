/*
 * Adds a shared location's coordinates, address, title and zoom level to the base field map, under
 * keys prefixed by the msgtype value.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("location")
public class ChatDataLocationHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // Coordinates are read with getDouble and kept as Double values, while zoom below becomes
        // an Integer.
        map.put(map.get("msgtype")+"_longitude",chatData.getJSONObject("location").getDouble("longitude"));
        map.put(map.get("msgtype")+"_latitude",chatData.getJSONObject("location").getDouble("latitude"));
        // address and title are required strings.
        map.put(map.get("msgtype")+"_address",chatData.getJSONObject("location").getString("address"));
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("location").getString("title"));
        map.put(map.get("msgtype")+"_zoom",chatData.getJSONObject("location").getInt("zoom"));
        return map;
    }
}
