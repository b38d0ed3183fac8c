/*
 * Holds one page of a share pager. Every field except content and requestCode is fixed at
 * construction. The five-argument constructor leaves imgShare null, and requestCode stays 0 until
 * setRequestCode is called.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One share page: content text, or an action button with its background, icon and label.
 */
public class ShareItem {

	private String content;
	private final boolean isAction;
	private final int bgDrawableID;
	private final int actionDrawableID;
	private final String txtAction;
	private final Bitmap imgShare;
	private int requestCode;

	public ShareItem(String content, boolean isAction, int bgDrawableID, int actionDrawableID, String txtAction) {
		// Delegates with a null image, so both constructors set fields in one place.
		this(content, isAction, bgDrawableID, actionDrawableID, txtAction, null);
	}

	public ShareItem(String content, boolean isAction, int bgDrawableID, int actionDrawableID, String txtAction, Bitmap imgShare) {
		this.content = content;
		this.isAction = isAction;
		this.bgDrawableID = bgDrawableID;
		this.actionDrawableID = actionDrawableID;
		this.txtAction = txtAction;
		this.imgShare = imgShare;
	}

	public String getContent() {
		return content;
	}

	/**
	 * content is the only page text that can change after construction.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public boolean isAction() {
		return isAction;
	}

	public int getBgDrawableID() {
		return bgDrawableID;
	}

	public int getActionDrawableID() {
		return actionDrawableID;
	}

	public String getTxtAction() {
		return txtAction;
	}

	public Bitmap getImgShare() {
		return imgShare;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
