/*
 * Serves the `/customerFree` endpoints for a customer's free items. They list the customer's pool
 * and selected items, save choices, use pool items against an order, and offer and save a new-user
 * gift for an order. Most handlers take the customer from `CustomerLoginService` and pass its id
 * or platform group id to `CustomerFreeInterface` or `MallFreeInterface`; pool entries are turned
 * into display maps with `getProductItem`, and entries yielding null are dropped. Saving a
 * new-user gift runs in a fixed order: check a per-order record key in Redis, require an
 * eligibility key in Redis, throttle through Memcached, save, then on success delete the
 * eligibility key and set the record key. Test endpoints call the same services with fixed ids or
 * ids taken from the request, without a session lookup.
 */
package cc.mirifen.mall.controller.customer;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerFreeEntityVo;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallSelectFreeVO;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping( "/customerFree" )
public class CustomerFreeController {
    private final static Logger log = LoggerFactory.getLogger(CustomerFreeController.class);
    @Autowired
    private CustomerFreeInterface customerFreeInterface;
    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    MallFreeInterface mallFreeInterface ;

    /**
     * Holds the new-user gift eligibility keys and the per-order record keys that
     * `saveNewUserFree` reads and writes.
     */
    @Autowired
    protected RedisCacheUtil redisCacheUtil;

    /**
     * Used only as a per-customer counter that throttles `saveNewUserFree`.
     */
    @Autowired
    private MemcachedService memcachedService;

