/*
 * Reads and writes question classes through QuestionClassMapper, and rebuilds the thank results
 * from paper answers. Each lookup fills a QuestionClassEntity probe and hands it to getList,
 * getSingle or a primary-key call. The paged methods use PageHelper's thread-bound paging, so
 * startPage must come right before the mapper query it pages. rebuildWeekPaperThankResult clears
 * the thanks results and re-derives rows from the JSON answers stored under question id 15. It
 * writes those rows in one batch through PaperAnswerThankResultInterface and then runs the
 * mapper's follow-up update.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.QuestionClassMapper;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerThankResultEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.iservice.PaperAnswerInterface;
import cc.mirifen.organization.iservice.PaperAnswerThankResultInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Question相关
 */
@Service
public class OrgQuestionClassDomain extends BaseService implements IOrgQuestionClassDomain {

  @Autowired
  private QuestionClassMapper questionClassMapper;
  @Autowired
  PaperAnswerInterface paperAnswerInterface;
  @Autowired
  PaperAnswerThankResultInterface paperAnswerThankResultInterface;

  @Override
  public List<QuestionClassEntity> getQuestionClassEntityList(Integer parrentClassId){

    // The probe carries only the parent id, so getList receives no other filter value.
    QuestionClassEntity questionClassEntity = new QuestionClassEntity();
    questionClassEntity.setParrentClassId(parrentClassId);

    return questionClassMapper.getList(questionClassEntity);
  }

  @Override
  public List<QuestionClassEntity> getQuestionClassEntityList(){

    // The probe has no parent id set, unlike the overload above, which passes the same getList
    // query a parent filter.
    QuestionClassEntity questionClassEntity = new QuestionClassEntity();

    return questionClassMapper.getList(questionClassEntity);
  }

  @Override
  public QuestionClassEntity getQuestionClassEntity(Integer classId){
    return questionClassMapper.selectByPrimaryKey(classId);
  }

  @Override
  public PageInfo<QuestionClassEntity> getQuestionClassPageList(PageForm pageForm){
    // startPage binds the page to the current thread and applies only to the next query, so no
    // other mapper call may run between it and getList.
    Page<QuestionClassEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
    // The returned list is ignored because PageHelper collects the rows into page, which
    // toPageInfo then wraps with its totals.
    questionClassMapper.getList(new QuestionClassEntity());
    PageInfo rs = page.toPageInfo();
    return rs;
  }

  @Override
  public void save(QuestionClassEntity questionClassEntity){
    // A null entity is ignored without error.
    if(questionClassEntity != null){
      // A null or 0 id counts as new and is inserted. Any other id uses the full
      // updateByPrimaryKey, whereas update below calls updateByPrimaryKeySelective.
      if(questionClassEntity.getClassId() == null || questionClassEntity.getClassId() == 0){
        questionClassMapper.insert(questionClassEntity);
      }else{
        questionClassMapper.updateByPrimaryKey(questionClassEntity);
      }
    }
  }

  @Override
  public boolean insert(QuestionClassEntity questionClassEntity) {
    // Returns true only when at least one row was affected, so a zero count gives false rather
    // than an exception.
    if (questionClassMapper.insert(questionClassEntity) > 0) {
      return true;
    }
    return false;
  }
  @Override
  public boolean update(QuestionClassEntity QuestionClassEntity) {
    if (questionClassMapper.updateByPrimaryKeySelective(QuestionClassEntity) > 0) {
      return true;
    }
    return false;
  }
  @Override
  public boolean delete(Integer id) {
    if (questionClassMapper.deleteByPrimaryKey(id) > 0) {
      return true;
    }
    return false;
  }
  @Override
  public QuestionClassEntity select(Integer id) {
    return questionClassMapper.selectByPrimaryKey(id);
  }
  @Override
  public QuestionClassEntity getSingle(QuestionClassEntity searchEntity) {
    return questionClassMapper.getSingle(searchEntity);
  }
  @Override
  public List<QuestionClassEntity> getList(QuestionClassEntity searchEntity) {
    return questionClassMapper.getList(searchEntity);
  }
  @Override
  public PageInfo getPageList(int pageNum, int pageSize, QuestionClassEntity search) {
    // Same paging sequence as getQuestionClassPageList, but with the caller's filter entity and
    // page numbers.
    Page<PaperEntity> page = PageHelper.startPage(pageNum, pageSize);
    questionClassMapper.getList(search);
    PageInfo rs = page.toPageInfo();
    return rs;
  }

  @Override
  public void rebuildWeekPaperThankResult(){
    //delete thanks result
    questionClassMapper.deleteThanksResult();
    // Only answers stored under question id 15 are read.
    PaperAnswerEntity param = new PaperAnswerEntity();
    param.setQuestionId(15);
    List<PaperAnswerEntity> list = paperAnswerInterface.getList(param);
    List<PaperAnswerThankResultEntity> toList = new ArrayList<>();
    list.forEach(entity -> {
      String answer = entity.getAnswer();
      // Answers that fail JSON validation are skipped and produce no rows.
      if(JsonUtils.isValidate(answer)){
        try {
        // Each element is cast to LinkedHashMap below, so the answer is expected to be a JSON
        // array of objects.
        ArrayList contents = JsonUtils.fromJson(answer, ArrayList.class);
          if(contents!=null && contents.size()>0){
            contents.forEach(content->{
              // Example: user u1 answering [{"relationUserId":"u2","content":"hi"}] yields one row
              // from u1 to u2 with content "hi" and the answer's createTime. A missing key leaves
              // that field null.
              String toUserId = (String)((LinkedHashMap)content).get("relationUserId");
              String contentStr = (String)((LinkedHashMap)content).get("content");
              PaperAnswerThankResultEntity rstEntity = new PaperAnswerThankResultEntity();

              rstEntity.setUserId(entity.getUserId());
              rstEntity.setToUserId(toUserId);
              rstEntity.setContent(contentStr);
              rstEntity.setCreateTime(entity.getCreateTime());
              toList.add(rstEntity);
            });
          }
        } catch (IOException e) {
          // A parse failure is printed, and the loop moves on to the next answer with nothing
          // added for this one.
          e.printStackTrace();
        }
      }
    });

    // batchInsert is called only when at least one row was built.
    if(toList.size()>0){
      paperAnswerThankResultInterface.batchInsert(toList);
    }
    //update thank result
    questionClassMapper.updateThankResult();
  }
}
