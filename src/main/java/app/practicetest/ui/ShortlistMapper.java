/*
 * RxJava mapping step that takes loaded StudentDetails and stores them on the
 * PracticeTestViewModel. It then returns the repository's Single for one page of practice tests,
 * with a round argument when the student is shortlisted.
 */
package app.practicetest.ui;

import com.lannevik.dssl.data.models.local.StudentDetails;

import com.lannevik.dssl.practice_test.PracticeTestModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ShortlistMapper implements Function<StudentDetails, Single<PracticeTestModel>> {
    public final PracticeTestViewModel viewModel;
    public final int page;

    public ShortlistMapper(PracticeTestViewModel practiceTestViewModel, int page) {
        this.viewModel = practiceTestViewModel;
        this.page = page;
    }

    @Override
    public final Single<PracticeTestModel> apply(StudentDetails obj) {
        PracticeTestViewModel practiceTestViewModel = this.viewModel;
        int page = this.page;
        StudentDetails studentDetails = (StudentDetails) obj;
        Intrinsics.checkNotNullParameter(practiceTestViewModel, "this$0");
        Intrinsics.checkNotNullParameter(studentDetails, "it");
        // The view model keeps these details as a side effect of mapping, before the returned
        // Single has run.
        practiceTestViewModel.studentDetails = studentDetails;
        // Example: page 3 with the round-2 shortlist flag set requests getPracticeTest(3, "two");
        // without the flag the second argument is null.
        return practiceTestViewModel.dsslRepository.getPracticeTest(page, studentDetails.getControlFlags().isShortListedForRound2() ? "two" : null);
    }
}
