/*
 * Adds a shared document's title, creator and link to the base field map of a docmsg record, using
 * the msgtype value as the key prefix.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("docmsg")
public class ChatDataDocmsgHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String,Object> map = super.transform(chatData);
        // Each field is required, and getString throws JSONException when the key is absent.
        map.put(map.get("msgtype")+"_title",chatData.getJSONObject("docmsg").getString("title"));
        map.put(map.get("msgtype")+"_doc_creator",chatData.getJSONObject("docmsg").getString("doc_creator"));
        map.put(map.get("msgtype")+"_link_url",chatData.getJSONObject("docmsg").getString("link_url"));
        return map;
    }
}
