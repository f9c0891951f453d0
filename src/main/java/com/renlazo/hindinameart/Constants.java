/*
 * Declares an empty final class with no fields or methods.
 */
package com.renlazo.hindinameart;

public final class Constants {
}
