/*
 * Abstract base for targets that receive lifecycle callbacks through Glide's LifecycleListener.
 */
package f.c.a.request.target;

import com.bumptech.glide.manager.LifecycleListener;

public abstract class BaseTarget<Z> implements LifecycleListener {
}
