/*
 * Handles records under the bean name external_redpacket, but reads the same nested "redpacket"
 * object and fields as the plain red packet handler.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("external_redpacket")
public class ChatDataExternalRedpacketHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // Keys still take the msgtype prefix, so the stored names differ from plain red packets
        // only if msgtype differs.
        map.put(map.get("msgtype")+"_type",chatData.getJSONObject("redpacket").getInt("type"));
        map.put(map.get("msgtype")+"_wish",chatData.getJSONObject("redpacket").getString("wish"));
        map.put(map.get("msgtype")+"_totalcnt",chatData.getJSONObject("redpacket").getInt("totalcnt"));
        map.put(map.get("msgtype")+"_totalamount",chatData.getJSONObject("redpacket").getInt("totalamount"));
        return map;
    }
}
