/*
 * Reads, sets and expires cookies, and always writes them with path "/".
 */
package cc.mirifen.framework.common.utils.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie 工具（路径均为 /）
 */
public class CookieUtils {

    public static Cookie getCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // The first cookie with that exact, case-sensitive name is returned.
                if (cookie.getName().equals(name)) {
                    return cookie;
                }
            }
        }
        return null;
    }

    /** maxAge 单位秒 */
    public static void addCookie(HttpServletResponse response, String domain, String name, String value, int maxAge) {
        Cookie cookie = new Cookie(name, value);
        // Without a domain, the browser scopes the cookie to the host that set it.
        if (domain != null && !domain.isEmpty()) {
            cookie.setDomain(domain);
        }
        cookie.setPath("/");
        // A negative maxAge makes a session cookie, and 0 tells the browser to delete it.
        cookie.setMaxAge(maxAge);
        response.addCookie(cookie);
    }

    public static void delCookie(HttpServletRequest request, HttpServletResponse response, String domain, String name) {
        if (getCookie(request, name) != null) {
            // Deletion sends an empty value with max age 0 on path "/", and only when the request
            // carried the cookie. The domain must match the one used to set it, or the browser
            // keeps the original.
            addCookie(response, domain, name, "", 0);
        }
    }
}
