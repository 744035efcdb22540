// Stand-in for the chat SDK's sign-in service (its server cannot be had): nobody is ever signed in; the anonymous identity is the one CrossTalkInit stored.
package cc.crosstalk.sdk.auth.services;

import cc.crosstalk.sdk.CrossTalkInit;
import cc.crosstalk.sdk.auth.models.TalkUser;
import cc.crosstalk.sdk.auth.requests.LoginWithEmailRequest;
import cc.crosstalk.sdk.auth.requests.LoginWithUserNameRequest;
import cc.crosstalk.sdk.auth.requests.UpdateUserRequest;
import cc.crosstalk.sdk.auth.responses.LoginResponse;

import java.io.File;

public class AuthService {
    public String GetAnonID() {
        return CrossTalkInit.Preferences.getString("anonID", "");
    }

    public String GetAnonName() {
        return CrossTalkInit.Preferences.getString("anonName", "");
    }

    public void UpdateAnonName(String newName) {
        CrossTalkInit.Preferences.edit().putString("anonName", newName).commit();
    }

    public boolean IsLoggedIn() {
        return false;
    }

    public void removeAuthTokens() {
    }

    public LoginResponse GetAndUpdateRefreshToken() {
        return null;
    }

    public TalkUser GetUserInfo() {
        return null;
    }

    public LoginResponse LoginWithEmail(LoginWithEmailRequest request) {
        return null;
    }

    public LoginResponse LoginWithUserName(LoginWithUserNameRequest request) {
        return null;
    }

    public boolean UpdateUserInfo(UpdateUserRequest request) {
        return false;
    }

    public boolean UpdateUserProfilePicture(File picture) {
        return false;
    }

    public void UpdateUserInfo() {
    }
}
