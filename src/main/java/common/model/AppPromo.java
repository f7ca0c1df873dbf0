package common.model;

/**
 * One promoted app: its name, its store address and its icon.
 */
public class AppPromo {
	private String name;
	private String url;
	private int icon;

	public AppPromo(String name, String url, int icon) {
		this.name = name;
		this.url = url;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getIcon() {
		return icon;
	}
}
