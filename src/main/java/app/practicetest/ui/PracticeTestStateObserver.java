/*
 * Reacts to each emitted Resource holding the practice test list and updates the activity's screen
 * to match. The status ordinal picks the branch. Ordinal 0 hides the progress layout, then shows a
 * snackbar for an empty list or binds the list to the RecyclerView and pushes a CleverTap event.
 * Ordinal 1 hides progress and may show an error snackbar, and ordinal 2 shows progress. Student
 * details come from the activity's view model and the user id from the activity's sharedPrefUtil,
 * which must be set before a non-empty success arrives or Kotlin's uninitialized-property
 * exception is thrown.
 */
package app.practicetest.ui;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AndroidUtils;
import app.common.Resource;
import app.prefs.DsslPreferences;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.local.ControlFlags;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.practice_test.PracticeTestActivity;
import com.lannevik.dssl.practice_test.Test;

import androidx.lifecycle.Observer;

import com.clevertap.android.sdk.CleverTapAPI;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PracticeTestStateObserver implements Observer {
    public final PracticeTestActivity activity;

    public PracticeTestStateObserver(PracticeTestActivity practiceTestActivity) {
        this.activity = practiceTestActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PracticeTestActivity practiceTestActivity = this.activity;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(practiceTestActivity, "this$0");
        // Branching is on the enum position, so reordering the status constants would change which
        // branch runs.
        int ordinal = resource.status.ordinal();
        if (ordinal == 0) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(View.GONE);
            List<Test> list = (List) resource.data;
            // A null list is not treated as empty: it goes to the else branch, which sets a null
            // adapter and still sends an event with zero titles.
            if (list != null && list.size() == 0) {
                AndroidUtils.showSnackbar((RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view),
                        practiceTestActivity.getString(R.string.no_practice_test_available));
            } else {
                RecyclerView recyclerView = (RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view);
                // A fresh LinearLayoutManager is attached on every success emission, replacing any
                // earlier one.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(list != null ? new PracticeTestAdapter(list, practiceTestActivity) : null);
                StudentDetails studentDetails = practiceTestActivity.getViewModel().studentDetails;
                // Stays empty when student details or their key are missing, and the branch test
                // below treats empty as no key.
                String offlineResultKey = "";
                if (studentDetails != null && studentDetails.getOfflineResultKey() != null) {
                    offlineResultKey = studentDetails.getOfflineResultKey();
                }
                ControlFlags controlFlags = studentDetails != null ? studentDetails.getControlFlags() : null;
                // Null details or null control flags count as not completed.
                boolean mainTestCompleted = controlFlags != null && controlFlags.getHasMainTestCompleted();
                // main test done or an offline result key present: report the sample tests taken
                if (mainTestCompleted || !Intrinsics.areEqual(offlineResultKey, "")) {
                    // Counts the tests already taken; for example, three tests with two taken give
                    // r2_sample_test_taken the value "2".
                    ArrayList<String> takenTitles = new ArrayList<>();
                    Timber.d("Sample Tests: " + list, new Object[0]);
                    if (list != null) {
                        for (Test test : list) {
                            if (test.is_already_taken()) {
                                // String.valueOf turns a null title into the text "null" instead
                                // of failing.
                                takenTitles.add(String.valueOf(test.getTitle()));
                            }
                        }
                    }
                    Timber.d("Sample test taken : " + takenTitles + "  ===size" + takenTitles.size(), new Object[0]);
                    // Event property map for CleverTap; every value is put in as a String.
                    HashMap hashMap = new HashMap();
                    DsslPreferences dsslPreferences = practiceTestActivity.sharedPrefUtil;
                    if (dsslPreferences != null) {
                        // -1 is the default passed for a missing userId, so an absent id appears
                        // as "-1" in the event.
                        hashMap.put("Student_Id", String.valueOf(dsslPreferences.getInt("userId", -1)));
                        hashMap.put("Event Action", "View");
                        hashMap.put("Product", "DSSL");
                        hashMap.put("Priority", "P0");
                        hashMap.put("Season", "5");
                        hashMap.put("offline_result_key", offlineResultKey);
                        // A missing student record gives the literal text "null" here through
                        // String.valueOf.
                        hashMap.put("result_key_student_name", String.valueOf(studentDetails != null ? studentDetails.getFullName() : null));
                        hashMap.put("r2_sample_test_taken", String.valueOf(takenTitles.size()));
                        Timber.d("Event: dssl_round_2_sample_test_attempted" + hashMap, new Object[0]);
                        // The null check skips the push when no default CleverTap instance is
                        // available.
                        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
                        if (cleverTap != null) {
                            cleverTap.pushEvent("dssl_round_2_sample_test_attempted", hashMap);
                        }
                    } else {
                        // This call throws, so the following throw null is never reached and only
                        // ends the flow for the compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                        throw null;
                    }
                } else {
                    // Collects the titles not yet taken; tests A (taken) and B (not taken) give
                    // "[B]" as Sample Test Titles through ArrayList.toString.
                    ArrayList<String> remainingTitles = new ArrayList<>();
                    if (list != null) {
                        for (Test test : list) {
                            if (!test.is_already_taken()) {
                                remainingTitles.add(String.valueOf(test.getTitle()));
                            }
                        }
                    }
                    Timber.d("Remaining Test :" + remainingTitles, new Object[0]);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("Product", "DSSL");
                    hashMap2.put("Event Action", "View");
                    DsslPreferences dsslPreferences2 = practiceTestActivity.sharedPrefUtil;
                    if (dsslPreferences2 != null) {
                        hashMap2.put("Student_Id", String.valueOf(dsslPreferences2.getInt("userId", -1)));
                        hashMap2.put("Grade", String.valueOf(studentDetails != null ? studentDetails.getGrade() : null));
                        hashMap2.put("Name", String.valueOf(studentDetails != null ? studentDetails.getFullName() : null));
                        hashMap2.put("Sample Test Titles", remainingTitles.toString());
                        hashMap2.put("School ID", String.valueOf(studentDetails != null ? studentDetails.getSchoolUid() : null));
                        hashMap2.put("Priority", "P0");
                        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
                        if (cleverTap != null) {
                            cleverTap.pushEvent("DSSL_Remaining_Test", hashMap2);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                        throw null;
                    }
                }
            }
            // Logged for both the empty-list and the bound-list cases.
            Log.d(practiceTestActivity.tag, "SUCCESS state");
        } else if (ordinal == 1) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(View.GONE);
            String message = practiceTestActivity.getString(R.string.something_went_wrong_msg);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.something_went_wrong_msg)");
            // The snackbar appears only when the device is online and the activity is neither
            // destroyed nor finishing, so an offline failure shows no message here.
            if (AndroidUtils.isNetworkConnected(practiceTestActivity) && !practiceTestActivity.isDestroyed() && !practiceTestActivity.isFinishing()) {
                AndroidUtils.showSnackbar((RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view), message);
            }
            Log.d(practiceTestActivity.tag, "ERROR state");
        } else if (ordinal == 2) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
            Log.d(practiceTestActivity.tag, "LOADING state");
        }
    }
}
