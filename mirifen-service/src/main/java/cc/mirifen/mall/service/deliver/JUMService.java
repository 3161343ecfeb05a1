/*
 * Finds the carrier of a waybill number through the kuaidi100 autonumber service, then queries the
 * route through kuaidi100Service with the carrier code it finds. Only route queries are handled;
 * subscribing and push callbacks return null.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 前缀不属于顺丰、圆通、京东的单号：用快递100单号识别（autonumber）取得快递公司编码，再经快递100查询轨迹。
 */
@Service
public class JUMService implements DeliverKuaidiInterface {

    @Value("${kuaidi100.key:}")
    private String key;
    @Autowired
    private kuaidi100Service kuaidi100Service;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.jum;
    }

    /**
     * The incoming expCode is not used. The carrier code comes from the autonumber response.
     */
    @Override
    public MallOrderExpressEntity getRouteInfo(String expCode, String expNo, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("num", expNo);
        params.put("key", key);
        String result = HttpComponentUtil.execute(new HttpRequest("https://www.kuaidi100.com/autonumber/auto", params));
        JSONArray coms = result == null ? null : JSON.parseArray(result);
        // If there is no response or no candidate carrier, the method returns null, which
        // DeliverRouteService.getRouteInfo treats as nothing to save.
        if (coms == null || coms.isEmpty()) return null;
        // Only the first candidate's comCode is used. Any further carriers that autonumber lists
        // are ignored.
        return kuaidi100Service.getRouteInfo(coms.getJSONObject(0).getString("comCode"), expNo, phone);
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String expCode, String expNo, String phone) {
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String company, String content) {
        return null;
    }
}
