/*
 * Extends the base field map of a calendar record with the event's title, creator, attendees,
 * start and end times, place and remarks. Any missing field makes org.json throw JSONException.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("calendar")
public class ChatDataCalendarHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("calendar").getString("title"));
        map.put(map.get("msgtype")+"_creatorname",chatData.getJSONObject("calendar").getString("creatorname"));
        // The attendee array is stored as its compact JSON text, not as a list.
        map.put(map.get("msgtype")+"_attendeename",chatData.getJSONObject("calendar").getJSONArray("attendeename").toString());
        // starttime is in seconds, and multiplying by 1000 gives the milliseconds Date expects,
        // e.g. 1600000000 becomes 1600000000000.
        map.put(map.get("msgtype")+"_starttime",new Date(chatData.getJSONObject("calendar").getLong("starttime")*1000));
        map.put(map.get("msgtype")+"_endtime",new Date(chatData.getJSONObject("calendar").getLong("endtime")*1000));
        map.put(map.get("msgtype")+"_place",chatData.getJSONObject("calendar").getString("place"));
        map.put(map.get("msgtype")+"_remarks",chatData.getJSONObject("calendar").getString("remarks"));
        return map;
    }
}
