// Stand-in name for the login's parameter list: the served android-async-http does the work.
package asynchttp;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
