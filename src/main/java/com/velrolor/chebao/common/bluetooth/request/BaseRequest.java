/*
 * Request base that stores a name; subclasses supply the payload bytes and target UUID.
 */
package com.velrolor.chebao.common.bluetooth.request;

public abstract class BaseRequest implements Request {

    String name;

    public BaseRequest(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
