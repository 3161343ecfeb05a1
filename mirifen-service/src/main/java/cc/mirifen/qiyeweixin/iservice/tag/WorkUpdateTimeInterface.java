/*
 * Declares logUserTag, which takes a contact, a tag entity and a message and returns nothing. It
 * also declares getList2, which takes a WorkUpdateTimeEntity as its query and returns a PageInfo
 * of that same type.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.WorkUpdateTimeEntity;

import com.github.pagehelper.PageInfo;

public interface WorkUpdateTimeInterface extends BaseInterface<WorkUpdateTimeEntity, Integer> {

    void logUserTag(DistributorQiyeweixinExternalContactEntity contactEntity, ContactTagEntity contactTagEntity, String msg);

    PageInfo<WorkUpdateTimeEntity> getList2(WorkUpdateTimeEntity vo);
}
