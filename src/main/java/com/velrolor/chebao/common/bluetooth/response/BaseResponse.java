/*
 * Empty common parent for the Response types that turn characteristic data into intents.
 */
package com.velrolor.chebao.common.bluetooth.response;

public abstract class BaseResponse implements Response {
}
