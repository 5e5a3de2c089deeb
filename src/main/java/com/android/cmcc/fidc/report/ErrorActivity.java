/*
 * Shows a crash report screen and builds the intent that reaches it. reportError wraps one
 * throwable into a list with a placeholder ErrorInfo and starts the screen directly, while
 * showErrorReport can instead offer it through a snackbar when a view is given. Either path puts
 * the ErrorInfo and the stack trace texts into the intent as extras and starts it as a new task.
 * On the screen, the report button opens a help page and then ends the whole process, while the up
 * arrow and back both return to MainActivity.
 */
package com.android.cmcc.fidc.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.util.ContextUtilsKt;
import com.android.cmcc.fidc.gui.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Vector;

public final class ErrorActivity extends AppCompatActivity {
    public static final Companion companion = new Companion((byte) 0);

    public static final class ErrorInfo implements Parcelable {
        /**
         * Android looks up this public static CREATOR field to rebuild ErrorInfo objects from a
         * parcel.
         */
        public static final Creator CREATOR = new Creator((byte) 0);
        private final String request;
        private final String serviceName;

        /**
         * A string resource id, not text; the two-argument constructor always sets it to the crash
         * message.
         */
        private final int message;

        public static final class Creator implements Parcelable.Creator<ErrorInfo> {

            private Creator() {
            }

            public Creator(byte marker) {
                this();
            }

            @Override
            public ErrorInfo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ErrorInfo(parcel);
            }

            @Override
            public ErrorInfo[] newArray(int size) {
                return new ErrorInfo[size];
            }
        }

        public ErrorInfo(String serviceName, String request) {
            Intrinsics.checkNotNullParameter(serviceName, "serviceName");
            Intrinsics.checkNotNullParameter(request, "request");
            this.serviceName = serviceName;
            this.request = request;
            this.message = R.string.app_ui_crash;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads fields in the same order writeToParcel writes them: request, service name, then
         * message. Changing one order without the other mixes up the fields.
         */
        public ErrorInfo(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            this.request = parcel.readString();
            this.serviceName = parcel.readString();

            this.message = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "dest");
            parcel.writeString(this.request);
            parcel.writeString(this.serviceName);

            parcel.writeInt(this.message);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_error);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.error_report_title);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        findViewById(R.id.errorReportButton).setOnClickListener(view -> {
            openHelpAndExit(this,view);
        });
    }

    /**
     * Opens the help page through openFile, removes this task, then stops the process with exit
     * code 0 so nothing of the app keeps running after the report.
     */
    private static final void openHelpAndExit(ErrorActivity errorActivity, View view) {
        Intrinsics.checkNotNullParameter(errorActivity, "this$0");
        ContextUtilsKt.openFile(errorActivity,"https://support.example/#/help/%E4%B8%80%E5%88%86%E9%92%9F%E6%96%B0%E6%89%8B%E4%B8%8A%E8%B7%AF");
        errorActivity.finishAndRemoveTask();
        System.exit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.error_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The up arrow enabled in onCreate. The method returns false even after handling it.
        if (menuItem.getItemId() == android.R.id.home) {
            navigateToMain();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * navigateUpTo starts the intent and finishes this activity.
     */
    private final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is reused, and activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this, intent);
    }

    /**
     * Back is routed to MainActivity as well, instead of returning to whatever screen was
     * underneath.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        /**
         * With a view, a 3000 ms snackbar is shown, and its action opens ErrorActivity, its text in
         * yellow. Without a view, ErrorActivity opens directly.
         */
        public static void showErrorReport(Context context, List<? extends Throwable> list, View view, ErrorInfo errorInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(errorInfo, "errorInfo");
            if (view != null) {
                Snackbar.make(view, R.string.error_snackbar_message, 3000).setActionTextColor(Color.YELLOW).setAction(R.string.error_snackbar_action, clicked -> retryAction(context, errorInfo, list, clicked)).show();
                return;
            }
            launchErrorActivity(context, errorInfo, list);
        }

        /**
         * The clicked view is ignored, and the report opens the same way as without a snackbar.
         */
        private static final void retryAction(Context context, ErrorInfo errorInfo, List list, View view) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(errorInfo, "$errorInfo");
            launchErrorActivity(context, errorInfo, list);
        }

        /**
         * Extras go under the keys error_info and error_list, and the list becomes an array of
         * stack trace strings.
         */
        private static void launchErrorActivity(Context context, ErrorInfo errorInfo, List<? extends Throwable> list) {
            Intent intent = new Intent(context, ErrorActivity.class);
            intent.putExtra("error_info", errorInfo);
            intent.putExtra("error_list", buildStackTraces(list));
            // Required when the context is not an activity, such as the crash handler's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        private static String[] buildStackTraces(List<? extends Throwable> list) {

            // One string per throwable, in list order, and an empty list gives an empty array.
            // Each trace is printed into a string buffer through an auto-flushing writer.
            String[] traces = new String[list.size()];
            int size = list.size();

            for (int i = 0; i < size; i++) {
                Throwable throwable = list.get(i);

                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter, true);
                throwable.printStackTrace(printWriter);
                String trace = stringWriter.getBuffer().toString();
                Intrinsics.checkNotNullExpressionValue(trace, "sw.buffer.toString()");
                traces[i] = trace;
            }

            return traces;
        }
    }

    /**
     * A null error yields an empty list, so the screen still opens, without traces, and the
     * ErrorInfo carries none as its service name. No view is passed, so the screen starts at once
     * instead of through a snackbar.
     */
    public static final void reportError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "activity");
        ErrorInfo errorInfo = new ErrorInfo("none", "");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorInfo, "errorInfo");


        List vector = new Vector();
        if (error != null) {
            vector.add(error);
        }
        Companion.showErrorReport(context, vector, null, errorInfo);
    }
}
