/*
 * Declares a final class with no members.
 */
package com.velrolor.chebao.service;

public final class ConstantsHolder {
}
