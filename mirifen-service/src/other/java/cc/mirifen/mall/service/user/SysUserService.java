/*
 * Manages mall system users: it validates and saves user records, mirrors them into a base
 * service, and serves paged lists, menus, role links and leader/subordinate lookups. It also
 * matches users to DingTalk accounts. Paged queries follow the PageHelper pattern, where startPage
 * is called right before the one mapper query it should page, and rows are read from the returned
 * Page. Several reads are cached through ReadThroughSingleCache, keyed by the annotated parameters
 * with expirations in seconds; isLeadership keeps its own Redis entries instead. Save and update
 * are annotated to invalidate the getFinancialSubordinate namespace.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.apiinvoke.baseservice.UserInvoke;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.user.MallRoleMapper;
import cc.mirifen.mall.dao.user.MallRoleResourceMapper;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.dao.user.MallUserRoleMapper;
import cc.mirifen.mall.entity.user.MallRoleResourceEntity;
import cc.mirifen.mall.entity.user.MallRoleResourceEntityVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.entity.user.MallUserMenuRsVo;
import cc.mirifen.mall.entity.user.MallUserMenuVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;
import cc.mirifen.mall.entity.user.MallUserRoleEntityVo;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.iservice.IOrgPaperService;

import com.dingtalk.api.response.OapiUserListbypageResponse;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.InvalidateSingleCache;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class SysUserService implements SysUserInterface{
    @Autowired MallUserMapper mallUserMapper;
    @Autowired MallUserRoleMapper mallUserRoleMapper;
    @Autowired MallRoleResourceMapper mallRoleResourceMapper;
    @Autowired MallRoleMapper mallRoleMapper;
    @Autowired
    IOrgPaperService paperService;
    @Autowired
    RedisCacheUtil redisCacheUtil;
    /**
     * This service's own interface, injected as a bean. getBaseUserList and updateUserDingdingId
     * call getEqualDeptUser and getMallUserInfoByParam through it rather than through this.
     */
    @Autowired
    SysUserInterface sysUserInterface;
    @Autowired
    DingdingUtils dingdingUtils;
    @Autowired
    BaseServiceInvoke baseServiceInvoke;
    @Autowired
    UserInvoke userInvoke;
    @Override
    public MallUserEntity getSingle(MallUserEntity mallUserEntity) {
        return mallUserMapper.getSingle(mallUserEntity);
    }
    @Override
    @InvalidateSingleCache(namespace = "getFinancialSubordinate")
    public BaseJsonVo saveMallUser(MallUserEntity mallUserEntity) {
        // Validation runs before a userId is assigned, so a caller that leaves userId empty must
        // supply a password.
        BaseJsonVo rs=validUser(mallUserEntity);
        if(!rs.isSuccess())
            return rs;
        // The generated ID, creation time, user type 1 and signed password are all set before
        // either insert, so both the mall table and the base service copy receive the same values.
        mallUserEntity.setUserId(String.valueOf(IDGenerate.getUniqueID()));
        mallUserEntity.setCreateTime(DateUtils.now());
        mallUserEntity.setUserType(1);
        //密码md5
        mallUserEntity.setPassword(MD5.sign("PASSWORD_SIGN_KEY",mallUserEntity.getPassword()));
        mallUserMapper.insertSelective(mallUserEntity);
        //同步保存一份到基础服务
        mallUserMapper.insertBaseService(mallUserEntity);
        return BaseJsonVo.success("");
    }
    @Override
    @InvalidateSingleCache(namespace = "getFinancialSubordinate")
    public BaseJsonVo updateMallUser(MallUserEntity mallUserEntity) {
        // Here the entity normally carries a userId, so validUser skips the password check and an
        // update may leave the password out.
        BaseJsonVo rs=validUser(mallUserEntity);
        if(!rs.isSuccess())
            return rs;
        mallUserMapper.updateByPrimaryKeySelective(mallUserEntity);
        // The same entity is sent to the user service as JSON after the local selective update.
        userInvoke.updateUser(JsonUtils.toJson(mallUserEntity,false));
        return BaseJsonVo.success("");
    }

    /**
     * Returns the first failing check in this order: login name, nickname, password (only when
     * userId is empty), then platformGroupId not null. Callers go on only when isSuccess() is
     * true.
     */
    private BaseJsonVo validUser(MallUserEntity mallUserEntity) {
        if(StringUtils.isEmpty(mallUserEntity.getUserName()))
            return BaseJsonVo.paramError("登录名不能为空");
        if(StringUtils.isEmpty(mallUserEntity.getUserNick()))
            return BaseJsonVo.paramError("昵称不能为空");
        if(StringUtils.isEmpty(mallUserEntity.getUserId()) && StringUtils.isEmpty(mallUserEntity.getPassword()))
            return BaseJsonVo.paramError("密码不能为空");
        if(mallUserEntity.getPlatformGroupId()==null)
            return BaseJsonVo.paramError("所属公司不能为空");
        return BaseJsonVo.success("");
    }

    @Override
    @ReadThroughSingleCache(namespace = "SysUserService.getMallUserList", expiration = 7200)
    public PageInfo getMallUserList(@ParameterValueKeyProvider(order = 0)Integer pageNum,
                                    @ParameterValueKeyProvider(order = 1)Integer pageSize,
                                    @ParameterValueKeyProvider(order = 2)String userName,
                                    @ParameterValueKeyProvider(order = 3)Integer status,
                                    @ParameterValueKeyProvider(order = 4)String userNick,
                                    @ParameterValueKeyProvider(order = 5)Integer platformGroupId,
                                    @ParameterValueKeyProvider(order = 6)Integer financialDeptId) {
        // startPage must come right before the mapper call. The mapper's return value is ignored
        // because the paged rows land in page. All seven parameters form the cache key in the
        // given order, so each filter combination is cached separately for 7200 seconds.
        Page<MallUserEntityVo> page= PageHelper.startPage(pageNum,pageSize);
        // An empty nickname is turned into null, while userName is passed through unchanged.
        mallUserMapper.getMallUserList(userName,StringUtils.isEmpty(userNick)?null:userNick,status,platformGroupId,financialDeptId);
        return page.toPageInfo();
    }

    @Override
    @ReadThroughSingleCache(namespace = "getMallUserNickName", expiration = 7200)
    public String getMallUserNickName(@ParameterValueKeyProvider String user_id) {
        // A missing user yields an empty string, and that empty result is cached like any other
        // value.
        MallUserEntity mallUserEntity= getMallUser(user_id);
        return mallUserEntity==null?"":mallUserEntity.getUserNick();
    }

    @Override
    public MallUserEntity getMallUser(String user_id) {
        return mallUserMapper.selectByPrimaryKey(user_id);
    }
    @Override
    public MallUserEntity getSysUser4name(String user_name){
        return mallUserMapper.getSysUser4name(user_name);
    }
    @Override
    public List<MallUserMenuRsVo> getSysUserMenu(String user_id){
        // Rows are grouped by parent resource id. The name, icon and order of each group are
        // copied from the group's first row.
        List<MallUserMenuVo> ls=mallUserMapper.getUserMenuList(user_id);
        List<MallUserMenuRsVo> rs=new ArrayList<>();
        ls.stream().collect(Collectors.groupingBy(o->o.getParentResourceId())).entrySet().forEach(longListEntry -> {
            MallUserMenuRsVo rsvo=new MallUserMenuRsVo();
            rsvo.setMenu_list(longListEntry.getValue());
            rsvo.setParentResourceId(longListEntry.getKey());
            rsvo.setParentResourceName(longListEntry.getValue().get(0).getParentResourceName());
            rsvo.setParentResourceIcon(longListEntry.getValue().get(0).getParentResourceIcon());
            rsvo.setParentResourceOrder(longListEntry.getValue().get(0).getParentResourceOrder());
            rsvo.getMenu_list().sort((o1, o2) -> o1.getParentResourceOrder()-o2.getParentResourceOrder());
            rs.add(rsvo);
        });
        // The grouping map has no defined order, so this final ascending sort by parent order sets
        // the menu order. For example, parent 10 with order 2 and parent 20 with order 1 come out
        // as [20, 10].
        rs.sort((o1, o2) -> o1.getParentResourceOrder()-o2.getParentResourceOrder());
        return rs;
    }
    @Override
    public List<Integer> getSysUserRoleList(String user_id) {
        return mallUserMapper.getSysUserRoleList(user_id);
    }

    @Override
    public List<String> getSysUserResourceList(String user_id){
        return mallUserMapper.getSysUserResourceList(user_id);
    }
    /*
    * 人员管理
    * */
    @Override
    public PageInfo getMallUserRoleList(int pageNum,int pageSize,String userId){
        // Same PageHelper pattern: the next query is paged and its result is read from page.
        Page<MallUserRoleEntityVo> page= PageHelper.startPage(pageNum,pageSize);
        mallUserMapper.getMallUserRoleList(userId);
        PageInfo rs=page.toPageInfo();
        return rs;
    }
    /*
    * 保存 sysUserRole
    * */
    @Override
    public void saveUserRole(MallUserRoleEntity mallUserRoleEntity){
        mallUserRoleMapper.insertSelective(mallUserRoleEntity);
    }
    @Override
    public void deleteUserRole(int id){
        mallUserRoleMapper.deleteByPrimaryKey(id);
    }
    /*
    * 角色管理
    * */
    @Override
    public PageInfo getMallRoleResourceList(int pageNum,int pageSize,String roleId,int resourceType){
        Page<MallRoleResourceEntityVo> page= PageHelper.startPage(pageNum,pageSize);
        mallUserMapper.getMallRoleResourceList(roleId,resourceType);
        PageInfo rs=page.toPageInfo();
        return rs;
    }
    @Override
    public void saveRoleResource(MallRoleResourceEntity mallRoleResourceEntity){
        mallRoleResourceMapper.insertSelective(mallRoleResourceEntity);
    }
    @Override
    public void deleteRoleResource(long id){
        mallRoleResourceMapper.deleteByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo syncSysUsers(){
        // The result of the mapper call is not checked, and success(null) is returned whenever no
        // exception is thrown.
        mallUserMapper.syncSysUsers();
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo getBaseUserList(int type,String userId){
        // Each returned row is a mutable map and may get an extra enable entry below.
        List<Map<String,String>> users = mallUserMapper.getBaseUserList(type);
        // RequestContextHolder.currentRequestAttributes throws IllegalStateException when no
        // request is bound, so this method only works within a web request.
        HttpServletRequest request = ((ServletRequestAttributes) ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())).getRequest();
        String resourcePath = request.getParameter("pageRouterUrl");
        // Only for the "cooperate" page does every user map get an enable flag. For any other page
        // the rows are returned without it.
        if("cooperate".equals(resourcePath)){
            List<String> twiceUsers = paperService.getThankTwiceThisMonth(userId);
            List<MallUserEntity> equalUser = sysUserInterface.getEqualDeptUser(userId);
            for (Map user : users) {
                // A user is disabled (0) if they are the caller, appear in getThankTwiceThisMonth
                // for the caller, or share the caller's department. For example, with caller U1
                // and U2 in U1's department, both U1 and U2 get 0, and any other user not in the
                // thanks list gets 1. userId must be non-null on this path.
                if(userId.equals(user.get("USER_ID"))){
                    user.put("enable",0);
                }else if(twiceUsers.contains(user.get("USER_ID"))){
                    user.put("enable",0);
                }else if(equalUser.stream().filter(c->c.getUserId().equals(user.get("USER_ID"))).count() > 0) {
                    user.put("enable",0);
                }else {
                    user.put("enable",1);
                }
            }
        }
        return BaseJsonVo.success(users);
    }

    @Override
    public Integer getRoleUserCount(Integer roleId) {
        // A null count from the mapper is reported as 0.
        Integer count=mallUserRoleMapper.getUserCount(roleId);
        return count==null?0:count;
    }

    //查询直接下属
    @Override
    public Set<String> getDirectSubordinate(String userId,Boolean isDimission) {
        Set<String> subordinate = mallUserMapper.findAllSubordinate(userId,isDimission);
        return subordinate ;
    }
    //递归查找下属
    @Override
    public Set<String> getSubordinate(String userId) {
        // Starts the recursive walk with an empty visited set. Each level queries with isDimission
        // true.
        return collectSubordinate(userId, new HashSet<>());
    }

    /**
     * visited.add returns false for users already seen, so each user is expanded at most once even
     * if the hierarchy repeats or loops. For example, with A→{B,C}, B→{C,A} and C→{} starting from
     * A, the result is {B,C,A}. The start user appears in the result when a chain leads back to
     * it.
     */
    private Set<String> collectSubordinate(String userId, Set<String> visited) {
        visited.add(userId);
        // One query per expanded user, so deep or wide trees cost a query per node.
        Set<String> subordinate = mallUserMapper.findAllSubordinate(userId,true);
        Set<String> rtn = new HashSet<>();
        rtn.addAll(subordinate);
        if (subordinate != null ) {

            for (String s : subordinate) {
                if (visited.add(s))
                    rtn.addAll(collectSubordinate(s, visited));
            }
        }
        return rtn;
    }


    @Override
    @ReadThroughSingleCache(namespace = "getFinancialSubordinate", expiration = 300)
    public Set<String> getFinancialSubordinate(@ParameterValueKeyProvider(order = 0) String userId){
        Set<String> allFinancialSubordinate=mallUserMapper.findAllFinancialSubordinate(userId);
        return allFinancialSubordinate;
    }

    @Override
    public Boolean isLeadershipRelation(String leaderId, String subordinateId) {
        // Runs the full recursive getSubordinate walk on every call, with no caching.
        if (getSubordinate(leaderId).contains(subordinateId)) {
            return true;
        }
        return false;
    }

    //查找用户的所有上级领导，包括领导的上级
    public Set<String> getLeaderInfo(String userId){
        Set<String> leadeInfo = mallUserMapper.findLeaderByUserId(userId);
        Set<String> rtn = new HashSet<>();

        rtn.addAll(leadeInfo);
        if (leadeInfo != null && leadeInfo.size()>0 && !leadeInfo.contains(userId)) {
            for (String s : leadeInfo) {
                rtn.addAll(getLeaderInfo(s));
            }
        }
        return rtn;
    }
    //判断leaderId是否在subordinateId的领导中
    @Override
    @ReadThroughSingleCache(namespace = "isLeadershipRelationNew", expiration = 5 * 60)
    public Boolean isLeadershipRelationNew(@ParameterValueKeyProvider(order = 0) String leaderId, @ParameterValueKeyProvider(order = 1)String subordinateId){
        // Only the ids returned by one findLeaderByUserId query for the subordinate are checked.
        // The answer is cached for 5 minutes per (leaderId, subordinateId) pair.
        Set<String> leadeInfo = mallUserMapper.findLeaderByUserId(subordinateId);
        if (leadeInfo.contains(leaderId)) {
            return true;
        }
        return false;
    }

    /*
    * 是否是领导关系
    * */
    @Override
    public Boolean isLeadership(String leaderId, String subordinateId){
        // The key puts both ids in order, so "isLeadership_L_S" and "isLeadership_S_L" are
        // separate entries.
        String key="isLeadership_"+leaderId+"_"+subordinateId;
        Object o= redisCacheUtil.get(key);
        if(o!=null)
            return (Boolean)o;

        MallUserEntity param=new MallUserEntity();
        param.setLeader(leaderId);
        param.setUserId(subordinateId);
        // The query entity carries leader = leaderId and userId = subordinateId, and any returned
        // row counts as a match.
        List<MallUserEntity> list= mallUserMapper.getList(param);
        if(list==null||list.size()==0){
            // A negative answer is also cached for 300 seconds, so repeat misses do not hit the
            // database within that window.
            redisCacheUtil.set(key, false,5*60L);
            return false;
        }
        redisCacheUtil.set(key, true,5*60L);
        return true;
    }
    /*
    * 根据角色编号，获取人员列表
    * */
    @Override
    @ReadThroughSingleCache(namespace = "getSysUserList4RoleId", expiration = 5 * 60)
    public List<MallUserEntity> getSysUserList4RoleId(@ParameterValueKeyProvider(order = 0) Integer roleId){
        // Cached for 5 minutes per roleId, so role changes can take that long to appear.
        return mallUserMapper.getSysUserList4RoleId(roleId);
    }

    @Override
    public List<MallUserEntityVo> getMallUserInfoByParam(String userName,String userNick,String dingdingId,Integer platformGroupId){
        // This overload passes null for mobile to the same mapper query.
        return mallUserMapper.getMallUserInfoByParam(userName,userNick,dingdingId,null,platformGroupId);
    }

    @Override
    public List<MallUserEntityVo> getMallUserInfoByParam(String userName, String userNick, String dingdingId, String mobile, Integer platformGroupId){
        return mallUserMapper.getMallUserInfoByParam(userName,userNick,dingdingId,mobile,platformGroupId);
    }

    @Override
    public int updateUserDingDingIdById(String userId,String dingDingId){
        return mallUserMapper.updateUserDingDingIdById(userId,dingDingId);
    }

    @Override
    public List<MallUserEntity> getSysUserListByStatus() {
        return mallUserMapper.getSysUserListByStatus();
    }

    @Override
    public List<Map<String,Object>> getDeparts(){
        return mallUserMapper.getDeparts();
    }

    @Override
    public List<MallUserEntity> getEqualDeptUser(String userId) {
        MallUserEntity user = getMallUser(userId);
        // Returns an empty list when the user does not exist or has no deptId. Otherwise it
        // queries by deptId alone.
        if(user != null && user.getDeptId() != null){
            MallUserEntity param  = new MallUserEntity();
            param.setDeptId(user.getDeptId());
            return mallUserMapper.getList(param);
        }
        return new ArrayList<>();
    }

    @Override
    public List<MallUserEntity> getUserList(MallUserEntity userEntity){
        // A null filter returns an empty list instead of querying.
        if(userEntity == null){
            return new ArrayList<>();
        }
        return mallUserMapper.getList(userEntity);
    }

    @Override
    public List<MallUserEntity> getLeaderUserList(){
        // An empty entity is used as the filter for the full user list. Only users with a
        // non-empty leader are kept.
        List<MallUserEntity> userEntities = getUserList(new MallUserEntity());
        userEntities = userEntities.stream().filter(c -> StringUtils.isNotEmpty(c.getLeader())).collect(Collectors.toList());
        List<MallUserEntity> leaderEntities = new ArrayList<>();
        // Distinct leader ids are looked up one by one, and ids with no user record are skipped.
        // The result has one entry per existing leader.
        Object[] map = userEntities.stream().map(c -> c.getLeader()).distinct().toArray();
        for(Object u : map) {
            MallUserEntity leader = getMallUser(u.toString());
            if(leader!=null){
                leaderEntities.add(leader);
            }

        }
            return leaderEntities;
    }

    @Override
    public int updateUserLevelById(String userId,String level){
        MallUserEntity up = new MallUserEntity();
        up.setUserId(userId);
        up.setLevel(level);
        // The base service copy is updated first. The returned count comes only from the mall
        // table update.
        mallUserMapper.updateBaseService(up);
        return mallUserMapper.updateUserLevelById(userId,level);
    }

    @Override
    public MallUserEntity getSysUserNameByUserId(String user_name){
        return mallUserMapper.getSysUserNameByUserId(user_name);
    }
    /*
    * 根据钉钉接口，修改部分用户dingdingId
    * */
    @Override
    public BaseJsonVo updateUserDingdingId(){
        // Every DingTalk user is loaded once and matched in memory against each local user that
        // has no DingTalk id.
        List<OapiUserListbypageResponse.Userlist> lst=dingdingUtils.getAllUsers();
        List<MallUserEntity> userList=mallUserMapper.getNoneDingdingIdUserList();
        for(MallUserEntity u:userList){
            // Candidates are the DingTalk users whose name equals the local nickname. If there are
            // none, the user is left unchanged.
            List<OapiUserListbypageResponse.Userlist> tmpList=lst.stream().filter(c->StringUtils.equals(c.getName(),u.getUserNick())).collect(Collectors.toList());
            // A single name match is taken directly, and its mobile fills the local mobile only
            // when the local one is empty.
            if(tmpList.size()==1){
                u.setDingdingId(tmpList.get(0).getUserid());
                if(StringUtils.isEmpty(u.getMobile()))
                    u.setMobile(tmpList.get(0).getMobile());
            }else if (tmpList.size()>1){
                //判断mobile ，保存返回的mobile
                tmpList=tmpList.stream().filter(c->StringUtils.equals(c.getMobile(),u.getMobile())).collect(Collectors.toList());
                // Among several name matches, the ones are narrowed by equal mobile, and exactly
                // one match is taken.
                if(tmpList.size()==1){
                    u.setDingdingId(tmpList.get(0).getUserid());
                    if(StringUtils.isEmpty(u.getMobile()))
                        u.setMobile(tmpList.get(0).getMobile());
                }else {
                    // If zero or several remain after the mobile filter, the full name matches are
                    // rebuilt. A candidate counts as unassigned when no local user with
                    // platformGroupId 1000 already holds its DingTalk id.
                    tmpList=lst.stream().filter(c->StringUtils.equals(c.getName(),u.getUserNick())).collect(Collectors.toList());
                    OapiUserListbypageResponse.Userlist unassigned=null;
                    int unassignedCount=0;
                    for(OapiUserListbypageResponse.Userlist dingdingUser:tmpList){
                        //表中dingDingId已存在的不予保存
                        List<MallUserEntityVo> userEntityVos=sysUserInterface.getMallUserInfoByParam(null,null,dingdingUser.getUserid(),1000);
                        if(userEntityVos.size()==0){
                            unassigned=dingdingUser;
                            unassignedCount++;
                        }
                    }
                    // An id is assigned only when exactly one candidate is unassigned. For
                    // example, two same-name accounts where one id is already stored leave the
                    // other one chosen.
                    if(unassignedCount==1){
                        u.setDingdingId(unassigned.getUserid());
                        if(StringUtils.isEmpty(u.getMobile()))
                            u.setMobile(unassigned.getMobile());
                    }
                }
            }
            // Only users that received an id are written, first to the mall table and then to the
            // base service copy.
            if(StringUtils.isNotEmpty(u.getDingdingId())){
                mallUserMapper.updateByPrimaryKey(u);
                mallUserMapper.updateBaseService(u);
            }
        }
        return BaseJsonVo.success("执行完成");
    }
    /*
    * 是否包含了这个角色
    * */
    @Override
    public boolean valideRole(String userId,String roleName){
        // Only the first page of up to 1000 role rows is fetched, so roles beyond that are not
        // checked.
        PageForm pageForm=new PageForm();
        pageForm.setCurrentPage(1);
        pageForm.setPageSize(1000);
        List<LinkedHashMap> lst=new ArrayList<>();
        BaseJsonVo jsonVo = baseServiceInvoke.getMallUserRoleList(pageForm,userId);
        System.out.println("role返回："+ JsonUtils.toJson(jsonVo,true));
        if(jsonVo.isSuccess()){
            // On success the value is expected to be a map with a "list" of row maps. Rows are
            // kept when their roleName equals the argument.
            LinkedHashMap pageInfo=(LinkedHashMap) jsonVo.getValue();
            lst=(List<LinkedHashMap>) pageInfo.get("list");
            lst=lst.stream().filter(c->c.get("roleName").equals(roleName)).collect(Collectors.toList());
        }
        System.out.println("role返回："+ JsonUtils.toJson(jsonVo,true));
        System.out.println("role返回List："+ JsonUtils.toJson(lst,true));
        // An unsuccessful call leaves lst empty, so the method returns false.
        if(lst.size()==0)
            return false;
        return true;
    }
    //根据用户，pageRouterUrl参数，获取`数据权限`
    @Override
    public List<String> getRoleDataRight(String userId, @Nullable String pageRouterUrl,@Nullable Integer dataType) {
        // An empty userId yields an empty list without querying.
        if(StringUtils.isEmpty(userId))
            return new ArrayList<>();
        // When no pageRouterUrl is passed, it is read from the current request's parameter, if a
        // request is available.
        if(StringUtils.isEmpty(pageRouterUrl)){
            HttpServletRequest request = RequestDetail.getCurrentRequest();
            if(request != null) {
                pageRouterUrl = request.getParameter("pageRouterUrl");
            }
        }
        // With neither a page route nor a dataType there is nothing to filter by, so an empty list
        // is returned. Either one alone is enough to query.
        if(StringUtils.isEmpty(pageRouterUrl)&& dataType==null){
            return new ArrayList<>();
        }
        return mallUserRoleMapper.getRoleDataRight(userId,pageRouterUrl,dataType);
    }
    @Override
    @ReadThroughSingleCache(namespace = "getAllUserOptionList", expiration = 300)
    public BaseJsonVo<List<Pair<String,String>>> getAllUserOptionList(@ParameterValueKeyProvider(order = 0)Integer financialDeptId) {
        // Only the first 5000 users are loaded. The result is cached for 300 seconds per
        // financialDeptId.
        Page<MallUserEntityVo> page = PageHelper.startPage(1, 5000);
        // Null and 0 for financialDeptId both pass null as the department filter, but they are
        // still separate cache keys.
        mallUserMapper.getMallUserList(null, null, -2, 1000,
                Objects.equals(financialDeptId, null) || Objects.equals(financialDeptId, 0) ? null : financialDeptId);
        List<MallUserEntityVo> list = page.toPageInfo().getList();
         if(CollectionUtils.isNotEmpty(list)){
             // Each user becomes a pair of (userId, userNick) in list order.
             List<Pair<String,String>> result = list.stream().map(u -> Pair.of(u.getUserId(), u.getUserNick())).collect(Collectors.toList());
             return BaseJsonVo.success(result);
         }else {
             // An empty or null page returns success with an empty collection instead of null.
             return BaseJsonVo.success(CollectionUtils.EMPTY_COLLECTION);
         }

    }

}
