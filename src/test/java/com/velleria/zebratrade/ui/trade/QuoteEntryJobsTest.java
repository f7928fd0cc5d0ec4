/*
 * Runs the quote-entry flow end to end under Robolectric against the test backend. A logged-in
 * user fills the main screen's plate, owner and ID card, passes the team dialog to reach the
 * car-info screen, and continues from there. Pickers (city, car model, OCR) are opened from the
 * intents their buttons start, and their results are checked on the screen that launched them.
 * Backend.idleUntil waits out requests, and proc records are read from the shared store under its
 * lock.
 */
package com.velleria.zebratrade.ui.trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.main.MainActivity;
import com.velleria.zebratrade.ui.ocr.OCRActivity;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.trade.carinfo.CarInfoActivity;
import com.velleria.zebratrade.ui.trade.carinfo.CarModeSearchActivity;
import com.velleria.zebratrade.ui.trade.index.CityListActivity;
import com.velleria.zebratrade.ui.trade.insurecombo.InsureComboActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab basic info, city picker, car info, car-model search and licence OCR. */
@RunWith(RobolectricTestRunner.class)
public class QuoteEntryJobsTest {

    /**
     * An ID number the form accepts; badIdCardKeepsSubmitDisabled drops its last character to get
     * one it rejects.
     */
    private static final String VALID_ID = "11010519491231002X";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homeTabQueriesTheCarAndOpensCarInfo() {
        // Reaching the car-info screen also creates a proc in the backend for this plate, carrying
        // the owner name and city that fill() and the default city supplied.
        CarInfoActivity carInfo = carInfoFromHomeTab("13900009001", "浙A12345");
        assertEquals("浙A12345", text(carInfo, R.id.carInfo_carNo));
        Store s = Backend.state();
        synchronized (s) {
            Store.Proc p = null;
            // Each proc is scanned without stopping early, so the last proc with this plate is the
            // one checked.
            for (Store.Proc x : s.procs.values()) {
                if ("浙A12345".equals(x.carNo)) {
                    p = x;
                }
            }
            assertEquals("张三", p.ownerName);
            assertEquals(330100L, p.cityCode);
        }
    }

    @Test
    public void unsupportedGpsCityFallsBackToHangzhou() {
        // The system property sets the city the app reads as its location. It is cleared in
        // finally so later tests see no location override.
        System.setProperty("zebra.location.city", "宁波市");
        try {
            MainActivity main = homeTab("13900009007");
            // A plate field holding "浙A" shows that the unsupported location fell back to the
            // default city.
            assertEquals("浙A", text(main, R.id.editCarNo));
        } finally {
            System.clearProperty("zebra.location.city");
        }
    }

    @Test
    public void badIdCardKeepsSubmitDisabled() {
        MainActivity main = homeTab("13900009002");
        // A 17-character ID keeps submit disabled and turns the field red (opaque ARGB
        // 0xFFFF0000).
        fill(main, "浙A54321", "11010519491231002");
        assertFalse(main.findViewById(R.id.submitBasicInfo).isEnabled());
        assertEquals(0xFFFF0000, ((TextView) main.findViewById(R.id.editCarOwnerID)).getCurrentTextColor());
        fill(main, "浙A54321", VALID_ID);
        assertTrue(main.findViewById(R.id.submitBasicInfo).isEnabled());
    }

