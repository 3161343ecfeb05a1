/*
 * Holds one record of per-date statistics as a Gson-mapped bean: a date string under the JSON key
 * stat_date and twenty-five Long counters, each bound by @SerializedName to a snake_case key. Gson
 * fills the private fields directly from JSON. Callers then read them through getters and write
 * them through void setters, or chain the same writes through fluent methods that return this.
 * equals, hashCode and toString each walk all twenty-six fields in the same declaration order, so
 * a field added or removed must be changed in all three together.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one and every field
 * starts as null. A key missing from the JSON therefore leaves its field null rather than zero.
 * Readers of any getter must handle null before unboxing, since assigning a null Long to a long
 * throws NullPointerException.
 */
public class Details {
    /**
     * Kept as a String exactly as received, with no parsing or format check here. Any text or null
     * is accepted, and equals compares it with String.equals, so two spellings of the same day
     * count as different.
     */
    @SerializedName("stat_date")
    private String statDate = null;

    /**
     * The boxed Long keeps an absent or JSON-null value distinct from an explicit 0, and the same
     * holds for every counter below.
     */
    @SerializedName("target_user")
    private Long targetUser = null;

    @SerializedName("int_page_read_user")
    private Long intPageReadUser = null;

    @SerializedName("int_page_read_count")
    private Long intPageReadCount = null;

    @SerializedName("ori_page_read_user")
    private Long oriPageReadUser = null;

    @SerializedName("ori_page_read_count")
    private Long oriPageReadCount = null;

    @SerializedName("share_user")
    private Long shareUser = null;

    @SerializedName("share_count")
    private Long shareCount = null;

    @SerializedName("add_to_fav_user")
    private Long addToFavUser = null;

    @SerializedName("add_to_fav_count")
    private Long addToFavCount = null;

    /**
     * The five int_page_from_* pairs differ only in the segment after from_ (session, hist_msg,
     * feed, friends, other). Nothing in this class relates their values to intPageReadUser or
     * intPageReadCount, for example by summing them.
     */
    @SerializedName("int_page_from_session_read_user")
    private Long intPageFromSessionReadUser = null;

    @SerializedName("int_page_from_session_read_count")
    private Long intPageFromSessionReadCount = null;

    @SerializedName("int_page_from_hist_msg_read_user")
    private Long intPageFromHistMsgReadUser = null;

    @SerializedName("int_page_from_hist_msg_read_count")
    private Long intPageFromHistMsgReadCount = null;

    @SerializedName("int_page_from_feed_read_user")
    private Long intPageFromFeedReadUser = null;

    @SerializedName("int_page_from_feed_read_count")
    private Long intPageFromFeedReadCount = null;

    @SerializedName("int_page_from_friends_read_user")
    private Long intPageFromFriendsReadUser = null;

    @SerializedName("int_page_from_friends_read_count")
    private Long intPageFromFriendsReadCount = null;

    @SerializedName("int_page_from_other_read_user")
    private Long intPageFromOtherReadUser = null;

    @SerializedName("int_page_from_other_read_count")
    private Long intPageFromOtherReadCount = null;

    /**
     * These three pairs use the key suffix _cnt instead of _count, and the Java names keep Cnt to
     * match. Any lookup by key text must use the exact spelling in each annotation.
     */
    @SerializedName("feed_share_from_session_user")
    private Long feedShareFromSessionUser = null;

    @SerializedName("feed_share_from_session_cnt")
    private Long feedShareFromSessionCnt = null;

    @SerializedName("feed_share_from_feed_user")
    private Long feedShareFromFeedUser = null;

    @SerializedName("feed_share_from_feed_cnt")
    private Long feedShareFromFeedCnt = null;

    @SerializedName("feed_share_from_other_user")
    private Long feedShareFromOtherUser = null;

    @SerializedName("feed_share_from_other_cnt")
    private Long feedShareFromOtherCnt = null;

    /**
     * Fluent form of setStatDate: it assigns the same field and returns this, so several fields
     * can be set in one expression, for example new
     * Details().statDate(d).targetUser(10L).shareCount(3L). Every fluent method below follows this
     * pattern and, like the setters, accepts null to clear a field.
     */
    public Details statDate(String statDate) {
        this.statDate = statDate;
        return this;
    }


