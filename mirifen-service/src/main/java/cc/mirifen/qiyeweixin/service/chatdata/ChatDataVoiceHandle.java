/*
 * Adds md5sum, voice_size, play_length and sdkfileid from the voice object to the base transform's
 * map under msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("voice")
public class ChatDataVoiceHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_md5sum",chatData.getJSONObject("voice").getString("md5sum"));
        map.put(map.get("msgtype") + "_voice_size",chatData.getJSONObject("voice").getInt("voice_size"));
        map.put(map.get("msgtype") + "_play_length",chatData.getJSONObject("voice").getInt("play_length"));
        // voice_sdkfileid is the key ChatDataService reads when it downloads the file in the
        // background.
        map.put(map.get("msgtype") + "_sdkfileid",chatData.getJSONObject("voice").getString("sdkfileid"));
        return map;
    }
}
