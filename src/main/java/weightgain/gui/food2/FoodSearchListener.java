package weightgain.gui.food2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class FoodSearchListener implements ModifyListener {
	
	final FoodSearchPanel panel;

	FoodSearchListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	/**
	 * Searches with the whole current text of the box after every edit and shows the foods found.
	 */
	public void modifyText(ModifyEvent e) {
		String searchString= ((Text)e.getSource()).getText();
		panel.resultsViewer.setInput(panel.foods.searchFoods(searchString));
	}
}
