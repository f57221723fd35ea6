// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer holds: hands on
// to Apache httpclient 4.5. Redirects are off until the caller turns them on, as on Android.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient
{
    private final DefaultHttpClient mClient = new DefaultHttpClient();

    public static AndroidHttpClient newInstance(String userAgent)
    {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        HttpClientParams.setRedirecting(client.getParams(), false);
        return client;
    }

    public HttpParams getParams()
    {
        return mClient.getParams();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException
    {
        return mClient.execute(request);
    }

    public void close()
    {
        mClient.getConnectionManager().shutdown();
    }
}
