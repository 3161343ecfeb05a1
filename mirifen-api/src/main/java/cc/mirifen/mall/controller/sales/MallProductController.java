/*
 * Serves product data under /product in two forms. The categorys and findAllProducts endpoints
 * build nested maps in a fixed external response layout and are gated by literal token strings.
 * getRegularProductList returns a BaseJsonVo for the current platform group. On failure the first
 * two put a message string under the same top-level key that holds a nested map on success, so
 * callers must check the value's type.
 */
package cc.mirifen.mall.controller.sales;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallRegularInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Describe 商品
 */
@RestController
@RequestMapping("product")
public class MallProductController {

    private static final Logger log = LoggerFactory.getLogger(MallProductController.class);

    @Autowired
    private MallProductCategoryInterface categoryInterface;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallRegularInterface mallRegularInterface;

    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * @Describe 查询所有商品分类
     * @Param token 约定请求协议 由前端微商城约定
     * @Response {"itemprops_get_response":
     *  {
     *      //商品属性
     *      "item_props":{
     *          //商品属性列表节点
     *          "item_prop": [
     *          {
     *      　　　  //商品属性pid
     *              "pid": "17479678",
     *      　　　　//父属性Id
     *              "parent_pid": "17423748",
     *      　　　　//此属性名称
     *              "name": "KK测试属性2",
     *      　　　　//属性值排序权重
     *              "sort_order": "0",
     *      　　　　//是否是叶子节点:0非叶子节点;1叶子节点
     *              "ileaf": "1",
     *      　　　　//属性级别, 从1开始
     *              "ilevel": "2"
     *             }
     *         ],
     *         "last_modified": "2012-02-02 22:12:21"
     *       }
     *  }
     *}
     */
    @RequestMapping(value = {"categorys"})
    public Map<String,Object> findAllCategory(String token){
        // Only "1000" or "1002" pass, and the token is forwarded to the category service.
        // Comparing from the literal side makes a null token fall into the wrong-token branch
        // instead of throwing.
        if("1000".equals(token)||"1002".equals(token)) {
            BaseJsonVo sr = categoryInterface.findAllCategory(token);
            if (sr.isSuccess()) {
                // This is an unchecked cast, so the service's success value must be a list of
                // category entities.
                List<MallProductCategoryEntity> list = (List<MallProductCategoryEntity>) sr.getValue();
                Map<String, Object> itemprops_get_response = new HashMap<>();
                // last_modified is taken from DateUtils.now at the moment the response is built,
                // not from any category entity.
                String last_modified = DateUtils.now("");
                Map<String, Object> item_props = new HashMap<>();
                Map<String, Object> item_prop = new HashMap<>();
                List<Object> rtnlist = new ArrayList<>();
                for (MallProductCategoryEntity entity : list) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pid", entity.getCategoryId());
                    // A null parent id marks a top-level category and is sent as an empty string.
                    map.put("parent_pid", entity.getParentId() == null ? "" : entity.getParentId());
                    map.put("name", entity.getCategoryName());
                    map.put("sort_order", String.valueOf(entity.getSortOrder()));
                    // Only two levels are produced. A category without a parent gets ileaf "0" and
                    // ilevel "1". One with a parent, e.g. parent_pid "17423748", gets ileaf "1"
                    // and ilevel "2".
                    map.put("ileaf", entity.getParentId() == null ? "0" : "1");
                    map.put("ilevel", entity.getParentId() == null ? "1" : "2");
                    rtnlist.add(map);
                }
                // These three steps nest the maps into
                // {"itemprops_get_response":{"item_props":{"item_prop":[...]},"last_modified":...}},
                // matching the documented response.
                item_prop.put("item_prop", rtnlist);
                item_props.put("item_props", item_prop);
                item_props.put("last_modified", last_modified);
                itemprops_get_response.put("itemprops_get_response", item_props);
                return itemprops_get_response;
            } else {
                // When the service reports failure, a fixed no-data message replaces the nested
                // structure under the same key.
                Map<String, Object> itemprops_get_response = new HashMap<>();
                //  查无数据的错误信息
                itemprops_get_response.put("itemprops_get_response", "查无数据");
                return itemprops_get_response;
            }
        }else {
            //  此处对应token丢失或不正确的情况
            Map<String, Object> itemprops_get_response = new HashMap<>();
            //  数据异常的错误信息
            itemprops_get_response.put("itemprops_get_response", "错误的token");
            return itemprops_get_response;
        }
    }

    /**
     * @Describe 返回商品列表
     * @Param token 约定请求协议 由前端微商城约定
     * @Param limitCount 单页查询最大条数
     * @Response "products_search_response": {
    "products": {
    "product": [{
    "ccode":"",//商品编码 --- 对应公司产品编号
    "cwareStatus":"",//上下架状态 上架/下架
    "donlineTime":"",//上架日期 ---- 微商城没有，为空
    "dofflineTime":"",//下架日期，没有时为空
    "cname":"",//商品名称
    "csalesPrice":"",//销售价格
    "ccostPrice":"", //成本价格
    "cdesc":"",  //商品描述
    "cwrap":"", //商品包装
    "cstockNum":"", //商品库存
    "cweight":"", //商品重量
    "cid":""  //商品类型查找条件
    }]
    },
    "total_results": "总记录数",
    }
}
     */
    @RequestMapping(value = {"findAllProducts"})
    public Map<String,Object> findAllProducts(String token,Integer limitCount){
        // Only the literal token "1" is accepted, and a null token is rejected here.
        if(!"1".equals(token)){
            //  此处对应token丢失或不正确的情况
            Map<String, Object> products_search_response = new HashMap<>();
            //  数据异常的错误信息
            products_search_response.put("products_search_response", "错误的token");
            return products_search_response;
        }else {
            // limitCount is forwarded as is and may be null.
            BaseJsonVo sr = productInterface.findProductByToken(token,limitCount);
            if (sr.isSuccess()) {
                List<MallProductEntity> list = (List<MallProductEntity>) sr.getValue();
                Map<String, Object> products_search_response = new HashMap<>();
                Map<String, Object> products = new HashMap<>();
                Map<String, Object> product = new HashMap<>();
                List<Object> rtnlist = new ArrayList<>();
                for (MallProductEntity entity : list) {
                    Map<String, String> map = new HashMap<>();
                    map.put("cid", entity.getProductCategoryId()); //  商品类型查找条件
                    map.put("ccode", entity.getProId()); //  商品编码 --- 对应公司产品编号
                    map.put("cname", entity.getProName()); //    商品名称
                    // A state of 1 maps to the on-shelf label, and any other value maps to the
                    // off-shelf label.
                    map.put("cwareStatus", entity.getProState() == 1 ?
                            "上架" : "下架");//    上下架状态
                    // donlineTime, cwrap, ccostPrice, csalesPrice, cstockNum and cweight are
                    // always empty strings. The keys stay present so the layout matches the
                    // documented format.
                    map.put("donlineTime", ""); //  上架日期     ---- 微商城没有
                    map.put("dofflineTime", entity.getDownDate() == null ?
                            "" : entity.getDownDate());//    下架日期，没有时为空
                    map.put("cdesc", entity.getMemo()==null?"":entity.getMemo());//    商品描述
                    map.put("cwrap", ""); //  商品包装
                    map.put("ccostPrice", ""); //  成本价格
                    map.put("csalesPrice", "");//销售价格
                    map.put("cstockNum", ""); //  商品库存
                    map.put("cweight", ""); //商品重量

                    rtnlist.add(map);
                }

                product.put("product", rtnlist);
                products.put("products", product);
                // total_results is the number of entries built here, stored as an Integer rather
                // than a string. It matches whatever count the service returned, not a separate
                // overall total.
                products.put("total_results", rtnlist.size());
                products_search_response.put("products_search_response", products);
                return products_search_response;
            } else {
                // On service failure, a fixed no-results message takes the place of the products
                // map.
                Map<String, Object> products_search_response = new HashMap<>();
                //  查无数据的错误信息
                products_search_response.put("products_search_response", "查无结果");
                return products_search_response;
            }
        }
    }

    /**
     * @Describe 常规商品列表展示
     */
    @RequestMapping("getRegularProductList")
    public BaseJsonVo getRegularProductList(){
        // The platform group id comes from the login service's current platform and group, and it
        // is passed with the fixed second argument 1.
        return mallRegularInterface.getRegularProductList(customerLoginService.getPlatFormAndGroup().getPlatformGroupId(),1);
    }

}
