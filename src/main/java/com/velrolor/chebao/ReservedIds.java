/*
 * Declares an empty final class with no fields or methods.
 */
package com.velrolor.chebao;

public final class ReservedIds {
}