    /**
     * @return statDate
     **/
    @Schema(description = "")
    public String getStatDate() {
        // Returns the stored reference without copying; because String is immutable, a caller
        // cannot alter this object through it.
        return statDate;
    }

    /**
     * Performs the same assignment as the fluent statDate method but returns void, matching the
     * get/set naming of getStatDate; the two forms can be mixed on one instance.
     */
    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public Details targetUser(Long targetUser) {
        this.targetUser = targetUser;
        return this;
    }


    /**
     * @return targetUser
     **/
    @Schema(description = "")
    public Long getTargetUser() {
        // Returns the boxed Long as stored, possibly null. Unboxing code such as getTargetUser() +
        // 1 throws NullPointerException when the JSON lacked target_user.
        return targetUser;
    }

    public void setTargetUser(Long targetUser) {
        this.targetUser = targetUser;
    }

    public Details intPageReadUser(Long intPageReadUser) {
        this.intPageReadUser = intPageReadUser;
        return this;
    }


    /**
     * @return intPageReadUser
     **/
    @Schema(description = "")
    public Long getIntPageReadUser() {
        return intPageReadUser;
    }

    public void setIntPageReadUser(Long intPageReadUser) {
        this.intPageReadUser = intPageReadUser;
    }

    public Details intPageReadCount(Long intPageReadCount) {
        this.intPageReadCount = intPageReadCount;
        return this;
    }


    /**
     * @return intPageReadCount
     **/
    @Schema(description = "")
    public Long getIntPageReadCount() {
        return intPageReadCount;
    }

    public void setIntPageReadCount(Long intPageReadCount) {
        this.intPageReadCount = intPageReadCount;
    }

    public Details oriPageReadUser(Long oriPageReadUser) {
        this.oriPageReadUser = oriPageReadUser;
        return this;
    }


    /**
     * @return oriPageReadUser
     **/
    @Schema(description = "")
    public Long getOriPageReadUser() {
        return oriPageReadUser;
    }

    public void setOriPageReadUser(Long oriPageReadUser) {
        this.oriPageReadUser = oriPageReadUser;
    }

    public Details oriPageReadCount(Long oriPageReadCount) {
        this.oriPageReadCount = oriPageReadCount;
        return this;
    }


    /**
     * @return oriPageReadCount
     **/
    @Schema(description = "")
    public Long getOriPageReadCount() {
        return oriPageReadCount;
    }

    public void setOriPageReadCount(Long oriPageReadCount) {
        this.oriPageReadCount = oriPageReadCount;
    }

    public Details shareUser(Long shareUser) {
        this.shareUser = shareUser;
        return this;
    }


    /**
     * @return shareUser
     **/
    @Schema(description = "")
    public Long getShareUser() {
        return shareUser;
    }

    public void setShareUser(Long shareUser) {
        this.shareUser = shareUser;
    }

    public Details shareCount(Long shareCount) {
        this.shareCount = shareCount;
        return this;
    }


    /**
     * @return shareCount
     **/
    @Schema(description = "")
    public Long getShareCount() {
        return shareCount;
    }

    public void setShareCount(Long shareCount) {
        this.shareCount = shareCount;
    }

    public Details addToFavUser(Long addToFavUser) {
        this.addToFavUser = addToFavUser;
        return this;
    }


    /**
     * @return addToFavUser
     **/
    @Schema(description = "")
    public Long getAddToFavUser() {
        return addToFavUser;
    }

    public void setAddToFavUser(Long addToFavUser) {
        this.addToFavUser = addToFavUser;
    }

    public Details addToFavCount(Long addToFavCount) {
        this.addToFavCount = addToFavCount;
        return this;
    }


    /**
     * @return addToFavCount
     **/
    @Schema(description = "")
    public Long getAddToFavCount() {
        return addToFavCount;
    }

    public void setAddToFavCount(Long addToFavCount) {
        this.addToFavCount = addToFavCount;
    }

    public Details intPageFromSessionReadUser(Long intPageFromSessionReadUser) {
        this.intPageFromSessionReadUser = intPageFromSessionReadUser;
        return this;
    }


    /**
     * @return intPageFromSessionReadUser
     **/
    @Schema(description = "")
    public Long getIntPageFromSessionReadUser() {
        return intPageFromSessionReadUser;
    }

