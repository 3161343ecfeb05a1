/*
 * Flattens one org.json chat record into a HashMap. It joins the recipients into one
 * comma-separated string, derives a speak_type of 1, 2 or 3 from id prefixes, and turns msgtime
 * into a Date.
 */
package cc.mirifen.qiyeweixin.iservice.chatdata;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatDataHandle {

    /**
     * JSONObject.get throws JSONException on a missing key, so every key read here, roomid
     * included, must be present in chat.
     */
    public Map<String, Object> transform(JSONObject chat) {
        Map<String, Object> map = new HashMap<>();
        //原始的key 全部小写
        map.put("msgid", chat.get("msgid"));
        map.put("action", chat.get("action"));
        map.put("from", chat.get("from"));
        JSONArray tolist = chat.getJSONArray("tolist");
         StringBuilder toStr =  new StringBuilder();
        for (int i = 0; i <tolist.length(); i++) {
            toStr.append((String)tolist.get(i)).append(",");
        }
        // Needs at least one String recipient: on an empty list the builder is empty and
        // deleteCharAt(-1) throws instead of dropping the trailing comma.
        map.put("tolist",toStr.deleteCharAt(toStr.length()-1).toString());
        //按发送方和接收方id前缀区分说话类型
        if(((String)map.get("from")).startsWith("wm") || ((String)map.get("from")).startsWith("wo") || ((String)map.get("from")).startsWith("wb")){
            map.put("speak_type",2);
        }else if(((String)map.get("tolist")).startsWith("wm") || ((String)map.get("tolist")).startsWith("wo")|| ((String)map.get("tolist")).startsWith("wb")) {
            map.put("speak_type",1);
        }else{
            map.put("speak_type",3);
        }
        map.put("roomid", chat.get("roomid"));
        // The cast needs the value held as a Long, and Date reads it as milliseconds since the
        // epoch.
        map.put("msgtime", new Date((Long) chat.get("msgtime")));
        map.put("msgtype", chat.get("msgtype"));
        map.put("seq", chat.get("seq"));
        return map;
    }
}
