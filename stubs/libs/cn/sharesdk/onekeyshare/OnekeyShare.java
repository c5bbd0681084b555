/*
 * Stand-in for the ShareSDK OnekeyShare library: the setters keep what they are given; show()
 * hands title, text and url to Android's own share sheet (ACTION_SEND chooser).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title, titleUrl, text, imagePath, imageUrl, url, comment, site, siteUrl;

	/** No SSO here. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) { this.title = title; }

	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

	public void setText(String text) { this.text = text; }

	public void setImagePath(String imagePath) { this.imagePath = imagePath; }

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public void setUrl(String url) { this.url = url; }

	public void setComment(String comment) { this.comment = comment; }

	public void setSite(String site) { this.site = site; }

	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		// Drops images, titleUrl, comment and site, which OnekeyShare shares too.
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
