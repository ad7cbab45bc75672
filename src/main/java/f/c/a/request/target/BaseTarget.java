package f.c.a.request.target;

import repackaged.imaging.loader.lifecycle.LifecycleListener;

/**
 * Declares nothing itself, so subclasses must satisfy LifecycleListener.
 */
public abstract class BaseTarget<Z> implements LifecycleListener {
}
