package unnamed;

import android.os.Bundle;

import com.gpama_prod.epasal.R;

/**
 * Écran affichant le contenu « à propos » de l'application
 */
public class AboutFragment extends BaseWebViewFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Content comes only from AppState. If aboutData or its content is null, the web view is left
    // empty.
    super.onCreate(savedInstanceState);

    // Check if content is available
    if (AppState.getInstance().aboutData != null && AppState.getInstance().aboutData.getContent() != null) {
      // Display the content
      loadHtml(AppState.getInstance().aboutData.getContent(), false, false);
    }
  }


  @Override
  public final int getLayoutId() {
    return R.layout.about_webview_layout;
  }

}
