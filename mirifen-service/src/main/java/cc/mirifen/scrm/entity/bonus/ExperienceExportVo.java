/*
 * Carries one spreadsheet row for exporting experiences: eight fields, each tagged with an
 * EasyExcel ExcelProperty that gives its header text and a zero-based column index from 0 to 7. It
 * holds display values, such as a type name instead of the type code, plus two vote counts, and
 * its setters store values untrimmed.
 */
package cc.mirifen.scrm.entity.bonus;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.util.Date;

public class ExperienceExportVo implements Serializable {

    /**
     * The index fixes the column position regardless of field order, so the indexes must stay
     * unique and contiguous when columns are added or moved.
     */
    @ExcelProperty(value = "企微id", index = 0)
    private String qwUserid;

    @ExcelProperty(value = "姓名", index = 1)
    private String qwNickname;

    @ExcelProperty(value = "经验名称", index = 2)
    private String experienceName;

    @ExcelProperty(value = "经验描述", index = 3)
    private String experienceDesc;

    @ExcelProperty(value = "经验类型名称", index = 4)
    private String typeName;

    @ExcelProperty(value = "创建时间", index = 5)
    private Date createTime;

    @ExcelProperty(value = "投票人数", index = 6)
    private Integer voteNum;

    @ExcelProperty(value = "总人数", index = 7)
    private Integer voteTotal;

    /**
     * Same value as the entity's serialVersionUID; each class checks it only against its own
     * serialized form.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        this.qwUserid = qwUserid;
    }

    public String getQwNickname() {
        return qwNickname;
    }

    public void setQwNickname(String qwNickname) {
        this.qwNickname = qwNickname;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public String getExperienceDesc() {
        return experienceDesc;
    }

    public void setExperienceDesc(String experienceDesc) {
        this.experienceDesc = experienceDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

    public Integer getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(Integer voteTotal) {
        this.voteTotal = voteTotal;
    }
}
