/*
 * Shows a popup with one wheel of express company names loaded from ExpressCompanies and reports
 * the chosen name when confirm is tapped. The constructor inflates the layout, finds the wheel and
 * both buttons, binds this object as their listener, and fills the wheel with the first name
 * selected. Each wheel change or scroll end copies the text under the wheel into selectedExpress
 * and resizes the created rows, and both buttons dismiss the popup.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.TextWheelAdapter;
import com.velleria.zebratrade.util.ExpressCompanies;

import java.util.ArrayList;

public class ExpressPickerPopup extends PopupWindow implements
		View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {
	private Context context;
	private View contentView;
	private WheelView expressWheel;
	private TextView confirmButton;
	private TextView cancelButton;
	private ExpressWheelAdapter expressAdapter;
	private OnExpressSelectedListener listener;
	/**
	 * Text sizes for the row under the wheel and for all other rows, applied by highlightItem.
	 */
	private int selectedTextSize =24;
	private int unselectedTextSize =14;
	private String selectedExpress ;
	public ExpressPickerPopup(Context context) {
		this.context = context;
		// A null parent leaves the popup size to the setWidth and setHeight calls below.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.change_express_wheel_layout, null);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		
		setContentView(contentView);

		expressWheel = (WheelView) contentView
				.findViewById(R.id.wl_express_wheel);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
		cancelButton = (TextView) contentView
				.findViewById(R.id.btn_myinfo_cancel);

		// bindListeners runs before setupWheel, so onChanged is already registered when setupWheel
		// positions the wheel.
		bindListeners();
		setupWheel();
	}

	private void setupWheel() {
		// Loads the name list first; it must hold at least one entry, because the first name is
		// the default and get(0) throws on an empty list, and indexOf on that same name gives 0.
		ExpressCompanies.load(context);
		selectedExpress = ExpressCompanies.expressNames.get(0);
		int currentPosition = ExpressCompanies.expressNames
				.indexOf(selectedExpress);
		expressAdapter = new ExpressWheelAdapter(context,
				ExpressCompanies.expressNames, currentPosition,
				selectedTextSize, unselectedTextSize);
		expressWheel.setVisibleItems(5);
		expressWheel.setViewAdapter(expressAdapter);
		expressWheel.setCurrentItem(currentPosition);
	}

	private void bindListeners() {
		expressWheel.addChangingListener((OnWheelChangedListener) this);
		expressWheel.addScrollingListener((OnWheelScrollListener) this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Selects the name only when it is non-empty and listed; otherwise the current selection
	 * stays.
	 */
	public void setSelectedExpress(String expressName){
		if(TextUtils.isEmpty(expressName)){
			return;
		}
		if(ExpressCompanies.expressNames.indexOf(expressName) == -1){
			return;
		}
		selectedExpress = expressName;
		expressWheel.setCurrentItem(ExpressCompanies.expressNames.indexOf(expressName));
		expressAdapter.setCurrentIndex(ExpressCompanies.expressNames.indexOf(expressName));
		
	}
	
	public void setOnExpressSelectedListener(OnExpressSelectedListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener must be set before confirm is tapped, as it is called directly.
		if(v.getId() == R.id.btn_confirm){
			listener.onExpressSelected(selectedExpress);
		}
		dismiss();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The name is read at the wheel's current item rather than newValue, and the adapter index
		// is then set to that name's first position in the list.
		selectedExpress = (String) expressAdapter.getItemText(wheel.getCurrentItem());
		highlightItem(selectedExpress, expressAdapter);
		expressAdapter.setCurrentIndex(ExpressCompanies.expressNames.indexOf(selectedExpress));
	}

	@Override
	public void onScrollStarted(WheelView wheel) {

	}

	@Override
	public void onScrollEnded(WheelView wheel) {
		
		// Refreshes the selection and the row sizes once scrolling stops.
		selectedExpress = (String) expressAdapter.getItemText(wheel.getCurrentItem());
		highlightItem(selectedExpress, expressAdapter);
	}

	/**
	 * Adapter over the name list, drawing each name into the tempValue view of an item_birth_year
	 * row.
	 */
	private class ExpressWheelAdapter extends TextWheelAdapter {

        ArrayList<String> items;

		protected ExpressWheelAdapter(Context context,
				ArrayList<String> list, int currentItem, int maxsize,
				int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem, maxsize,
					minsize);
			this.items = list;
			setItemTextResource(com.velleria.zebratrade.R.id.tempValue);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
        protected CharSequence getItemText(int index) {
            // An empty list gives an empty string instead of an index lookup.
            return CollectionUtils.isEmpty(items) ? "" : "" + items.get(index);
		}

	}

	/**
	 * Enlarges every created row whose text equals the given name and shrinks the others; each row
	 * must be a TextView for the cast to hold.
	 */
	public void highlightItem(String curriteItemText,
			ExpressWheelAdapter adapter) {
		ArrayList<View> arrayList = adapter.getItemViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView textView = (TextView) arrayList.get(i);
			String currentText = textView.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textView.setTextSize(this.selectedTextSize);
			} else {
				textView.setTextSize(unselectedTextSize);
			}
		}
	}
	
	/**
	 * Receives the company name selected when confirm is tapped.
	 */
	public static interface OnExpressSelectedListener{
		public void onExpressSelected(String expressCompany);
	}

}
