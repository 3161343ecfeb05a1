/*
 * Runs a per-customer quiz keyed by a bind code. getNextQuestion works out the customer's next
 * answer number from stored answers and returns every question with its answer options.
 * commitAnswer accepts only the question's right answer and records the first correct submission
 * per question. When the recorded answers reach the number of questions, it sends a cash ticket.
 * Results come as a map whose status is 0 for nothing available or bad input, 1 for in progress, 2
 * for finished and -1 for a wrong answer; getAnswerList gathers the distinct answer texts a
 * customer chose.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.MallAnswerMapper;
import cc.mirifen.mall.dao.ask.MallCustomerAnswerMapper;
import cc.mirifen.mall.dao.ask.MallQuestionnewMapper;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;
import cc.mirifen.mall.entity.ask.MallQuestionAnswerVo;
import cc.mirifen.mall.entity.ask.MallQuestionnewEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.ask.MallAskInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 问卷调查
 *
 */
@Service
public class MallAskService extends  BaseService implements MallAskInterface {
    @Autowired
    private MallQuestionnewMapper mallQuestionnewMapper;
    @Autowired
    private  MallAnswerMapper mallAnswerMapper;
    @Autowired
    private  MallCustomerAnswerMapper mallCustomerAnswerMapper;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private MemcachedService memcachedService;

    /**
     * 下一个问题
     * @param customerId 用户id
     * @param bindCode 问题码
     * @return
     */
    @Override
    public BaseJsonVo getNextQuestion(String customerId, String bindCode){
        logger.info("+++cc.mirifen.mall.service.ask.MallAskService.getNextQuestion+++start++++customerId={},bindCode={}",customerId,bindCode);
        HashMap map = new HashMap();
        if(StringUtils.isEmpty(customerId)|| StringUtils.isEmpty(bindCode)){
            logger.info("+++cc.mirifen.mall.service.ask.MallAskService.getNextQuestion:customerId or bindCode is empty++++");
            map.put("status",0);
            map.put("questionArray", "");
            map.put("answerNo", "");
            map.put("message", "没有可用的问题");
            return BaseJsonVo.success(map);
        }
        //去除lechun_12question_缓存
        memcachedService.delete("mirifen_12question_"+customerId+bindCode);
        Object objectSequence=null;
        int curCount=0;
        List<MallQuestionnewEntity> mallQuestionnewList=mallQuestionnewMapper.getQuestionnewInfo(bindCode);
        //有已知序号时直接使用
        if(objectSequence!=null&&!StringUtils.isEmpty(objectSequence.toString())){
            curCount=Integer.parseInt(objectSequence.toString());
        }else{
            //判断用户问题题数量与题库数量大小
            Set<MallCustomerAnswerEntity> mallCustomerAnswerEntitySet = mallCustomerAnswerMapper.getCustomerAnswerByCustomerIdSet(customerId,bindCode);
            if(mallQuestionnewList.size()>0&&mallCustomerAnswerEntitySet.size()==mallQuestionnewList.size()){
                //2本问卷已经做完
                map.put("status",2);
                map.put("questionArray", "");
                map.put("answerNo", "");
                map.put("message", "");
                return BaseJsonVo.success(map);
            }
            //获取用户最新回答的题
            List<MallCustomerAnswerEntity> mallCustomerAnswerList = mallCustomerAnswerMapper.getAnswerByTime(customerId,bindCode);
            // The next number is the count of stored answers plus one. Example: 3 answers give 4,
            // and none gives 1.
            curCount=mallCustomerAnswerList.size()==0?1:mallCustomerAnswerList.size()+1;
        }
        //题目全部回答完成
        long num=mallQuestionnewList.size();
        // A fallback finish check. Example: 5 questions and 6 stored answers make curCount 7,
        // which exceeds 5, so status 2.
        if(num>0&&curCount>num) {
            map.put("status",2);
            map.put("questionArray", "");
            map.put("answerNo", "");
            map.put("message", "");
            return BaseJsonVo.success(map);
        }
        // Set before the answer lookups, so a status 0 return for a question without answers still
        // carries answerNo.
        map.put("answerNo", curCount);
        if(mallQuestionnewList.size() > 0){
            List<MallQuestionAnswerVo> mallQuestionAnswerVoList = new ArrayList<>();
            MallQuestionAnswerVo mallQuestionAnswerVo;
            //逐题组装问题及其答案
            for(MallQuestionnewEntity mallQuestionnewEntity:mallQuestionnewList) {
                mallQuestionAnswerVo = new MallQuestionAnswerVo();
                // One query per question; any question with no answers ends the whole call with
                // status 0 and no questionArray.
                List<MallAnswerEntity> mallAnswerEntityList = mallAnswerMapper.getAnswerByQuestionId(mallQuestionnewEntity.getId());
                if (mallAnswerEntityList.size() <= 0) {
                    map.put("status", 0);
                    map.put("message", "没有可用的问题答案");
                    return BaseJsonVo.success(map);
                }
                mallQuestionAnswerVo.setQuestion(mallQuestionnewEntity.getQuestion());
                mallQuestionAnswerVo.setQuestionId(mallQuestionnewEntity.getId());
                //题目顺序
                mallQuestionAnswerVo.setSequence(mallQuestionnewEntity.getSequence());
                mallQuestionAnswerVo.setAnswerList(mallAnswerEntityList);
                mallQuestionAnswerVoList.add(mallQuestionAnswerVo);
            }
            //有题，返回全部问题
            map.put("status", 1);
            map.put("message", "");
            map.put("questionArray", mallQuestionAnswerVoList);
            return BaseJsonVo.success(map);
        }else{
            map.put("status", 0);
            map.put("questionArray", "");
            map.put("answerNo", "");
            map.put("message", "没有可用的问题");
            return BaseJsonVo.success(map);
        }
    }

