// Stand-in for the chat SDK's media upload (its server cannot be had): copies the file into an "uploads" folder beside it.
package cc.crosstalk.sdk.livechat.services;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ChatService {
    /** Returns the copy's file URL, or "" when the copy fails. */
    public String UploadMedia(File file) {
        File uploads = new File(file.getParentFile(), "uploads");
        File target = new File(uploads, file.getName());
        try {
            uploads.mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(target).toString();
    }
}
