/*
 * Drives the order-photo screens under Robolectric against the test backend. Each test forces a
 * buyer's order into a chosen status through Backend.state(), then builds the upload, see-data,
 * audit or policy screen from the intent the app itself starts. Photos enter as real JPEG temp
 * files answered to the album picker's ACTION_PICK request. Backend.idleUntil waits on visible
 * results such as toasts, rows, temp paths or a finishing activity before the stored order is
 * checked. Helpers depend on call order: a screen's add-photo click must come before
 * pickFromAlbum, which waits for the picker dialog that click opens.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.media.MediaService;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.ImageUploadTaskManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.model.UploadPhotoModel;
import com.velleria.zebratrade.data.repository.InsureRepository;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order photos uploaded by the buyer, audited by the seller; the seller uploads the policy. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /**
     * Phone the buyer logs in with; order() uses it before creating the order, and the audit test
     * logs back in with it after acting as the seller.
     */
    private static final String BUYER = "13811115001";

    @Before
    public void sdCard() {
        // Runs before every test, so any call to Environment.getExternalStorageState sees
        // MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A buyer's order with the seller company, as paying it leaves it (status 2/36), or as the audit does (2/39). */
    private static long order(int subStatus) {
        // The login comes first so the order made next belongs to BUYER; the returned id is the
        // key every later lookup in Backend.state().orders uses.
        OrderFlows.login(BUYER);
        long id = OrderFlows.makeOrder(103);
        // The writes hold the state's monitor, the same lock every read in this class takes.
        synchronized (Backend.state()) {
            Store.Order o = Backend.state().orders.get(id);
            o.status = 2;
            o.subStatus = subStatus;
        }
        return id;
    }

    private static <T extends Activity> T next(Class<T> type) {
        // The one-element array lets the lambda hand the captured intent out.
        // getNextStartedActivity consumes the intent, so it is saved by the assignment inside the
        // condition rather than fetched again. setup() then creates the activity with that
        // intent's extras.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static View row(Activity a, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and that null
        // would fail here as a NullPointerException rather than as an assertion.
        Backend.idleUntil(() -> true);
        return ((RecyclerView) a.findViewById(R.id.dataFileListView)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Picks a picture from the album through the screen's photo picker. */
    private static void pickFromAlbum(FragmentActivity screen) throws Exception {
        // The RESULT_OK answer carrying the picture is paired with the exact intent the album
        // click started, so the screen's onActivityResult gets the request it made.
        shadowOf(screen).receiveResult(openAlbum(screen), Activity.RESULT_OK, picture());
    }

    /** Chooses the album in the screen's photo picker; gives the album's intent. */
    private static Intent openAlbum(FragmentActivity screen) {
        // The picker is a DialogFragment looked up by tag; the wait covers a click that is handled
        // only after later idling.
        Backend.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("TAG_PHOTO_ALERT_FRAGMENT") != null);
        Dialog picker = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_PHOTO_ALERT_FRAGMENT")).getDialog();
        picker.findViewById(R.id.open_alblum).performClick();
        // The album entry must start an activity for result with ACTION_PICK; that started intent
        // is what pickFromAlbum answers.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    /** The album's answer: a picture file. */
    private static Intent picture() throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    private static UploadDataActivity openUpload(long orderId) {
        // The returned screen already has dataList loaded, which row() and the submit button rely
        // on.
        UploadDataActivity.start(RuntimeEnvironment.getApplication(), orderId);
        UploadDataActivity upload = next(UploadDataActivity.class);
        Backend.idleUntil(() -> upload.dataList != null);
        return upload;
    }

    private static JSONObject photo(long orderId, String key) {
        synchronized (Backend.state()) {
            // The clone is taken under the lock, so later writes to the stored record's top-level
            // keys do not reach the returned object.
            return (JSONObject) Backend.state().orders.get(orderId).photos.get(key).clone();
        }
    }

    @Test
    public void buyerUploadsRequiredPhotosAndSubmits() throws Exception {
        long orderId = order(36);
        UploadDataActivity upload = openUpload(orderId);
        // The wait after each pick requires a non-empty temp path for that row, so the next row's
        // click starts only after the previous picture was taken in.
        for (int i = 0; i < 3; i++) { // 行驶证正本, 车主身份证正面/反面 are required
            final int n = i;
            row(upload, i).findViewById(R.id.btnAddPhoto).performClick();
            pickFromAlbum(upload);
            Backend.idleUntil(() -> upload.dataList.get(n).getTempLocalPath() != null
                    && !upload.dataList.get(n).getTempLocalPath().isEmpty());
        }
        // Submitting must upload all three files and advance the order: the test expects subStatus
        // 37, and the URL saved for idCardBack must be one the backend serves.
        upload.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(upload::isFinishing);
        assertEquals("资料上传完成", ShadowToast.getTextOfLatestToast());
        assertEquals(37, OrderFlows.order(orderId).subStatus);
        String url = photo(orderId, "idCardBack").getString("url");
        assertTrue(url, Backend.state().served(url));
    }

    @Test
    public void uploadedPhotosShowOnTheSeeDataScreen() throws Exception {
        long orderId = order(36);
        ArrayList<UploadPhotoModel.SavePhotoInfoDO> saved = new ArrayList<>();
        for (String key : new String[]{"drivingLicense", "idCardFront", "idCardBack"}) {
            // The stored name is the order path without its first character plus "/key.jpeg"; if
            // buildOrderPath gave "/x/7", idCardBack would be stored as "x/7/idCardBack.jpeg"
            // under MediaService.uploadDir().
            String name = UploadPathUtils.buildOrderPath(orderId).substring(1) + "/" + key + ".jpeg"; // as the upload stores it
            File stored = new File(MediaService.uploadDir(), name);
            stored.getParentFile().mkdirs();
            // A PNG from the app's resources is the content, so the file decodes as an image
            // whatever its .jpeg name says.
            Files.copy(new File("src/main/res/mipmap-xhdpi/banma.png").toPath(), stored.toPath());
            saved.add(new UploadPhotoModel.SavePhotoInfoDO(key, name));
        }
        // await blocks until the three records are saved, so the screen opened next finds them.
        OrderFlows.await(InsureRepository.getInstance().savePhotoInfo(orderId, saved));

        SeeDataActivity.start(RuntimeEnvironment.getApplication(), orderId);
        SeeDataActivity see = next(SeeDataActivity.class);
        // All three rows must be present before row 0's image is read.
        Backend.idleUntil(() -> ((RecyclerView) see.findViewById(R.id.dataFileListView)).getChildCount() == 3);
        ImageView image = (ImageView) row(see, 0).findViewById(R.id.image);
        Backend.idleUntil(() -> image.getDrawable() instanceof TransitionDrawable // faded in from the placeholder
                && ((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void photoPickedWhileTheScreenIsRecreatedIsStored() throws Exception {
        // The ActivityController is kept, not just the activity, because the test needs recreate()
        // later.
        long orderId = order(36);
        UploadDataActivity.start(RuntimeEnvironment.getApplication(), orderId);
        Intent[] open = new Intent[1];
        Backend.idleUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<UploadDataActivity> screen = Robolectric.buildActivity(UploadDataActivity.class, open[0]).setup();
        Backend.idleUntil(() -> screen.get().dataList != null);
        row(screen.get(), 0).findViewById(R.id.btnAddPhoto).performClick();
        openAlbum(screen.get());
        // recreate() replaces the instance that started the album request; the result is then
        // delivered straight to the new one.
        UploadDataActivity again = screen.recreate().get(); // e.g. turned while the album was open
        Backend.idleUntil(() -> again.dataList != null);
        again.onActivityResult(8193, Activity.RESULT_OK, picture());
        String key = again.dataList.get(0).getKey();
        // Success means ImageUploadTaskManager holds a non-empty local path for this order and row
        // 0's key, even though a different instance made the request.
        Backend.idleUntil(() -> StringUtils.isNotEmpty(ImageUploadTaskManager.getInstance().findTask(orderId, key).getLocalPath()));
        assertNull(ShadowToast.getTextOfLatestToast()); // stored, so no failure is shown
    }

    @Test
    public void missingRequiredPhotoStopsSubmit() throws Exception {
        long orderId = order(36);
        UploadDataActivity upload = openUpload(orderId);
        // Only row 0 gets a photo, so two required rows are still empty at submit.
        row(upload, 0).findViewById(R.id.btnAddPhoto).performClick();
        pickFromAlbum(upload);
        Backend.idleUntil(() -> upload.dataList.get(0).getTempLocalPath() != null);
        upload.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> true);
        // The toast names each missing required photo followed by "、" and then the fixed suffix,
        // and the order stays at subStatus 36.
        assertEquals("车主身份证正面、车主身份证反面、必须上传! ", ShadowToast.getTextOfLatestToast());
        assertEquals(36, OrderFlows.order(orderId).subStatus);
    }

    @Test
    public void submitBeforeThePhotosHaveLoadedDoesNothing() {
        long orderId = order(36);
        OrderFlows.login("13811115002"); // no party to the order, so its photo list is refused
        UploadDataActivity.start(RuntimeEnvironment.getApplication(), orderId);
        UploadDataActivity upload = next(UploadDataActivity.class);
        // Waiting for the refusal toast makes sure the list load has failed before submit is
        // tried.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        upload.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> true); // lets the click's debounce end
        // dataList is still null, so the submit click neither loaded nor built a list.
        assertNull(upload.dataList);
    }

    @Test
    public void sellerFailsOnePhotoAndBuyerSeesTheReason() {
        long orderId = order(36);
        ArrayList<UploadPhotoModel.SavePhotoInfoDO> saved = new ArrayList<>();
        for (String key : new String[]{"drivingLicense", "idCardFront", "idCardBack"}) {
            // Plain URLs suffice here because this test only audits the records and never loads
            // the images.
            saved.add(new UploadPhotoModel.SavePhotoInfoDO(key, "http://127.0.0.1/files/" + key + ".jpeg"));
        }
        OrderFlows.await(InsureRepository.getInstance().savePhotoInfo(orderId, saved));

        OrderFlows.login(OrderFlows.SELLER);
        AuditDataActivity.start(RuntimeEnvironment.getApplication(), orderId);
        AuditDataActivity audit = next(AuditDataActivity.class);
        Backend.idleUntil(() -> audit.photos != null);
        // Row 1 of the audit list is the idCardFront record, as the status assertion below
        // confirms.
        row(audit, 1).findViewById(R.id.image).performClick();
        AuditPhotoActivity photo = next(AuditPhotoActivity.class);
        // Failing the photo opens the reason dialog. A typed reason plus OK must store status -1
        // on that record and finish the photo screen.
        photo.findViewById(R.id.errorImage).performClick();
        Backend.idleUntil(() -> photo.getSupportFragmentManager().findFragmentByTag("choose_reason") != null);
        Dialog reason = ((DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("choose_reason")).getDialog();
        ((EditText) reason.findViewById(R.id.custom_reason)).setText("证件反光看不清");
        reason.findViewById(R.id.alert_dialog_btn_ok).performClick();
        Backend.idleUntil(photo::isFinishing);
        assertEquals(-1, photo(orderId, "idCardFront").getIntValue("status"));
        // The reason text must show in row 1 of the still-open audit list, and later in row 1 of
        // the buyer's upload screen.
        Backend.idleUntil(() -> "证件反光看不清".equals(
                ((TextView) row(audit, 1).findViewById(R.id.status)).getText().toString()));

        OrderFlows.login(BUYER);
        UploadDataActivity upload = openUpload(orderId);
        assertEquals("证件反光看不清", ((TextView) row(upload, 1).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void sellerUploadsPolicyWithNumbers() throws Exception {
        long orderId = order(39);
        // The policy is uploaded by the seller, so the seller is logged in before the policy
        // screen opens.
        OrderFlows.login(OrderFlows.SELLER);
        UploadInsureOrderActivity bills = fillBills(orderId).get();
        // OK must upload both bills: the test expects status 3 and both typed numbers as quoted
        // strings in the JSON of o.bills.
        bills.findViewById(R.id.okbutton).performClick();
        Backend.idleUntil(bills::isFinishing);
        assertEquals("上传保单成功", ShadowToast.getTextOfLatestToast());
        Store.Order o = OrderFlows.order(orderId);
        synchronized (Backend.state()) {
            assertEquals(3, o.status);
            String nums = o.bills.toJSONString();
            assertTrue(nums, nums.contains("\"JQ2026001\"") && nums.contains("\"SY2026001\""));
        }
    }

    @Test
    public void policyScreenLeftWhileUploadingShowsNoResult() throws Exception {
        long orderId = order(39);
        OrderFlows.login(OrderFlows.SELLER);
        ActivityController<UploadInsureOrderActivity> screen = fillBills(orderId);
        // Back and destroy follow the OK click at once, while the upload may still be running. The
        // 1.5 s wall-clock wait then gives a late callback time to toast, and none may appear.
        screen.get().findViewById(R.id.okbutton).performClick();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1500;
        Backend.idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The policy screen with both bills picked and their numbers typed. */
    private static ActivityController<UploadInsureOrderActivity> fillBills(long orderId) throws Exception {
        // Opens the policy screen with tag 3. Before moving on, each bill's pick is awaited on its
        // own key, compulsoryBill then commercialBill, until the key has a localPath. The
        // controller is returned so callers can both click OK and drive the lifecycle.
        UploadInsureOrderActivity.startWithTag(RuntimeEnvironment.getApplication(), orderId, 3);
        Intent[] open = new Intent[1];
        Backend.idleUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<UploadInsureOrderActivity> screen = Robolectric.buildActivity(UploadInsureOrderActivity.class, open[0]).setup();
        UploadInsureOrderActivity bills = screen.get();
        bills.findViewById(R.id.btnAddPhotoCompusory).performClick();
        pickFromAlbum(bills);
        Backend.idleUntil(() -> bills.bills.get("compulsoryBill").localPath != null);
        bills.findViewById(R.id.btnAddPhotoCommerial).performClick();
        pickFromAlbum(bills);
        Backend.idleUntil(() -> bills.bills.get("commercialBill").localPath != null);
        ((EditText) bills.findViewById(R.id.etCompusoryOrderNum)).setText("JQ2026001");
        ((EditText) bills.findViewById(R.id.etCommerailOrderNum)).setText("SY2026001");
        return screen;
    }
}
