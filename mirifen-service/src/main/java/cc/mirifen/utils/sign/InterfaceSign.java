/*
 * Signs a query string with a lowercase MD5 hash, sorting its parameters first so their order does
 * not matter.
 */
package cc.mirifen.utils.sign;

import cc.mirifen.framework.common.utils.sign.MD5;

import java.util.Arrays;

import org.springframework.stereotype.Component;

@Component
public class InterfaceSign {
    private static String publicKey = "YOUR_SIGN_KEY";

    public static String getSign(String urlParms) {
        //拆分参数
        String[] sp = urlParms.split("&");
        //按参数字符串忽略大小写升序排列
        Arrays.sort(sp, String.CASE_INSENSITIVE_ORDER);

        String rtn = "";
        for (String s : sp) {
            rtn = rtn + s + ",";
        }

        if (rtn.lastIndexOf(",") > 0) {
            rtn = rtn.substring(0, rtn.length() - 1);
        }
        // For "a=1&B=2" this gives "a:1,B:2", which is followed by "_" and the key; every "=" is
        // replaced, including any inside a value.
        rtn = rtn.replace("=", ":");
        rtn = rtn + "_" + publicKey;
        return MD5.sign(rtn).toLowerCase();
    }
}
