/*
 * Koin factory that returns the StudentDao of the StudentDetailDatabase the scope resolves, which
 * StudentDetailDatabaseDefinition builds; StudentRepositoryDefinition consumes the DAO.
 */
package app.di.modules

import app.student.dao.StudentDao
import com.lannevik.dssl.data.local.StudentDetailDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StudentDetailDaoDefinition : Function2<Scope, DefinitionParameters, StudentDao> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StudentDao {
        val database = scope.get<StudentDetailDatabase>()
        return database.getStudentDao()
    }
}
