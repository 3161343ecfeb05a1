/*
 * Base class that holds the reporting credentials, merchant id and base URL, injected from youshu
 * properties with defaults when they are unset. It also maps a data-source name to the id
 * configured for it in the dictionary.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class YouShuBase {
    @Value("${youshu.appid:YOUR_APP_ID}")
    protected String app_id;
    @Value("${youshu.secret:YOUR_APP_SECRET}")
    protected String app_secret;
    @Value("${youshu.merchantId:YOUR_MERCHANT_ID}")
    protected String merchantId;
    @Value("${youshu.baseUrl:https://zhls.qq.com/}")
    protected String baseUrl;

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Queries dictionary type 213 with the key DataSource.getValue(sourceName) as a string and
     * returns the matching entry's name, or an empty string when nothing matches.
     */
    public String getOrderSource(String sourceName) {
        DictionaryEntity query = new DictionaryEntity();
        query.setDictionaryTypeId(213);
        query.setDictionaryKey(String.valueOf(DataSource.getValue(sourceName)));
        DictionaryEntity one = dictionaryInterface.getSingle(query);
        return one != null ? one.getDictionaryName() : "";
    }
}
