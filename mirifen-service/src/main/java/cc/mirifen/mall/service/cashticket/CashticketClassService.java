/*
 * Looks up the coupon categories for a platform and resolves a category id to its display name.
 * The category list comes from the dictionary service and is cached. Callers pass that list back
 * into the name lookup, so the name lookup itself does no further queries.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketClassInterface;
import cc.mirifen.mall.service.dictionary.DictionaryService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashticketClassService implements CashticketClassInterface {
    @Autowired
    private DictionaryService dictionaryService;

    /**
     * 根据平台id获得优惠券分类
     */
    @Override
    @ReadThroughSingleCache(namespace = "CashticketClassService.getCashticketClass",expiration = 10*60)
    public List<DictionaryEntity> getCashticketClass(@ParameterValueKeyProvider int platformGroupId) {
        // Fixed dictionary type code 8 selects the category entries. The result is cached for 600
        // seconds under a key built from platformGroupId, so dictionary changes can take up to ten
        // minutes to show.
        return dictionaryService.getValidDictionaryList(platformGroupId, 8);
    }

    /**
     * 根据优惠券分类id获得分类名称
     */
    @Override
    public String getCashticketClassName(List<DictionaryEntity> list, int ticketClass) {
        String cashticketClassName = "";
        // A null or empty list yields an empty name rather than an error.
        if(null==list||list.size()==0){
            return "";
        }
        // Matches on the decimal string of ticketClass, so 3 matches key "3" but not "03". When
        // several entries share the key, the first in list order wins.
        Optional<DictionaryEntity> dictionaryEntity = list.stream().filter(c -> (ticketClass + "").equals(c.getDictionaryKey())).findFirst();
        return dictionaryEntity.isPresent()?dictionaryEntity.get().getDictionaryName():"";
    }
}
