// Stand-in for the chat SDK's sign-in answer (its server cannot be had).
package cc.crosstalk.sdk.auth.responses;

public class LoginResponse {
    public final String token;
    public final String refreshToken;
    public final boolean loggedIn;

    public LoginResponse(String token, String refreshToken, boolean loggedIn) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.loggedIn = loggedIn;
    }
}
