/*
 * Declares recording and checking of activity page views.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActivePvEntity;

/**
 * 活动页面 浏览
 */
public interface ActivePvInterface {

    /**
     * 根据用户和活动编号保存
     *
     * @param activePv
     */
    void saveActivePv(ActivePvEntity activePv);

    /**
     * Overload that takes the view's fields as strings and returns a boolean.
     */
    boolean saveActivePv(String bindCode, String customerId, String productId, String wmMatchbindcode);

    /**
     * Checks by bind code and wmMatchbindcode.
     */
    boolean getActivePv(String bindCode, String wmMatchbindcode);
}
