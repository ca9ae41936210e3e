package cn.priraren.framework.exceptions;

/**
 * Raised when Retrofit is used before the application supplied its base URL.
 */
public class RetrofitNotInitException extends RuntimeException {

    public RetrofitNotInitException(String message) {
        super(message);
    }
}
