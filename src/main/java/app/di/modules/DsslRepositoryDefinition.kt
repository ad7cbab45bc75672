package app.di.modules

import app.alvelio.data.RemoteSource
import app.alvelio.repository.DsslRepositoryImpl
import app.student.dao.StudentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Combines the remote source with local student storage, both looked up as RemoteSource and
 * StudentRepository.
 */
object DsslRepositoryDefinition : Function2<Scope, DefinitionParameters, DsslRepositoryImpl> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DsslRepositoryImpl {
        val remoteSource = scope.get<RemoteSource>()
        val studentRepository = scope.get<StudentRepository>()
        return DsslRepositoryImpl(remoteSource, studentRepository)
    }
}
