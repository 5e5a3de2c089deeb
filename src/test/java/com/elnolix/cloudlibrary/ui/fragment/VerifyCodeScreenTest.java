package com.elnolix.cloudlibrary.ui.fragment;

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

    @Test
    public void aCheckedCodeLeadsToSettingThePassword() {
        CloudContainerActivity activity = CloudScreens.open("VerifyCodePage", null);

        ((SplitEditTextView) activity.findViewById(R.id.setv_sms_code)).setText("123456");

        CloudScreens.await(() -> CloudScreens.top(activity, SetEncryptionPwdFragment.class) != null);
    }
}
