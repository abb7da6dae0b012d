/*
 * Single-method listener through which SwitchView reports a user's tap.
 */
package com.velrolor.chebao.module.contorl;

/**
 * Told when the user taps a SwitchView; state is the new state.
 */
public interface ControlCallback {
    void onToggle(boolean state);
}
