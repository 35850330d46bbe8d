// Stand-in for android-gif-drawable's GifImageView: the served aar decodes GIFs natively, which cannot
// load on the JVM, so this is an ImageView that shows its drawable (the first frame, not animated).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
