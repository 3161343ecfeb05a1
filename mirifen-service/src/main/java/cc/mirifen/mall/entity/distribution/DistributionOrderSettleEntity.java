/*
 * Serializable settlement record for a distributor: two ids, four dates, an amount, an order count
 * and a platform id. equals and hashCode both use all nine instance fields null-safely, so they
 * agree with each other, and accessPrimaryKeyName and accessPrimaryKeyValue expose id as the key.
 * toString includes the hash value, so that value is also derived from the same nine fields.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DistributionOrderSettleEntity implements Serializable {
   private Integer id;
   private Integer distributorId;
   /**
    * The Date fields are stored and returned as the same objects, so mutating a returned Date
    * changes this entity and its hashCode.
    */
   private Date settleTime;
   private Date lastSettleTime;
   private Date closeTime;
   private Date lastCloesTime;
   /**
    * BigDecimal equals also compares scale, so 1.0 and 1.00 make two otherwise identical records
    * unequal and usually give them different hash codes.
    */
   private BigDecimal settleAmount;
   private Integer settleOrderCount;
   private Integer platformId;
   private static final long serialVersionUID = 1607024355L;

   public Integer getId() {
      return this.id;
   }

   public void setId(Integer id) {
      this.id = id;
   }

   public Integer getDistributorId() {
      return this.distributorId;
   }

   public void setDistributorId(Integer distributorId) {
      this.distributorId = distributorId;
   }

   public Date getSettleTime() {
      return this.settleTime;
   }

   public void setSettleTime(Date settleTime) {
      this.settleTime = settleTime;
   }

   public Date getLastSettleTime() {
      return this.lastSettleTime;
   }

   public void setLastSettleTime(Date lastSettleTime) {
      this.lastSettleTime = lastSettleTime;
   }

   public Date getCloseTime() {
      return this.closeTime;
   }

   public void setCloseTime(Date closeTime) {
      this.closeTime = closeTime;
   }

   public Date getLastCloesTime() {
      return this.lastCloesTime;
   }

   public void setLastCloesTime(Date lastCloesTime) {
      this.lastCloesTime = lastCloesTime;
   }

   public BigDecimal getSettleAmount() {
      return this.settleAmount;
   }

   public void setSettleAmount(BigDecimal settleAmount) {
      this.settleAmount = settleAmount;
   }

   public Integer getSettleOrderCount() {
      return this.settleOrderCount;
   }

   public void setSettleOrderCount(Integer settleOrderCount) {
      this.settleOrderCount = settleOrderCount;
   }

   public Integer getPlatformId() {
      return this.platformId;
   }

   public void setPlatformId(Integer platformId) {
      this.platformId = platformId;
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.getClass().getSimpleName());
      sb.append(" [");
      // Calls hashCode, so the printed hash follows the field values and is the same for equal
      // records; it is not an identity hash.
      sb.append("Hash = ").append(this.hashCode());
      sb.append(", id=").append(this.id);
      sb.append(", distributorId=").append(this.distributorId);
      sb.append(", settleTime=").append(this.settleTime);
      sb.append(", lastSettleTime=").append(this.lastSettleTime);
      sb.append(", closeTime=").append(this.closeTime);
      sb.append(", lastCloesTime=").append(this.lastCloesTime);
      sb.append(", settleAmount=").append(this.settleAmount);
      sb.append(", settleOrderCount=").append(this.settleOrderCount);
      sb.append(", platformId=").append(this.platformId);
      // Appends the constant itself, so every record prints the same value at the end.
      sb.append(", serialVersionUID=").append(1607024355L);
      sb.append("]");
      return sb.toString();
   }

   public boolean equals(Object that) {
      if(this == that) {
         return true;
      } else if(that == null) {
         return false;
      } else if(this.getClass() != that.getClass()) {
         return false;
      } else {
         DistributionOrderSettleEntity other = (DistributionOrderSettleEntity)that;
         // Each field pair matches when both are null or when equals holds; the && chain stops at
         // the first mismatch.
         return (this.getId() == null?other.getId() == null:this.getId().equals(other.getId())) && (this.getDistributorId() == null?other.getDistributorId() == null:this.getDistributorId().equals(other.getDistributorId())) && (this.getSettleTime() == null?other.getSettleTime() == null:this.getSettleTime().equals(other.getSettleTime())) && (this.getLastSettleTime() == null?other.getLastSettleTime() == null:this.getLastSettleTime().equals(other.getLastSettleTime())) && (this.getCloseTime() == null?other.getCloseTime() == null:this.getCloseTime().equals(other.getCloseTime())) && (this.getLastCloesTime() == null?other.getLastCloesTime() == null:this.getLastCloesTime().equals(other.getLastCloesTime())) && (this.getSettleAmount() == null?other.getSettleAmount() == null:this.getSettleAmount().equals(other.getSettleAmount())) && (this.getSettleOrderCount() == null?other.getSettleOrderCount() == null:this.getSettleOrderCount().equals(other.getSettleOrderCount())) && (this.getPlatformId() == null?other.getPlatformId() == null:this.getPlatformId().equals(other.getPlatformId()));
      }
   }

   /**
    * The result changes whenever a setter changes a field, so an instance held in a HashSet or
    * used as a HashMap key must not be modified while there, or lookups will miss it.
    */
   public int hashCode() {
      int prime = 31;
      int result = 1;
      // Starts from 1, and each step multiplies by 31 and adds the field's hash, or 0 for null.
      // With id=1 the first step gives 31*1+1 = 32; later steps keep multiplying, and int overflow
      // wraps silently.
      result = 31 * result + (this.getId() == null?0:this.getId().hashCode());
      result = 31 * result + (this.getDistributorId() == null?0:this.getDistributorId().hashCode());
      result = 31 * result + (this.getSettleTime() == null?0:this.getSettleTime().hashCode());
      result = 31 * result + (this.getLastSettleTime() == null?0:this.getLastSettleTime().hashCode());
      result = 31 * result + (this.getCloseTime() == null?0:this.getCloseTime().hashCode());
      result = 31 * result + (this.getLastCloesTime() == null?0:this.getLastCloesTime().hashCode());
      result = 31 * result + (this.getSettleAmount() == null?0:this.getSettleAmount().hashCode());
      result = 31 * result + (this.getSettleOrderCount() == null?0:this.getSettleOrderCount().hashCode());
      result = 31 * result + (this.getPlatformId() == null?0:this.getPlatformId().hashCode());
      return result;
   }

   public String accessPrimaryKeyName() {
      return "id";
   }

   /**
    * Returns id as stored, which is null until setId runs.
    */
   public Integer accessPrimaryKeyValue() {
      return this.id;
   }
}
