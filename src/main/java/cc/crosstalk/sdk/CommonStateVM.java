/*
 * Holds process-wide login state and site settings as static LiveData, and routes auth calls
 * through one shared AuthService and WebPropertyService. InitialiseAuth and
 * InitialiseWebPropertySettings each fill their LiveData and then post true to the matching
 * CrossTalkInit flag, even after a failure, so code waiting on those flags still hears that setup
 * finished. The login and logout methods update AuthStateLiveData. Every write uses postValue, so
 * these methods can run off the main thread and observers see the change later on the main thread.
 */
package cc.crosstalk.sdk;

import androidx.lifecycle.MutableLiveData;

import cc.crosstalk.sdk.auth.models.TalkUser;
import cc.crosstalk.sdk.auth.requests.LoginWithEmailRequest;
import cc.crosstalk.sdk.auth.requests.LoginWithUserNameRequest;
import cc.crosstalk.sdk.auth.responses.LoginResponse;
import cc.crosstalk.sdk.auth.services.AuthService;
import cc.crosstalk.sdk.webproperty.models.PublicSettings;
import cc.crosstalk.sdk.webproperty.services.WebPropertyService;

public class CommonStateVM {
    public CommonStateVM() {

    }
    private final static AuthService authService = new AuthService();
    private final static WebPropertyService webPropertyService = new WebPropertyService();

    /**
     * Starts as a logged-out response with empty strings and false, the same value Logout posts,
     * so observers never see null here.
     */
    public final static MutableLiveData<LoginResponse> AuthStateLiveData = new MutableLiveData<>(new LoginResponse("", "", false));

    public final static MutableLiveData<TalkUser> UserInfo = new MutableLiveData<>();

    public final static MutableLiveData<PublicSettings> WebPropertySettings = new MutableLiveData<>(new PublicSettings(false, false));

    public static String GetAnonID(){
        return authService.GetAnonID();
    }

    public static String GetAnonName(){
        return authService.GetAnonName();
    }

    public static void UpdateAnonName(String newName){
        authService.UpdateAnonName(newName);
    }

    public static boolean IsLoggedIn(){
        return authService.IsLoggedIn();
    }

    /**
     * Clears stored tokens before posting the logged-out state. It also marks auth initialisation
     * as done, because InitialiseAuth calls it when a refresh fails.
     */
    public static void Logout(){
        authService.removeAuthTokens();
        AuthStateLiveData.postValue(new LoginResponse("", "", false));
        CrossTalkInit.InitialisedAuth.postValue(true);
    }

    public static void InitialiseAuth(){

        try{
            // Only a stored login triggers a refresh; otherwise the initial logged-out state
            // stands. A null refresh response logs out, while an exception leaves the state
            // unchanged.
            if(authService.IsLoggedIn()){
                var refreshResponse = authService.GetAndUpdateRefreshToken();
                if(refreshResponse != null){
                    AuthStateLiveData.postValue(refreshResponse);
                    UserInfo.postValue(authService.GetUserInfo());
                }
                else{
                    Logout();
                }
            }
        }
        catch(Exception e){

        }
        finally {
            CrossTalkInit.InitialisedAuth.postValue(true);
        }
    }

    public static void InitialiseWebPropertySettings(){
        try{
            var response = webPropertyService.GetWebPropertyPublicSettings();
            WebPropertySettings.postValue(response);
        }
        catch (Exception e){

        }
        finally {
            CrossTalkInit.InitialisedWP.postValue(true);
        }
    }

    public static boolean LoginWithEmail(LoginWithEmailRequest loginWithEmailRequest){

        try {
            var resp = authService.LoginWithEmail(loginWithEmailRequest);
            // A null response means the login was refused: nothing is posted and false is
            // returned, the same result as an exception.
            if(resp != null){
                CommonStateVM.AuthStateLiveData.postValue(resp);
                return true;
            }
        }catch (Exception e){
            return false;
        }

        return false;
    }

    public static boolean LoginWithUserName(LoginWithUserNameRequest loginWithUserNameRequest){
        try{
            var resp = authService.LoginWithUserName(loginWithUserNameRequest);
            if(resp != null){
                CommonStateVM.AuthStateLiveData.postValue(resp);
                return true;
            }
        }catch(Exception e){
            return false;
        }

        return false;
    }
}
