/*
 * Stand-in for the support library's Fragment type name. arouter-compiler 1.5.2 looks the type up
 * by name and fails without it, and arouter-api 1.5.2 tests fragment routes against it (a Gradle
 * build's jetifier renames both to androidx). Nothing extends it; this app routes activities only.
 */
package android.support.v4.app;

public class Fragment {
}
