/*
 * Runs two customer survey flows for an activity identified by a bind code: a satisfaction
 * questionnaire and a quiz answered one question at a time. For the questionnaire, getQuestionList
 * builds a two-level question tree whose answer options all start unchecked, and the client marks
 * chosen items with check 1. commitAnswer(list, ...) stores those choices and requests a cash
 * ticket, while the asynchronous saveAire(list, ...) turns the same answers into a score and
 * feedback text, and the other saveAire writes one statistics row with VIP, region, order,
 * transport and category data. close writes a memcached flag under customerId:bindCode, and
 * getQuestionList reads that flag to stop offering the questionnaire. For the quiz,
 * getNextQuestion reports progress and lists every question with its answers, and
 * commitAnswer(customerDetailVo, ...) checks one answer, stores it, and sends a ticket once the
 * stored answers match the question count.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.MallAnswerMapper;
import cc.mirifen.mall.dao.ask.MallCustomerAnswerMapper;
import cc.mirifen.mall.dao.ask.MallQuestionnewMapper;
import cc.mirifen.mall.entity.ask.AnswerItem;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;
import cc.mirifen.mall.entity.ask.MallQuestionAnswerVo;
import cc.mirifen.mall.entity.ask.MallQuestionnewEntity;
import cc.mirifen.mall.entity.ask.NaireStatusEnum;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;
import cc.mirifen.mall.entity.ask.QuestionnaireVo;
import cc.mirifen.mall.entity.ask.QuestionnewVo;
import cc.mirifen.mall.entity.ask.ScoreStatusEnum;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.iservice.ask.MallAskInterface;
import cc.mirifen.mall.iservice.ask.QuestionnaireStatisticsInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Holds no state of its own beyond the injected collaborators; the only state shared between calls
 * lives in memcached and the database tables behind the mappers.
 */
@Service
public class MallAskService extends BaseService implements MallAskInterface {
    @Autowired
    private MallQuestionnewMapper mallQuestionnewMapper;
    @Autowired
    private MallAnswerMapper mallAnswerMapper;
    @Autowired
    private MallCustomerAnswerMapper mallCustomerAnswerMapper;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    /**
     * Holds the per customer and bind code close flag, which close writes and getQuestionList
     * reads, and the quiz key that getNextQuestion deletes.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private MallVipInterface vipService;
    @Autowired
    private QuestionnaireStatisticsInterface questionnaireStatisticsInterface;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    private MallOrderInterface mallOrderInterface;
    @Autowired
    private MallOrderProductInterface orderProductInterface;
    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallProductCategoryInterface productCategoryInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;

    /**
     * Marks the questionnaire as closed for one customer and bind code by storing 1 under the key,
     * so later getQuestionList calls return the questionnaire without questions.
     */
    @Override
    public void close(String bindCode, String customerId) {
        // Uses the same key format as getQuestionList, for example customer "c1" and bind code
        // "q9" give "c1:q9"; changing one side alone breaks the close check.
        String key=customerId+":"+bindCode;
        logger.info("key={}",key);

        // The set result and the read-back value are only logged, and the method returns nothing
        // whether or not the write succeeded.
        Boolean result= memcachedService.set(key, 1);
        logger.info("cache:{}",memcachedService.get(key));
        logger.info("设置缓存:{}",result);
    }

