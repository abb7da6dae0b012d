/*
 * Carries a background task's outcome: a state code plus either a content string, for success or a
 * failure message, or an exception.
 */
package com.velrolor.chebao.bean;

/**
 * 后台任务的结果: 0 未设置, 1 成功, 2 失败, 3 异常
 */
public class Result {

    private static final int STATE_NONE = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILURE = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Starts at STATE_NONE, so a task that never calls a setter reports 0.
     */
    private int state = STATE_NONE;
    private String content;
    private Exception exception;

    public int getState() {
        return state;
    }

    public void setSuccess() {
        state = STATE_SUCCESS;
    }

    public void setSuccess(String content) {
        state = STATE_SUCCESS;
        this.content = content;
    }

    public void setFailure() {
        state = STATE_FAILURE;
    }

    /**
     * The message shares the content field with success data.
     */
    public void setFailure(String msg) {
        state = STATE_FAILURE;
        this.content = msg;
    }

    /**
     * Only state and exception change; content from an earlier call stays readable, and state
     * always reflects the last setter called.
     */
    public void setError(Exception e) {
        state = STATE_ERROR;
        this.exception = e;
    }

    public String getContent() {
        return content;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * The exception's message, or its class name when it has none.
     */
    public String getErrMsg() {
        if (exception == null) {
            return null;
        }
        // Example: a SocketTimeoutException with no message yields "SocketTimeoutException".
        return exception.getMessage() != null ? exception.getMessage() : exception.getClass().getSimpleName();
    }
}
