/*
 * Adds document-share details to the base transform's map under msgtype-prefixed keys. voipid
 * comes from the top level of the record, while filename, md5sum, filesize and sdkfileid come from
 * the nested voip_doc_share object.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("voip_doc_share")
public class ChatDataVoipDocShareHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_voipid",chatData.getString("voipid"));
        map.put(map.get("msgtype") + "_filename",chatData.getJSONObject("voip_doc_share").getString("filename"));
        map.put(map.get("msgtype") + "_md5sum",chatData.getJSONObject("voip_doc_share").getString("md5sum"));
        map.put(map.get("msgtype") + "_filesize",chatData.getJSONObject("voip_doc_share").getInt("filesize"));
        // voip_doc_share is not among the types ChatDataService downloads, so this sdkfileid is
        // only stored.
        map.put(map.get("msgtype") + "_sdkfileid",chatData.getJSONObject("voip_doc_share").getString("sdkfileid"));
        return map;
    }
}
