package app.splash

/** Posts the next startup stage based on [usersCount]. */
class UsersCountHandler(
    private val viewModel: StartupViewModel
) : ((Int) -> Unit) {

    /** Posts the next startup stage based on [usersCount]. */
    override fun invoke(usersCount: Int) = viewModel.postStage(
        if (usersCount > 0) StartupStage.HOME else StartupStage.LOGIN
    )
}
