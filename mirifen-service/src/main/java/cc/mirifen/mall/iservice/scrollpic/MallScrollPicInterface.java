/*
 * Declares one lookup of a single scroll-picture entity by captcha type.
 */
package cc.mirifen.mall.iservice.scrollpic;

import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;

public interface MallScrollPicInterface {
    MallScrollPicEntity getMallScrollPic(int captchaType);
}
