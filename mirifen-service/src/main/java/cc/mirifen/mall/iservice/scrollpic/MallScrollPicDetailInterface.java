/*
 * Declares one query for scroll-picture details by captcha type, with an int limit.
 */
package cc.mirifen.mall.iservice.scrollpic;

import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;

import java.util.List;

public interface MallScrollPicDetailInterface {
    List<MallScrollPicDetailEntity> getVailMallScrollPicDetailList(int captchaType, int limit);
}
