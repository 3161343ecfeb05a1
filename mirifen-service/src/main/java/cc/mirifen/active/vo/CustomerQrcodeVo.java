/*
 * Groups a CustomerQrcodeEntity, a CustomerEntity and a VersionDetailEntity into one value. equals
 * and hashCode compare the same three parts with the same null handling. Equal objects therefore
 * hash alike, as long as the three entity classes keep their own equals and hashCode consistent.
 */
package cc.mirifen.active.vo;

import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.version.VersionDetailEntity;

import java.io.Serializable;

public class CustomerQrcodeVo implements Serializable {

    /**
     * 专属二维码
     */
    private CustomerQrcodeEntity customerQrcodeEntity;

    /**
     * 拓展会员信息表
     */
    private CustomerEntity customerEntity;

    /**
     * 版本详情
     */
    private VersionDetailEntity versionDetailEntity;

    public CustomerQrcodeEntity getCustomerQrcodeEntity() {
        return customerQrcodeEntity;
    }

    public void setCustomerQrcodeEntity(CustomerQrcodeEntity customerQrcodeEntity) {
        this.customerQrcodeEntity = customerQrcodeEntity;
    }

    public CustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    public VersionDetailEntity getVersionDetailEntity() {
        return versionDetailEntity;
    }

    public void setVersionDetailEntity(VersionDetailEntity versionDetailEntity) {
        this.versionDetailEntity = versionDetailEntity;
    }

    @Override
    public String toString() {
        return "CustomerQrcodeVo{"
            + "customerQrcodeEntity=" + customerQrcodeEntity
            + ", customerEntity=" + customerEntity
            + ", versionDetailEntity=" + versionDetailEntity
            + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class comparison, so a subclass instance can equal a
        // CustomerQrcodeVo; a null argument also fails this test and returns false.
        if (!(o instanceof CustomerQrcodeVo)) {
            return false;
        }

        CustomerQrcodeVo that = (CustomerQrcodeVo) o;

        // Each part matches when both sides are null or when this side's equals accepts the other
        // side; the first mismatch returns false.
        if (getCustomerQrcodeEntity() != null ? !getCustomerQrcodeEntity().equals(that
                .getCustomerQrcodeEntity()) : that.getCustomerQrcodeEntity() != null) {
            return false;
        }
        if (getCustomerEntity() != null ? !getCustomerEntity().equals(that.getCustomerEntity())
                : that.getCustomerEntity()
            != null) {
            return false;
        }
        return getVersionDetailEntity() != null ? getVersionDetailEntity().equals
                (that.getVersionDetailEntity()) : that.getVersionDetailEntity() == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme with null parts counted as 0. For example, if only the QR
        // code entity is set and hashes to 1, the result goes 1, then 31, then 961.
        int result = getCustomerQrcodeEntity() != null ? getCustomerQrcodeEntity().hashCode() : 0;
        result = 31 * result + (getCustomerEntity() != null ? getCustomerEntity().hashCode() : 0);
        result = 31 * result + (getVersionDetailEntity() != null ? getVersionDetailEntity()
            .hashCode() : 0);
        return result;
    }
}
