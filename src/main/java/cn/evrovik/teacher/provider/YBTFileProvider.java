/*
 * Subclasses the androidx FileProvider without adding anything, so it behaves exactly like
 * FileProvider.
 */
package cn.evrovik.teacher.provider;

import androidx.core.content.FileProvider;

public class YBTFileProvider extends FileProvider {

}
