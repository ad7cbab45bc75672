/*
 * Contract for a Glide module that adjusts the GlideBuilder and registers its components in the
 * Registry.
 */
package f.c.a.module;

import android.content.Context;

public interface ModuleRegistrar {

    void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder);

    void registerComponents(Context context, com.bumptech.glide.Registry registry);
}
