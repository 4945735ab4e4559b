/*
 * Plain bean for one promoted app: name, image url, type, store url, points and description. It is
 * filled through setters and read through getters, for example by Dialog_Enter.
 */
package com.galbelia.ads.youfly.bean;

/**
 * One promoted app as the lists' JSON gives it; the package name is what follows the url's last
 * '='.
 */
public class App {

	/**
	 * Every field is a String with no check or parsing, and an unset field stays null.
	 */
	private String name;
	private String img;
	private String type;
	private String url;
	private String jifen;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
