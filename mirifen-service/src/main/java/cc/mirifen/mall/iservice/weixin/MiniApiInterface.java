package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.File;

/**
 * 
 * @Description: 小程序内容检查接口
 */
public interface MiniApiInterface {

	/**
	 * 检查消息是否违法
	 * @param content
	 */
    BaseJsonVo msgCheck(Integer platformId, String content);
    /**
	 * 检查图片是否违法
	 * @param img
	 */
    BaseJsonVo imgCheck(Integer platformId, File img);
    /**
	 * 检查声音、视频是否违法
	 * @param media 声音、视频
	 */
    BaseJsonVo mediaCheck(Integer platformId, File media);
}
