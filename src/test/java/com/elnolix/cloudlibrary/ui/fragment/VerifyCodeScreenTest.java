package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

    /** A wrong code on the page that closes the private space (重置) is told as a wrong code. */
    @Test
    public void aWrongCodeToCloseThePrivateSpaceIsToldAsWrong() throws Exception {
        CloudScreens.post("cloud/v1/space?opt=open", "{\"pwd\":\"1\"}");
        CloudContainerActivity page = CloudScreens.open("LoginEntPage", null);
        page.findViewById(R.id.tv_reset).performClick();
        View decor = page.getWindow().getDecorView();
        CloudScreens.await("the risk dialog", () -> decor.findViewById(R.id.et_new_name_input) != null);
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText(page.getString(R.string.DL_Understand_Data_Risks));
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.await("the code sent", () -> CloudScreens.server.lastCode("13800000000") != null);
        String sent = CloudScreens.server.lastCode("13800000000");
        View codePage = CloudScreens.top(page, ResetEncryptionVerifyCodeFragment.class).getView();
        ((SplitEditTextView) codePage.findViewById(R.id.setv_sms_code)).setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        TextView error = codePage.findViewById(R.id.tv_sms_code_error);
        CloudScreens.await("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.DL_Enter_Code_Error_Tip), error.getText().toString());
        CloudScreens.post("checkVerifyCodeSMS", "{\"phone\":\"13800000000\",\"verifyCodeSMS\":\"" + sent + "\"}");
    }
}