    @Test
    public void pickedCityComesBackToTheBlock() {
        MainActivity main = homeTab("13900009003");
        CityListActivity picker = open(CityListActivity.class, clickAndGetStarted(main, R.id.itemShowList));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.cityListView);
        View beijing = null;
        // Only rows already laid out as RecyclerView children are searched. The cityItem view
        // inside the matching row is the click target.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvGPSStatus);
            if (name != null && "北京市".equals(name.getText().toString())) {
                beijing = list.getChildAt(i).findViewById(R.id.cityItem);
            }
        }
        beijing.performClick();
        assertTrue(picker.isFinishing());
        Backend.idleUntil(() -> "北京市".equals(text(main, R.id.tvInsureCity)));
        // Choosing a city also resets the plate field to that city's prefix.
        assertEquals("京", text(main, R.id.editCarNo));
    }

    @Test
    public void carInfoWithSearchedModelGoesToCombos() {
        CarInfoActivity carInfo = carInfoFromHomeTab("13900009004", "浙A66778");
        // typeCar must run before the model search, because the dates filled after the pick depend
        // on the registration date.
        typeCar(carInfo);
        CarModeSearchActivity search = open(CarModeSearchActivity.class,
                clickAndGetStarted(carInfo, R.id.carInfo_carModeNo));
        ((TextView) search.findViewById(R.id.editSearchVehicle)).setText("朗逸");
        click(search, R.id.btnVehicleSearch);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.searchResultList);
        Backend.idleUntil(() -> results.getChildCount() > 0);
        // The first result's text is kept so the car-info screen can be checked against it after
        // the picker closes.
        String model = ((TextView) results.getChildAt(0).findViewById(R.id.search_result_tv)).getText().toString();
        results.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        // the picked model asks the insure dates, which fill both start dates
        Backend.idleUntil(() -> !text(carInfo, R.id.carInfo_commercialSt).isEmpty());
        assertEquals(model, text(carInfo, R.id.carInfo_carModeDesc));

        Intent next = clickAndGetStarted(carInfo, R.id.submitOrnext);
        assertEquals(InsureComboActivity.class.getName(), next.getComponent().getClassName());
        // The proc id travels in the next screen's intent; the VIN stored on that proc must equal
        // the one typed into the form.
        long procId = next.getLongExtra("DATAKEY_PROCID", 0);
        synchronized (Backend.state()) {
            assertEquals("LSVAM4187C2184847", Backend.state().procs.get(procId).car.getString("vinNo"));
        }
    }

    @Test
    public void missingVinStopsNext() {
        CarInfoActivity carInfo = carInfoFromHomeTab("13900009005", "浙A11223");
        // No VIN was typed, so Next starts no activity and shows a toast instead.
        click(carInfo, R.id.submitOrnext);
        assertNull(shadowOf(carInfo).getNextStartedActivity());
        assertEquals("请输入正确的车辆识别代号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ocrOfAPickedPictureFillsVinAndEngineNo() throws Exception {
        CarInfoActivity carInfo = carInfoFromHomeTab("13900009006", "浙A99887");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // The file starts and ends with the JPEG start and end markers, and the key=value lines
        // between them are the values the OCR result is expected to yield.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
            out.write("carVin=LFV2A21K6C4123456\nengineNo=EA8883321\n".getBytes("UTF-8"));
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        }
        click(carInfo, R.id.scan_license);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_alblum).performClick();
        Intent pick = shadowOf(carInfo).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with the file's Uri, as the album picker would, after which car-info
        // starts the OCR screen.
        shadowOf(carInfo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        OCRActivity ocr = open(OCRActivity.class, shadowOf(carInfo).getNextStartedActivity());
        click(ocr, R.id.btnImgConfirmUpload);
        // Upload runs through the backend; the confirm-result button appearing marks a finished
        // recognition.
        Backend.idleUntil(() -> ocr.findViewById(R.id.btnImgConfirmResult).getVisibility() == View.VISIBLE);
        click(ocr, R.id.btnImgConfirmResult);
        assertTrue(ocr.isFinishing());
        assertEquals("LFV2A21K6C4123456", text(carInfo, R.id.carInfo_vin));
        assertEquals("EA8883321", text(carInfo, R.id.carInfo_engNo));
    }

    /**
     * Logs in, fills a valid form, submits, and goes through the team dialog to the car-info
     * screen.
     */
    private static CarInfoActivity carInfoFromHomeTab(String phone, String plate) {
        MainActivity main = homeTab(phone);
        fill(main, plate, VALID_ID);
        click(main, R.id.submitBasicInfo);
        // a user without a team is asked to join one first; "去报价" goes on
        Backend.idleUntil(() -> teamGate() != null);
        // The dialog's negative button continues to the quote. Its click starts car-info from the
        // main activity, so the started intent is read from main.
        return open(CarInfoActivity.class, clickAndGetStarted(
                teamGate().getButton(DialogInterface.BUTTON_NEGATIVE), main));
    }

    /** the gate dialog; a progress dialog may be shown after it */
    private static AlertDialog teamGate() {
        // The support-library instanceof check lets other dialog types, such as a progress dialog,
        // pass by.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static MainActivity homeTab(String phone) {
        loginAs(phone);
        // The main screen is ready once the city label shows the default city, which the plate
        // tests depend on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> "杭州市".equals(text(main, R.id.tvInsureCity)));
        return main;
    }

    private static void fill(Activity home, String plate, String idCard) {
        ((TextView) home.findViewById(R.id.editCarNo)).setText(plate);
        ((TextView) home.findViewById(R.id.editCarOwnerName)).setText("张三");
        ((TextView) home.findViewById(R.id.editCarOwnerID)).setText(idCard);
    }

    /** VIN, engine no. and a registration date whose anniversary is 30 days ahead (the start dates). */
    private static void typeCar(CarInfoActivity carInfo) {
        ((TextView) carInfo.findViewById(R.id.carInfo_vin)).setText("LSVAM4187C2184847");
        ((TextView) carInfo.findViewById(R.id.carInfo_engNo)).setText("EN5588123");
        // Registration is set to today + 30 days − 3 years, so its next anniversary is 30 days
        // ahead.
        Calendar reg = Calendar.getInstance();
        reg.add(Calendar.DAY_OF_YEAR, 30);
        reg.add(Calendar.YEAR, -3);
        click(carInfo, R.id.carInfo_firstRegTime);
        // Pending transactions are executed so that the date dialog just shown can be found by its
        // tag.
        carInfo.getFragmentManager().executePendingTransactions();
        // onDateSet is called directly with the dialog fragment instead of driving the picker's
        // UI; Calendar.MONTH is zero-based, as the picker's callback takes it.
        carInfo.onDateSet((com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                        carInfo.getFragmentManager().findFragmentByTag("TAG_FIRST_REGTIME"),
                reg.get(Calendar.YEAR), reg.get(Calendar.MONTH), reg.get(Calendar.DAY_OF_MONTH));
    }

    private static void loginAs(String phone) {
        OrderFlows.login(phone);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The condition is already true, so nothing specific is waited on beyond what idleUntil
        // does before checking.
        Backend.idleUntil(() -> true);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.idleUntil(() -> true);
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        return clickAndGetStarted(activity.findViewById(id), activity);
    }

    private static Intent clickAndGetStarted(View view, Activity activity) {
        view.performClick();
        // A one-element array lets the lambda store the intent it pops, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent as it returns it, so the first non-null result
        // is kept and returned.
        Backend.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
