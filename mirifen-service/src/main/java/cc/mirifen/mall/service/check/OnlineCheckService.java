/*
 * Runs an online check on each object and returns it as a map of its properties plus a sysMessage
 * entry. The paged entry point swaps the page's list for the checked list, and the list overload
 * passes each element to the single-object check. Only full-cut entities are checked by the
 * full-cut service; any other object passes as-is.
 */
package cc.mirifen.mall.service.check;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.iservice.check.OnlineCheckInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.cglib.beans.BeanMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OnlineCheckService  extends BaseService implements OnlineCheckInterface{

    @Autowired
    private MallFullcutInterface fullcutInterface;

    @Override
    public PageInfo check(PageInfo pageInfo) {
        // After this the page holds maps instead of the original elements, while its paging fields
        // stay as they were.
        pageInfo.setList(check(pageInfo.getList()));
        return pageInfo;
    }

    @Override
    public List<Object> check(List<Object> lst) {
        List<Object> result = new ArrayList<>();
        for(Object obj : lst){
            result.add(check(obj));
        }
        return result;
    }

    @Override
    public Object check(Object obj) {

        // Starts as a success, so objects that are not full-cut entities end up with the fixed OK
        // text.
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        if(obj instanceof MallFullcutEntity){
            MallFullcutEntity fullcutEntity = (MallFullcutEntity)obj;
            jsonVo = fullcutInterface.check(fullcutEntity);
        }

        Map map = new HashMap();
        BeanMap beanMap = BeanMap.create(obj);
        for(Object key : beanMap.keySet()){
            map.put(key+"",beanMap.get(key));
        }
        // Passing objects get the fixed OK text, and failing ones carry the full-cut service's
        // message.
        map.put("sysMessage",jsonVo.isSuccess() ? "正常" : jsonVo.getMessage());
        return map;
    }

}
