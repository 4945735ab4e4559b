/*
 * Activity that fills its layout from one entry of XTAD.apps_new and routes the clicks. The image
 * and the install button share one listener that opens the app's url with ACTION_VIEW and then
 * finishes. The image comes only from the disk cache and is never downloaded here.
 */
package com.galbelia.ads.youfly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelia.ads.youfly.bean.App;
import com.galbelia.ads.youfly.util.DisplayCache;
import com.xt.ads.game.R;

/**
 * Shows the app of XTAD.apps_new at the index the starting intent carries in its flags; the
 * image or the install button opens its page, the close button leaves.
 */
public class Dialog_Enter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_enter);
		// The starter must put a valid position in apps_new into the intent's flags. Any other
		// value makes this lookup fail.
		final App app = XTAD.apps_new.get(getIntent().getFlags());
		((TextView) findViewById(R.id.enter_name)).setText(app.getName());
		((TextView) findViewById(R.id.enter_desc)).setText(app.getDesc());
		ImageView image = (ImageView) findViewById(R.id.enter_img);
		// getBitmapFromDisk returns null when the image was never cached, so the view stays empty.
		image.setImageBitmap(new DisplayCache().getBitmapFromDisk(app.getImg()));
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
				// Finishing after the view intent starts means going back does not land on this
				// dialog again.
				finish();
			}
		};
		image.setOnClickListener(open);
		findViewById(R.id.enter_install).setOnClickListener(open);
		findViewById(R.id.enter_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
