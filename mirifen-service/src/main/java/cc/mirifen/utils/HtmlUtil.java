/*
 * Turns an HTML fragment into plain text with regular expressions.
 */
package cc.mirifen.utils;

/**
 * HTML 工具
 */
public class HtmlUtil {

    /** 去掉标签，换行标签转为换行，常见实体还原 */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return null;
        }
        // Line tags become newlines before all tags are stripped. &amp; is decoded last, so
        // &amp;lt; ends as &lt; and not as <.
        return html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&")
                .trim();
    }
}
