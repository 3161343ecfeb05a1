/*
 * Adds a sticker's type, pixel size, byte size, checksum and SDK file id to the base field map,
 * all under msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("emotion")
public class ChatDataEmotionHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // Numeric fields are read with getInt, so they are stored as Integer values rather than
        // strings.
        map.put(map.get("msgtype")+"_type",chatData.getJSONObject("emotion").getInt("type"));
        map.put(map.get("msgtype")+"_width",chatData.getJSONObject("emotion").getInt("width"));
        map.put(map.get("msgtype")+"_height",chatData.getJSONObject("emotion").getInt("height"));
        map.put(map.get("msgtype")+"_imagesize",chatData.getJSONObject("emotion").getInt("imagesize"));
        map.put(map.get("msgtype")+"_md5sum",chatData.getJSONObject("emotion").getString("md5sum"));
        // sdkfileid is copied as text, and no media is fetched here.
        map.put(map.get("msgtype")+"_sdkfileid",chatData.getJSONObject("emotion").getString("sdkfileid"));
        return map;
    }
}
