/*
 * Lists the valid dictionary entries chosen by two fixed arguments as simple key and label maps.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.DictionaryApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DictionaryApiImpl implements DictionaryApi {

    @Autowired
    DictionaryInterface dictionaryInterface;

    @Override
    public BaseJsonVo getActions() {
        List<DictionaryEntity> validDictionaryList = dictionaryInterface.getValidDictionaryList(1000 , 52);
        List<Map<String, String>> rtnList = new ArrayList<>();
        // Each entry becomes a map holding its key and a label with the key in parentheses. For
        // example, name Foo with key a1 gives the label Foo(a1). Entries keep the order the
        // service returned them in.
        validDictionaryList.forEach(dic -> {
            Map<String, String> map = new HashMap<>();
            map.put("key", dic.getDictionaryKey());
            map.put("name", dic.getDictionaryName() + "(" + dic.getDictionaryKey() +")");
            rtnList.add(map);
        });
        return BaseJsonVo.success(rtnList);
    }
}
