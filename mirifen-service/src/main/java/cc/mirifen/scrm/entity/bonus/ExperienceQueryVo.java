/*
 * Extends the shared QueryVo with experience search filters: a user id, name, type, material id,
 * audit code, status and a date range. The range is kept as yyyy-MM-dd strings in start and end,
 * and getStartDate and getEndDate parse those strings on every call. The returned dates therefore
 * follow whatever start and end currently hold, and are null when the string is null or empty
 * according to StringUtils.isNotEmpty.
 */
package cc.mirifen.scrm.entity.bonus;

import cc.mirifen.active.vo.QueryVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class ExperienceQueryVo extends QueryVo implements Serializable {
    private String qyWeixinUserid;
    private String experienceName;
    private Integer type;
    private Integer materailId;
    private Integer auditing;
    private String start;
    private String end;
    private Date startDate;
    private Date endDate;
    private Integer status;

    private static final long serialVersionUID = 1607024355L;

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAuditing() {
        return auditing;
    }

    public void setAuditing(Integer auditing) {
        this.auditing = auditing;
    }

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public Date getStartDate() {
        // Reads start, not the startDate field, so calling setStart alone is enough to make this
        // non-null.
        if (StringUtils.isNotEmpty(getStart()))
            return DateUtils.getDateFromString(getStart(), "yyyy-MM-dd");
        return null;
    }

    /**
     * Takes a string, not a Date: a non-empty value such as "2021-03-05" sets both startDate and
     * start, while null or empty leaves both unchanged rather than clearing an earlier range.
     */
    public void setStartDate(String start) {
        if (StringUtils.isNotEmpty(start)) {
            this.startDate = DateUtils.getDateFromString(start, "yyyy-MM-dd");
            this.start = start;
        }
    }

    public Date getEndDate() {
        if (StringUtils.isNotEmpty(getEnd()))
            return DateUtils.getDateFromString(getEnd(), "yyyy-MM-dd");
        return null;
    }

    /**
     * Mirrors setStartDate for the end of the range, parsing with the same yyyy-MM-dd pattern.
     */
    public void setEndDate(String end) {
        if (StringUtils.isNotEmpty(end)) {
            this.endDate = DateUtils.getDateFromString(end, "yyyy-MM-dd");
            this.end = end;
        }
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists the filters and the raw range strings but omits status and the parsed dates.
        return "ExperienceQueryVo{" +
                "qyWeixinUserid='" + qyWeixinUserid + '\'' +
                ", experienceName='" + experienceName + '\'' +
                ", type=" + type +
                ", materailId=" + materailId +
                ", auditing=" + auditing +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
