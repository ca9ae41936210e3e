package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.seldevex.commonlib.image.YBTGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app module class Glide looks up by this name at start-up; Glide's annotation processor would
 * generate it from the app's AppGlideModule (YBTGlideModule), but no processor runs in this build.
 * It delegates to YBTGlideModule and makes Glide hand out GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final YBTGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new YBTGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
