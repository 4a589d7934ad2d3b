package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.dalranix.second.menred.entity.request.QueryAccountRequest;
import com.dalranix.second.menred.entity.response.UserInfo;
import com.dalranix.second.menred.ui.activity.ChangePhoneNumberActivity;
import com.dalranix.second.menred.ui.activity.CurrentPhoneNumberActivity;
import com.dalranix.second.menred.ui.activity.MyInfoActivity;
import com.dalranix.second.menred.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestStandIn;

/** The owner of the demo home edits the profile: nickname, birthday, avatar, phone number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Differs from RestStandIn.DEMO_MOBILE, so a successful change is visible both on the screen
     * and at the server.
     */
    private static final String NEW_MOBILE = "13955556666";
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another's server state.
     */
    private Hosts hosts;
    private MyInfoActivity profile;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        hosts.enterDemoProject();
        // The screen expects the account under the extra "MsgBody", so it gets exactly what the
        // server currently returns for the demo number.
        profile = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("MsgBody", account(RestStandIn.DEMO_MOBILE))).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** The account of mobile as the REST service describes it to the app. */
    private static UserInfo.MsgbodyBean account(String mobile) throws Exception {
        QueryAccountRequest request = new QueryAccountRequest(new QueryAccountRequest.CcBean(mobile));
        // Sends the query with the token that SPUtils stored when the project was entered, and
        // takes the first entry of the message body, so the query must match at least one account.
        return MyApplication.mibeeAPI.QueryUserInfo(request, SPUtils.getToken(MyApplication.context)).execute().body().getMsgbody().get(0);
    }

    @Test
    public void nicknameAndBirthdayAreSaved() throws Exception {
        ((EditText) profile.findViewById(R.id.edit_text_nick_name)).setText("Grace");
        profile.findViewById(R.id.date_picker).performClick();
        // The click on the date field opens a DatePickerDialog, and the newest dialog is taken to
        // be that one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 1 is February and the expected text is
        // "2001-02-03".
        picker.updateDate(2001, 1, 3);
        // Pressing the positive button by hand is what fires the date-set callback that fills the
        // date text.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2001-02-03", ((TextView) profile.findViewById(R.id.text_date)).getText().toString());
        profile.findViewById(R.id.save_my_info).performClick();

        // The screen finishing is the sign that the save was answered, and only then is the server
        // queried.
        Hosts.waitUntil("the save", profile::isFinishing);
        // Each assertion queries the server anew, so both values are checked as stored, not as
        // shown.
        assertEquals("Grace", account(RestStandIn.DEMO_MOBILE).getNickname());
        assertEquals("2001-02-03", account(RestStandIn.DEMO_MOBILE).getBirthday());
    }

    @Test
    public void newAvatarIsUploaded() throws Exception {
        // Clicking the head image opens a chooser dialog, and its album entry starts a pick
        // activity for a result.
        profile.findViewById(R.id.image_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog__album).performClick();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picked image travels as a Bitmap under "data", 300 by 300 pixels here.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // Robolectric does not return results by itself, so the pick's result is delivered to the
        // profile directly with RESULT_OK.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, picked);
        profile.findViewById(R.id.save_my_info).performClick();

        Hosts.waitUntil("the save", profile::isFinishing);
        assertNotNull(hosts.rest.image(account(RestStandIn.DEMO_MOBILE).getHeadimgurl()));
    }

    private ChangePhoneNumberActivity changeNumber() throws InterruptedException {
        profile.findViewById(R.id.text_phone).performClick();
        CurrentPhoneNumberActivity current = Hosts.next(profile, CurrentPhoneNumberActivity.class);
        // The current-number screen must show the demo number before the change starts.
        assertEquals(RestStandIn.DEMO_MOBILE, ((TextView) current.findViewById(R.id.text_phone)).getText().toString());
        current.findViewById(R.id.change_phone_number).performClick();
        ChangePhoneNumberActivity change = Hosts.next(current, ChangePhoneNumberActivity.class);
        ((EditText) change.findViewById(R.id.phone_number_edit)).setText(NEW_MOBILE);
        change.findViewById(R.id.send_sms_code_parent).performClick();
        // lastCode is null until a code has been sent to NEW_MOBILE.
        Hosts.waitUntil("the code", () -> hosts.rest.lastCode(NEW_MOBILE) != null);
        return change;
    }

    @Test
    public void phoneNumberIsChangedWithTheCodeSentToIt() throws Exception {
        ChangePhoneNumberActivity change = changeNumber();
        ((EditText) change.findViewById(R.id.smsCode)).setText(hosts.rest.lastCode(NEW_MOBILE));
        change.findViewById(R.id.complete).performClick();

        Hosts.waitUntil("the change", change::isFinishing);
        // The profile screen itself must show the new number once the change screen has closed.
        assertEquals(NEW_MOBILE, ((TextView) profile.findViewById(R.id.text_phone)).getText().toString());
        assertEquals(profile.getString(R.string.changePhoneNumberSuccessful),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Querying by NEW_MOBILE finds the account only if the server moved it to that number.
        assertEquals(NEW_MOBILE, account(NEW_MOBILE).getMobile());
    }

    @Test
    public void sendingWithoutANumberAsksForOne() throws Exception {
        // Reaches the change screen without typing a number, unlike changeNumber().
        profile.findViewById(R.id.text_phone).performClick();
        CurrentPhoneNumberActivity current = Hosts.next(profile, CurrentPhoneNumberActivity.class);
        current.findViewById(R.id.change_phone_number).performClick();
        ChangePhoneNumberActivity change = Hosts.next(current, ChangePhoneNumberActivity.class);
        change.findViewById(R.id.send_sms_code_parent).performClick();

        assertEquals(change.getString(R.string.phoneNumberCannotBeEmpty), ShadowToast.getTextOfLatestToast());
        // Sending with an empty field must leave the send control enabled, so the user can retry.
        assertTrue(change.findViewById(R.id.send_sms_code_parent).isEnabled());
    }

    @Test
    public void wrongCodeLeavesTheNumber() throws Exception {
        ChangePhoneNumberActivity change = changeNumber();
        ((EditText) change.findViewById(R.id.smsCode)).setText("000000".equals(hosts.rest.lastCode(NEW_MOBILE)) ? "111111" : "000000");
        change.findViewById(R.id.complete).performClick();

        // The refusal arrives as a toast with this exact text, so the test waits on the toast
        // instead of a fixed time.
        Hosts.waitUntil("the refusal", () -> "verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The change screen stays open after a wrong code.
        assertFalse(change.isFinishing());
        // The account keeps the demo number.
        assertEquals(RestStandIn.DEMO_MOBILE, account(RestStandIn.DEMO_MOBILE).getMobile());
    }
}
