/*
 * Declares an empty class with no annotations or members, so it maps no requests.
 */
package cc.mirifen.mall.controller.login;

public class LoginController {

}
