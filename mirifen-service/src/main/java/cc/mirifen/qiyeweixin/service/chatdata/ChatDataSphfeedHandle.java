/*
 * Copies feed_type, sph_name and feed_desc from the sphfeed object into the base transform's map,
 * under keys prefixed with the map's msgtype value, e.g. sphfeed_feed_type.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

/**
 * The bean name is the key that ChatDataService matches against a record's msgtype.
 */
@Component("sphfeed")
public class ChatDataSphfeedHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_feed_type",chatData.getJSONObject("sphfeed").getInt("feed_type"));
        map.put(map.get("msgtype") + "_sph_name",chatData.getJSONObject("sphfeed").getString("sph_name"));
        map.put(map.get("msgtype") + "_feed_desc",chatData.getJSONObject("sphfeed").getString("feed_desc"));
        return map;
    }
}
