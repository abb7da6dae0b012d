/*
 * Called only from the confirm button, after the dialog has closed; the text may be empty.
 */
package com.velrolor.chebao.module.contorl.pwd;

/**
 * Receives the password typed into a PasswordDialog, as plain text.
 */
public interface PasswordCallback {
    void onPasswordEntered(String password);
}