    /**
     * 获取客户免费池
     * @param cardType
     * @param source
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getCustomerFreePool" )
    @ResponseBody
    public BaseJsonVo getCustomerFreePool(Integer cardType,Integer source) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // When `source` is absent it is derived from `cardType`: 1 if a card type is given,
        // otherwise 2. For example, `cardType=5` gives source 1, and both parameters null gives
        // source 2.
        if(source==null){
            source = cardType==null?2:1;
        }
        List<CustomerFreeEntityVo> lst = customerFreeInterface.getCustomerFreePool(customerDetailVo.getCustomerId(),cardType,source);

        List<Map<String, Object>> result = new ArrayList<>();
        for (CustomerFreeEntityVo vo : lst) {
            // Quantity is reset to 0 on each returned entity before its display map is built, so
            // the map never reflects a stored quantity; the entity objects are changed in place.
            vo.setQuantity(0);
            Map<String,Object> item =  customerFreeInterface.getProductItem(vo);
            // Entries without a product map are skipped. Each kept map gets `customerFreeId` and
            // `cardId`, and `customerFreeId` is the key used in the entries sent to
            // `useFreeProdcutFromPool`.
            if(item!=null){
                item.put("customerFreeId",vo.getId());
                item.put("cardId",vo.getCardId());
                result.add(item);
            }
        }
        return BaseJsonVo.success(result);
    }

    @RequestMapping( "/testgetCustomerFreePool" )
    @ResponseBody
    public BaseJsonVo testgetCustomerFreePool(Integer cardType,Integer source) throws AuthorizeException{
        if(source==null){
            source = cardType==null?2:1;
        }
        // Uses a fixed customer id instead of the session. Unlike the main endpoint, it keeps
        // stored quantities and adds no `cardId`.
        List<CustomerFreeEntityVo> lst = customerFreeInterface.getCustomerFreePool("10000000000000000000001",cardType,source);

        List<Map<String, Object>> result = new ArrayList<>();
        for (CustomerFreeEntityVo vo : lst) {
            Map<String,Object> item =  customerFreeInterface.getProductItem(vo);
            if(item!=null){
                item.put("customerFreeId",vo.getId());
                result.add(item);
            }
        }
        return BaseJsonVo.success(result);
    }


    /**
     * 获取选择的的免费池
     * @param cardType 卡片类型
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getSelectCustomerFreePool" )
    @ResponseBody
    public BaseJsonVo getSelectCustomerFreePool(Integer cardType) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Here `source` is always derived from `cardType`; the caller has no override.
        Integer source = cardType==null?2:1;
        List<CustomerFreeEntityVo> lst = customerFreeInterface.getSelectCustomerFreePool(customerDetailVo.getCustomerId(),cardType,source);

        List<Map<String, Object>> result = new ArrayList<>();
        for (CustomerFreeEntityVo vo : lst) {
            // Selected entries are returned as their product maps only, with no pool id or card id
            // added.
            Map<String,Object> item =  customerFreeInterface.getProductItem(vo);
            if(item!=null){
                result.add(item);
            }
        }
        return BaseJsonVo.success(result);
    }


    @RequestMapping( "/getSelectCustomerFreePoolTest" )
    @ResponseBody
    public BaseJsonVo getSelectCustomerFreePoolTest(Integer cardType,String customerId) throws AuthorizeException{
        Integer source = cardType==null?2:1;
        // Calls the four-argument overload with a trailing 1 for a customer id taken from the
        // request, and returns the raw list without `getProductItem` conversion.
        return BaseJsonVo.success(customerFreeInterface.getSelectCustomerFreePool(customerId,cardType,source,1));
    }


    /**
     * 使用延保 从免费中选择
     * @param orderMainNo
     * @param freeMaps
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/useFreeProdcutFromPool" )
    @ResponseBody
    public BaseJsonVo useFreeProdcutFromPool(String orderMainNo,@RequestBody List<Map<String,Integer>> freeMaps) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // `freeMaps` is the JSON request body: a list of maps, each holding `customerFreeId` and
        // `quantity` as integers, the shape built by the test endpoint below.
        return customerFreeInterface.useFreeProdcutFromPool(customerDetailVo.getCustomerId(),orderMainNo,freeMaps);
    }


    @RequestMapping( "/useFreeProdcutFromPooltest" )
    @ResponseBody
    public BaseJsonVo useFreeProdcutFromPooltest() throws AuthorizeException{
        // Builds two entries (pool ids 1 and 2, quantity 2 each) and uses them for a fixed
        // customer and order number.
        List<Map<String,Integer>> freeMaps = new ArrayList<>();
        Map<String,Integer> map = new LinkedHashMap<String,Integer>();
        map.put("customerFreeId",1);map.put("quantity",2);
        freeMaps.add(map);
        map = new LinkedHashMap();
        map.put("customerFreeId",2);map.put("quantity",2); freeMaps.add(map);
        return customerFreeInterface.useFreeProdcutFromPool("10000000000000000000002","202210201208192583695360",freeMaps);
    }


    /**
     * 保存免费赠品的选择
     * @param items  json的数据
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/saveFreeProdcut" )
    @ResponseBody
    public BaseJsonVo saveFreeProdcut(String items, String cardType) throws AuthorizeException, UnsupportedEncodingException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Items arrive URL-encoded and are decoded as UTF-8. The parameter is required, because
        // decode is called on it directly.
        items = URLDecoder.decode(items, "utf-8");
        log.info("items={},cardType={}",items,cardType);
        // A single JSON object is wrapped in brackets so that one object and an array both parse
        // as a list; for example, `{...}` becomes `[{...}]`.
        if(!items.startsWith("[")){
            items = "["+items+"]";
        }
        List<MallSelectFreeVO> itemVoList = null;
        try{
            itemVoList = JsonUtils.getListByArray(MallSelectFreeVO.class, items);
        }catch(Exception e){
            log.error("保存赠品异常,用户:{},items={},cardType={}",customerDetailVo.getCustomerId(),items,cardType,e);
            return BaseJsonVo.success("");
        }
        return customerFreeInterface.saveFreeProdcut(itemVoList,cardType,customerDetailVo.getCustomerId());
    }


    @RequestMapping( "testrefundFree" )
    @ResponseBody
    public BaseJsonVo testrefundFree(String orderMainNo) throws AuthorizeException{
        // Refunds the free items of an order by its number, with no login lookup.
        return customerFreeInterface.refundFree(orderMainNo);
    }


    @RequestMapping( "/getNewUserFree" )
    @ResponseBody
    public BaseJsonVo getNewUserFree(String orderMainNo) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        Map<String,Object> result = new HashMap();
        // Gift candidates are built from the customer's platform group and the order number. The
        // `maxNum` sent with them is always 1.
        BaseJsonVo<List<MallFreeVO>> baseJsonVo = mallFreeInterface.newBuildFree4Cart(customerDetailVo.getPlatformGroupId(),orderMainNo);
        result.put("freeList",baseJsonVo.getValue());
        result.put("maxNum",1);
        return BaseJsonVo.success(result);
    }

    @RequestMapping( "/testGetNewUserFree" )
    @ResponseBody
    public BaseJsonVo testGetNewUserFree(String orderMainNo,String customerId) throws AuthorizeException{
        Map<String,Object> result = new HashMap();
        // Uses fixed platform group 1000; the `customerId` parameter is not used.
        BaseJsonVo<List<MallFreeVO>> baseJsonVo = mallFreeInterface.newBuildFree4Cart(1000,orderMainNo);
        result.put("freeList",baseJsonVo.getValue());
        result.put("maxNum",1);
        return BaseJsonVo.success(result);
    }

    @RequestMapping( "/saveNewUserFree" )
    @ResponseBody
    public BaseJsonVo saveNewUserFree(String items,String orderMainNo) throws AuthorizeException, UnsupportedEncodingException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        //0 校验
        if(StringUtils.isEmpty(orderMainNo)){
            return BaseJsonVo.error("订单号不能为空");
        }
        if(StringUtils.isEmpty(items)){
            return BaseJsonVo.error("赠品不能为空");
        }
        // The key `<orderMainNo>:FreeRecord` marks an order whose gift was already saved; if it is
        // present, the request is refused before anything else.
        String freeRecordKey = orderMainNo+":FreeRecord";
        Object freeRecord = redisCacheUtil.get(freeRecordKey);
        if(freeRecord != null){
            return BaseJsonVo.error("赠品已添加");
        }

        //1 查询
        String key = MD5.sign(customerDetailVo.getCustomerId()+":"+orderMainNo+":NewUserGift");
        log.info("用户:{},订单:{}赠品key:{}",customerDetailVo.getCustomerId(),orderMainNo,key);
        Object o = redisCacheUtil.get(key);
        if(o==null){
            log.info("用户:{},订单:{}赠品key:{},缓存为空",customerDetailVo.getCustomerId(),orderMainNo,key);
            return BaseJsonVo.error("不符合选赠品条件,请联系客服");
        }

        //2 控制并发
        if(memcachedService.isExceedCount("customerFree","saveNewUserFree"+customerDetailVo.getCustomerId(),1,60)){
            return BaseJsonVo.error("操作中...请稍后");
        }
        // `items` is passed on still URL-encoded as received; unlike `saveFreeProdcut`, this
        // handler does not decode it.
        BaseJsonVo baseJsonVo = customerFreeInterface.saveNewUserFree(items,orderMainNo,customerDetailVo.getPlatformGroupId());

        //3 做删除
        if(baseJsonVo.isSuccess()){
            // Deleting the eligibility key and writing the record key both block a second save for
            // the same order. The expiry argument is 3600·24·30 = 2,592,000.
            redisCacheUtil.remove(key);
            //用redis 记录标志
            redisCacheUtil.set(freeRecordKey,1, 3600L*24*30);
            return BaseJsonVo.success("添加成功");
        }
        else{
            //4 记录log
            log.error("赠品添加失败,订单:{},商品:{},错误消息{}",orderMainNo,items,baseJsonVo.getError_msg());
            // An error message containing 已流转 is mapped to the "order already shipped" reply;
            // every other failure gets the generic message.
            if(baseJsonVo.getError_msg().contains("已流转")){
                return BaseJsonVo.error("赠品添加失败,订单已发货,请联系客服");
            }
            else{
                return BaseJsonVo.error("添加赠品失败,请联系客服");
            }
        }
    }

    @RequestMapping( "/testSaveNewUserFree" )
    @ResponseBody
    public BaseJsonVo testSaveNewUserFree(String itemId,Integer num,String orderMainNo,Integer platformGroupId) {
        // Builds one item with item type 4, serialises it to JSON and URL-encodes it with the
        // one-argument `URLEncoder.encode`, which uses the platform default charset. This matches
        // the encoded form `saveNewUserFree` passes on.
        MallSelectFreeVO vo = new MallSelectFreeVO();
        vo.setItemId(itemId);
        vo.setQuantity(num);
        vo.setItemType(4);
        List<MallSelectFreeVO> itemList = new ArrayList<>();
        itemList.add(vo);
        String items = URLEncoder.encode( JsonUtils.toJson(itemList,false) );
        log.info("item:{}",items);
        return customerFreeInterface.saveNewUserFree(items,orderMainNo,platformGroupId);
    }

}
