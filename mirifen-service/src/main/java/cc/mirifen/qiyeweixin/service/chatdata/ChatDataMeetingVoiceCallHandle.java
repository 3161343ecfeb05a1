/*
 * Adds a meeting voice call's id, end time, SDK file id, and shared document and screen data to
 * the base field map under msgtype-prefixed keys.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("meeting_voice_call")
public class ChatDataMeetingVoiceCallHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // voiceid comes from the top-level record, while the other fields come from the nested
        // "meeting_voice_call" object.
        map.put(map.get("msgtype")+"_voiceid",chatData.getString("voiceid"));
        // endtime is in seconds, so it is multiplied by 1000 for Date.
        map.put(map.get("msgtype")+"_endtime",new Date(chatData.getJSONObject("meeting_voice_call").getLong("endtime")*1000));
        map.put(map.get("msgtype")+"_sdkfileid",chatData.getJSONObject("meeting_voice_call").getString("sdkfileid"));
        map.put(map.get("msgtype")+"_demofiledata",chatData.getJSONObject("meeting_voice_call").getJSONArray("demofiledata").toString());
        map.put(map.get("msgtype")+"_sharescreendata",chatData.getJSONObject("meeting_voice_call").getJSONArray("sharescreendata").toString());
        return map;
    }
}
