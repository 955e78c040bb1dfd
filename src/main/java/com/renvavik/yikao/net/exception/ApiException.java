/*
 * An unchecked exception for a server reply whose code is not the success code. It keeps the
 * server's code and message, and the message is also the exception message.
 */
package com.renvavik.yikao.net.exception;

/**
 * 接口返回非成功 code 时的异常，携带服务端的 code 和 msg
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.displayMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
