package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.RegisteredActivity;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import stubs.server.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    private static StartPageActivity launch() {
        return Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void newUserAgreesRegistersPicksTheProjectAndReachesMain() throws Exception {
        StartPageActivity start = launch();
        PrivacyAgreementDialog privacy = Hosts.next(start, PrivacyAgreementDialog.class);
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(SPUtils.getAgreePrivacyAgreement(privacy));

        AccountLoginActivity entry = Hosts.next(start, AccountLoginActivity.class);
        entry.findViewById(R.id.go_to_register).performClick();
        RegisteredActivity register = Hosts.next(entry, RegisteredActivity.class);
        ((EditText) register.findViewById(R.id.edit_text_phone_number)).setText(RestStandIn.DEMO_MOBILE);
        register.findViewById(R.id.text_send_verification_code).performClick();
        Hosts.waitUntil("the code", () -> hosts.rest.lastCode(RestStandIn.DEMO_MOBILE) != null);
        ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(hosts.rest.lastCode(RestStandIn.DEMO_MOBILE));
        ((EditText) register.findViewById(R.id.edit_text_password)).setText("secret1");
        register.findViewById(R.id.readAgreeImage).performClick();
        register.findViewById(R.id.text_register_and_reset).performClick();

        ProjectActivity projects = Hosts.next(register, ProjectActivity.class);
        ListView list = projects.findViewById(R.id.list_view);
        Hosts.waitUntil("the project list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        hosts.host.set(1, 21, 1); // switched on at the device: only the host's sync tells the app
        list.getChildAt(0).performClick();

        MainActivity main = Hosts.next(projects, MainActivity.class);
        Hosts.waitUntil("the host's data", () -> "1.0".equals(String.valueOf(
                MyApplication.getInstances().getProject().getDeviceById(1).getDpDataByDpID(21))));
        assertEquals(RestStandIn.DEMO_PROJECT_ID, SPUtils.getProjectId(main));
        assertEquals(RestStandIn.DEMO_HOST_GUID, SPUtils.getHostGuid(main).replace("-", ""));
    }
}
