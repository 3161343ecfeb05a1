/*
 * Adds an image's checksum, byte size and SDK file id to the base field map. Each key is the
 * msgtype value followed by an underscore and the field name.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("image")
public class ChatDataImageHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_md5sum",chatData.getJSONObject("image").getString("md5sum"));
        // filesize becomes an Integer via getInt.
        map.put(map.get("msgtype")+"_filesize",chatData.getJSONObject("image").getInt("filesize"));
        map.put(map.get("msgtype")+"_sdkfileid",chatData.getJSONObject("image").getString("sdkfileid"));
        return map;
    }
}