    public void setIntPageFromSessionReadUser(Long intPageFromSessionReadUser) {
        this.intPageFromSessionReadUser = intPageFromSessionReadUser;
    }

    public Details intPageFromSessionReadCount(Long intPageFromSessionReadCount) {
        this.intPageFromSessionReadCount = intPageFromSessionReadCount;
        return this;
    }


    /**
     * @return intPageFromSessionReadCount
     **/
    @Schema(description = "")
    public Long getIntPageFromSessionReadCount() {
        return intPageFromSessionReadCount;
    }

    public void setIntPageFromSessionReadCount(Long intPageFromSessionReadCount) {
        this.intPageFromSessionReadCount = intPageFromSessionReadCount;
    }

    public Details intPageFromHistMsgReadUser(Long intPageFromHistMsgReadUser) {
        this.intPageFromHistMsgReadUser = intPageFromHistMsgReadUser;
        return this;
    }


    /**
     * @return intPageFromHistMsgReadUser
     **/
    @Schema(description = "")
    public Long getIntPageFromHistMsgReadUser() {
        return intPageFromHistMsgReadUser;
    }

    public void setIntPageFromHistMsgReadUser(Long intPageFromHistMsgReadUser) {
        this.intPageFromHistMsgReadUser = intPageFromHistMsgReadUser;
    }

    public Details intPageFromHistMsgReadCount(Long intPageFromHistMsgReadCount) {
        this.intPageFromHistMsgReadCount = intPageFromHistMsgReadCount;
        return this;
    }


    /**
     * @return intPageFromHistMsgReadCount
     **/
    @Schema(description = "")
    public Long getIntPageFromHistMsgReadCount() {
        return intPageFromHistMsgReadCount;
    }

    public void setIntPageFromHistMsgReadCount(Long intPageFromHistMsgReadCount) {
        this.intPageFromHistMsgReadCount = intPageFromHistMsgReadCount;
    }

    public Details intPageFromFeedReadUser(Long intPageFromFeedReadUser) {
        this.intPageFromFeedReadUser = intPageFromFeedReadUser;
        return this;
    }


    /**
     * @return intPageFromFeedReadUser
     **/
    @Schema(description = "")
    public Long getIntPageFromFeedReadUser() {
        return intPageFromFeedReadUser;
    }

    public void setIntPageFromFeedReadUser(Long intPageFromFeedReadUser) {
        this.intPageFromFeedReadUser = intPageFromFeedReadUser;
    }

    public Details intPageFromFeedReadCount(Long intPageFromFeedReadCount) {
        this.intPageFromFeedReadCount = intPageFromFeedReadCount;
        return this;
    }


    /**
     * @return intPageFromFeedReadCount
     **/
    @Schema(description = "")
    public Long getIntPageFromFeedReadCount() {
        return intPageFromFeedReadCount;
    }

    public void setIntPageFromFeedReadCount(Long intPageFromFeedReadCount) {
        this.intPageFromFeedReadCount = intPageFromFeedReadCount;
    }

    public Details intPageFromFriendsReadUser(Long intPageFromFriendsReadUser) {
        this.intPageFromFriendsReadUser = intPageFromFriendsReadUser;
        return this;
    }


    /**
     * @return intPageFromFriendsReadUser
     **/
    @Schema(description = "")
    public Long getIntPageFromFriendsReadUser() {
        return intPageFromFriendsReadUser;
    }

    public void setIntPageFromFriendsReadUser(Long intPageFromFriendsReadUser) {
        this.intPageFromFriendsReadUser = intPageFromFriendsReadUser;
    }

    public Details intPageFromFriendsReadCount(Long intPageFromFriendsReadCount) {
        this.intPageFromFriendsReadCount = intPageFromFriendsReadCount;
        return this;
    }


    /**
     * @return intPageFromFriendsReadCount
     **/
    @Schema(description = "")
    public Long getIntPageFromFriendsReadCount() {
        return intPageFromFriendsReadCount;
    }

    public void setIntPageFromFriendsReadCount(Long intPageFromFriendsReadCount) {
        this.intPageFromFriendsReadCount = intPageFromFriendsReadCount;
    }

    public Details intPageFromOtherReadUser(Long intPageFromOtherReadUser) {
        this.intPageFromOtherReadUser = intPageFromOtherReadUser;
        return this;
    }


