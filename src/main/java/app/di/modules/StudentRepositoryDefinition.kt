/*
 * Koin factory that wraps the scope's StudentDao, which StudentDetailDaoDefinition takes from the
 * Room database, in a StudentRepositoryImpl; the DAO is its only dependency.
 */
package app.di.modules

import app.student.dao.StudentDao
import app.student.dao.StudentRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StudentRepositoryDefinition : Function2<Scope, DefinitionParameters, StudentRepositoryImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StudentRepositoryImpl {
        val dao = scope.get<StudentDao>()
        return StudentRepositoryImpl(dao)
    }
}
