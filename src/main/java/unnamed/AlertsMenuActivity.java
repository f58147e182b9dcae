package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e_i.epasal.controls.activities.alertlist.AlertListActivity;
import com.gpama_prod.epasal.R;

/**
 * Présentation du menu de la gestion des alertes.
 */
public class AlertsMenuActivity extends BaseDetailFragment {

    /**
     * L'objet présentation de la vue.
     */
    public DataStore presenter = DataStore.getInstance();
    
    private MenuList menu;

    /*
     * (non-Javadoc) Cycle de vie : création. Génère le menu de la gestion des alertes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Menu
        this.menu = new TextItem(this.getStringById(R.string.alert_title));
        
        // Liste
        LayoutItem lItem = new DetailMenuItem(getStringById(R.string.menu_alert_list), getDrawableById(R.drawable.icone_alertes_en_cours));
        lItem.clickable = true;
        lItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The list opens as a separate activity. Creation, below, opens through the parent
                // activity's open() instead.
                startActivity(new Intent(getParentActivity(), AlertListActivity.class));
            }
        });
        menu.addItem(lItem);
        
        // Création
        LayoutItem cItem = new DetailMenuItem(getStringById(R.string.menu_alert_create), getDrawableById(R.drawable.icone_alertes));
        cItem.clickable = true;
        cItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                getParentActivity().open(AlertListFragment2.class, true);
            }
        });
        menu.addItem(cItem);
        
        // Affichage
        showMenu(menu);
    }

    /*
     * (non-Javadoc) Cycle de vie : reprise. Adapte le comportement de la classe mère.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Final, so subclasses keep the full-screen detail layout.
     */
    @Override
    public final int getDetailLayoutRes()
    {

        return R.layout.common_detail_layout_fullscreen;
    }

}
