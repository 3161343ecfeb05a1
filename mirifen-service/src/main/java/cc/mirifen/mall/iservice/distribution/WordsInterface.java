/*
 * Service contract for WordsEntity records keyed by Integer, adding save, delete by pid, a single
 * lookup and a paged list.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.WordsEntity;

import com.github.pagehelper.PageInfo;

public interface WordsInterface extends BaseInterface<WordsEntity, Integer> {

    BaseJsonVo saveWords(WordsEntity words);

    BaseJsonVo deleteWords(Integer pid);

    /**
     * Page size comes before page number, and queryModel is a WordsEntity that carries the query
     * values.
     */
    PageInfo<WordsEntity> getWordsList(Integer pageSize, Integer pageNumber, WordsEntity queryModel, String orderBy);

    WordsEntity getWordsEntity(Integer wordsId);

}
