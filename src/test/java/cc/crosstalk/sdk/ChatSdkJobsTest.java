/*
 * Drives the chat SDK's image-send sheet and profile-edit dialog inside a themed Robolectric
 * activity, and then checks the SDK's shared sign-in and preference state. Each picker is answered
 * with a content URI whose streams are counted as they open and close. The helpers run in order:
 * host builds the activity, show commits and idles a dialog so its views exist, and pick answers
 * the picker that a button click started. Background results are awaited with until. The static
 * open counter and the pp_user temp files in the cache persist across tests, so each dialog test
 * asserts that both are back to zero.
 */
package cc.crosstalk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pritetia.opindia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cc.crosstalk.sdk.auth.fragments.EditUserFragment;
import cc.crosstalk.sdk.auth.models.TalkUser;
import cc.crosstalk.sdk.auth.requests.LoginWithEmailRequest;
import cc.crosstalk.sdk.auth.requests.LoginWithUserNameRequest;
import cc.crosstalk.sdk.livechat.fragments.SendImageInChatFragment;

/** The chat SDK's dialogs and its shared state, through the sign-in and upload stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkJobsTest {
    /**
     * The theme is applied before setup so that it is already in place when the activity and the
     * dialogs shown on it inflate their views.
     */
    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.Theme_App);
        return c.setup().get();
    }

    /**
     * show only schedules the fragment transaction, so the main looper is idled before getDialog
     * is read. Returning the window's decor view lets lookups find the dialog's own views.
     */
    static View show(AppCompatActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Clicks the picker button and answers the picker with the given image. */
    static void pick(Activity host, View dialog, int button, Uri image) {
        // The click must start an activity for result. Its intent is then answered with RESULT_OK
        // and the image as data, and the idle delivers that result to the dialog.
        dialog.findViewById(button).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Streams of the picked image opened and not closed yet. */
    static final AtomicInteger open = new AtomicInteger();

    /** A picked gallery image: a content URI the resolver opens as a stream. */
    static Uri image(Activity host) {
        Uri uri = Uri.parse("content://gallery.example/photo.png");
        // A supplier is registered rather than one stream, so every open gets a fresh seven-byte
        // stream and is counted. Calling image again re-registers the same URI.
        shadowOf(host.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            open.incrementAndGet();
            return new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}) {
                @Override public void close() { open.decrementAndGet(); }
            };
        });
        return uri;
    }

    /** Temp copies of picked images left in the cache. */
    static int temps(Activity host) {
        // Only names starting with pp_user are counted, so other cache entries such as the uploads
        // folder do not affect the result.
        return host.getCacheDir().list((dir, name) -> name.startsWith("pp_user")).length;
    }

    /**
     * Polls up to 50 rounds 50 ms apart, about 2.5 s, and idles the main looper each round so that
     * callbacks posted from worker threads run. On timeout it returns quietly and leaves the next
     * assertion to fail.
     */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chatSdkDialogs() throws Exception {
        AppCompatActivity host = host();
        String[] url = new String[1];
        // The sheet reports its uploaded location as a fragment result under "url". The
        // one-element array lets the lambda store it.
        host.getSupportFragmentManager().setFragmentResultListener("url", host, (key, result) -> url[0] = result.getString("url"));
        SendImageInChatFragment send = SendImageInChatFragment.newInstance();
        View sheet = show(host, send);
        View sendButton = sheet.findViewById(R.id.sendButton);
        assertFalse(sendButton.isEnabled());
        pick(host, sheet, R.id.imgPickButton, image(host));
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        // The send finishes on another thread, so this waits for the result listener to fire.
        until(() -> url[0] != null);
        assertTrue(url[0], url[0].startsWith("file://") && url[0].contains("/uploads/"));
        // The uploaded file must hold exactly the 7 bytes the supplier returns, so the whole
        // stream was copied.
        assertTrue(Files.readAllBytes(new File(Uri.parse(url[0]).getPath()).toPath()).length == 7);
        assertFalse(send.isAdded());
        until(() -> temps(host) == 0);
        // Adding the two counts lets a single assertion cover both leftover temp copies and
        // unclosed streams.
        assertEquals(0, temps(host) + open.get());

        // Nobody is signed in: the edit dialog opens empty, an edited name is no change, and a
        // picked picture enables a save that does nothing and leaves the dialog open.
        EditUserFragment dialog = EditUserFragment.newInstance();
        View edit = show(host, dialog);
        assertEquals("", ((TextView) edit.findViewById(R.id.emailInput)).getText().toString());
        TextView name = edit.findViewById(R.id.displayNameInput);
        View save = edit.findViewById(R.id.saveChangesButton);
        assertFalse(save.isEnabled());
        name.requestFocus();
        name.setText("Reader");
        // Focus moves off the name field before the idle, so any focus-change handling on the
        // field runs before save is checked again.
        edit.findViewById(R.id.firstNameInput).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(save.isEnabled());

        pick(host, edit, R.id.profilePicButton, image(host));
        assertTrue(save.isEnabled());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded() && save.isEnabled());
    }

    /** A picked image that cannot be read or uploaded is reported, and the dialog stays open to try again. */
    @Test
    public void chatSdkDialogFailures() throws Exception {
        AppCompatActivity host = host();
        // This file in the cache is never created, so opening the picked URI fails.
        Uri gone = Uri.fromFile(new File(host.getCacheDir(), "gone.png"));
        SendImageInChatFragment send = SendImageInChatFragment.newInstance();
        View sheet = show(host, send);
        pick(host, sheet, R.id.imgPickButton, gone);
        sheet.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not send the image", ShadowToast.getTextOfLatestToast());

        // The upload stand-in fails when its folder cannot be made.
        ShadowToast.reset();
        // A plain file named uploads is placed where the upload folder would go, so the folder
        // cannot be created. assertTrue confirms the file was actually made.
        assertTrue(new File(host.getCacheDir(), "uploads").createNewFile());
        pick(host, sheet, R.id.imgPickButton, image(host));
        sheet.findViewById(R.id.sendButton).performClick();
        // The upload failure is reported from background work, so this waits for the toast to
        // appear.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not send the image", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isAdded());

        // Signed in: a picture that cannot be read is reported; a readable one saves and closes.
        CommonStateVM.UserInfo.setValue(new TalkUser());
        EditUserFragment dialog = EditUserFragment.newInstance();
        View edit = show(host, dialog);
        View save = edit.findViewById(R.id.saveChangesButton);
        pick(host, edit, R.id.profilePicButton, gone);
        save.performClick();
        // The reset above cleared the earlier toasts and the failed send showed one more, so a
        // count of 2 means the save failure has now been shown.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Could not save your changes", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded() && save.isEnabled());
        pick(host, edit, R.id.profilePicButton, image(host));
        save.performClick();
        until(() -> !dialog.isAdded());
        // UserInfo is static shared state, so it is cleared here to leave later tests with nobody
        // signed in.
        CommonStateVM.UserInfo.setValue(null);
        assertFalse(dialog.isAdded());
        assertEquals(0, temps(host) + open.get());
    }

    @Test
    public void chatSdkState() throws Exception {
        AppCompatActivity host = host();
        // The anonymous id and name are written before Initialise, which is why the getters below
        // return them.
        CrossTalkInit.MigratePreferences(host.getApplicationContext(), "anon-1", "Reader");
        CountDownLatch ready = new CountDownLatch(1);
        // Initialise reports readiness through the callback, and the latch waits up to 5 s for it.
        CrossTalkInit.Initialise(host.getApplicationContext(), "crosstalk", ready::countDown, host);
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CrossTalkInit.InitialisedAuth.getValue() && CrossTalkInit.InitialisedWP.getValue());
        assertNotNull(CommonStateVM.WebPropertySettings.getValue());

        assertEquals("anon-1", CommonStateVM.GetAnonID());
        assertEquals("Reader", CommonStateVM.GetAnonName());
        CommonStateVM.UpdateAnonName("Guest");
        assertEquals("Guest", CommonStateVM.GetAnonName());

        // Requests with no fields set are expected to fail sign-in.
        assertFalse(CommonStateVM.LoginWithEmail(new LoginWithEmailRequest()));
        assertFalse(CommonStateVM.LoginWithUserName(new LoginWithUserNameRequest()));
        CommonStateVM.Logout();
        // The idle lets any value posted to AuthStateLiveData arrive before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonStateVM.IsLoggedIn() || CommonStateVM.AuthStateLiveData.getValue().loggedIn);
    }
}
