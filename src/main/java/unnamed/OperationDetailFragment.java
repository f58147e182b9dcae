/*
 * Shows one operation in detail: a header with its status title, date, type and amounts, then one
 * row per sub-operation. onCreate copies AppState.selectedOperation into a field, and onCreateView
 * reads only that field, so a caller must set AppState.selectedOperation before showing this
 * fragment, as both list fragments do in handleSelection. With no selection, the bare layout is
 * returned and nothing is bound. Each detail row is shaped by its iLine code: R and D rows show
 * product, support, value, share count and gross amount; S rows reuse the same slots for gross,
 * CSG/CRDS, fees and net; A rows show only an amount to deduct.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpama_prod.epasal.R;

import java.util.ArrayList;

public class OperationDetailFragment extends BaseDetailFragment
{
	private LinearLayout csgLayout;
	private LinearLayout fraisLayout;
	private LinearLayout montantLayout;
	private TextView dateView;
	private TextView titleView;
	private TextView typeView;
	private TextView montantBrutView;
	private TextView csgView;
	private TextView fraisView;
	private TextView montantView;
	/**
	 * Captured once in onCreate and read by onCreateView; stays null when AppState held no
	 * selection, which makes onCreateView skip all binding.
	 */
	private Operation selectedOperation;
	private LayoutInflater inflater;
	private LinearLayout showTotalLayout;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without a selection in AppState the field keeps its prior value, which for a new
		// fragment is null.
		if (AppState.getInstance().selectedOperation != null) 
		{
			selectedOperation = AppState.getInstance().selectedOperation;
		}

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.operations_detail_layout, null);
		this.inflater = inflater;
		
		// Early return leaves every view field unset; no other method here reads them, so the
		// return needs no further guard.
		if (selectedOperation == null)
		{
			return view;
		}
		
		// montants
		csgLayout = (LinearLayout) view.findViewById(R.id.operation_csg_layout);
		fraisLayout = (LinearLayout) view.findViewById(R.id.operation_frais_layout);
		montantLayout = (LinearLayout) view.findViewById(R.id.operation_montant_layout);
		
		showTotalLayout = (LinearLayout) view.findViewById(R.id.operation_show_total);
		
		// libelle total
		LinearLayout libTotalLayout = (LinearLayout) view.findViewById(R.id.layout_lib_total);
		TextView libTotalView = (TextView) view.findViewById(R.id.detail_lib_total);
		
		// Hidden by default and shown only for type codes RE, PP, PI or PD with a non-empty
		// lib_total; a PI operation whose lib_total is "" stays hidden.
		libTotalLayout.setVisibility(View.GONE);
		
		if(("RE".equals(selectedOperation.getType_code()) || "PP".equals(selectedOperation.getType_code()) || "PI".equals(selectedOperation.getType_code()) || "PD".equals(selectedOperation.getType_code())) && selectedOperation.getLib_total() != null && !"".equals(selectedOperation.getLib_total()))
		{
			libTotalLayout.setVisibility(View.VISIBLE);
			libTotalView.setText(selectedOperation.getLib_total());
		}

	
		dateView = (TextView) view.findViewById(R.id.operation_date);
		titleView = (TextView) view.findViewById(R.id.op_title);
		typeView = (TextView) view.findViewById(R.id.operation_type);
		montantBrutView = (TextView) view.findViewById(R.id.operation_montant_brut);
		csgView = (TextView) view.findViewById(R.id.operation_cgs);
		fraisView = (TextView) view.findViewById(R.id.operation_frais);
		montantView = (TextView) view.findViewById(R.id.operation_montant);
		
		
		// The treated flag is set by the list that opened this screen: true from the treated list,
		// false from the waiting list.
		if(selectedOperation.getIs_treated())
		{
			titleView.setText(getStringById(R.string.operation_titre_traitees));
		}
		else
		{
			titleView.setText(getStringById(R.string.operation_titre_attente));
		}
		
		if(selectedOperation.getDate()!=null && selectedOperation.getDate()!=null)
		{
			dateView.setText(selectedOperation.getDate().format(DateValue.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
		}
		
	    typeView.setText(selectedOperation.getType());
	    
	    // With show_total on, the totals block is visible, but an untreated operation keeps only
	    // its gross row; the CSG, fees and net rows are hidden. With it off, the whole block is
	    // hidden even though its fields are still filled below.
	    if(selectedOperation.isShow_total())
	    {
	    	showTotalLayout.setVisibility(View.VISIBLE);
	    	
			if(!selectedOperation.getIs_treated())
			{
				csgLayout.setVisibility(View.GONE);
				fraisLayout.setVisibility(View.GONE);
				montantLayout.setVisibility(View.GONE);
			}
	    }
	    else
	    {
	    	showTotalLayout.setVisibility(View.GONE);
	    }
	    
	    // A null amount shows the commun_nc string instead of leaving the field blank; the same
	    // rule holds for CSG, fees and net.
	    if(selectedOperation.getAsked_amount()!=null)
		{
			montantBrutView.setText(Money.replaceCurrencyWithSign(selectedOperation.getAsked_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
		else
		{
			montantBrutView.setText(getString(R.string.commun_nc));
		}
	    
	    if(selectedOperation.getCsg_amount()!=null)
		{
	    	String prix = Money.replaceCurrencyWithSign(selectedOperation.getCsg_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER));
	    	
	    	// signe negatif
	    	if(selectedOperation.getCsg_amount().isNegative() && !selectedOperation.getCsg_amount().isNull())
			{
				prix = "-".concat(String.valueOf(prix));
			}
	    	
			csgView.setText(prix);
		}
		else
		{
			csgView.setText(getString(R.string.commun_nc));
		}

	    
	    if(selectedOperation.getCharges_amount()!=null)
		{
	    	String prix = Money.replaceCurrencyWithSign(selectedOperation.getCharges_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER));
	    	
	    	// signe negatif
	    	if(selectedOperation.getCharges_amount().isNegative() && !selectedOperation.getCharges_amount().isNull())
			{
				prix = "-".concat(String.valueOf(prix));
			}
			fraisView.setText(prix);
		}
		else
		{
			fraisView.setText(getString(R.string.commun_nc));
		}
	    
	    // Gross and net are displayed unsigned, with no minus restored.
	    if(selectedOperation.getNet_amount()!=null)
		{
	    	montantView.setText(Money.replaceCurrencyWithSign(selectedOperation.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
		}
		else
		{
			montantView.setText(getString(R.string.commun_nc));
		}
	  
		// The list is iterated as is, so it must not be null; an empty list simply adds no rows
		// under the header.
		ArrayList<Operation> details = selectedOperation.getDetails_operations();
			
		// ajout des items
		LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.items);

		for(Operation op : details)
		{
			final View itemView = inflater.inflate(R.layout.operations_detail_list_item, null);

			// These locals shadow the typeView and montantBrutView fields; inside the loop they
			// refer to the row's views, not the header's.
			TextView typeView = (TextView) itemView.findViewById(R.id.detail_type);
			TextView supportView = (TextView) itemView.findViewById(R.id.detail_support);
			TextView produitView = (TextView) itemView.findViewById(R.id.detail_produit);
			TextView vlView = (TextView) itemView.findViewById(R.id.detail_vl);
			TextView nbPartsView = (TextView) itemView.findViewById(R.id.detail_nb_parts);
			TextView montantBrutView = (TextView) itemView.findViewById(R.id.detail_montant_brut);
			
			TextView lblSupportDetailView = (TextView) itemView.findViewById(R.id.lbl_support);
			TextView lblVlDetailView = (TextView) itemView.findViewById(R.id.lbl_vl);
			TextView lblNbPartsDetailView = (TextView) itemView.findViewById(R.id.lbl_nb_parts);
			TextView lblMontantBrutDetailView = (TextView) itemView.findViewById(R.id.lbl_montant_brut);
			
			LinearLayout layoutProduitDetailView = (LinearLayout) itemView.findViewById(R.id.layout_produit);
			LinearLayout layoutSupportDetailView = (LinearLayout) itemView.findViewById(R.id.layout_support);
			LinearLayout layoutVlDetailView = (LinearLayout) itemView.findViewById(R.id.layout_vl);
			LinearLayout layoutNbPartsDetailView = (LinearLayout) itemView.findViewById(R.id.layout_nb_parts);
			LinearLayout layoutMontantBrutDetailView = (LinearLayout) itemView.findViewById(R.id.layout_montant_brut);
			LinearLayout separationLayout = (LinearLayout) itemView.findViewById(R.id.separation);

			// All five optional sections start hidden, and each branch re-shows only the ones it
			// fills with a non-null value; a row whose iLine is none of R, D, S or A shows none of
			// them.
			layoutProduitDetailView.setVisibility(View.GONE);
			layoutSupportDetailView.setVisibility(View.GONE);
			layoutVlDetailView.setVisibility(View.GONE);
			layoutNbPartsDetailView.setVisibility(View.GONE);
			layoutMontantBrutDetailView.setVisibility(View.GONE);
			

			if("CCB".equals(op.getProduct_type()))
			{
				layoutVlDetailView.setVisibility(View.GONE);
				layoutNbPartsDetailView.setVisibility(View.GONE);
			}
			
			// lignes R et D
			if("R".equals(op.getiLine()) || "D".equals(op.getiLine()))
			{			
				if(typeView!=null)
				{
					typeView.setText(op.getType());
				}
				
				if(produitView!=null && op.getProduct_type()!=null && !"".equals(op.getProduct_type()))
				{
					produitView.setText(op.getProduct_type());
					layoutProduitDetailView.setVisibility(View.VISIBLE);
				}
				
				if(supportView!=null && op.getFcpeCcb_lib()!=null && !"".equals(op.getFcpeCcb_lib()))
				{
					supportView.setText(op.getFcpeCcb_lib());
					layoutSupportDetailView.setVisibility(View.VISIBLE);
				}
				
				// With the limited-value flag set, the value slot is relabelled as a floor value
				// and filled from getLimited_value; otherwise it shows the liquidative value from
				// getShare_value. Either way the slot stays hidden when that amount is null.
				if(lblVlDetailView!=null && op.isIs_limited_value() && !"".equals(op.getLimited_value()))
				{
					lblVlDetailView.setText(getActivity2().getString(R.string.operation_valeur_plancher));
					
					if(vlView!=null && op.getLimited_value() != null)
					{
						vlView.setText(Money.replaceCurrencyWithSign(op.getLimited_value().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
						layoutVlDetailView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					lblVlDetailView.setText(getActivity2().getString(R.string.operation_valeur_liquidative));

					if(vlView!=null && op.getShare_value() != null && !"".equals(op.getShare_value()))
					{
						vlView.setText(Money.replaceCurrencyWithSign(op.getShare_value().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
						layoutVlDetailView.setVisibility(View.VISIBLE);
					}
				}

				if(nbPartsView!=null && op.getShare_number() !=null && !"".equals(op.getShare_number()))
				{
					// Share count is rendered with the application locale from BaseApplication.
					nbPartsView.setText(op.getShare_number().toString(BaseApplication.getLocale()));
					layoutNbPartsDetailView.setVisibility(View.VISIBLE);
				}
				

				if(montantBrutView!=null && op.getAsked_amount() != null)
				{
					montantBrutView.setText(Money.replaceCurrencyWithSign(op.getAsked_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
					layoutMontantBrutDetailView.setVisibility(View.VISIBLE);
				}
			}
			else if("S".equals(op.getiLine()))
			{
				separationLayout.setVisibility(View.GONE);
				
				if(layoutProduitDetailView != null)
				{
					layoutProduitDetailView.setVisibility(View.GONE);
				}
				
				if(typeView!=null && op.getType()!=null && !"".equals(op.getType()))
				{
					typeView.setText(op.getType());
					typeView.setTextColor(getActivity2().getResources().getColor(R.color.grey_light));
				}
				
				if(lblSupportDetailView!=null)
				{
					lblSupportDetailView.setText(getActivity2().getString(R.string.operation_montant_brut));
				}

				if(supportView!=null && op.getAsked_amount()!=null)
				{
					supportView.setText(Money.replaceCurrencyWithSign(op.getAsked_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
					layoutSupportDetailView.setVisibility(View.VISIBLE);
				}
				
				if(lblVlDetailView!=null)
				{
					lblVlDetailView.setText(getActivity2().getString(R.string.operation_csg_crds));
				}
				
				if(vlView!=null && op.getCsg_amount()!=null)
				{
					String prix = Money.replaceCurrencyWithSign(op.getCsg_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER));
					
			    	// signe negatif
			    	if(op.getCsg_amount().isNegative() && !op.getCsg_amount().isNull())
					{
						prix = "-".concat(String.valueOf(prix));
					}
					
					vlView.setText(prix);
					layoutVlDetailView.setVisibility(View.VISIBLE);
				}
				
				if(lblNbPartsDetailView!=null)
				{
					lblNbPartsDetailView.setText(getActivity2().getString(R.string.operation_frais));
				}
				
				if(nbPartsView != null && op.getCharges_amount()!=null)
				{
					String prix = Money.replaceCurrencyWithSign(op.getCharges_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER));
					
			    	// signe negatif
			    	if(op.getCharges_amount().isNegative() && !op.getCharges_amount().isNull())
					{
						prix = "-".concat(String.valueOf(prix));
					}
					
			    	nbPartsView.setText(prix);
					layoutNbPartsDetailView.setVisibility(View.VISIBLE);
				}
				
				if(lblMontantBrutDetailView!=null)
				{
					lblMontantBrutDetailView.setText(getActivity2().getString(R.string.operation_montant_net));
				}
				
				if(montantBrutView!=null && op.getNet_amount()!=null)
				{
					montantBrutView.setText(Money.replaceCurrencyWithSign(op.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
					layoutMontantBrutDetailView.setVisibility(View.VISIBLE);
				}
			}
			// Cas des accomptes a deduire
			else if("A".equals(op.getiLine()))
			{
				separationLayout.setVisibility(View.GONE);
				
				if(typeView!=null)
				{
					typeView.setVisibility(View.GONE);
				}
				
				if(layoutProduitDetailView != null)
				{
					layoutProduitDetailView.setVisibility(View.GONE);
				}
				
				if(lblSupportDetailView!=null)
				{
					lblSupportDetailView.setText(getString(R.string.operation_accompte_a_deduire));
				}

				if(supportView!=null && op.getNet_amount()!=null)
				{
					supportView.setText(Money.replaceCurrencyWithSign(op.getNet_amount().format(Money.UNSIGNED_AMOUNT_FORMATTER)));
					layoutSupportDetailView.setVisibility(View.VISIBLE);
				}
				
				if(layoutVlDetailView != null)
				{
					layoutVlDetailView.setVisibility(View.GONE);
				}
				
				if(layoutNbPartsDetailView != null)
				{
					layoutNbPartsDetailView.setVisibility(View.GONE);
				}
				
				if(layoutMontantBrutDetailView!=null)
				{
					layoutMontantBrutDetailView.setVisibility(View.GONE);
				}
			}


			itemView.setFocusable(true);
			
			// Rows are appended in the order of getDetails_operations.
			itemsLayout.addView(itemView);
		}
		
		return view;
	}
}
