/*
 * Opens the Room database file student_detail_db on the scope's Context, with six migrations
 * covering each step from version 1 up to 7.
 */
package app.di.modules

import android.content.Context
import androidx.room.Room
import com.lannevik.dssl.data.local.StudentDetailDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StudentDetailDatabaseDefinition : Function2<Scope, DefinitionParameters, StudentDetailDatabase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StudentDetailDatabase {
        val appContext = scope.get<Context>()
        // Room picks migrations by their start and end version, so a version 3 file runs 3To4,
        // 4To5, 5To6 and 6To7 in order.
        return Room.databaseBuilder(
            appContext,
            StudentDetailDatabase::class.java,
            "student_detail_db"
        )
            .addMigrations(
                StudentDetailMigration1To2(),
                StudentDetailMigration2To3(),
                StudentDetailMigration3To4(),
                StudentDetailMigration4To5(),
                StudentDetailMigration5To6(),
                StudentDetailMigration6To7()
            )
            .build()
    }
}
