package app.home.listeners;

import java.util.List;

import g.a.q.Function;
import i.u.b.Intrinsics;

public final class ActiveProfileMapper implements Function {

    public final HomeViewModel viewModel;

    public ActiveProfileMapper(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object o) {
        Intrinsics.f(viewModel, "this$0");
        // The list is only null-checked; the lookup uses the stored activeProfileId, or -1 if
        // none.
        Intrinsics.f((List) o, "it");
        int activeProfileId = viewModel.sharedPrefUtil.getInt("activeProfileId", -1);
        return viewModel.dsslRepository.getStudentDetails(activeProfileId);
    }
}