    /**
     * 获取问题答案
     * @param answerId answerId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallAskService.getAnswerByAnswerId", expiration = 5 * 60)
    public MallAnswerEntity getAnswerByAnswerId(@ParameterValueKeyProvider String answerId) {
        // Results are cached per answerId for 300 seconds; an empty id returns null without a
        // query.
        if(StringUtils.isEmpty(answerId)){
            return null;
        }
        return mallAnswerMapper.selectByPrimaryKey(answerId);
    }

    /**
     * 获取用户回答信息
     * @param sequence 顺序
     * @param customerId 用户id
     * @param bindCode 问题码
     * @param answerTime 回答时间
     * @return
     */
    @Override
    public List<String> getAnswerList(Integer sequence, String customerId, String bindCode, Date answerTime) {
        MallAnswerEntity mallAnswerEntity;
        Set<String> set = new HashSet<>();
        // Looks up each recorded answer's text by primary key. The HashSet drops repeats, missing
        // answers and empty texts, so the list order is not fixed.
        List<MallCustomerAnswerEntity> list = mallCustomerAnswerMapper.getCustomerAnswerList(sequence,customerId,bindCode,answerTime);
        for(MallCustomerAnswerEntity customerAnswerEntity:list){
            mallAnswerEntity = mallAnswerMapper.selectByPrimaryKey(customerAnswerEntity.getAnswerId());
            if(mallAnswerEntity!=null && StringUtils.isNotEmpty(mallAnswerEntity.getAnswer())){
                set.add(mallAnswerEntity.getAnswer());
            }
        }
        return new ArrayList<>(set);
    }

