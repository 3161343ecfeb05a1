/*
 * Service contract for customer contact QR codes: a paged search that returns view objects, a save
 * that takes a combined info object, reads and a delete by id, plus a parameterless initialisation
 * call.
 */
package cc.mirifen.scrm.iservice.contact;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeInfo;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeQueryVo;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeVo;

import com.github.pagehelper.PageInfo;

public interface CustomerContactQrcodeInterface extends BaseInterface<CustomerContactQrcodeEntity, Integer> {
    PageInfo<CustomerContactQrcodeVo> getQrcodeList(CustomerContactQrcodeQueryVo queryVo);
    BaseJsonVo saveCustomerContact(CustomerContactQrcodeInfo contactQrcodeInfo);
    BaseJsonVo<CustomerContactQrcodeVo> getCustomerContactQrcodeVo(Integer id);
    /**
     * The caller passes the updateBy value alongside the id.
     */
    BaseJsonVo deleteQrcode(Integer id,String updateBy);
    BaseJsonVo getQrcode(Integer id);
    void initQrcode();
}