    /**
     * @return intPageFromOtherReadUser
     **/
    @Schema(description = "")
    public Long getIntPageFromOtherReadUser() {
        return intPageFromOtherReadUser;
    }

    public void setIntPageFromOtherReadUser(Long intPageFromOtherReadUser) {
        this.intPageFromOtherReadUser = intPageFromOtherReadUser;
    }

    public Details intPageFromOtherReadCount(Long intPageFromOtherReadCount) {
        this.intPageFromOtherReadCount = intPageFromOtherReadCount;
        return this;
    }


    /**
     * @return intPageFromOtherReadCount
     **/
    @Schema(description = "")
    public Long getIntPageFromOtherReadCount() {
        return intPageFromOtherReadCount;
    }

    public void setIntPageFromOtherReadCount(Long intPageFromOtherReadCount) {
        this.intPageFromOtherReadCount = intPageFromOtherReadCount;
    }

    public Details feedShareFromSessionUser(Long feedShareFromSessionUser) {
        this.feedShareFromSessionUser = feedShareFromSessionUser;
        return this;
    }


    /**
     * @return feedShareFromSessionUser
     **/
    @Schema(description = "")
    public Long getFeedShareFromSessionUser() {
        return feedShareFromSessionUser;
    }

    public void setFeedShareFromSessionUser(Long feedShareFromSessionUser) {
        this.feedShareFromSessionUser = feedShareFromSessionUser;
    }

    public Details feedShareFromSessionCnt(Long feedShareFromSessionCnt) {
        this.feedShareFromSessionCnt = feedShareFromSessionCnt;
        return this;
    }


    /**
     * @return feedShareFromSessionCnt
     **/
    @Schema(description = "")
    public Long getFeedShareFromSessionCnt() {
        return feedShareFromSessionCnt;
    }

    public void setFeedShareFromSessionCnt(Long feedShareFromSessionCnt) {
        this.feedShareFromSessionCnt = feedShareFromSessionCnt;
    }

    public Details feedShareFromFeedUser(Long feedShareFromFeedUser) {
        this.feedShareFromFeedUser = feedShareFromFeedUser;
        return this;
    }


    /**
     * @return feedShareFromFeedUser
     **/
    @Schema(description = "")
    public Long getFeedShareFromFeedUser() {
        return feedShareFromFeedUser;
    }

    public void setFeedShareFromFeedUser(Long feedShareFromFeedUser) {
        this.feedShareFromFeedUser = feedShareFromFeedUser;
    }

    public Details feedShareFromFeedCnt(Long feedShareFromFeedCnt) {
        this.feedShareFromFeedCnt = feedShareFromFeedCnt;
        return this;
    }


    /**
     * @return feedShareFromFeedCnt
     **/
    @Schema(description = "")
    public Long getFeedShareFromFeedCnt() {
        return feedShareFromFeedCnt;
    }

    public void setFeedShareFromFeedCnt(Long feedShareFromFeedCnt) {
        this.feedShareFromFeedCnt = feedShareFromFeedCnt;
    }

    public Details feedShareFromOtherUser(Long feedShareFromOtherUser) {
        this.feedShareFromOtherUser = feedShareFromOtherUser;
        return this;
    }


    /**
     * @return feedShareFromOtherUser
     **/
    @Schema(description = "")
    public Long getFeedShareFromOtherUser() {
        return feedShareFromOtherUser;
    }

    public void setFeedShareFromOtherUser(Long feedShareFromOtherUser) {
        this.feedShareFromOtherUser = feedShareFromOtherUser;
    }

    public Details feedShareFromOtherCnt(Long feedShareFromOtherCnt) {
        this.feedShareFromOtherCnt = feedShareFromOtherCnt;
        return this;
    }


    /**
     * @return feedShareFromOtherCnt
     **/
    @Schema(description = "")
    public Long getFeedShareFromOtherCnt() {
        return feedShareFromOtherCnt;
    }

    /**
     * This is the last field in declaration order, and equals, hashCode and toString list it last
     * as well. A new field appended after it should be appended at the end of each of those three
     * methods to keep their layouts aligned.
     */
    public void setFeedShareFromOtherCnt(Long feedShareFromOtherCnt) {
        this.feedShareFromOtherCnt = feedShareFromOtherCnt;
    }


