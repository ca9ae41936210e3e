/*
 * Package-private enum listing six HTTP verbs, usable only inside this package.
 */
package cn.evrovik.framework.net.okHttp;

enum Method {
	GET, POST, PUT, DELETE, HEAD,

	PATCH
}
