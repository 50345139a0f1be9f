/*
 * Supplies icons and text for the intake tree's six columns: name and icon, serving or servings
 * count, energy, protein, carbohydrate and fat. Food, Recipe and IntakeTotals rows are each
 * handled by their own instanceof block, and a Meal row gets only its name. The profile decides
 * whether energy is converted from kJ, and every value passes through one shared UnitFormatter.
 * The listener methods are empty.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

import util.graphics.GraphicsUtil;
import weightgain.core.food.Food;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.MainWindow;
import weightgain.gui.editor.UnitFormatter;

public class IntakeTableLabelProvider 
        implements ITableLabelProvider { 
    /**
     * Loaded once in the constructor and returned only for column 0.
     */
    private Image forkIcon, cookingIcon, pepperIcon;
	private ProfileManager profile;

	public IntakeTableLabelProvider(ProfileManager profile) {
		forkIcon = GraphicsUtil.loadImage(MainWindow.class,
                "/weightgain/gui/dailyIntake/icons/knife_fork_icon.gif");
        cookingIcon = GraphicsUtil.loadImage(MainWindow.class,
                "/weightgain/icons/cooking_icon16X17.png");
        pepperIcon = GraphicsUtil.loadImage(MainWindow.class,
                "/weightgain/gui/dailyIntake/icons/red_pepper2.gif");
        this.profile = profile;
	}

	/**
	 * A single formatter shared by every row and column.
	 */
	UnitFormatter formatter = new UnitFormatter();

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		// Only column 0 gets an icon: pepper for Food, knife and fork for Meal, the cooking icon
		// for Recipe. Every other column and element type gets null.
		if (element instanceof Food) {
			if (columnIndex == 0) {
				return pepperIcon;
			}
		}

		if (element instanceof Meal) {
			if (columnIndex == 0) {
				return forkIcon;
			}
		}

		if (element instanceof Recipe) {
			if (columnIndex == 0) {
				return cookingIcon;
			}
		}
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Empty default for any column not set below, such as column 1 of a totals row or any
		// column of an unrecognised element.
		String result = "";

		if (element instanceof Food) {
			Food food = (Food) element;
			switch (columnIndex) {
			case 0:
				result = food.getName();
				break;

			case 1:
				// Formatted serving size, then a space and the measure's description.
				result = formatter.formatValue(food.getServingSize()
						.doubleValue())
						+ " " + food.getServing().getMeasure().getDescription();
				break;
			case 2:
				// toKcal receives the profile's kJ flag, so energy is converted according to the
				// user's setting before formatting.
				result = formatter.formatText(UnitFormatter.toKcal(food
						.getEnergy(), profile.isEnergyInKj()));
				break;
			case 3:
				result = formatter.formatText(food
						.getProtein());
				break;
			case 4:
				result = formatter.formatText(food
						.getCarbohydrates());
				break;
			case 5:
				result = formatter.formatText(food
						.getTotalFat());
			}
		}

		if (element instanceof Recipe) {
			Recipe recipe = (Recipe) element;
			switch (columnIndex) {
			case 0:
				result = recipe.getName();
				break;

			case 1:
				// Recipes show their servings count followed by " servs" instead of a measure.
				result = formatter
						.formatText(recipe.getServings())
						+ " servs";
				break;
			
			case 2:
				result = formatter
						.formatText(UnitFormatter.toKcal(recipe.getEnergy(), profile.isEnergyInKj()));
				break;
			case 3:
				result = formatter.formatText(recipe
						.getProtein());
				break;
			case 4:
				result = formatter.formatText(recipe
						.getCarbohydrate());
				break;
			case 5:
				result = formatter.formatText(recipe.getTotalFat());
			}
		}

		if (element instanceof IntakeTotals) {
			IntakeTotals totals = (IntakeTotals) element;
			// Column 1 is not handled, so the totals row leaves the serving column blank.
			switch (columnIndex) {
			case 0:
				result = "Totals";
				break;
			case 2:
				result = formatter.formatText(UnitFormatter.toKcal(totals
						.getEnergy(), profile.isEnergyInKj()));
				break;
			case 3:
				result = formatter.formatText(totals
						.getProtein());
				break;
			case 4:
				result = formatter.formatText(totals
						.getCarbohydrate());
				break;
			case 5:
				result = formatter.formatText(totals
						.getTotalFat());
				break;
			}
		}
		
		// Meals fill only column 0, using toString(); their other columns return the empty
		// default.
		if (element instanceof Meal && columnIndex == 0){
			return element.toString();
		}

		return result;
	}
    public void addListener(ILabelProviderListener listener) { }
    public void dispose() { }
    /**
     * Returns false for every property, so no property change is reported as affecting a label.
     */
    public boolean isLabelProperty(Object element, String property) { 
        return false; 
    }
    public void removeListener(ILabelProviderListener listener) { }
}
