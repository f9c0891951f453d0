/*
 * Adds nothing to FileProvider; it only gives the app its own provider class.
 */
package com.renlazo.hindinameart;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
