// Stand-in for the chat SDK's user model (its server cannot be had): the fields the dialogs read.
package cc.crosstalk.sdk.auth.models;

public class TalkUser {
    private String email = "";
    private String displayName = "";
    private String userName = "";
    private String firstName = "";
    private String lastName = "";
    private long userNum;
    private String profilePictureURL = "";

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public long getUserNum() {
        return userNum;
    }

    public String getProfilePictureURL() {
        return profilePictureURL;
    }
}
