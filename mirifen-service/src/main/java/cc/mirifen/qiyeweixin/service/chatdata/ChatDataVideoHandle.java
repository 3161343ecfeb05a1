/*
 * Adds md5sum, filesize, play_length and sdkfileid from the video object to the base transform's
 * map under msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("video")
public class ChatDataVideoHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_md5sum",chatData.getJSONObject("video").getString("md5sum"));
        map.put(map.get("msgtype") + "_filesize",chatData.getJSONObject("video").getInt("filesize"));
        map.put(map.get("msgtype") + "_play_length",chatData.getJSONObject("video").getInt("play_length"));
        // video_sdkfileid is the key ChatDataService reads when it downloads the file in the
        // background.
        map.put(map.get("msgtype") + "_sdkfileid",chatData.getJSONObject("video").getString("sdkfileid"));
        return map;
    }
}
