/*
 * Carries one member's role within an echelon as a flat serializable bean. It holds the ids of the
 * echelon and its detail row, the user ids and names of the member and the master, the numeric
 * role with its display name, and two flags for which role changes are offered. Every field is a
 * wrapper or String type, so any field left unset reads back as null.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;

public class EchelonRoleVo implements Serializable {
    /**
     * Fixed at 1L, so Java serialization keeps accepting older streams after fields change; fields
     * absent from such a stream read back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boolean wrappers are null when never set, and unboxing one in a condition then throws
     * NullPointerException; Boolean.TRUE.equals tests them without that risk.
     */
    private Boolean canSetTeamMember;
    private Boolean canSetLeader;
    private String masterName;
    /**
     * EchelonRoleEnum.getName maps a role code such as roleType to this kind of name, yielding an
     * empty string for null or for codes other than 1 and 2.
     */
    private String roleTypeName;
    private Integer echelonDetailedId;
    private Integer echelonId;
    private String masterQyWeixinUserid;
    private String name;
    private String qyWeixinUserid;
    private Integer roleType;

    public Boolean getCanSetTeamMember() {
        return canSetTeamMember;
    }

    public void setCanSetTeamMember(Boolean canSetTeamMember) {
        this.canSetTeamMember = canSetTeamMember;
    }

    public Boolean getCanSetLeader() {
        return canSetLeader;
    }

    public void setCanSetLeader(Boolean canSetLeader) {
        this.canSetLeader = canSetLeader;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getRoleTypeName() {
        return roleTypeName;
    }

    public void setRoleTypeName(String roleTypeName) {
        this.roleTypeName = roleTypeName;
    }

    public Integer getEchelonDetailedId() {
        return echelonDetailedId;
    }

    public void setEchelonDetailedId(Integer echelonDetailedId) {
        this.echelonDetailedId = echelonDetailedId;
    }

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public String getMasterQyWeixinUserid() {
        return masterQyWeixinUserid;
    }

    public void setMasterQyWeixinUserid(String masterQyWeixinUserid) {
        this.masterQyWeixinUserid = masterQyWeixinUserid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }
}