    /**
     * Flattens every checked answer from all questionnaires, their top-level questions and one
     * level of child questions into a single batch insert. If at least one row is written, it
     * returns the result of the cash ticket call, and otherwise it returns an error result.
     */
    @Override
    public BaseJsonVo commitAnswer(List<QuestionnaireVo> list, String bindCode, String orderNo, String customerId,
                                   Integer platformId, Integer platformGroupId) {
        List<MallCustomerAnswerEntity> answerEntityList=new ArrayList<>();
        list.forEach(questionnaireVo->{
            // Questionnaires with a null or empty question list add no rows and do not stop the
            // loop.
            if(questionnaireVo.getQuestionnewVoList()!=null&&questionnaireVo.getQuestionnewVoList().size()>0){
                questionnaireVo.getQuestionnewVoList().forEach(questionnewVo->{
                    //问题
                    questionnewVo.getAnswerItemList().forEach(answerItem->{
                        // Check value 1 is the selected mark that the client sets on items
                        // getQuestionList created with check 0; any other value skips the item.
                        if(answerItem.getCheck()==1){
                            MallCustomerAnswerEntity mallCustomerAnswerEntity=new MallCustomerAnswerEntity();
                            mallCustomerAnswerEntity.setCustomerId(customerId);
                            mallCustomerAnswerEntity.setQuestionId(questionnewVo.getQuestionId());
                            // Top-level answers get sequence 99 and child answers get sequence 0,
                            // which is the only field that tells the two levels apart in the
                            // stored rows.
                            mallCustomerAnswerEntity.setSequence(99);
                            mallCustomerAnswerEntity.setAnswerId(answerItem.getAnswerId());
                            mallCustomerAnswerEntity.setCreateTime(DateUtils.now());
                            mallCustomerAnswerEntity.setIsSendCashticket(1);
                            mallCustomerAnswerEntity.setQuestionBindCode(bindCode);
                            answerEntityList.add(mallCustomerAnswerEntity);
                        }
                    });

                    // Only the direct children of each top-level question are walked;
                    // getQuestionVo builds children one level deep and sets the children of those
                    // child nodes to null, so deeper nodes are never read.
                    if(questionnewVo.getChildren().size()>0){
                        questionnewVo.getChildren().forEach(questionnewVo1 -> {
                            questionnewVo1.getAnswerItemList().forEach(answerItem->{
                                if(answerItem.getCheck()==1){
                                    MallCustomerAnswerEntity mallCustomerAnswerEntity=new MallCustomerAnswerEntity();
                                    mallCustomerAnswerEntity.setCustomerId(customerId);
                                    mallCustomerAnswerEntity.setQuestionId(questionnewVo1.getQuestionId());
                                    // Rows from child questions use sequence 0 and otherwise carry
                                    // the same customer, bind code, ticket flag 1 and creation
                                    // time as top-level rows.
                                    mallCustomerAnswerEntity.setSequence(0);
                                    mallCustomerAnswerEntity.setAnswerId(answerItem.getAnswerId());
                                    mallCustomerAnswerEntity.setCreateTime(DateUtils.now());
                                    mallCustomerAnswerEntity.setIsSendCashticket(1);
                                    mallCustomerAnswerEntity.setQuestionBindCode(bindCode);
                                    answerEntityList.add(mallCustomerAnswerEntity);
                                }
                            });
                        });
                    }
                });
            }
        });

        // The ticket is requested only when the mapper reports more than zero inserted rows, so a
        // submission with nothing checked falls through to the error result, unless the mapper
        // reports rows for an empty batch.
        if(mallCustomerAnswerMapper.batchInsert(answerEntityList)>0){
            return activeCashticketInterface.sendTicket4CustomerType(customerId, bindCode, "", platformId,
                    platformGroupId, true);
        }else {
            return BaseJsonVo.error("反馈失败");
        }
    }

