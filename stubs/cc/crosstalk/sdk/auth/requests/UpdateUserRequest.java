// Stand-in for the chat SDK's user update request (its server cannot be had).
package cc.crosstalk.sdk.auth.requests;

public class UpdateUserRequest {
    public final String displayName;
    public final String firstName;
    public final String lastName;

    public UpdateUserRequest(String displayName, String firstName, String lastName) {
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
