package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.ShareEntity;

/**
 * findByPage returns one ShareEntity, not a page. The two share methods order their arguments
 * differently. getShare takes pageId as Integer and type as int. getDefaultShare takes link first,
 * pageId as String and type as Integer.
 */
public interface ShareInterface extends BaseInterface<ShareEntity, java.lang.Integer> {
    /**
     * 获取特定banner
     * @param title banner显示文字
     * @param type banner类型
     * @return
     */
    public ShareEntity findByPage(String title, Integer type);

    /**
     * 获取分享配置信息
     * @param customerId 分享人
     * @param title 分享标题
     * @param picUrl 分享图片（有默认图）
     * @param link 分享链接
     * @param description 分享描述
     * @param pageId 页面标志
     * @param type 页面类型
     * @return
     */
    public BaseJsonVo getShare(String customerId, String title, String picUrl, String link, String description, Integer pageId, int type);

    /**
     * 获取分享配置信息
     * @param link 分享链接
     * @param title 分享标题
     * @param picUrl 分享图片
     * @param description 分享描述
     * @param pageId 页面标志
     * @param type 页面类型
     * @return
     */
    public BaseJsonVo getDefaultShare(String link, String title, String picUrl, String description, String pageId, Integer type);
}
