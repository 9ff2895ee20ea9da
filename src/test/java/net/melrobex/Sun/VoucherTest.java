/*
 * Tests voucher redemption and trial status. Some tests start a VoucherServer on loopback port
 * 64000; it counts well-formed requests and refuses every code, so server.requests shows how many
 * requests got through. Before each launch, Device.welcomed is called and preference keys are
 * seeded. Outcomes are checked through the alert text, the stored keys, app.freeVersion,
 * app.voucherTask and whether the activity finishes.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import net.melrobex.Moon.R;
import net.melrobex.Sys.LicenceStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import voucher.VoucherServer;

@RunWith(RobolectricTestRunner.class)
public class VoucherTest
{
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000.
	 */
	static final long DAY = 86400000L;
	/**
	 * Stays null in tests that start no server, which is why close checks it before calling
	 * shutdown.
	 */
	VoucherServer server;

	@After
	public void close() throws Exception
	{
		Device.close();
		if (server != null)
			server.shutdown();
	}

	/* Opens the voucher dialog from the menu, types the code and activates it. */
	static void redeem(App app, String code)
	{
		// Opens the voucher dialog from the options menu.
		shadowOf(app).clickMenuItem(R.id.menu_cadeau);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.cadeau_code)).setText(code);
		dialog.findViewById(R.id.cadeau_activer).performClick();
		// The dialog must be closed after activation, whatever the server later answers.
		assertFalse(dialog.isShowing());
	}

	static boolean alertSays(int stringId)
	{
		// Polls for up to 10000 ms. Returns true once an alert shows exactly that string, and
		// false on timeout.
		return Device.until(() -> Device.alert() != null && Device.message().equals(Device.text(stringId)), 10000);
	}

	@Test
	public void refusedCodeShowsTheErrorAndStoresNothing() throws Exception
	{
		server = new VoucherServer();
		Device.welcomed();
		App app = Device.launch();
		// The server refuses every code. So this should cost exactly one request, store no
		// Calimerum key, keep the free version and leave voucherTask null.
		redeem(app, "1234567");
		assertTrue(alertSays(R.string.VoucherCodeError));
		assertEquals(1, server.requests);
		assertFalse(Device.appPreferences().contains("Calimerum"));
		assertTrue(app.freeVersion);
		assertEquals(null, app.voucherTask);
	}

	@Test
	public void noServerOrNoWifiAddress()
	{
		Device.welcomed();
		App app = Device.launch();
		// No server is listening in this test, so the request cannot connect.
		redeem(app, "ABC-42");
		assertTrue(alertSays(R.string.CannotConnect));

		WifiInfo info = app.getApplicationContext().getSystemService(WifiManager.class).getConnectionInfo();
		// A null MAC address in the Wi-Fi info leads to the Wi-Fi alert instead of the connection
		// error.
		shadowOf(info).setMacAddress(null);
		redeem(app, "1234567");
		assertTrue(alertSays(R.string.VoucherNeedsWifi));
	}

	@Test
	public void lapsedTrialRechecksTheStoredCodeSilently() throws Exception
	{
		server = new VoucherServer();
		Device.welcomed();
		// Both times are set 50 days back, and a stored Calimerum code is present. On launch, one
		// request goes out; after the refusal, the code is removed and the activity finishes.
		long lapsed = System.currentTimeMillis() - 50 * DAY;
		Device.appPreferences().edit().putInt("Calimerum", 123456).putLong("Scampix", lapsed).putLong("Calix", lapsed).commit();
		App app = Device.launch();
		assertTrue(Device.until(app::isFinishing, 10000));
		assertEquals(1, server.requests);
		assertFalse(Device.appPreferences().contains("Calimerum"));
	}

	@Test
	public void validTrialSendsNoRequest() throws Exception
	{
		server = new VoucherServer();
		Device.welcomed();
		// With Device.fullVersion, 1000 ms of running sends nothing and the app stays in the full
		// version.
		Device.fullVersion();
		App app = Device.launch();
		Device.run(1000);
		assertEquals(0, server.requests);
		assertFalse(app.isFinishing());
		assertFalse(app.freeVersion);
	}

	@Test
	public void trialStatus()
	{
		Device.welcomed();
		App app = Device.launch();
		long now = System.currentTimeMillis();
		// With no Scampix or Calix stored, the status is Absent.
		assertEquals(LicenceStatus.Absent, app.licenseChecker.checkStatus());
		Device.appPreferences().edit().putLong("Scampix", now - 10 * DAY).putLong("Calix", now - DAY).commit();
		// A Scampix of 10 days gives Valide, and 47 days gives Expire; both cases keep Calix one
		// day back.
		assertEquals(LicenceStatus.Valide, app.licenseChecker.checkStatus());
		Device.appPreferences().edit().putLong("Scampix", now - 47 * DAY).putLong("Calix", now - DAY).commit();
		assertEquals(LicenceStatus.Expire, app.licenseChecker.checkStatus());
		// The clock set back ten days: the last time seen lies ahead, the start moves back as much.
		Device.appPreferences().edit().putLong("Scampix", now - 40 * DAY).putLong("Calix", now + 10 * DAY).commit();
		// Although Scampix is only 40 days back, a Calix 10 days ahead still gives Expire.
		assertEquals(LicenceStatus.Expire, app.licenseChecker.checkStatus());
	}
}
