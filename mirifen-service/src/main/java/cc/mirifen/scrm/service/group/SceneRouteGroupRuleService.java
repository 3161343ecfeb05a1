/*
 * Reads and replaces the rule list of a group. getGroupRuleList delegates straight to the mapper.
 * saveGroupRuleList swaps all stored rules of one group for the given list inside one transaction.
 */
package cc.mirifen.scrm.service.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.group.SceneRouteGroupRuleMapper;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRuleEntity;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupInterface;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRuleInterface;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SceneRouteGroupRuleService  extends BaseService<SceneRouteGroupRuleEntity, Integer> implements SceneRouteGroupRuleInterface {

    @Resource
    private SceneRouteGroupRuleMapper sceneRouteGroupRuleMapper;
    @Autowired
    private SceneRouteGroupInterface groupInterface;

    @Override
    public List<SceneRouteGroupRuleEntity> getGroupRuleList(Integer groupId) {
        return sceneRouteGroupRuleMapper.getGroupRuleList(groupId);
    }

    @Override
    @Transactional
    public BaseJsonVo saveGroupRuleList(List<SceneRouteGroupRuleEntity> lst) {
        if (lst == null || lst.size() == 0) {
            return BaseJsonVo.error("保存组规则失败，数据为空");
        }
        SceneRouteGroupRuleEntity search = new SceneRouteGroupRuleEntity();
        search.setGroupId(lst.get(0).getGroupId());
        List<SceneRouteGroupRuleEntity>  existsList = getList(search);
        if (existsList.size() > 0) {
            //先删除+再插入，简单
            batchDelete(existsList.stream().map(c -> c.getId()).collect(Collectors.toList()).toArray(new Integer[existsList.size()]));
        }
        // Because the method is transactional, a runtime exception during this insert also rolls
        // back the delete above, leaving the old rules in place.
        batchInsert(lst);
        return BaseJsonVo.success("保存成功");
    }

}
