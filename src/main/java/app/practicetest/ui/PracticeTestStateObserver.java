package app.practicetest.ui;

import android.util.Log;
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

/**
 * Drives the practice test list from a Resource status. Ordinal 0 is success, 1 is error and 2 is
 * loading, so reordering the status enum changes the branches.
 */
public final class PracticeTestStateObserver implements Observer {
    public final PracticeTestActivity activity;

    public PracticeTestStateObserver(PracticeTestActivity practiceTestActivity) {
        this.activity = practiceTestActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PracticeTestActivity practiceTestActivity = this.activity;
        Resource resource = (Resource) obj;
        int i2 = PracticeTestActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(practiceTestActivity, "this$0");
        int ordinal = resource.status.ordinal();
        // The progress layout is hidden (GONE) on success and on error, and shown (VISIBLE) only
        // while loading.
        if (ordinal == 0) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(8);
            List<Test> list = (List) resource.data;
            boolean z = false;
            // Only an empty non-null list shows the no-tests snackbar. A null list goes on to set
            // a null adapter and still sends an event with no titles.
            if (list != null && list.size() == 0) {
                z = true;
            }
            if (z) {
                AndroidUtils.showSnackbar((RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view),
                        practiceTestActivity.getString(R.string.no_practice_test_available));
            } else {
                RecyclerView recyclerView2 = (RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view);
                recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext()));
                recyclerView2.setAdapter(list != null ? new PracticeTestAdapter(list, practiceTestActivity) : null);
                StudentDetails studentDetails = practiceTestActivity.getViewModel().studentDetails;
                String str = "";
                String str2;
                // An absent offline result key becomes the empty string, so the check below treats
                // any non-empty key as present.
                if ((studentDetails != null ? studentDetails.getOfflineResultKey() : null) != null) {
                    StudentDetails studentDetails1 = practiceTestActivity.getViewModel().studentDetails;
                    str2 = studentDetails1 != null ? studentDetails1.getOfflineResultKey() : null;
                    Intrinsics.checkNotNull(str2);
                } else {
                    str2 = "";
                }
                StudentDetails studentDetails2 = practiceTestActivity.getViewModel().studentDetails;
                ControlFlags controlFlags = studentDetails2 != null ? studentDetails2.getControlFlags() : null;
                // z is reused here. It is still false because the empty-list branch was not taken,
                // so from now on it means the main test is completed.
                if (controlFlags != null && controlFlags.getHasMainTestCompleted()) {
                    z = true;
                }
                // main test done or an offline result key present: report the sample tests taken
                if (z || !Intrinsics.areEqual(str2, str)) {
                    ArrayList arrayList = new ArrayList();
                    Timber.d("Sample Tests: " + list, new Object[0]);
                    if (list != null) {
                        int size = list.size();
                        int i4 = 0;
                        while (i4 < size) {
                            int i5 = i4 + 1;
                            // Only tests already taken are counted. For example, three tests with
                            // two taken send r2_sample_test_taken as "2".
                            if (list.get(i4).is_already_taken()) {
                                arrayList.add(String.valueOf(list.get(i4).getTitle()));
                            }
                            i4 = i5;
                        }
                    }
                    Timber.d("Sample test taken : " + arrayList + "  ===size" + arrayList.size(), new Object[0]);
                    StudentDetails studentDetails3 = practiceTestActivity.getViewModel().studentDetails;
                    if ((studentDetails3 != null ? studentDetails3.getOfflineResultKey() : null) != null) {
                        StudentDetails studentDetails4 = practiceTestActivity.getViewModel().studentDetails;
                        str = studentDetails4 != null ? studentDetails4.getOfflineResultKey() : null;
                        Intrinsics.checkNotNull(str);
                    }
                    HashMap hashMap = new HashMap();
                    // sharedPrefUtil must be set before results arrive. A null one throws, so the
                    // SUCCESS log below is never written.
                    DsslPreferences dsslPreferences = practiceTestActivity.sharedPrefUtil;
                    if (dsslPreferences != null) {
                        hashMap.put("Student_Id", String.valueOf(dsslPreferences.getInt("userId", -1)));
                        hashMap.put("Event Action", "View");
                        hashMap.put("Product", "DSSL");
                        hashMap.put("Priority", "P0");
                        hashMap.put("Season", "5");
                        hashMap.put("offline_result_key", str);
                        StudentDetails studentDetails5 = practiceTestActivity.getViewModel().studentDetails;
                        hashMap.put("result_key_student_name", String.valueOf(studentDetails5 != null ? studentDetails5.getFullName() : null));
                        hashMap.put("r2_sample_test_taken", String.valueOf(arrayList.size()));
                        Timber.d("Event: dssl_round_2_sample_test_attempted" + hashMap, new Object[0]);
                        // If the analytics client is missing, the event is dropped and the list
                        // still shows.
                        CleverTapAPI h = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
                        if (h != null) {
                            h.pushEvent("dssl_round_2_sample_test_attempted", hashMap);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                        throw null;
                    }
                } else {
                    // Otherwise the untaken titles are collected and sent as one string in list
                    // form, for example "[Test A, Test B]".
                    ArrayList arrayList2 = new ArrayList();
                    if (list != null) {
                        int size2 = list.size();
                        int i3 = 0;
                        while (i3 < size2) {
                            int i6 = i3 + 1;
                            if (!list.get(i3).is_already_taken()) {
                                arrayList2.add(String.valueOf(list.get(i3).getTitle()));
                            }
                            i3 = i6;
                        }
                    }
                    Timber.d("Remaining Test :" + arrayList2, new Object[0]);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("Product", "DSSL");
                    hashMap2.put("Event Action", "View");
                    DsslPreferences dsslPreferences2 = practiceTestActivity.sharedPrefUtil;
                    if (dsslPreferences2 != null) {
                        hashMap2.put("Student_Id", String.valueOf(dsslPreferences2.getInt("userId", -1)));
                        StudentDetails studentDetails6 = practiceTestActivity.getViewModel().studentDetails;
                        hashMap2.put("Grade", String.valueOf(studentDetails6 != null ? studentDetails6.getGrade() : null));
                        StudentDetails studentDetails7 = practiceTestActivity.getViewModel().studentDetails;
                        hashMap2.put("Name", String.valueOf(studentDetails7 != null ? studentDetails7.getFullName() : null));
                        String arrayList3 = arrayList2.toString();
                        Intrinsics.checkNotNullExpressionValue(arrayList3, "remainingTest.toString()");
                        hashMap2.put("Sample Test Titles", arrayList3);
                        StudentDetails studentDetails8 = practiceTestActivity.getViewModel().studentDetails;
                        // A missing school id, like a missing grade or name, is sent as the text
                        // "null".
                        hashMap2.put("School ID", String.valueOf(studentDetails8 != null ? studentDetails8.getSchoolUid() : null));
                        hashMap2.put("Priority", "P0");
                        CleverTapAPI h2 = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
                        if (h2 != null) {
                            h2.pushEvent("DSSL_Remaining_Test", hashMap2);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                        throw null;
                    }
                }
            }
            String str3 = practiceTestActivity.tag;
            Log.d(str3, "SUCCESS state");
        } else if (ordinal == 1) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(8);
            String string2 = practiceTestActivity.getString(R.string.something_went_wrong_msg);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.something_went_wrong_msg)");
            // The error snackbar appears only while the network is up and the activity is alive.
            // Other errors are only logged.
            if (AndroidUtils.isNetworkConnected(practiceTestActivity) && !practiceTestActivity.isDestroyed() && !practiceTestActivity.isFinishing()) {
                AndroidUtils.showSnackbar((RecyclerView) practiceTestActivity._$_findCachedViewById(R.id.list_recycler_view), string2);
            }
            String str4 = practiceTestActivity.tag;
            Log.d(str4, "ERROR state");
        } else if (ordinal == 2) {
            ((RelativeLayout) practiceTestActivity._$_findCachedViewById(R.id.progress_layout)).setVisibility(0);
            String str5 = practiceTestActivity.tag;
            Log.d(str5, "LOADING state");
        }
    }
}
