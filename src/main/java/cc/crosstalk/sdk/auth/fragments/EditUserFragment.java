/*
 * Shows a dialog that lets the signed-in user edit display name, first name, last name and profile
 * picture, filling the fields from CommonStateVM.UserInfo. Four private LiveData values drive the
 * view. A picked image or edited fields set hasChanges, which enables the save button; loading
 * disables the inputs during a save; shouldDismiss closes the dialog. Saving runs on a background
 * thread that sends the text fields and uploads any picked image from a temporary copy. That
 * thread reports back only through postValue and the clicked view's post, so views are touched on
 * the main thread.
 */
package cc.crosstalk.sdk.auth.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import cc.crosstalk.sdk.CommonStateVM;
import cc.crosstalk.sdk.R;
import cc.crosstalk.sdk.auth.requests.UpdateUserRequest;
import cc.crosstalk.sdk.auth.services.AuthService;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EditUserFragment extends DialogFragment {

    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Uri> selectedProfilePicture;
    private final MutableLiveData<Boolean> hasChanges;
    private final MutableLiveData<Boolean> shouldDismiss;
    public EditUserFragment() {
        loading = new MutableLiveData<>(false);
        selectedProfilePicture = new MutableLiveData<>(null);
        hasChanges = new MutableLiveData<>(false);
        shouldDismiss = new MutableLiveData<>(false);
        // The picker is registered during construction, which the activity-result API permits
        // before the fragment is created. A cancelled pick returns a null uri and leaves the
        // previous choice in place.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                selectedProfilePicture.postValue(uri);
            }
        });
    }
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    private final AuthService authService = new AuthService();
    public static EditUserFragment newInstance() {
        return new EditUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_user, container, false);
    }

    /**
     * Required because the save path uses java.nio.file.Files and File.toPath, which exist only
     * from API 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialButton profilePicButton = view.findViewById(R.id.profilePicButton);
        MaterialButton saveChangesButton = view.findViewById(R.id.saveChangesButton);
        TextInputLayout emailHolder = view.findViewById(R.id.emailHolder);

        emailInput = view.findViewById(R.id.emailInput);
        displayNameInput = view.findViewById(R.id.displayNameInput);
        userNameInput = view.findViewById(R.id.userNameInput);
        userNumInput = view.findViewById(R.id.userNumInput);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);

        // Changes are rechecked only when one of these fields loses focus, so typing alone does
        // not enable the save button until focus moves.
        displayNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CheckAndUpdateIfHasChanges();
            }
        });
        firstNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CheckAndUpdateIfHasChanges();
            }
        });
        lastNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CheckAndUpdateIfHasChanges();
            }
        });

        ImageView profilePic = view.findViewById(R.id.profilePic);

        // Each new user value rewrites every field, so edits in progress are replaced if UserInfo
        // is posted again while the dialog is open.
        CommonStateVM.UserInfo.observe(getViewLifecycleOwner(), talkUser -> {
            if (talkUser == null) {
                return;
            }
            // An empty email shows a helper note in place of an address, and the helper text is
            // cleared when an address exists.
            if(talkUser.getEmail().isEmpty()){
                emailInput.setText("");
                emailHolder.setHelperText("Your account has no Email associated with it");
            }
            else{
                emailInput.setText(talkUser.getEmail());
                emailHolder.setHelperText("");
            }
            displayNameInput.setText(talkUser.getDisplayName());
            userNameInput.setText(talkUser.getUserName());
            firstNameInput.setText(talkUser.getFirstName());
            lastNameInput.setText(talkUser.getLastName());

            // A user number of zero or less is treated as unset and leaves the field as it was.
            if (talkUser.getUserNum() > 0) {
                userNumInput.setText(talkUser.getUserNum()+"");
            }

            //load current profile pic
            try{
                Picasso.get()
                        .load(talkUser.getProfilePictureURL())
                        .into(profilePic);
            }
            catch (Exception e){

            }
        });

        // setEnabled receives the Boolean directly; hasChanges starts false, so the button begins
        // disabled.
        hasChanges.observe(getViewLifecycleOwner(), saveChangesButton::setEnabled);
        profilePicButton.setOnClickListener(v -> {

            // Launch the photo picker and let the user choose only images.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());

        });
        // Runs on the main thread after the picker posts a uri. Any picked image counts as a
        // change, so this also enables saving.
        selectedProfilePicture.observe(getViewLifecycleOwner(), uri -> {
            profilePic.setImageURI(uri);
            CheckAndUpdateIfHasChanges();
        });
        //disable all views while loading
        loading.observe(getViewLifecycleOwner(), isLoading -> {
            boolean isEnabled = !isLoading;
            displayNameInput.setEnabled(isEnabled);
            firstNameInput.setEnabled(isEnabled);
            lastNameInput.setEnabled(isEnabled);
            profilePicButton.setEnabled(isEnabled);
            // Saving stays disabled after loading ends unless hasChanges is true; hasChanges is
            // never null here because it is constructed with false.
            saveChangesButton.setEnabled(isEnabled && hasChanges.getValue());
        });

        shouldDismiss.observe(getViewLifecycleOwner(), dismiss -> {
            if(dismiss){
                EditUserFragment.this.dismiss();
            }
        });

        saveChangesButton.setOnClickListener(v -> {
            //nothing to update without a loaded user
            if(CommonStateVM.UserInfo.getValue() == null){
                return;
            }

            var updateUserRequest = new UpdateUserRequest(
                    displayNameInput.getText().toString(),
                    firstNameInput.getText().toString(),
                    lastNameInput.getText().toString()
            );


            //do the request to backend
            Thread t = new Thread(() -> {
                try{
                    loading.postValue(true);
                    // The text fields are always sent, even when only the picture changed; the
                    // returned flag is combined with the picture result below.
                    boolean changed = authService.UpdateUserInfo(updateUserRequest);

                    boolean hasImgChanged = false;
                    var picture = selectedProfilePicture.getValue();
                    if(picture != null){
                        // The picked content uri is copied into a temporary jpg in the cache
                        // directory because the upload takes a File. REPLACE_EXISTING lets the
                        // copy overwrite the empty file that createTempFile already made.
                        var file = File.createTempFile("pp_user",".jpg", getContext().getCacheDir());
                        try (var is = getContext().getContentResolver().openInputStream(picture)) {
                            Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);

                            hasImgChanged = authService.UpdateUserProfilePicture(file);
                        } finally {
                            // The upload has read the file by now, or never will.
                            file.delete();
                        }
                    }

                    // The no-argument UpdateUserInfo runs only when the text update or the picture
                    // upload reported a change; when neither did, the dialog still closes.
                    if(changed || hasImgChanged){
                        authService.UpdateUserInfo();
                    }
                    // Dismissal is posted, so the observer closes the dialog on the main thread;
                    // this line is reached only if no step above threw.
                    shouldDismiss.postValue(true);
                }
                catch (Exception e){
                    // The dialog stays open with the edits, so the user can save again.
                    v.post(() -> Toast.makeText(v.getContext(), "Could not save your changes", Toast.LENGTH_SHORT).show());
                }
                finally {
                    // Runs on every outcome, including exceptions, so the views are always
                    // enabled again after a save attempt.
                    loading.postValue(false);
                }

            });

            t.start();

        });
    }

    /**
     * Recomputes whether the form differs from the loaded user, and a picked picture settles it as
     * true at once. Otherwise each of the three editable fields is compared with UserInfo. For
     * example, a stored display name of Ann and an input of Anna set the result to true even when
     * the first and last names match. With no user loaded the result is false.
     */
    private void CheckAndUpdateIfHasChanges(){
        if(selectedProfilePicture.getValue() != null){
            hasChanges.postValue(true);
            return;
        }
        boolean changed = false;
        var userInfo = CommonStateVM.UserInfo.getValue();
        if(userInfo != null){
            changed = !userInfo.getDisplayName().equals(displayNameInput.getText().toString());

            if(!userInfo.getFirstName().equals(firstNameInput.getText().toString())) { changed = true; }

            if(!userInfo.getLastName().equals(lastNameInput.getText().toString())) { changed = true; }
        }

        hasChanges.postValue(changed);
    }

    /**
     * These input fields are assigned in onViewCreated and are null before it runs.
     */
    TextInputEditText displayNameInput;

    TextInputEditText userNameInput;

    TextInputEditText userNumInput;

    TextInputEditText firstNameInput;

    TextInputEditText lastNameInput;

    TextInputEditText emailInput;
}
