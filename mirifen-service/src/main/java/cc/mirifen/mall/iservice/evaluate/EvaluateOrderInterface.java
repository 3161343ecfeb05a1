/*
 * Declares the service contract for order evaluations: saving an evaluation a customer submits,
 * counting and paging one customer's evaluations, and querying evaluation orders and their
 * products. The queries come either as full lists or as PageHelper pages and take an entity as
 * their query argument.
 */
package cc.mirifen.mall.iservice.evaluate;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderEntity;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderProductEntity;
import cc.mirifen.mall.entity.evaluate.EvaluateParamVo;
import cc.mirifen.mall.form.evaluate.EvaluateForm;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public interface EvaluateOrderInterface {
    /**
     * Takes the submitted form together with the customer's details and reports the outcome in a
     * BaseJsonVo, and it can throw IOException.
     */
    BaseJsonVo saveEvaluate(EvaluateForm evaluateForm, CustomerDetailVo customerDetailVo) throws IOException;

    int getEvaluateCount(String customerId);

    EvaluateParamVo getEvaluateParamVo(String customerId,int pageIndex);

    List<EvaluateOrderEntity> getEvaluateOrderList(EvaluateOrderEntity evaluateOrderEntity) throws ParseException;

    /**
     * Paged variant of getEvaluateOrderList that returns a raw PageInfo for the given pageIndex
     * and pageSize.
     */
    PageInfo getEvaluateOrderListByPage(int pageIndex, int pageSize, EvaluateOrderEntity evaluateOrderEntity) throws ParseException;

    EvaluateOrderEntity getEvaluateOrderDetail(EvaluateOrderEntity evaluateOrderEntity);

    //获取评价商品列表
    List<EvaluateOrderProductEntity> getEvaluateOrderProductList(EvaluateOrderProductEntity evaluateOrderProductEntity);

    //获取分页评价商品列表
    PageInfo getEvaluateOrderProductListByPage(int pageIndex, int pageSize, EvaluateOrderProductEntity evaluateOrderProductEntity);
}
