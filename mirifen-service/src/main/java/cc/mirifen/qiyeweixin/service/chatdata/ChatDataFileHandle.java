/*
 * Adds an attached file's checksum, name, extension, size and SDK file id to the base field map,
 * under keys built from the msgtype value plus the field name.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("file")
public class ChatDataFileHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_md5sum",chatData.getJSONObject("file").getString("md5sum"));
        map.put(map.get("msgtype")+"_filename",chatData.getJSONObject("file").getString("filename"));
        map.put(map.get("msgtype")+"_fileext",chatData.getJSONObject("file").getString("fileext"));
        // filesize is read with getInt, so it is stored as an Integer, and a missing field throws
        // JSONException.
        map.put(map.get("msgtype")+"_filesize",chatData.getJSONObject("file").getInt("filesize"));
        map.put(map.get("msgtype")+"_sdkfileid",chatData.getJSONObject("file").getString("sdkfileid"));
        return map;
    }
}
