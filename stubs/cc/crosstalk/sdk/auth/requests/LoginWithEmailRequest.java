// Stand-in for the chat SDK's e-mail sign-in request (its server cannot be had).
package cc.crosstalk.sdk.auth.requests;

public class LoginWithEmailRequest {
}
