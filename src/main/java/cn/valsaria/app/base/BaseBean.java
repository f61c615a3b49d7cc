/*
 * Holds the status code, message and typed payload Gson reads from a body; only code 200 counts as
 * success, and BaseConsumer catches 401 first.
 */
package cn.valsaria.app.base;

/**
 * The envelope of every backend answer.
 */
public class BaseBean<T> {
    public static final int SUCCESS = 200;
    /** No session, or the session has ended. */
    public static final int NOT_LOGIN = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSuccess() {
        return code == SUCCESS;
    }
}
