/*
 * Recursive tree node. Each node has a String id, name, remark and parent id pId, an Integer leaf
 * flag, and a list of child nodes of the same type, so a whole tree is reachable from its root
 * through getChildren.
 */
package cc.mirifen.mall.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * Mall tree vo.
 */
public class MallTreeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String remark;
    /**
     * The accessors are spelled getpId and setpId. Tools that derive property names from accessor
     * names see the property under that spelling, so renaming these methods changes the exposed
     * name.
     */
    private String pId;
    private Integer leaf;
    /**
     * The getter returns the stored list itself, so changes made through it alter this node's
     * children. Both null and an empty list are possible, and the class treats neither one
     * specially.
     */
    private List<MallTreeVo> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public Integer getLeaf() {
        return leaf;
    }

    public void setLeaf(Integer leaf) {
        this.leaf = leaf;
    }

    public List<MallTreeVo> getChildren() {
        return children;
    }

    public void setChildren(List<MallTreeVo> children) {
        this.children = children;
    }

}
