/*
 * Answers interaction queries by filling an InteractionQueryDo, loading the matching interaction
 * entities from the interaction service and copying each one into a GroupUserlDTO. Both
 * parameter-style overloads only build the query and hand it to the request-body overload. That
 * overload does the loading, copying and de-duplication.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.InteractionApi;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.InteractionEntity;
import cc.mirifen.mall.iservice.customer.InteractionInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class InteractionApiImpl extends BaseService implements InteractionApi {
    @Autowired
    private InteractionInterface interactionInterface;


    /**
     * Spring's copyProperties carries over only properties with the same name and a compatible
     * type. An empty result gives a success holding an empty list.
     */
    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(@RequestBody InteractionQueryDo interactionQueryDo) {
        logger.info("用户对象查询:{}",interactionQueryDo.toString());
        List<GroupUserlDTO> result = new ArrayList<>();

        List<InteractionEntity> list = interactionInterface.getCustomerInteractionList(interactionQueryDo);
        // size() is called on the returned list directly, so the service must return a list,
        // possibly empty, and never null.
        logger.info("查询互动对象数量:{}",list.size());
        if(list.size()>0){
            result = list.stream().map(interactionEntity -> {
                GroupUserlDTO groupUserlDTO = new GroupUserlDTO();
                BeanUtils.copyProperties(interactionEntity,groupUserlDTO);
                logger.info("查询用户数据:{}",interactionEntity.toString());
                return groupUserlDTO;
            }).collect(Collectors.toList());

            // The HashSet drops DTOs that are equal under GroupUserlDTO's equals and hashCode. The
            // list is then refilled in the set's iteration order, so the query's ordering is not
            // kept.
            HashSet<GroupUserlDTO> set = new HashSet<>(result);
            result.clear();
            result.addAll(set);
        }
        return BaseJsonVo.success(result);

    }

    /**
     * A positive type or platformId, and non-null smallerDay and greaterDay, are set on the query.
     * Null, zero or negative type or platformId values leave that field unfiltered.
     */
    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(Integer type, Integer platformId,  Integer smallerDay, Integer greaterDay){
        InteractionQueryDo interactionQueryDo = new InteractionQueryDo();
        if(type!=null && type > 0){
            interactionQueryDo.setType(type);
        }
        if(platformId!=null && platformId > 0){
            interactionQueryDo.setPlatformId(platformId);
        }
        if(platformId!=null && platformId > 0){
            interactionQueryDo.setPlatformId(platformId);
        }
        // Day bounds are stored as strings, so 7 becomes "7". Zero and negative values are kept,
        // unlike type and platformId.
        if(smallerDay!=null){
            interactionQueryDo.setSmallerDay(String.valueOf(smallerDay));
        }
        if(greaterDay!=null){
            interactionQueryDo.setGreaterDay(String.valueOf(greaterDay));
        }
        return getCustomerInteractionList(interactionQueryDo);
    }

    /**
     * Unlike the Integer overload, the day bounds are used as given and skipped when null or
     * empty. Type and platformId follow the same positive-value rule.
     */
    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(Integer type, Integer platformId,  String smallerDay, String greaterDay){
        InteractionQueryDo interactionQueryDo = new InteractionQueryDo();
        if(type!=null && type > 0){
            interactionQueryDo.setType(type);
        }
        if(platformId!=null && platformId > 0){
            interactionQueryDo.setPlatformId(platformId);
        }
        if(platformId!=null && platformId > 0){
            interactionQueryDo.setPlatformId(platformId);
        }
        if(StringUtils.isNotEmpty(smallerDay)) {
            interactionQueryDo.setSmallerDay(smallerDay);
        }
        if(StringUtils.isNotEmpty(greaterDay)) {
            interactionQueryDo.setGreaterDay(greaterDay);
        }
        return getCustomerInteractionList(interactionQueryDo);
    }
}
