package cn.seldevex.commonlib.image;

import com.bumptech.glide.module.AppGlideModule;

/**
 * An empty subclass of Glide's AppGlideModule that overrides none of its configuration hooks.
 */
public class YBTGlideModule extends AppGlideModule {
}
