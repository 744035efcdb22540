/*
 * Lets the user pick one image with the system photo picker, preview it, upload it and hand the
 * resulting URL back to the parent fragment. Three LiveData fields carry the state: selectedImage
 * drives the preview and the send button, loading switches the buttons and progress bar while the
 * upload thread runs, and uploadedURL triggers the fragment result and dismissal. Sending first
 * copies the picked content URI into a cache temp file on the UI thread, then uploads that file
 * with ChatService.UploadMedia on a background thread.
 */
package cc.crosstalk.sdk.livechat.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cc.crosstalk.sdk.R;
import cc.crosstalk.sdk.livechat.services.ChatService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SendImageInChatFragment extends BottomSheetDialogFragment {

    /**
     * Posted true and false from the upload thread, so its observer disables the buttons and shows
     * the bar for the length of the upload.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final ChatService chatService = new ChatService();
    /**
     * Stays null until the first pick, and the null keeps the send button disabled.
     */
    private final MutableLiveData<Uri> selectedImage = new MutableLiveData<Uri>(null);
    /**
     * Starts as an empty string so the observer's first delivery returns early instead of
     * dismissing the sheet.
     */
    private final MutableLiveData<String> uploadedURL = new MutableLiveData<>("");

    public static SendImageInChatFragment newInstance() {
        return new SendImageInChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_send_image_in_chat, container, false);
    }


    // Registers a photo picker activity launcher in single-select mode.
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    // Only a non-null pick replaces the selection, so closing the picker keeps any
                    // image picked earlier.
                    selectedImage.postValue(uri);

                }
            });

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        MaterialButton pickImageButton = view.findViewById(R.id.imgPickButton);
        MaterialButton sendButton = view.findViewById(R.id.sendButton);
        ImageView imgPreview = view.findViewById(R.id.imagePreview);
        ProgressBar bottomProgressBar = view.findViewById(R.id.progressLinear);

        pickImageButton.setOnClickListener(v -> {
            // ImageOnly limits the picker to images; the chosen URI comes back through the
            // pickMedia callback.
            pickMedia.launch( new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build()
            );
        });

        // LiveData replays its current value when observing starts, so the initial null disables
        // send right away; binding to the view lifecycle stops updates once the view is destroyed.
        selectedImage.observe(getViewLifecycleOwner(), uri -> {
            imgPreview.setImageURI(uri);
            // The loading observer also sets this button, and leaves it off while no image is
            // picked.
            sendButton.setEnabled(uri != null);
        });

        loading.observe(getViewLifecycleOwner(), isLoading -> {

            pickImageButton.setEnabled(!isLoading);
            // Both conditions are needed. For example, when loading ends with no image picked,
            // send stays disabled.
            sendButton.setEnabled(!isLoading && selectedImage.getValue() != null);

            bottomProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            bottomProgressBar.setIndeterminate(isLoading);

        });

        sendButton.setOnClickListener(v -> {

            Uri image = selectedImage.getValue();
            if(image != null){
                try {
                    // createTempFile already creates the empty file in the cache directory, and
                    // the copy below fills it.
                    File tempFile = File.createTempFile("pp_user", ".jpg", getContext().getCacheDir());

                    try (InputStream inputStream = getContext().getContentResolver().openInputStream(image)) {
                        // REPLACE_EXISTING is required because the temp file already exists.
                        // Without it, Files.copy would throw FileAlreadyExistsException.
                        Files.copy(inputStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        // Deletes the partial copy and rethrows, so the outer catch reports the
                        // failure and no upload thread starts.
                        tempFile.delete();
                        throw e;
                    }

                    new Thread( () -> {
                        try{
                            // postValue is used because this runs off the main thread. The buttons
                            // lock only when the main thread processes the post.
                            loading.postValue(true);
                            String res = chatService.UploadMedia(tempFile);
                            // An empty result counts as a failed upload: no URL is posted, the user
                            // is told and the sheet stays open.
                            if(!res.isEmpty()){
                                // The observer below receives this on the main thread, then sets
                                // the fragment result and dismisses the sheet.
                                uploadedURL.postValue(res);
                            }
                            else{
                                showSendFailed(v);
                            }
                        }
                        catch (Exception e){
                            showSendFailed(v);
                        }
                        finally {
                            // Runs on success and failure alike, so the buttons are always
                            // re-enabled and the progress bar hidden. The upload has read the
                            // temp file by now.
                            tempFile.delete();
                            loading.postValue(false);
                        }
                    }).start();

                } catch (Exception e) {
                    // Reached when the temp file cannot be created or the image cannot be copied;
                    // nothing has been uploaded yet.
                    showSendFailed(v);
                }

            }

        });


        uploadedURL.observe(getViewLifecycleOwner(), url -> {
            // Skips the initial empty value.
            if(url.isEmpty()) return;

            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            // The parent fragment manager delivers this to a listener registered under the request
            // key "url". The bundle uses "url" as its key as well.
            getParentFragmentManager().setFragmentResult("url", bundle);
            dismiss();

        });
    }

    /** Tells the user the image was not sent; posted, so the upload thread may call it too. */
    private void showSendFailed(View view) {
        // view.post moves the toast onto the UI thread.
        view.post(() -> Toast.makeText(view.getContext(), "Could not send the image", Toast.LENGTH_SHORT).show());
    }

}
