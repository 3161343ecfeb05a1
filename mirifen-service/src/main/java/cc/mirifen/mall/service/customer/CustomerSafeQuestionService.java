/*
 * Keeps one security question per customer in the database. The list read for a customer is cached
 * in memcached under namespace getCustomerSafeQuestion for 7200 seconds. Saving first deletes the
 * customer's existing rows, then inserts a new row with a generated id, then drops the cache entry
 * so the next read goes to the database. A second save overload takes the question as a JSON
 * string, parses it into its three parts and delegates to the first.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerSafeQuestionMapper;
import cc.mirifen.mall.entity.customer.CustomerSafeQuestionEntity;
import cc.mirifen.mall.iservice.customer.CustomerSafeQuestionInterface;

import com.alibaba.fastjson.JSON;
import com.google.code.ssm.api.InvalidateSingleCache;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerSafeQuestionService extends BaseService implements CustomerSafeQuestionInterface {

	@Autowired
	private CustomerSafeQuestionMapper customerSafeQuestionMapper;
	@Autowired
	private MemcachedService memcachedService;

	@Override
	@ReadThroughSingleCache(namespace = "getCustomerSafeQuestion", expiration = 7200)
	public List<CustomerSafeQuestionEntity> getCustomerSafeQuestion(@ParameterValueKeyProvider String customerId) {
		CustomerSafeQuestionEntity customerSafeQuestionEntity = new CustomerSafeQuestionEntity();
		customerSafeQuestionEntity.setCustomerId(customerId);
		return customerSafeQuestionMapper.getList(customerSafeQuestionEntity);
	}

	/**
	 * The customerId parameter is the cache key, so this entry is invalidated along with the
	 * explicit delete below; both run inside one transaction with the delete and insert.
	 */
	@Override
	@InvalidateSingleCache(namespace = "getCustomerSafeQuestion")
	@Transactional
	public CustomerSafeQuestionEntity saveCustomerSafeQuestion(@ParameterValueKeyProvider String customerId, int safeQuestionId, String safeQuestionName, String answer) {
		//删除原有设置的问题
		deleteCustomerSafeQuestion(customerId);

		//保存一个问题
		CustomerSafeQuestionEntity customerSafeQuestionEntity = new CustomerSafeQuestionEntity();
		customerSafeQuestionEntity.setCustomerId(customerId);
		customerSafeQuestionEntity.setAnswer(answer);
		customerSafeQuestionEntity.setCreateTime(DateUtils.now());
		// The generated numeric id is turned into a String by concatenation, because the key
		// column is a String.
		customerSafeQuestionEntity.setCustomerSafeQuestionId(IDGenerate.getUniqueID() + "");
		customerSafeQuestionEntity.setSafeQuestionId(safeQuestionId);
		customerSafeQuestionEntity.setSafeQuestionName(safeQuestionName);
		customerSafeQuestionMapper.insertSelective(customerSafeQuestionEntity);

		// Cleared again after the insert, because the delete step may have refilled the cache with
		// the old rows.
		memcachedService.delete("getCustomerSafeQuestion", customerId);
		return customerSafeQuestionEntity;
	}

	//question={"questionId":4,"questionName":"生日是什么时？","answer":"哈哈哈"}
	@Override
	@Transactional
	public CustomerSafeQuestionEntity saveCustomerSafeQuestion(String customerId, String safeQuestion) {
		// The JSON needs keys questionId, questionName and answer. A missing key throws
		// NullPointerException, and a non-integer questionId throws NumberFormatException; for the
		// sample above, safeQuestionId becomes 4.
		HashMap<String, Object> questionMap = JSON.parseObject(safeQuestion, HashMap.class);
		return saveCustomerSafeQuestion(customerId, Integer.parseInt(questionMap.get("questionId").toString()), questionMap.get("questionName").toString(), questionMap.get("answer").toString());
	}

	@Override
	public void deleteCustomerSafeQuestion(String customerId) {
		// Reads through the cached getter, then removes each row by its own primary key, so every
		// question the customer has is deleted.
		List<CustomerSafeQuestionEntity> ls = getCustomerSafeQuestion(customerId);
		if (ls != null && ls.size() > 0) {
			ls.forEach(customerSafeQuestionEntity -> customerSafeQuestionMapper.deleteByPrimaryKey(customerSafeQuestionEntity.getCustomerSafeQuestionId()));
		}

		// Runs even when no row existed, so a stale cached list never outlives the delete.
		memcachedService.delete("getCustomerSafeQuestion", customerId);
	}
}
