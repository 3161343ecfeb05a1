/*
 * Declares lookup, generation, saving and copying of activity QR codes, plus builders for daily
 * check-in picture paths.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

/**
 * 活动二维码 接口
 */
public interface ActiveQrcodeInterface {

    /**
     * Looks up by Integer id, while the next overload takes the code as a String.
     */
    ActiveQrcodeEntity getActiveQrcode(Integer qrcodeId);

    ActiveQrcodeEntity getActiveQrcode(String qrcode);

    /**
     * 获取实际参与活动的二维码
     * @param qrcode
     * @return
     */
    String getActiveNoQrcode(String qrcode);

    /**
     * 根据活动编号和渠道类型获取活动二维码
     * @param bindCode
     * @param linkType
     * @return
     */
    ActiveQrcodeEntity getActiveQrcode(String bindCode, Integer linkType);

    /**
     * 获取活动对应的渠道二维码
     * @param activeNo
     * @return
     */
    List<ActiveQrcodeEntity> getQrcodeList(String activeNo);

    /**
     *
     * @param shardingCode
     * @return
     */
    List<ActiveQrcodeEntity> getQrcodeListByActiveNo(String shardingCode);

    /**
     * Overload that takes a whole entity as the lookup key.
     */
    ActiveQrcodeEntity getActiveQrcode(ActiveQrcodeEntity activeQrcode);

    /**
     * Generates a code for the QR entity within the given activity and returns the outcome as a
     * BaseJsonVo.
     */
    BaseJsonVo generateQrcode4Parameter(ActiveQrcodeEntity activeQrcode, ActiveEntity activeEntity);

    /**
     * 根据路径获取二维码
     * @param path
     * @return
     */
    ActiveQrcodeEntity getQrcode(String path);

    /**
     * Takes a base picture and an int check-in day index.
     */
    String getDailyCheckInPic(String pic, int checkDayIndex);

    String getDailyCheckInHeadPic(String fileName);

	/**
	 * 自动绑定生成二维码，更新数据库表数据及图片到指定目录
	 * @param activeQrcode
	 * @return
	 */
	public BaseJsonVo saveActiveQrcode(ActiveQrcodeEntity activeQrcode);

    /**
     * Overload that passes an isNew flag alongside the entity.
     */
    public BaseJsonVo saveActiveQrcode(boolean isNew,ActiveQrcodeEntity qrcode);

    /**
     * Copies codes from the activity named by copyFrom onto copyTo.
     */
    public BaseJsonVo copyActiveQrCode(ActiveEntity copyTo, String copyFrom);
}
