/*
 * Holds one page-cache record in eleven fields: five texts and six counters. Values go in only
 * through the setters; the class has no getters, so outside code sees them only through toString.
 * A counter that is never set stays 0, and a text that is never set stays null.
 */
package cn.jiguang.cache;

/**
 * 页面缓存的一条记录, 由PageCache.parseEntry从游标的各列填入
 */
public class PageEntry {

	private String className;
	private String name;
	private String description;
	private String image;
	private String thumbnail;
	private int refreshCount;
	private int forceRefreshCount;
	private int displayCount;
	private int viewCount;
	private int exposure;
	private int refresh;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setRefreshCount(int refreshCount) {
		this.refreshCount = refreshCount;
	}

	public void setForceRefreshCount(int forceRefreshCount) {
		this.forceRefreshCount = forceRefreshCount;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setExposure(int exposure) {
		this.exposure = exposure;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order as name=value pairs, so a log line shows the
		// whole record. A text field that was never set prints as the word null.
		return "PageEntry [className=" + className + ", name=" + name + ", description=" + description
				+ ", image=" + image + ", thumbnail=" + thumbnail + ", refreshCount=" + refreshCount
				+ ", forceRefreshCount=" + forceRefreshCount + ", displayCount=" + displayCount
				+ ", viewCount=" + viewCount + ", exposure=" + exposure + ", refresh=" + refresh + "]";
	}
}
