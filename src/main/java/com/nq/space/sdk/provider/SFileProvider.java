/*
 * Inherits all behavior from the support-library FileProvider and adds nothing.
 */
package com.nq.space.sdk.provider;

import android.support.v4.content.FileProvider;

public class SFileProvider extends FileProvider {
}
