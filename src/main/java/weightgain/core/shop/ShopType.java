/*
 * Names the two website lists ShopDatabase keeps, each with a fixed text label.
 */
package weightgain.core.shop;

public enum ShopType {
	
	GroceriesOnline("Grocerie Shop Online"), 
	Coupons("Get Coupons Online");
	
	private String label;
	
	ShopType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
}
