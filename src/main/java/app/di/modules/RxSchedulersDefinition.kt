/*
 * Creates DefaultRxSchedulers directly; it needs nothing resolved from Koin.
 */
package app.di.modules

import app.scheduler.DefaultRxSchedulers
import org.koin.core.definition.Definition

val RxSchedulersDefinition: Definition<DefaultRxSchedulers> = {
  DefaultRxSchedulers()
}
