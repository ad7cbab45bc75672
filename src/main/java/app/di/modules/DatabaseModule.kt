package app.di.modules

import app.alvelio.data.CombinedSource
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.student.dao.StudentDao
import app.student.dao.StudentRepository
import com.lannevik.dssl.data.local.StudentDetailDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DatabaseModule {
  val module = module {
    // One database instance for the app; the DAO and repository below all come from it.
    single { StudentDetailDatabase(androidContext()) }
    // The DAO is taken from the shared database rather than built separately.
    single<StudentDao> {
        get<StudentDetailDatabase>()
          .studentDao()
        }
    single {
        StudentRepository(
          studentDao = get()
        )
      }
    single { DsslPreferences(androidContext()) }
    // Both arguments resolve by type from the singles above.
    single {
        CombinedSource(
          dao = get(),
          preferences = get()
        )
      }
    single {
        DsslRepository(combinedSource = get())
      }
  }
}
