package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "VerifyCodePage" (AccountVerifyCodeFragment, type 0): the SMS code before setting the encrypted space's password. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeScreenTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    /** A code other than the one sent to the phone is refused on the page; the one sent leads on. */
    @Test
    public void onlyTheCodeSentLeadsToSettingThePassword() {
        CloudContainerActivity activity = CloudScreens.open("VerifyCodePage", null);
        CloudScreens.await("the code sent", () -> CloudScreens.server.lastCode("13800000000") != null);
        String sent = CloudScreens.server.lastCode("13800000000");
        SplitEditTextView code = activity.findViewById(R.id.setv_sms_code);

        code.setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        CloudScreens.await("the error", () -> activity.findViewById(R.id.tv_sms_code_error).getVisibility() == View.VISIBLE);
        assertNull(CloudScreens.top(activity, SetEncryptionPwdFragment.class));

        code.setText(sent);
        CloudScreens.await(() -> CloudScreens.top(activity, SetEncryptionPwdFragment.class) != null);
        assertNull(CloudScreens.server.lastCode("13800000000"));
    }
}
