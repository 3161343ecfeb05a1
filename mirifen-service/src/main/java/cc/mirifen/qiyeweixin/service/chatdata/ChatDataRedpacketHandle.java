/*
 * Adds a red packet's type, wish text, count and total amount to the base field map, under keys
 * prefixed by the msgtype value from super.transform.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("redpacket")
public class ChatDataRedpacketHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // type, totalcnt and totalamount are read with getInt and stored as Integer values, while
        // wish stays a string.
        map.put(map.get("msgtype")+"_type",chatData.getJSONObject("redpacket").getInt("type"));
        map.put(map.get("msgtype")+"_wish",chatData.getJSONObject("redpacket").getString("wish"));
        map.put(map.get("msgtype")+"_totalcnt",chatData.getJSONObject("redpacket").getInt("totalcnt"));
        map.put(map.get("msgtype")+"_totalamount",chatData.getJSONObject("redpacket").getInt("totalamount"));
        return map;
    }
}
