/*
 * Adds a shared link's title, description, target URL and image URL to the base field map under
 * msgtype-prefixed keys. All four are read as strings from the nested "link" object.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("link")
public class ChatDataLinkHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // If any of the four fields is missing, getString throws JSONException.
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("link").getString("title"));
        map.put(map.get("msgtype")+"_description",chatData.getJSONObject("link").getString("description"));
        map.put(map.get("msgtype")+"_link_url",chatData.getJSONObject("link").getString("link_url"));
        map.put(map.get("msgtype")+"_image_url",chatData.getJSONObject("link").getString("image_url"));
        return map;
    }
}
