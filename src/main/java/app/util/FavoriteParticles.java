/*
 * Plays a one-shot burst of the pressed favourite icon as particles from a view; failures are only
 * printed.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.leonids.ParticleSystem;

public class FavoriteParticles {

	public static void playBurst(Activity mActivity, View view) {
		try {
			ParticleSystem ps = new ParticleSystem(mActivity, 50, R.mipmap.icon_shoucang_pressed, 800);
			ps.setScaleRange(0.7f, 1.3f);
			ps.setSpeedModuleAndAngleRange(0.1f, 1f, 180, 360);
			ps.setAcceleration(0.0001f, 90);
			ps.setRotationSpeedRange(90, 180);
			ps.setFadeOut(200, new AccelerateInterpolator());
			// Emits 5 particles at once from the view; each lives 800 ms.
			ps.oneShot(view, 5);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
