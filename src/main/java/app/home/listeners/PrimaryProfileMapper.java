/*
 * Takes the fetched user profiles and stores the ID of the first one flagged primary as the active
 * profile in shared preferences. It then saves the whole list through the repository, whose single
 * list of longs becomes the result.
 */
package app.home.listeners;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.data.models.remote.UserProfiles;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryProfileMapper implements Function<UserProfiles, Single<List<Long>>> {

    public final HomeViewModel viewModel;

    public PrimaryProfileMapper(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Single<List<Long>> apply(UserProfiles o) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(o, "userProfiles");
        List<StudentDetails> list = ((UserProfiles) o).getUserProfiles();
        Iterator<StudentDetails> it = list.iterator();
        Object next;
        // Linear search for the first primary profile. Next stays null when none matches, for
        // example with an empty list.
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((StudentDetails) next).isPrimary()) {
                break;
            }
        }
        StudentDetails primaryProfile = (StudentDetails) next;
        // With no primary profile, the stored active ID is left as it was, but the list is still
        // saved.
        if (primaryProfile != null) {
            viewModel.sharedPrefUtil.putInt("activeProfileId", primaryProfile.getId());
        }

        return viewModel.dsslRepository.saveStudents(list);
    }
}
