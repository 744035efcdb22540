// Stand-in for the chat SDK's user-name sign-in request (its server cannot be had).
package cc.crosstalk.sdk.auth.requests;

public class LoginWithUserNameRequest {
}
