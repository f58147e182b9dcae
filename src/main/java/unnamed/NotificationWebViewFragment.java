/*
 * Shows one notification: its detail text is loaded as HTML into the web view and its message text
 * goes into the description label. The notification field is marked @SaveState and is read in both
 * onCreate and createView; when it is null, neither part is filled.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

public class NotificationWebViewFragment extends BaseWebViewFragment
{

    @SaveState
    public Notification notification;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (notification != null) {
            loadHtml(notification.getDetailNotification(), false, false);
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.notification_webview_layout;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container)
    {
        View view = super.createView(inflater, null);
        TextView description = (TextView)view.findViewById(R.id.description);
        if (notification != null) {
            description.setText(notification.getMsgNotification());
        }
        return view;
    }
}
