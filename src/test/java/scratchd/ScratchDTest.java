package scratchd;

import org.junit.Test;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.normerex.sdk.yyaost.ShopTest;

public class ScratchDTest extends ShopTest {
	@Test
	public void t() throws Exception {
		final Object[] got = new Object[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { got[0] = m.what + " " + m.obj; }
		};
		new VolleyTools(h).StringRequest(Urls.baseUrl + "/WebApi/AddPurchaseProduct?pid=10108&num=100", org.robolectric.RuntimeEnvironment.getApplication(), 1, null, 4, 0);
		waitFor(() -> got[0] != null);
		System.out.println("GOT " + got[0] + " " + server.requested);
	}
}
