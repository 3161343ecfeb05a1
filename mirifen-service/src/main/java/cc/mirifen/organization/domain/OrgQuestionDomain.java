/*
 * Serves single questions through QuestionMapper and caches primary-key lookups in Redis through
 * the redisCacheUtil inherited from BaseService. select reads from and fills the cache. update and
 * delete evict the same key after a successful write, so the next select reloads the row from the
 * database.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.QuestionMapper;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Question相关
 */
@Service
public class OrgQuestionDomain extends BaseService implements IOrgQuestionDomain {

  @Resource
  private QuestionMapper questionMapper;

  @Override
  public boolean insert(QuestionEntity questionEntity) {
    if (questionMapper.insert(questionEntity) > 0) {
      return true;
    }
    return false;
  }
  @Override
  public boolean update(QuestionEntity questionEntity) {
    if (questionMapper.updateByPrimaryKeySelective(questionEntity) > 0) {
      // The key must match the one built in select, or a later select would keep returning the
      // stale cached entity.
      redisCacheUtil.remove(this.getClass().getName() + "_select_new" + questionEntity.getId());
      return true;
    }
    return false;
  }
  @Override
  public boolean delete(Integer id) {
    if (questionMapper.deleteByPrimaryKey(id) > 0) {
      // Evicted only when a row was actually deleted.
      redisCacheUtil.remove(this.getClass().getName() + "_select_new" + id);
      return true;
    }
    return false;
  }
  @Override
  public QuestionEntity select(Integer id) {
    // cached in redis for 10 minutes
    String key = this.getClass().getName() + "_select_new" + id;
    // A cache hit is cast straight to QuestionEntity with no database access.
    Object o = redisCacheUtil.get(key);
    if(o != null) {
      return (QuestionEntity) o;
    }
    QuestionEntity q = questionMapper.selectByPrimaryKey(id);
    // Missing ids are not cached, so each lookup of an unknown id reaches the database.
    if(q != null) {
      redisCacheUtil.set(key, q, 60 * 10L);
    }
    return q;
  }
  @Override
  public QuestionEntity getSingle(QuestionEntity searchEntity) {
    return questionMapper.getSingle(searchEntity);
  }
  @Override
  public List<QuestionEntity> getList(QuestionEntity searchEntity) {
    return questionMapper.getList(searchEntity);
  }
  @Override
  public PageInfo getPageList(int pageNum, int pageSize, QuestionEntity search) {
    // startPage pages only the next query, so it must come immediately before getList.
    Page<PaperEntity> page = PageHelper.startPage(pageNum, pageSize);
    questionMapper.getList(search);
    PageInfo rs = page.toPageInfo();
    return rs;
  }

  @Override
  public List<QuestionEntity> getQuestionList(Integer quetionClassId,Integer status){
    QuestionEntity questionEntity = new QuestionEntity();
    questionEntity.setQuestionClassId(quetionClassId);
    questionEntity.setStatus(status);
    // Uses the mapper's dedicated getQuestionList query with class and status filters rather than
    // getList.
    return questionMapper.getQuestionList(questionEntity);
  }

}
