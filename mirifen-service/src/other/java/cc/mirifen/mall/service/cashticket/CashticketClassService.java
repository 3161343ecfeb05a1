/*
 * Serves cash ticket class lookups by delegating to the dictionary service, always using
 * dictionary type 8 within the caller's platform group.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketClassInterface;
import cc.mirifen.mall.service.dictionary.DictionaryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashticketClassService implements CashticketClassInterface
{
    @Autowired
    private DictionaryService dictionaryService;

    @Override
    public List<DictionaryEntity> getCashticketClass(int platformGroupId)
    {
        return dictionaryService.getValidDictionaryList(platformGroupId,8);
    }

    @Override
    public String getCashticketClassName(int platformGroupId, int ticketClass)
    {
        // The numeric class is turned into its string form to match the dictionary key, so class 3
        // is looked up as "3".
        DictionaryEntity dictionaryEntity = dictionaryService.getDictionary(platformGroupId,8,ticketClass+"");
        // A missing entry yields an empty name rather than null.
        return dictionaryEntity == null ? "" : dictionaryEntity.getDictionaryName();
    }
}
