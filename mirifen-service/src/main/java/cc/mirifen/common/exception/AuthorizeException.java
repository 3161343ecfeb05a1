/*
 * A checked exception that carries only a message, which its constructor passes to Exception.
 */
package cc.mirifen.common.exception;

public class AuthorizeException extends Exception {
    public AuthorizeException(String message){
        super(message);
    }
}
