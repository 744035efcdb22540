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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cc.crosstalk.sdk.auth.fragments.EditUserFragment;
import cc.crosstalk.sdk.auth.requests.LoginWithEmailRequest;
import cc.crosstalk.sdk.auth.requests.LoginWithUserNameRequest;
import cc.crosstalk.sdk.livechat.fragments.SendImageInChatFragment;

/** Jobs 19 (the chat SDK's dialogs) and 20 (its shared state), through the sign-in and upload stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkJobsTest {
    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.Theme_App);
        return c.setup().get();
    }

    static View show(AppCompatActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Clicks the picker button and answers the picker with the given image. */
    static void pick(Activity host, View dialog, int button, Uri image) {
        dialog.findViewById(button).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picked gallery image: a content URI the resolver opens as a stream. */
    static Uri image(Activity host) {
        Uri uri = Uri.parse("content://gallery.example/photo.png");
        shadowOf(host.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        return uri;
    }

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
        host.getSupportFragmentManager().setFragmentResultListener("url", host, (key, result) -> url[0] = result.getString("url"));
        SendImageInChatFragment send = SendImageInChatFragment.newInstance();
        View sheet = show(host, send);
        View sendButton = sheet.findViewById(R.id.sendButton);
        pick(host, sheet, R.id.imgPickButton, image(host));
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        until(() -> url[0] != null);
        assertTrue(url[0], url[0].startsWith("file://") && url[0].contains("/uploads/"));
        assertTrue(Files.readAllBytes(new File(Uri.parse(url[0]).getPath()).toPath()).length == 7);
        assertFalse(send.isAdded());

        // Nobody is signed in: the edit dialog opens empty, an edited name is no change, and a
        // picked picture enables a save that does nothing and leaves the dialog open.
        EditUserFragment dialog = EditUserFragment.newInstance();
        View edit = show(host, dialog);
        assertEquals("", ((TextView) edit.findViewById(R.id.emailInput)).getText().toString());
        TextView name = edit.findViewById(R.id.displayNameInput);
        View save = edit.findViewById(R.id.saveChangesButton);
        name.requestFocus();
        name.setText("Reader");
        edit.findViewById(R.id.firstNameInput).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(save.isEnabled());

        pick(host, edit, R.id.profilePicButton, image(host));
        assertTrue(save.isEnabled());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded() && save.isEnabled());
    }

    @Test
    public void chatSdkState() throws Exception {
        AppCompatActivity host = host();
        CrossTalkInit.MigratePreferences(host.getApplicationContext(), "anon-1", "Reader");
        CountDownLatch ready = new CountDownLatch(1);
        CrossTalkInit.Initialise(host.getApplicationContext(), "crosstalk", ready::countDown, host);
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CrossTalkInit.InitialisedAuth.getValue() && CrossTalkInit.InitialisedWP.getValue());
        assertNotNull(CommonStateVM.WebPropertySettings.getValue());

        assertEquals("anon-1", CommonStateVM.GetAnonID());
        assertEquals("Reader", CommonStateVM.GetAnonName());
        CommonStateVM.UpdateAnonName("Guest");
        assertEquals("Guest", CommonStateVM.GetAnonName());

        assertFalse(CommonStateVM.LoginWithEmail(new LoginWithEmailRequest()));
        assertFalse(CommonStateVM.LoginWithUserName(new LoginWithUserNameRequest()));
        CommonStateVM.Logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonStateVM.IsLoggedIn() || CommonStateVM.AuthStateLiveData.getValue().loggedIn);
    }
}
