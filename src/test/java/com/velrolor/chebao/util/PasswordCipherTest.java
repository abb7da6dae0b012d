/*
 * Checks that PasswordCipher.encrypt and md5 give the same lowercase hex for ASCII and for Chinese
 * text, and fixes md5 of the seeded password to the value login sends.
 */
package com.velrolor.chebao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordCipherTest {

    /** Register sends encrypt, login sends md5: both must give the hash the server keeps. */
    @Test
    public void encryptAndMd5GiveTheSameLowercaseHex() throws Exception {
        // The seeded account 13800000001 has the password 123456.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordCipher.md5("123456"));
        assertEquals(PasswordCipher.md5("123456"), PasswordCipher.encrypt("123456"));
        assertEquals(PasswordCipher.md5("密码"), PasswordCipher.encrypt("密码"));
    }
}