    /**
     * Builds and inserts one statistics row for a finished questionnaire. It combines the given
     * score and feedback with the active number, VIP level, platform subscribe time, customer
     * region and first order time, order totals, and the transport types and product categories of
     * the order's products.
     */
    @Override
    public void saveAire(String bindCode, String orderNo, String customerId, Integer platformId, String nickName, String feedBack,
            BigDecimal score) {
        QuestionnaireStatisticsEntity questionnaireStatisticsEntity=new QuestionnaireStatisticsEntity();
        //fill back to db
        questionnaireStatisticsEntity.setNickName(nickName);
        questionnaireStatisticsEntity.setCustomerId(customerId);
        // The bind code must resolve to an active entity, because its active number is read
        // directly from the returned object.
        questionnaireStatisticsEntity.setActiveNo(activeInterface.getActiveEntityByQrcode(bindCode).getActiveNo());
        questionnaireStatisticsEntity.setBindCode(bindCode);
        questionnaireStatisticsEntity.setCreateTime(DateUtils.now());
        //first order pay succ time
        questionnaireStatisticsEntity.setFirstOrderTime(DateUtils.now());
        questionnaireStatisticsEntity.setLastBuyTime(DateUtils.now());
        questionnaireStatisticsEntity.setOrderMainNo(orderNo);
        MallVipEntity mallVipEntity=vipService.getUserVipInfo(customerId);
        // A VIP record must exist for the customer; only a null level inside it is stored as 0.
        questionnaireStatisticsEntity.setLevel(mallVipEntity.getLevel()==null?0:mallVipEntity.getLevel());
        customerInterface.getCustomerOpenidList(customerId);
        // The openid list is scanned for the entry whose platform id equals the given platformId,
        // which therefore must not be null.
        List<CustomerOpenidEntity> ls_new_openids=customerInterface.getCustomerOpenidList(customerId);
        List<CustomerOpenidEntity> newPlatformOpeids=new ArrayList<>();
        // The first matching platform entry supplies the subscribe time and ends the scan; with no
        // match, or an empty or null list, the subscribe time stays unset.
        if(ls_new_openids!=null&&ls_new_openids.size()>0){
            for (CustomerOpenidEntity customerOpenidEntity:ls_new_openids){
                if(platformId.equals(customerOpenidEntity.getPlatformId())){
                    questionnaireStatisticsEntity.setSubscribeTime(customerOpenidEntity.getSubscribeTime());
                    break;
                }
            }
        }

        // The customer record replaces the placeholder first order time and also supplies
        // province, city and area, so it must exist for this customer id.
        CustomerEntity customerEntity=customerInterface.getCustomer(customerId);
        questionnaireStatisticsEntity.setFirstOrderTime(customerEntity.getFirstOrderTime());
        //fill feedres
        questionnaireStatisticsEntity.setFeedBack(feedBack);
        questionnaireStatisticsEntity.setProvince(customerEntity.getProvince());
        questionnaireStatisticsEntity.setCity(customerEntity.getCity());
        questionnaireStatisticsEntity.setArea(customerEntity.getArea());
        // Totals cover all of the customer's orders, not just the order being reviewed; only the
        // product breakdown below is limited to orderNo.
        questionnaireStatisticsEntity.setTotalAmount(mallOrderMainInterface.getOrderAmount(customerId));
        questionnaireStatisticsEntity.setOrderNum(mallOrderInterface.getUserOrderCount(customerId));
        //add order product category message
        List<MallOrderProductEntity> productEntityList=orderProductInterface.getOrderProductInfoByOrderMianNo(orderNo);
        // Sets keep each transport name and category name once, however many order lines share it.
        Set<String> transportSet=new HashSet<>();
        questionnaireStatisticsEntity.setScore(score);
        Set<String> productCategorySet=new HashSet<>();
        //get product category info
        List<MallProductCategoryEntity> categoryEntityList=productCategoryInterface.getCategoryList();
        productEntityList.forEach(product -> {
            // A plain product line adds the name of the product's transport type and the name of
            // its category; a missing product adds neither.
            if(product.getGroupType()==SalesTypeEnum.SALES_PRODUCT.getValue()){
                MallProductEntity productEntity=productInterface.getProduct(product.getProductId());

                if(productEntity!=null){
                    //get product transport info
                    if(!transportSet.contains(TransportTypeEnum.getName(productEntity.getTransportType()))){
                        transportSet.add(TransportTypeEnum.getName(productEntity.getTransportType()));
                    }

                    // Only the first category whose id equals the product's category id is used,
                    // and a product with no matching category adds no name.
                    List<MallProductCategoryEntity> tempList=categoryEntityList.stream().filter(category1->{
                        return category1.getCategoryId().equals(productEntity.getProductCategoryId());
                    }).collect(Collectors.toList());
                    MallProductCategoryEntity categoryEntity=tempList.size()>0?tempList.get(0):null;
                    if(categoryEntity!=null){
                        if(!productCategorySet.contains(categoryEntity.getCategoryName())){
                            productCategorySet.add(categoryEntity.getCategoryName());
                        }

                    }
                }
            }else if(product.getGroupType()==SalesTypeEnum.SALES_PROMOTION.getValue()){
                //promotion
                if(StringUtils.isNotEmpty(product.getPromotionId())){
                    //transport info
                    int transport=promotionInterface.getPromotionDeliveryType(product.getPromotionId());
                    // A promotion line with a promotion id adds the promotion's delivery type
                    // name, before and regardless of whether the promotion VO can be built.
                    if(!transportSet.contains(TransportTypeEnum.getName(transport))){
                        transportSet.add(TransportTypeEnum.getName(transport));
                    }
                    // When the promotion VO cannot be built, this line contributes only its
                    // transport name and no category.
                    BaseJsonVo sr=promotionInterface.buildPromotionVO(product.getProductId(),1,false);
                    if(sr.isSuccess()){
                        MallPromotionVO promotionVO=(MallPromotionVO)sr.getValue();
                        // The promotion's product type is parsed from text; a single-product
                        // promotion adds one category, a group promotion adds one per member
                        // product, and any other type adds none.
                        if(SalesTypeEnum.SALES_PRODUCT.getValue()==Integer.valueOf(promotionVO.getProductType())){
                            //product info
                            if(promotionVO.getProduct()!=null){
                                // The category is taken from the product looked up by the order
                                // line's product id; the promotion's own product object only
                                // decides whether the lookup happens.
                                MallProductEntity productEntity=productInterface.getProduct(product.getProductId());
                                if(productEntity!=null){
                                    List<MallProductCategoryEntity> tempList=categoryEntityList.stream().filter(category1->{
                                        return category1.getCategoryId().equals(productEntity.getProductCategoryId());
                                    }).collect(Collectors.toList());
                                    //product category info
                                    MallProductCategoryEntity categoryEntity=tempList.size()>0?tempList.get(0):null;
                                    if(categoryEntity!=null){
                                        if(!productCategorySet.contains(categoryEntity.getCategoryName())){
                                            productCategorySet.add(categoryEntity.getCategoryName());
                                        }
                                    }
                                }
                            }
                        }else if(SalesTypeEnum.SALES_GROUP.getValue()==Integer.valueOf(promotionVO.getProductType())){
                            //product list
                            if(promotionVO.getGroup()!=null){
                                // Each member of the group is looked up by its own product id, and
                                // members without a product record or matching category are
                                // skipped.
                                for(MallProductVO proVO:promotionVO.getGroup().getProductList()){
                                    MallProductEntity productEntity=productInterface.getProduct(proVO.getProId());
                                    if(productEntity!=null){
                                        List<MallProductCategoryEntity> tempList=categoryEntityList.stream().filter(category1->{
                                            return category1.getCategoryId().equals(productEntity.getProductCategoryId());
                                        }).collect(Collectors.toList());
                                        MallProductCategoryEntity categoryEntity=tempList.size()>0?tempList.get(0):null;

                                        if(categoryEntity!=null){
                                            if(!productCategorySet.contains(categoryEntity.getCategoryName())){
                                                productCategorySet.add(categoryEntity.getCategoryName());
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        //fill transport info
        String transport="";
        // Joins the transport names with "|" and trims the trailing separator, for example
        // {"A","B"} gives "A|B|" and then "A|B"; the order of names follows the HashSet, and an
        // empty set gives "".
        for(String feed:transportSet){
            transport+=feed+"|";
        }

        if(transport.endsWith("|")){
            transport=transport.substring(0,transport.length()-1);
        }

        //product category
        String category="";
        // Category names are joined the same way as transport names, so an order with no known
        // categories stores an empty string.
        for(String feed:productCategorySet){
            category+=feed+"|";
        }

        if(category.endsWith("|")){
            category=category.substring(0,category.length()-1);
        }
        //set transport
        questionnaireStatisticsEntity.setTransportType(transport);
        // Both joined strings are set only after the product loop, because the sets are filled
        // inside it.
        questionnaireStatisticsEntity.setProductCategory(category);
        // One row is inserted per call, so calling this twice for the same order stores two
        // statistics rows unless the insert itself rejects duplicates.
        questionnaireStatisticsInterface.insert(questionnaireStatisticsEntity);
    }

    /**
     * Runs on Spring's async executor when called through the bean proxy. It derives a score and a
     * feedback string from the submitted questionnaire and passes them to the other saveAire
     * overload.
     */
    @Override
    @Async
    public void saveAire(String bindCode, String orderNo, String customerId, Integer platformId, String nickName,
            List<QuestionnaireVo> list) {
        // Score starts at 0 and stays 0 when no checked top-level answer parses to a positive
        // number.
        BigDecimal score=new BigDecimal(0);
        Set<String> feedBackSet=new HashSet<>();
        for(QuestionnaireVo questionnaireVo:list){
            // Takes the order number from the first questionnaire that carries a non-empty one,
            // which getQuestionList sets from the customer's first listed order.
            if(StringUtils.isEmpty(orderNo)){
                orderNo=questionnaireVo.getOrderNo();
            }

            // Unlike commitAnswer, this loop expects a non-null question list and non-null
            // children on every questionnaire and top-level question.
            for(QuestionnewVo questionnewVo:questionnaireVo.getQuestionnewVoList()){
                List<String> scoreList=questionnewVo.getAnswerItemList().stream()
                        .filter(answerItem -> answerItem.getCheck()==1)
                        .map(AnswerItem::getAnswer)
                        .collect(Collectors.toList());
                List<BigDecimal> scoreDecList=new ArrayList<>();
                if(scoreList!=null&&scoreList.size()>0){
                    for(String scoreStr:scoreList){
                        try {
                            // Checked answer texts that parse to zero or a negative number are
                            // ignored; for example "4" and "0" leave only 4.
                            if(Double.valueOf(scoreStr)>0){
                                BigDecimal bigDecimal=new BigDecimal(scoreStr);
                                scoreDecList.add(bigDecimal);
                            }
                        } catch (NumberFormatException e) {
                            // Non-numeric text stops parsing the remaining checked answers of this
                            // question, but values already collected still count, so "4", "abc",
                            // "5" yield only 4.
                            e.printStackTrace();
                            break;
                        }
                    }

                    if(scoreDecList.size()>0){
                        // Score is replaced, not accumulated, for each question with a positive
                        // value, so the result is the maximum of the last such question; for
                        // example, a first question max of 5 and a second of 3 give 3.
                        score=scoreDecList.stream().max(BigDecimal::compareTo).get();
                    }
                }

                // Feedback comes only from child questions, whose texts describe the reasons under
                // each top-level question.
                for(QuestionnewVo child:questionnewVo.getChildren()){
                    for(AnswerItem answerItem:child.getAnswerItemList()){
                        // A non-empty free-text remark is collected from any item, checked or not,
                        // while answer text is collected only from checked items.
                        if(StringUtils.isNotEmpty(answerItem.getOtherRemark())&&
                                !feedBackSet.contains(answerItem.getOtherRemark())){
                            feedBackSet.add(answerItem.getOtherRemark());
                        }
                        if(answerItem.getCheck()==1&&!feedBackSet.contains(answerItem.getAnswer())){
                            feedBackSet.add(answerItem.getAnswer());
                        }
                    }
                }
            }
        }

        // Feedback values are joined with "|" and the trailing separator removed, for example
        // {"slow","cold"} gives "slow|cold" in HashSet order.
        String feedBack="";
        for(String feed:feedBackSet){
            feedBack+=feed+"|";
        }

        if(feedBack.endsWith("|")){
            feedBack=feedBack.substring(0,feedBack.length()-1);
        }

        // Direct call inside the class, so the statistics row is built and inserted on this same
        // async thread.
        saveAire(bindCode,orderNo,customerId,platformId,nickName,feedBack,score);
    }

    /**
     * Returns a success result holding one questionnaire. It carries questions only when the
     * active is enabled, no close flag is cached, the customer has an order and the customer has
     * no feedback in the last 30 days. The orderNo argument is only logged.
     */
    @Override
    public BaseJsonVo getQuestionList(String customerId, String bindCode, String orderNo) {

        logger.info("customerId={},bindCode={},order={}",customerId,bindCode,orderNo);
        //get all question infos
        List<QuestionnaireVo> list=new ArrayList<>();

        // The questionnaire starts with status 0 and no questions, which is what the client
        // receives when any gate below fails.
        QuestionnaireVo questionnaireVo=new QuestionnaireVo();
        questionnaireVo.setNaireStatus(0);
        list.add(questionnaireVo);
        // The name is looked up from the status here and again after the status changes to 2, so
        // the two fields stay in step.
        questionnaireVo.setNaireName(NaireStatusEnum.getName(questionnaireVo.getNaireStatus()));

        // Must match the key format written by close, otherwise the closed check never finds the
        // flag.
        String key=customerId+":"+bindCode;
        ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);

        // An active that fails the enable check leaves the questionnaire at status 0 without
        // reading the cache or orders.
        BaseJsonVo baseJsonVo=activeInterface.checkActiveEnable(activeEntity);
        if(baseJsonVo.isSuccess()){
            logger.info("key={},value={}",key,memcachedService.get(key));
            // Any cached value under the key, as written by close, suppresses the questions.
            if(memcachedService.get(key)==null){
                //订单列表
                List<MallOrderEntity> orderList=mallOrderInterface.getOrderListByPickTime(customerId);
                // With no order returned by the pick-time query, the questionnaire stays at status
                // 0 and carries no order number.
                if(orderList.size()>0){

                    //set questionnaire order id
                    questionnaireVo.setOrderNo(orderList.get(0).getOrderMainNo());

                    //判断30天内是否反馈过
                    if(questionnaireStatisticsInterface.getCount(customerId,30)<=0){
                        // Status 2 is set only when the statistics count for the last 30 days is
                        // zero or less, and only then are the questions loaded.
                        questionnaireVo.setNaireStatus(2);
                        questionnaireVo.setNaireName(NaireStatusEnum.getName(questionnaireVo.getNaireStatus()));
                        // One query loads every question of the bind code; the same list is reused
                        // to find children, so no further question queries run per node.
                        List<MallQuestionnewEntity> mallQuestionnewList=mallQuestionnewMapper.getQuestionnewInfo(bindCode);
                        logger.info("mallQuestionnewList={}",mallQuestionnewList.size());
                        // Top-level questions are those with an empty parent id; the rest are
                        // attached as children by getQuestionVo.
                        List<MallQuestionnewEntity> tempQuestionList=mallQuestionnewList.stream().filter(question->{
                            return StringUtils.isEmpty(question.getParentId());
                        }).collect(Collectors.toList());
                        //只有第一层问题
                        tempQuestionList.forEach(quetion->{
                            QuestionnewVo questionnewVo=new QuestionnewVo();
                            // Same-named properties are copied first, then getQuestionVo sets the
                            // question id, score flag, answers and children on top.
                            BeanUtils.copyProperties(quetion,questionnewVo);
                            getQuestionVo(questionnewVo,quetion,mallQuestionnewList);
                            questionnaireVo.getQuestionnewVoList().add(questionnewVo);
                        });
                    }
                }
            }
        }
        // The list is returned whether or not questions were added, so callers tell the cases
        // apart by status and question list.
        return BaseJsonVo.success(list);
    }

    /**
     * Fills one top-level node with its id, a score flag, its answer options and its direct child
     * questions, each child with its own answers and a status comparing the child's max score with
     * the parent's score flag.
     */
    private void getQuestionVo(QuestionnewVo questionnewVo,MallQuestionnewEntity quetion,
                               List<MallQuestionnewEntity> mallQuestionnewList){
        questionnewVo.setQuestionId(quetion.getId());
        // The score flag is the max score only when max and min are equal, else 0; for example max
        // 5 and min 5 give 5, while max 5 and min 1 give 0. Both scores must be non-null.
        questionnewVo.setFlagScore(quetion.getMaxScore().compareTo(quetion.getMiniScore())==0?quetion.getMaxScore():new BigDecimal(0));

        //get answer info list
        List<MallAnswerEntity> mallAnswerEntityList=mallAnswerMapper.getAnswerByQuestionId(quetion.getId());
        // Each stored answer becomes an item that starts unchecked with an empty remark, ready for
        // the client to mark.
        if(mallAnswerEntityList.size()>0){
            mallAnswerEntityList.forEach(mallAnswerEntity -> {
                AnswerItem answerVo=new AnswerItem();
                BeanUtils.copyProperties(mallAnswerEntity,answerVo);
                // Check 0 is the unselected value; commitAnswer and saveAire treat only 1 as
                // selected.
                answerVo.setCheck(0);
                answerVo.setOtherRemark("");

                questionnewVo.getAnswerItemList().add(answerVo);
            });
        }


        //find its child question
        List<MallQuestionnewEntity> childQuetionnewList=mallQuestionnewList.stream().filter(questionnew->{
            // Only questions whose parent id equals this question's id become children, so
            // grandchildren are never attached here.
            return questionnewVo.getQuestionId().equals(questionnew.getParentId());
        }).collect(Collectors.toList());
        if(childQuetionnewList.size()>0){
            childQuetionnewList.forEach(question->{
                QuestionnewVo questionnewVo2=new QuestionnewVo();
                questionnewVo2.setQuestionId(question.getId());
                BeanUtils.copyProperties(question,questionnewVo2);
                // A child whose max score is above the parent's score flag gets the Lagger status
                // and any other child gets Smaller; for example, a parent flag of 3 makes a child
                // with max 5 Lagger and one with max 3 Smaller.
                if(question.getMaxScore().compareTo(questionnewVo.getFlagScore())>0){
                    questionnewVo2.setStatus(ScoreStatusEnum.Lagger.getValue());
                }else {
                    questionnewVo2.setStatus(ScoreStatusEnum.Smaller.getValue());
                }

                questionnewVo2.setStatusName(ScoreStatusEnum.getName(questionnewVo2.getStatus()));

                questionnewVo2.setFlagScore(question.getMaxScore().compareTo(question.getMiniScore())==0?question.getMaxScore():new BigDecimal(0));
                // Child nodes get null children, which ends the tree at two levels.
                questionnewVo2.setChildren(null);


                //find its answer info list
                List<MallAnswerEntity> mallAnswerEntityList2=mallAnswerMapper.getAnswerByQuestionId(question.getId());
                if(mallAnswerEntityList2.size()>0){
                    mallAnswerEntityList2.forEach(mallAnswerEntity -> {
                        AnswerItem answerVo=new AnswerItem();
                        BeanUtils.copyProperties(mallAnswerEntity,answerVo);
                        answerVo.setCheck(0);
                        answerVo.setOtherRemark("");
                        questionnewVo2.getAnswerItemList().add(answerVo);
                    });
                }

                questionnewVo.getChildren().add(questionnewVo2);
            });

        }


    }

    /**
     * Returns a map with status 0 for no usable questions, 2 when the quiz is finished, and 1 with
     * the full question list, plus answerNo, the number of the next question to answer counted
     * from stored answers.
     */
    @Override
    public BaseJsonVo getNextQuestion(String customerId, String bindCode) {
        logger.info("+++cc.mirifen.mall.service.ask.MallAskService.getNextQuestion+++start++++customerId={},bindCode={}",customerId,bindCode);
        HashMap map=new HashMap();
        // Missing customer or bind code gives a success result with status 0 rather than an error.
        if (StringUtils.isEmpty(customerId)||StringUtils.isEmpty(bindCode)){
            logger.info("+++cc.mirifen.mall.service.ask.MallAskService.getNextQuestion:customerId or bindCode is empty++++");
            map.put("status",0);
            map.put("questionArray","");
            map.put("answerNo","");
            map.put("message","没有可用的问题");
            return BaseJsonVo.success(map);
        }else{
            // Clears the cached quiz entry for this customer and bind code; the key joins both
            // values without a separator.
            memcachedService.delete("mirifen_12question_"+customerId+bindCode);
            Object objectSequence =null;
            int curCount = 0;
            // All questions of the bind code are loaded once and used both for the finished checks
            // and for building the returned list.
            List<MallQuestionnewEntity> mallQuestionnewList = mallQuestionnewMapper.getQuestionnewInfo(bindCode);
            if(objectSequence!=null&&!StringUtils.isEmpty(objectSequence.toString())){
                curCount=Integer.parseInt(objectSequence.toString());
            }else{
                //判断是否答完所有问题
                Set<MallCustomerAnswerEntity> mallCustomerAnswerEntitySet = mallCustomerAnswerMapper.getCustomerAnswerByCustomerIdSet(customerId,bindCode);
                // The quiz counts as finished when the set of stored answers is as large as a
                // non-empty question list.
                if(mallQuestionnewList.size()>0&&mallCustomerAnswerEntitySet.size()==mallQuestionnewList.size()){
                    map.put("status",2);
                    map.put("questionArray","");
                    map.put("answerNo","");
                    map.put("message","");
                    return BaseJsonVo.success(map);
                }
                List<MallCustomerAnswerEntity> mallCustomerAnswerList = mallCustomerAnswerMapper.getAnswerByTime(customerId,bindCode);
                // Both branches give the stored answer count plus 1, for example 2 answers make
                // the next question number 3.
                curCount= mallCustomerAnswerList.size()==0?1:mallCustomerAnswerList.size()+1;
            }
            // A next number beyond the question count also means finished, for example 3 questions
            // with 3 answers give 4, which is above 3.
            long num = mallQuestionnewList.size();
            // With an empty question list this check is skipped and the empty case below returns
            // status 0.
            if(num>0&&curCount>num){
                map.put("status",2);
                map.put("questionArray","");
                map.put("answerNo","");
                map.put("message","");
                return BaseJsonVo.success(map);
            }
            // answerNo is put before the answers are loaded, so the status 0 return for a question
            // without answers still carries it while questionArray is left out.
            map.put("answerNo",curCount);
            // Every question of the bind code is returned, not only the next one, and the client
            // uses answerNo to pick its place.
            if(mallQuestionnewList.size()>0){
                List<MallQuestionAnswerVo> mallQuestionAnswerVoList = new ArrayList<>();
                for (MallQuestionnewEntity mallQuestionnewEntity:mallQuestionnewList){
                    MallQuestionAnswerVo mallQuestionAnswerVo = new MallQuestionAnswerVo();
                    List<MallAnswerEntity> mallAnswerEntityList = mallAnswerMapper.getAnswerByQuestionId(mallQuestionnewEntity.getId());
                    // A single question without stored answers aborts the whole response with
                    // status 0.
                    if(mallAnswerEntityList.size()<=0){
                        map.put("status",0);
                        map.put("message","没有可用的问题答案");
                        return BaseJsonVo.success(map);
                    }
                    mallQuestionAnswerVo.setQuestion(mallQuestionnewEntity.getQuestion());
                    mallQuestionAnswerVo.setQuestionId(mallQuestionnewEntity.getId());
                    mallQuestionAnswerVo.setSequence(mallQuestionnewEntity.getSequence());
                    mallQuestionAnswerVo.setAnswerList(mallAnswerEntityList);
                    mallQuestionAnswerVoList.add(mallQuestionAnswerVo);
                }
                // Status 1 means the full list was built, each entry carrying its question text,
                // id, sequence and all answers.
                map.put("status",1);
                map.put("message","");
                map.put("questionArray",mallQuestionAnswerVoList);
                return BaseJsonVo.success(map);
            }else{
                // No questions for the bind code gives status 0 with empty fields.
                map.put("status",0);
                map.put("questionArray","");
                map.put("answerNo","");
                map.put("message","没有可用的问题");
                return BaseJsonVo.success(map);
            }
        }
    }

    /**
     * Grades one quiz answer. Missing input or question gives status 0, a wrong answer gives -1
     * with the right answer's description, and a correct answer is stored once and gives status 1,
     * or 2 when it completes the quiz and triggers the ticket and VIP task.
     */
    @Override
    public BaseJsonVo commitAnswer(CustomerDetailVo customerDetailVo, String questionId, String answerId,
            String bindCode, String feedBack) {
        logger.info("+++cc.mirifen.mall.service.ask.MallAskService.commitAnswer+++start++++questionId={},answerId={},bindCode={}",questionId,answerId,bindCode);
        HashMap map=new HashMap();
        // customerDetailVo must not be null, since its customer id is read in the check.
        if(StringUtils.isEmpty(questionId)||StringUtils.isEmpty(answerId)||StringUtils.isEmpty(customerDetailVo.getCustomerId())||StringUtils.isEmpty(bindCode)){
            map.put("status",0);
            map.put("message","问题不存在");
            return BaseJsonVo.success(map);
        }else{
            // A question id that matches no question gives the same status 0 message as missing
            // input.
            MallQuestionnewEntity mallQuestionnewEntity = mallQuestionnewMapper.getQuestionnewById(questionId);
            if(mallQuestionnewEntity==null){
                map.put("status",0);
                map.put("message","问题不存在");
                return BaseJsonVo.success(map);
            }
            // Each question is expected to have a right answer; without one the result is status
            // 0.
            MallAnswerEntity mallAnswerEntity = mallAnswerMapper.getRightAnswerByQuestionId(questionId);
            if(mallAnswerEntity==null){
                map.put("status",0);
                map.put("message","答案不存在");
                return BaseJsonVo.success(map);
            }else if(!answerId.equals(mallAnswerEntity.getAnswerId())){//答案错误
                map.put("status",-1);
                map.put("message",mallAnswerEntity.getDescription());
                return BaseJsonVo.success(map);
            }else{
                // A correct answer already stored for this customer, question and bind code
                // returns status 1 without a new row.
                MallCustomerAnswerEntity mallCustomerAnswerEntity = mallCustomerAnswerMapper.getCustomerAnswerByCustomerId(customerDetailVo.getCustomerId(),questionId,answerId,bindCode);
                // Because this path skips the insert, a repeated correct answer cannot reach the
                // completion check and cannot trigger a second ticket.
                if(mallCustomerAnswerEntity!=null){
                    map.put("status",1);
                    map.put("message",mallAnswerEntity.getDescription());
                    return BaseJsonVo.success(map);
                }
                // Quiz rows keep the question's own sequence and ticket flag 0, unlike the
                // questionnaire rows written by the first commitAnswer.
                mallCustomerAnswerEntity = new MallCustomerAnswerEntity();
                mallCustomerAnswerEntity.setCustomerId(customerDetailVo.getCustomerId());
                mallCustomerAnswerEntity.setQuestionId(questionId);
                mallCustomerAnswerEntity.setSequence(mallQuestionnewEntity.getSequence());
                mallCustomerAnswerEntity.setAnswerId(answerId);
                mallCustomerAnswerEntity.setCreateTime(DateUtils.now());
                mallCustomerAnswerEntity.setIsSendCashticket(0);
                mallCustomerAnswerEntity.setQuestionBindCode(bindCode);
                // The inserted row count is kept, so a failed insert cannot complete the quiz.
                int i = mallCustomerAnswerMapper.insertCustomerAnswerInfo(mallCustomerAnswerEntity);
                logger.info("+++cc.mirifen.mall.service.ask.MallAskService.insertCustomerAnswerInfo+++start++++questionId={},answerId={},bindCode={}",questionId,answerId,bindCode);
                // Questions and stored answers are reloaded after the insert so the new row is
                // included in the completion count.
                List<MallQuestionnewEntity> mallQuestionnewList = mallQuestionnewMapper.getQuestionnewInfo(bindCode);
                Set<MallCustomerAnswerEntity> mallCustomerAnswerEntitySet = mallCustomerAnswerMapper.getCustomerAnswerByCustomerIdSet(customerDetailVo.getCustomerId(),bindCode);
                // Completion needs the stored answer set to reach the question count on a
                // successful insert; for example, with 4 questions the fourth distinct correct
                // answer returns status 2.
                if(mallCustomerAnswerEntitySet.size()==mallQuestionnewList.size()&&i>0){
                    // The ticket is sent for the customer's platform before the VIP task is
                    // finished, and neither result changes the returned status.
                    activeCashticketInterface.sendTicket4Base(customerDetailVo.getCustomerId(), bindCode, "",customerDetailVo.getPlatformId(), true);
                    // Marks the fixed task id as finished for the customer whenever the quiz is
                    // completed on this path.
                    vipService.finishTask(customerDetailVo.getCustomerId(), "3164420955670229136");
                    map.put("status",2);
                    map.put("message",mallAnswerEntity.getDescription());
                    return BaseJsonVo.success(map);
                }else{
                    map.put("status",1);
                    map.put("message",mallAnswerEntity.getDescription());
                    return BaseJsonVo.success(map);
                }

            }
        }
    }

    @Override
    public BaseJsonVo commitQuestionnaireAnswer(CustomerDetailVo customerDetailVo,String questionId,
            String answerId, String bindCode, String feedBack) {
        return null;
    }

}
