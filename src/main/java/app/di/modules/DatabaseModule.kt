/*
 * Registers Koin singletons for the student database, its DAO and repository, preferences, the
 * remote source and DsslRepository; each is built lazily on first request, so their order here
 * does not matter.
 */
package app.di.modules

import app.alvelio.repository.DsslRepository
import app.student.dao.StudentDao
import app.student.dao.StudentRepository
import org.koin.dsl.module

object DatabaseModule {
  val module = module {
    single(definition = StudentDetailDatabaseDefinition)
    single<StudentDao>(definition = StudentDetailDaoDefinition)
    single<StudentRepository>(definition = StudentRepositoryDefinition)
    single(definition = ContextPreferencesDefinition)
    // The remote source; its arguments resolve by type.
    single<app.alvelio.data.RemoteSource>(definition = RemoteSourceDefinition)
    single<DsslRepository>(definition = DsslRepositoryDefinition)
  }
}