    /**
     * 用户提交问题答案
     * @param customerDetailVo 用户
     * @param questionId 问题id
     * @param answerId 答案id
     * @param bindCode bindCode
     * @return
     */
    @Override
    public  BaseJsonVo commitAnswer(CustomerDetailVo customerDetailVo,String questionId,String answerId,String bindCode){
        logger.info("+++cc.mirifen.mall.service.ask.MallAskService.commitAnswer+++start++++questionId={},answerId={},bindCode={}",questionId, answerId, bindCode);
        HashMap map = new HashMap();
        //参数为空
        if(StringUtils.isEmpty(questionId) || StringUtils.isEmpty(answerId)|| StringUtils.isEmpty(customerDetailVo.getCustomerId())|| StringUtils.isEmpty(bindCode)){
            map.put("status",0);
            map.put("message", "问题不存在");
            return BaseJsonVo.success(map);
        }
        //这个问题的顺序
        MallQuestionnewEntity mallQuestionnewEntity  = mallQuestionnewMapper.getQuestionnewById(questionId);
        if(mallQuestionnewEntity==null){
            map.put("status",0);
            map.put("message", "问题不存在");
            return BaseJsonVo.success(map);
        }
        //得到正确的答案
        MallAnswerEntity mallAnswerEntity=mallAnswerMapper.getRightAnswerByQuestionId(questionId);
        if(mallAnswerEntity==null){
            map.put("status",0);
            map.put("message", "答案不存在");
            return BaseJsonVo.success(map);
        }
        // Wrong answers are never stored; the right answer's description is returned with status
        // -1.
        if(!answerId.equals(mallAnswerEntity.getAnswerId())){
            map.put("status",-1);
            map.put("message", mallAnswerEntity.getDescription());
            return BaseJsonVo.success(map);
        }
        MallCustomerAnswerEntity mallCustomerAnswerEntity = mallCustomerAnswerMapper.getCustomerAnswerByCustomerId(customerDetailVo.getCustomerId(),questionId,answerId,bindCode);
        // Sending the same correct answer again returns status 1 without a new row, so it cannot
        // trigger a second ticket.
        if(mallCustomerAnswerEntity!=null){
            map.put("status",1);
            map.put("message", mallAnswerEntity.getDescription());
            return BaseJsonVo.success(map);
        }
        //记录用户回答的答案
        mallCustomerAnswerEntity = new MallCustomerAnswerEntity();
        mallCustomerAnswerEntity.setCustomerId(customerDetailVo.getCustomerId());
        mallCustomerAnswerEntity.setQuestionId(questionId);
        mallCustomerAnswerEntity.setSequence(mallQuestionnewEntity.getSequence());
        mallCustomerAnswerEntity.setAnswerId(answerId);
            mallCustomerAnswerEntity.setCreateTime(DateUtils.now());
        // New rows start with the cash-ticket flag at 0.
        mallCustomerAnswerEntity.setIsSendCashticket(0);
        mallCustomerAnswerEntity.setQuestionBindCode(bindCode);

        int i=mallCustomerAnswerMapper.insertCustomerAnswerInfo(mallCustomerAnswerEntity);
        logger.info("+++cc.mirifen.mall.service.ask.MallAskService.insertCustomerAnswerInfo+++start++++questionId={},answerId={},bindCode={}",questionId, answerId, bindCode);
        List<MallQuestionnewEntity> mallQuestionnewList = mallQuestionnewMapper.getQuestionnewInfo(bindCode);
        Set<MallCustomerAnswerEntity> mallCustomerAnswerEntitySet = mallCustomerAnswerMapper.getCustomerAnswerByCustomerIdSet(customerDetailVo.getCustomerId(),bindCode);
        // The ticket goes out only when this insert succeeded and the stored answers now match the
        // question count. Example: with 5 questions and 4 recorded, the fifth correct answer makes
        // 5 of 5, which sends the ticket and gives status 2.
        if(mallCustomerAnswerEntitySet.size()==mallQuestionnewList.size()&&i>0){
            activeCashticketInterface.sendTicket4Base(customerDetailVo.getCustomerId(),bindCode,"",customerDetailVo.getPlatformId(),true);

            map.put("status",2);
            map.put("message", mallAnswerEntity.getDescription());
            return BaseJsonVo.success(map);
        }
        map.put("status",1);
        map.put("message", mallAnswerEntity.getDescription());
        return BaseJsonVo.success(map);
    }

}