    /**
     * Returns true only when o is exactly a Details, so a subclass instance never matches because
     * getClass is compared rather than instanceof. All twenty-six fields must also match through
     * Objects.equals. That call treats two nulls as equal and compares Longs by value, so two
     * separately boxed 5000L values are equal even where == on them could be false.
     */
    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips the field-by-field walk when both sides are the same object.
        if (this == o) {
            return true;
        }
        // The null test must come before o.getClass(), which would throw on null; with it,
        // equals(null) returns false as the Object contract requires.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail here, because the two runtime classes were just shown to be
        // identical.
        Details details = (Details) o;
        // The && chain stops at the first differing field, and statDate is checked first. For
        // example, two records for different dates return false after a single comparison.
        return Objects.equals(this.statDate, details.statDate) &&
                Objects.equals(this.targetUser, details.targetUser) &&
                Objects.equals(this.intPageReadUser, details.intPageReadUser) &&
                Objects.equals(this.intPageReadCount, details.intPageReadCount) &&
                Objects.equals(this.oriPageReadUser, details.oriPageReadUser) &&
                Objects.equals(this.oriPageReadCount, details.oriPageReadCount) &&
                Objects.equals(this.shareUser, details.shareUser) &&
                Objects.equals(this.shareCount, details.shareCount) &&
                Objects.equals(this.addToFavUser, details.addToFavUser) &&
                Objects.equals(this.addToFavCount, details.addToFavCount) &&
                Objects.equals(this.intPageFromSessionReadUser, details.intPageFromSessionReadUser) &&
                Objects.equals(this.intPageFromSessionReadCount, details.intPageFromSessionReadCount) &&
                Objects.equals(this.intPageFromHistMsgReadUser, details.intPageFromHistMsgReadUser) &&
                Objects.equals(this.intPageFromHistMsgReadCount, details.intPageFromHistMsgReadCount) &&
                Objects.equals(this.intPageFromFeedReadUser, details.intPageFromFeedReadUser) &&
                Objects.equals(this.intPageFromFeedReadCount, details.intPageFromFeedReadCount) &&
                Objects.equals(this.intPageFromFriendsReadUser, details.intPageFromFriendsReadUser) &&
                Objects.equals(this.intPageFromFriendsReadCount, details.intPageFromFriendsReadCount) &&
                Objects.equals(this.intPageFromOtherReadUser, details.intPageFromOtherReadUser) &&
                Objects.equals(this.intPageFromOtherReadCount, details.intPageFromOtherReadCount) &&
                Objects.equals(this.feedShareFromSessionUser, details.feedShareFromSessionUser) &&
                Objects.equals(this.feedShareFromSessionCnt, details.feedShareFromSessionCnt) &&
                Objects.equals(this.feedShareFromFeedUser, details.feedShareFromFeedUser) &&
                Objects.equals(this.feedShareFromFeedCnt, details.feedShareFromFeedCnt) &&
                Objects.equals(this.feedShareFromOtherUser, details.feedShareFromOtherUser) &&
                Objects.equals(this.feedShareFromOtherCnt, details.feedShareFromOtherCnt);
    }

    /**
     * Hashes the same twenty-six fields that equals compares, so equal objects get equal hash
     * codes and instances work as HashMap keys or HashSet members; null fields contribute 0.
     * Because every field is mutable, changing one after insertion into such a collection changes
     * the hash, and the entry can then no longer be found by lookup.
     */
    @Override
    public int hashCode() {
        // Objects.hash allocates an Object array of the twenty-six values on each call. It starts
        // from 1 and folds in each element as 31 * h + elementHash, so the result depends on field
        // order as well as on the values.
        return Objects.hash(statDate, targetUser, intPageReadUser, intPageReadCount, oriPageReadUser, oriPageReadCount, shareUser, shareCount, addToFavUser, addToFavCount, intPageFromSessionReadUser, intPageFromSessionReadCount, intPageFromHistMsgReadUser, intPageFromHistMsgReadCount, intPageFromFeedReadUser, intPageFromFeedReadCount, intPageFromFriendsReadUser, intPageFromFriendsReadCount, intPageFromOtherReadUser, intPageFromOtherReadCount, feedShareFromSessionUser, feedShareFromSessionCnt, feedShareFromFeedUser, feedShareFromFeedCnt, feedShareFromOtherUser, feedShareFromOtherCnt);
    }

    /**
     * Produces a multi-line dump headed "class Details {" with one "name: value" line per field in
     * declaration order, each indented four spaces, then a closing brace. A null field prints as
     * the word null, so an instance with only targetUser set to 7 shows "    targetUser: 7" and
     * null for the other twenty-five.
     */
    @Override
    public String toString() {

        // One StringBuilder collects all twenty-eight pieces (header, twenty-six field lines,
        // closing brace) before a single toString, avoiding repeated String concatenation.
        StringBuilder sb = new StringBuilder();
        sb.append("class Details {\n");

        // The labels are the Java field names, not the JSON keys, so output reads statDate rather
        // than stat_date. Each value passes through toIndentedString so nulls and embedded
        // newlines are handled the same way for every field.
        sb.append("    statDate: ").append(toIndentedString(statDate)).append("\n");
        sb.append("    targetUser: ").append(toIndentedString(targetUser)).append("\n");
        sb.append("    intPageReadUser: ").append(toIndentedString(intPageReadUser)).append("\n");
        sb.append("    intPageReadCount: ").append(toIndentedString(intPageReadCount)).append("\n");
        sb.append("    oriPageReadUser: ").append(toIndentedString(oriPageReadUser)).append("\n");
        sb.append("    oriPageReadCount: ").append(toIndentedString(oriPageReadCount)).append("\n");
        sb.append("    shareUser: ").append(toIndentedString(shareUser)).append("\n");
        sb.append("    shareCount: ").append(toIndentedString(shareCount)).append("\n");
        sb.append("    addToFavUser: ").append(toIndentedString(addToFavUser)).append("\n");
        sb.append("    addToFavCount: ").append(toIndentedString(addToFavCount)).append("\n");
        sb.append("    intPageFromSessionReadUser: ").append(toIndentedString(intPageFromSessionReadUser)).append("\n");
        sb.append("    intPageFromSessionReadCount: ").append(toIndentedString(intPageFromSessionReadCount)).append("\n");
        sb.append("    intPageFromHistMsgReadUser: ").append(toIndentedString(intPageFromHistMsgReadUser)).append("\n");
        sb.append("    intPageFromHistMsgReadCount: ").append(toIndentedString(intPageFromHistMsgReadCount)).append("\n");
        sb.append("    intPageFromFeedReadUser: ").append(toIndentedString(intPageFromFeedReadUser)).append("\n");
        sb.append("    intPageFromFeedReadCount: ").append(toIndentedString(intPageFromFeedReadCount)).append("\n");
        sb.append("    intPageFromFriendsReadUser: ").append(toIndentedString(intPageFromFriendsReadUser)).append("\n");
        sb.append("    intPageFromFriendsReadCount: ").append(toIndentedString(intPageFromFriendsReadCount)).append("\n");
        sb.append("    intPageFromOtherReadUser: ").append(toIndentedString(intPageFromOtherReadUser)).append("\n");
        sb.append("    intPageFromOtherReadCount: ").append(toIndentedString(intPageFromOtherReadCount)).append("\n");
        sb.append("    feedShareFromSessionUser: ").append(toIndentedString(feedShareFromSessionUser)).append("\n");
        sb.append("    feedShareFromSessionCnt: ").append(toIndentedString(feedShareFromSessionCnt)).append("\n");
        sb.append("    feedShareFromFeedUser: ").append(toIndentedString(feedShareFromFeedUser)).append("\n");
        sb.append("    feedShareFromFeedCnt: ").append(toIndentedString(feedShareFromFeedCnt)).append("\n");
        sb.append("    feedShareFromOtherUser: ").append(toIndentedString(feedShareFromOtherUser)).append("\n");
        sb.append("    feedShareFromOtherCnt: ").append(toIndentedString(feedShareFromOtherCnt)).append("\n");
        // No newline follows the closing brace, leaving the line ending to whatever caller embeds
        // this text.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returning the literal text null avoids calling toString on a null reference and matches
        // what StringBuilder.append prints for null.
        if (o == null) {
            return "null";
        }
        // A statDate holding "a\nb" is appended as "a\n    b", so its second line sits under the
        // field label rather than at column zero. Long values contain no newlines, so for them
        // this step only converts to decimal text; for example, 42L becomes "42".
        return o.toString().replace("\n", "\n    ");
    }
}
