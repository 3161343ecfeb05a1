/*
 * Saves, deletes, pages and loads word entries (user class, keywords, full text, status) through
 * WordsMapper and the paging helper of BaseService.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.WordsMapper;
import cc.mirifen.mall.entity.distribution.WordsEntity;
import cc.mirifen.mall.iservice.distribution.WordsInterface;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WordsService extends BaseService<WordsEntity,Integer> implements WordsInterface {

    @Resource
    private WordsMapper wordsMapper;

    /**
     * Checks, in order, for an empty user class, keywords or full text, or a null status, and
     * returns the message for the first one that fails.
     */
    @Override
    public BaseJsonVo saveWords(WordsEntity wordsEntity) {
        if(StringUtils.isEmpty(wordsEntity.getUserClass())){
            return BaseJsonVo.error("请选择用户分类");
        }
        if(StringUtils.isEmpty(wordsEntity.getUserKeyWords())){
            return BaseJsonVo.error("请填写关键词");
        }
        if(StringUtils.isEmpty(wordsEntity.getUserAllWords())){
            return BaseJsonVo.error("请填写话述");
        }
        if(wordsEntity.getStatus() == null){
            return BaseJsonVo.error("请选择状态");
        }
        // A null id means a new row, which is the only case that sets the create time.
        if(wordsEntity.getId() == null){
            wordsEntity.setCreateTime(new Date());
            wordsMapper.insertSelective(wordsEntity);
        }else{
            wordsMapper.updateByPrimaryKeySelective(wordsEntity);
        }
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public BaseJsonVo deleteWords(Integer id) {
        if(id == null){
            return BaseJsonVo.error("id为空");
        }
        // A delete that touches zero rows, such as an id already removed, is reported as failure.
        int result = wordsMapper.deleteByPrimaryKey(id);
        if(result>0){
            return BaseJsonVo.success("删除成功");
        }
        return BaseJsonVo.error("删除失败");
    }

    @Override
    public PageInfo<WordsEntity> getWordsList(Integer currentPage, Integer pageSize, WordsEntity wordsEntity,String orderBy) {
        return this.getPageList(currentPage,pageSize,wordsEntity,orderBy);
    }

    @Override
    public WordsEntity getWordsEntity(Integer id) {
        // A null id returns null without querying.
        if(id == null) return null;
        return wordsMapper.selectByPrimaryKey(id);
    }
}
