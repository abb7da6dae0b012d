/*
 * Checks Result's state codes: a new Result is 0, and setSuccess, setFailure and setError give 1,
 * 2 and 3, with the last setter deciding the state.
 */
package com.velrolor.chebao.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResultTest {

    @Test
    public void eachSetterChangesTheStateAndOnlyItsOwnField() {
        assertEquals(0, new Result().getState());

        // SendCodeTask: failure, then the exception wins.
        Result sendCode = new Result();
        sendCode.setFailure();
        sendCode.setError(new Exception("发送失败"));
        // setError after setFailure wins the state, and getErrMsg returns the exception's message.
        assertEquals(3, sendCode.getState());
        assertEquals("发送失败", sendCode.getErrMsg());

        // ResetPasswordTask: the exception, then failure; the exception stays readable.
        Exception e = new Exception("用户不存在");
        Result reset = new Result();
        reset.setError(e);
        reset.setFailure("验证码错误");
        assertEquals(2, reset.getState());
        assertEquals("验证码错误", reset.getContent());
        // setFailure after setError keeps that same exception object.
        assertSame(e, reset.getException());

        Result ok = new Result();
        ok.setSuccess("{\"content\":{}}");
        assertEquals(1, ok.getState());
        assertEquals("{\"content\":{}}", ok.getContent());
    }
}
