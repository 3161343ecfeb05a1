/*
 * Maps menu click event keys to the injected MenuMessageHandle beans, which Spring matches by
 * field name to the components of the same name.
 */
package cc.mirifen.mall.service.weixin.reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 微信菜单处理方式（策略模式）
 */
@Component
public class MenuMessageContext {

	@Autowired
	private MenuMessageHandle manualMessageHandle; //微商平台
    
	@Autowired
	private MenuMessageHandle kf5_wx_menu_11211; //推送正常公众号二维码
	
    @Autowired
    private MenuMessageHandle kf5_wx_menu_11212; //推送扫码公众号二维码

	
	private Map<String, MenuMessageHandle> messageHandle = new ConcurrentHashMap<>();

	public MenuMessageHandle getMessageHanle(String key){

		// All three entries are put again on every call, overwriting the same keys with the same
		// beans.
		messageHandle.put("kf5_wx_menu_1000702", manualMessageHandle);
		messageHandle.put("kf5_wx_menu_11211", kf5_wx_menu_11211);//获取我的专属链接（推送正常公众号二维码）
        messageHandle.put("kf5_wx_menu_11212", kf5_wx_menu_11212);//获取我的专属链接（推送扫码公众号二维码）

        // For example, KF5_WX_MENU_11211 finds the same handler as kf5_wx_menu_11211. Unknown keys
        // return null.
        return messageHandle.get(key.toLowerCase());
	}





}
