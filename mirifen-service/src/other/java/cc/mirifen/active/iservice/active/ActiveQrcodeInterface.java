/*
 * Declares the service for activity QR codes. It covers saving and generating codes; looking them
 * up by unid, code string, activity number with quantity, or a sample entity; listing and paging;
 * and copying codes between activities.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.vo.ActiveQrcodeVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ActiveQrcodeInterface {

	/**
	 * 自动绑定生成二维码，更新数据库表数据及图片到指定目录
	 * @param activeQrcode
	 * @return
	 */
	public BaseJsonVo saveActiveQrcode(ActiveQrcodeEntity activeQrcode);

    /**
     * The boolean isNew overload separates creating from updating, while the one-argument form
     * carries no such flag.
     */
    public BaseJsonVo saveActiveQrcode(boolean isNew,ActiveQrcodeEntity qrcode);

	public ActiveQrcodeEntity getActiveQrcode(Integer unid);

    /**
     * getActiveQrcode is overloaded on Integer, String and ActiveQrcodeEntity, so passing a bare
     * null literal is ambiguous at compile time and needs a cast.
     */
    public ActiveQrcodeEntity getActiveQrcode(String qrcode);

    public ActiveQrcodeEntity getActiveQrcode(String activeNo, Integer quantity);

    /**
     * Two list lookups by activity number under different names; the interface itself does not
     * tell them apart.
     */
    List<ActiveQrcodeEntity> getQrcodeList(String activeNo);

	public List<ActiveQrcodeEntity> getQrcodeListByActiveNo(String activeNo);
	public ActiveQrcodeEntity getActiveQrcode(ActiveQrcodeEntity activeQrcode);

	/**
	 * Returns a raw PageInfo, so callers must cast the rows.
	 */
	PageInfo getActiveQrcodeList(ActiveQrcodeVo activeQrcodeVo);

    BaseJsonVo generateQrcode4Parameter(ActiveQrcodeEntity activeQrcode,ActiveEntity active);

    BaseJsonVo generateQrcode4Parameter(boolean isNew, ActiveQrcodeEntity activeQrcode, ActiveEntity active);

    ActiveQrcodeEntity getQrcode(String qrcode);
    
    public BaseJsonVo copyActiveQrCode(ActiveEntity copyTo, String copyFrom);
}
