package com.calvavel.carmadate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvavel.carmadate.utility.SharedManager;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

	@Test
	public void newInstallGoesFromCalculatorThroughSplashToSignIn() {
		open(CalculatorActivity.class);
		assertEquals(SplashActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
		next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedUserGoesToHome() {
		int id = register("ann@example.com", "ann", "F", "1990-01-01", -36.85, 174.76, "ANN1");
		signIn("ann@example.com");
		assertEquals(id, SharedManager.getInstance(app()).getInt("user_id", 0));
		open(CalculatorActivity.class);
		next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
