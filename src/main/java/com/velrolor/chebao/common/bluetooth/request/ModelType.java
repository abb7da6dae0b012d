/*
 * Stop and start commands, each with the code text ModelRequest sends.
 */
package com.velrolor.chebao.common.bluetooth.request;

public enum ModelType {
    StopModel("0"), StartModel("1");

    String code;

    ModelType(String code) {
        this.code = code;
    }
}
