/*
 * Records a service staff member's guide id as a dictionary entry of type 211 under a platform
 * group, deriving the next key and sort order from the last valid entry already stored there;
 * setStaffService returns an error result without using its arguments.
 */
package cc.mirifen.mall.service.payservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.payservice.PayStaffInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayStaffService implements PayStaffInterface {

    private static final Logger log = LoggerFactory.getLogger(PayStaffService.class);

    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseInterface;

    @Override
    public BaseJsonVo setStaffService(Integer platformGroupId, String mobile, String corpid, String store_id, Integer platformId, String userId) {
        return BaseJsonVo.error("服务人员注册失败");
    }

    @Override
    public BaseJsonVo saveStaffInfo(String guide_id, Integer platformGroupId) {
        // Fetches the group's current valid type-211 entries; the list must not be null, because
        // its size is read directly.
        List<DictionaryEntity> list = dictionaryInterface.getValidDictionaryList(platformGroupId, 211);
        DictionaryEntity dictionaryEntity = new DictionaryEntity();
        if (list.size() > 0) {
            // 以最后一条为基础，键和排序各加一
            dictionaryEntity = list.get(list.size() - 1);
            // For a last entry with key "5" and sort 5, this gives key "6" and, below, sort 6; a
            // key that is not a plain integer makes Integer.valueOf throw NumberFormatException.
            Integer key = Integer.valueOf(dictionaryEntity.getDictionaryKey()) + 1;
            dictionaryEntity.setDictionaryKey(key.toString());
            dictionaryEntity.setDictionaryName(guide_id);
            dictionaryEntity.setRemark("服务人员id");
            short s = (short) (dictionaryEntity.getSort() + 1);
            dictionaryEntity.setSort(s);
            dictionaryEntity.setDictionaryTypeId(211);
            dictionaryEntity.setPlatformGroupId(platformGroupId);

        } else {
            // A group with no valid entries starts the sequence at key "1" and sort 1.
            dictionaryEntity.setDictionaryKey("1");
            dictionaryEntity.setDictionaryName(guide_id);
            dictionaryEntity.setRemark("服务人员id");
            dictionaryEntity.setSort((short) 1);
            dictionaryEntity.setDictionaryTypeId(211);
            dictionaryEntity.setPlatformGroupId(platformGroupId);
        }
        // Only the fields set above are passed to saveDictionary, followed by the constant 1; the
        // entity object itself is not saved.
        dictionaryInterface.saveDictionary(dictionaryEntity.getPlatformGroupId(), dictionaryEntity.getDictionaryTypeId(), dictionaryEntity.getDictionaryKey(), dictionaryEntity.getDictionaryName(), dictionaryEntity.getSort(), dictionaryEntity.getRemark(), 1);
        return BaseJsonVo.success("");
    }
}
