/*
 * Holds the fully qualified class names of module initializers as plain strings in a public array.
 */
package cn.seldevex.commonlib.util.config;

public class ModuleLifecycleReflexs {
	private static final String MainInit = "cn.zdkj.module.main.config.MainModuleInit";

	public static String[] initModuleNames = {MainInit};
}
