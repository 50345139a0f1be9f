/*
 * Holds one website's name, address, description and country code, all fixed at construction, plus
 * an enabled flag that loadWebsites sets and that starts as false.
 */
package weightgain.core.shop;

public class Website  {
	private String name;
	private String url;
	private String description;
	private String countryCode;
	private boolean enabled;
	
	public Website(String name, String url, String description, String countryCode) {
    	this.name = name;
    	this.url = url;
    	this.description = description;
    	this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }
    public String getDescription() {
        return description;
    }
    
	public String getCountryCode() {
		return countryCode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled() {
		return enabled;
	}

}
