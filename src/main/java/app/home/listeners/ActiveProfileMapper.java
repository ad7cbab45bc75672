/*
 * Maps each incoming list of longs to a lookup of the active student profile. The list itself is
 * only null-checked, and it matches the output type of PrimaryProfileMapper. The profile ID is
 * read from shared preferences.
 */
package app.home.listeners;

import java.util.List;

import com.lannevik.dssl.data.models.local.StudentDetails;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveProfileMapper implements Function<List<Long>, Single<StudentDetails>> {

    public final HomeViewModel viewModel;

    public ActiveProfileMapper(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Single<StudentDetails> apply(List<Long> o) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter((List) o, "it");
        // -1 is the fallback when no active profile ID was stored, and it is passed to the
        // repository unchanged.
        int activeProfileId = viewModel.sharedPrefUtil.getInt("activeProfileId", -1);
        return viewModel.dsslRepository.getStudentDetails(activeProfileId);
    }
}
