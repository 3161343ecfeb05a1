package cc.mirifen.organization.iservice;

import java.util.Set;

/**
 * 资源查询服务类
 */
public interface IOrgPermittedUsersService {
    /**
     * 查询资源的所有权限
     *
     * @param resource(erp账号或后台权限code)
     * @param type（1按erp查, 2、3按资源权限code查）
     * @return
     */
    Set<String> findAllPermittedUsers(String resource, Integer type);

    /**
     *
     * 查询资源（菜单权限or模块权限）的所有权限的人名（模块权限查index）
     * @param resourceCode
     * @param type
     * @param isInterviewer 是否有面谈权限的还是没有面谈权限的（true、有，false、没有）
     * @return
     */
    Set<String> findAllPermittedUsersFromResource(String resourceCode, Integer type,Boolean isInterviewer);
    /**
     *
     * 查询资源（菜单权限or模块权限）的所有权限的人名（模块权限查index）
     * @param resourceCode
     * @param type
     * @param isInterviewer 是否有面谈权限的还是没有面谈权限的（true、有，false、没有）
     * @return
     */
    Set<String> findAllPermittedUsersFromResourceWithoutCache(String resourceCode, Integer type,Boolean isInterviewer);

    /**
     *
     * 查询资源（模块权限）的所有权限的人名
     * @param resourceCode
     * @param function
     * @param isInterviewer 是否有面谈权限的还是没有面谈权限的（true、有，false、没有）
     * @return
     */
    Set<String> findAllPermittedUsersFromResource(String resourceCode, String function, Boolean isInterviewer);

    /**
     * 查询资源（模块权限）的所有权限的人名(不带缓存)
     * @param resourceCode
     * @param function
     * @param isInterviewer 是否有面谈权限的还是没有面谈权限的（true、有，false、没有）
     * @return
     */
    Set<String> findAllPermittedUsersFromResourceWithoutCache(String resourceCode, String function, Boolean isInterviewer);
    /**
     * 查询权限组的当前部门的人员
     */
    Set<String> findGroupUsersWithoutCache(String groupCode,String branchCode);


    /**
     * 查询某人的模块权限
     */
    Set<String> findAllPermittedUsersFromResource(String userCode);

    /**
     * This is the only method here that returns nothing; every other method returns a Set of user
     * names. The data arrives as a role id and a raw String array.
     */
    void importData(Integer roleId, String[] s);

    /**
     * 查询某模块的联动人员
     * @param code
     * @param interviewLevel
     * @return
     */
    Set<String> findAssociateUsersFromResource(String code, Integer interviewLevel);
}
