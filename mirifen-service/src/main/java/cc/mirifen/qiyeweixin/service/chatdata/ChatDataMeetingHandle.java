/*
 * Adds a meeting invitation's topic, time span, address, remarks, type, id and status to the base
 * field map under msgtype-prefixed keys. Each value is read from the nested "meeting" object.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("meeting")
public class ChatDataMeetingHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_topic",chatData.getJSONObject("meeting").getString("topic"));
        // starttime and endtime are seconds since the epoch, and multiplying by 1000 gives Date
        // milliseconds, e.g. 1600000000 becomes 1600000000000.
        map.put(map.get("msgtype")+"_starttime",new Date(chatData.getJSONObject("meeting").getLong("starttime")*1000));
        map.put(map.get("msgtype")+"_endtime",new Date(chatData.getJSONObject("meeting").getLong("endtime")*1000));
        map.put(map.get("msgtype")+"_address",chatData.getJSONObject("meeting").getString("address"));
        map.put(map.get("msgtype")+"_remarks",chatData.getJSONObject("meeting").getString("remarks"));
        // meetingtype, meetingid and status are read with getInt and stored as Integer values.
        map.put(map.get("msgtype")+"_meetingtype",chatData.getJSONObject("meeting").getInt("meetingtype"));
        map.put(map.get("msgtype")+"_meetingid",chatData.getJSONObject("meeting").getInt("meetingid"));
        map.put(map.get("msgtype")+"_status",chatData.getJSONObject("meeting").getInt("status"));
        return map;
    }
}
