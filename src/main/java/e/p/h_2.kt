/*
 * An abstract base whose subclasses must provide a coroutine context as a CoroutineScope.
 */
package e.p

import kotlinx.coroutines.CoroutineScope

abstract class h_2 : CoroutineScope
