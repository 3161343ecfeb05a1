/*
 * Holds a consume query result as eight arrays, which Jackson fills from JSON and writes back to
 * JSON. Each property has a setter and a getter that carry the same @JsonProperty name, so every
 * JSON key is spelled exactly like its field. Nothing checks that the arrays have the same length.
 */
package com.jd.open.api.sdk.domain.jzt_zw.DspConsumeJosService.response.get;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 消费查询结果VO
 *
 */
public class ConsumeResultVO implements Serializable{

    /**
     * Getters return the stored array itself and setters keep the caller's array, so changing an
     * element through either side also changes this object.
     */
    private String[] swiftNumber;

    /**
     * BigDecimal keeps decimal amounts without binary rounding. Compare amounts with compareTo,
     * because equals treats 1.5 and 1.50 as different values.
     */
    private BigDecimal[] amount;

    private String[] createTime;

    private String[] type;

    private String[] spaceId;

    private String[] unitId;

    private String[] mediaId;

    /**
     * The JSON key is compaignId, spelled exactly like the field, and a payload that uses any
     * other spelling is not bound to this field.
     */
    private String[] compaignId;

    @JsonProperty(value = "swiftNumber")
    public void setSwiftNumber(String[] swiftNumber) {
         this.swiftNumber = swiftNumber;
     }
     @JsonProperty(value = "swiftNumber")
     public String[] getSwiftNumber() {
         return this.swiftNumber;
     }

    @JsonProperty(value = "amount")
    public void setAmount(BigDecimal[] amount) {
         this.amount = amount;
     }
     @JsonProperty(value = "amount")
     public BigDecimal[] getAmount() {
         return this.amount;
     }

    @JsonProperty(value = "createTime")
    public void setCreateTime(String[] createTime) {
         this.createTime = createTime;
     }
     @JsonProperty(value = "createTime")
     public String[] getCreateTime() {
         return this.createTime;
     }

    @JsonProperty(value = "type")
    public void setType(String[] type) {
         this.type = type;
     }
     @JsonProperty(value = "type")
     public String[] getType() {
         return this.type;
     }

    @JsonProperty(value = "spaceId")
    public void setSpaceId(String[] spaceId) {
         this.spaceId = spaceId;
     }
     @JsonProperty(value = "spaceId")
     public String[] getSpaceId() {
         return this.spaceId;
     }

    @JsonProperty(value = "unitId")
    public void setUnitId(String[] unitId) {
         this.unitId = unitId;
     }
     @JsonProperty(value = "unitId")
     public String[] getUnitId() {
         return this.unitId;
     }

    @JsonProperty(value = "mediaId")
    public void setMediaId(String[] mediaId) {
         this.mediaId = mediaId;
     }
     @JsonProperty(value = "mediaId")
     public String[] getMediaId() {
         return this.mediaId;
     }

    @JsonProperty(value = "compaignId")
    public void setCompaignId(String[] compaignId) {
         this.compaignId = compaignId;
     }
     @JsonProperty(value = "compaignId")
     public String[] getCompaignId() {
         return this.compaignId;
     }

}
