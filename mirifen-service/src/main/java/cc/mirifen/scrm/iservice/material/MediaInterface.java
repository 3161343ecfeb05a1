/*
 * Extends BaseInterface over MediaEntity with one void method, updateNum, that takes a media id.
 */
package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.material.MediaEntity;

public interface MediaInterface extends BaseInterface<MediaEntity, Integer> {
    void updateNum(Integer mediaId);
}
