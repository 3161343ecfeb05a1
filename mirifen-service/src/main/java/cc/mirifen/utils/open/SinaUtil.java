/*
 * Declares a public class with no fields or methods.
 */
package cc.mirifen.utils.open;

public class SinaUtil {
}
