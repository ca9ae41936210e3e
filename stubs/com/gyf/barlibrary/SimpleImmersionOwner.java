/* Stand-in for ImmersionBar 2.x: a fragment that sets up its bars when SimpleImmersionProxy says so. */
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
