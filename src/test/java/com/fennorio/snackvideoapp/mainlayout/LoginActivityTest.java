/*
 * Drives LoginActivity and PermissionActivity under Robolectric. The tests click their views and
 * read the intents they start and the toasts and dialogs they show. The storage permission prompt
 * is answered by hand through onRequestPermissionsResult. Starting the login screen shows the
 * privacy dialog, so tests that start it twice check whether a ticked box keeps the dialog away.
 */
package com.fennorio.snackvideoapp.mainlayout;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.fennorio.snackvideoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * setup runs create, start, post-create and resume and makes the activity visible, so the
     * returned activity is on screen.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Removes the next started intent and names its target class. It throws if nothing was
     * started.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void socialButtonsToastAndPolicyOpensTheUrl() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.facebook).performClick();
        login.findViewById(R.id.google).performClick();
        // Each social button shows one toast, and both show the same text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.policy).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The policy link starts a view intent whose data is the privacy_policy string.
        assertEquals(login.getString(R.string.privacy_policy), view.getDataString());
    }

    @Test
    public void skipGoesByReadPermissionAndFinishes() {
        LoginActivity login = start(LoginActivity.class);
        // Without READ_EXTERNAL_STORAGE, skip leads to the permission screen and the login screen
        // finishes itself.
        login.findViewById(R.id.skip).performClick();
        assertEquals(PermissionActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());

        // Once the permission is granted on the application, a new login screen skips straight to
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        login = start(LoginActivity.class);
        login.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void tickedPrivacyDialogClosesForGood() {
        start(LoginActivity.class);
        // The dialog opens during setup, so it is showing here without any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView policy = dialog.findViewById(R.id.webView);
        // Its WebView has loaded the same privacy_policy url that the policy link opens.
        assertEquals(policy.getContext().getString(R.string.privacy_policy), shadowOf(policy).getLastLoadedUrl());

        ((CompoundButton) dialog.findViewById(R.id.box)).setChecked(true);
        // Ticking the box closes the dialog after a delay. It is still showing at 749 ms and gone
        // at 750 ms, and a toast shows then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(749));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
        assertEquals("Explore the app now!", ShadowToast.getTextOfLatestToast());

        // reset clears the recorded dialogs, so a null result proves that the second start showed
        // no dialog because the tick was remembered.
        ShadowDialog.reset();
        start(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void untickedPrivacyDialogComesBack() {
        start(LoginActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        // Without a tick, a second start shows a new dialog object rather than the first one
        // again.
        start(LoginActivity.class);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionButtonGoesOnWhenGranted() {
        // With the permission already granted, the button moves on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        PermissionActivity screen = start(PermissionActivity.class);
        screen.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    /**
     * Taps the button, takes the prompt that it started and answers it.
     */
    private static void answerPrompt(PermissionActivity screen, int result) {
        screen.findViewById(R.id.button).performClick();
        // Robolectric records the request instead of showing a system prompt, so the test reads it
        // back and answers it itself.
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Takes any intent the tap started, so the next-started checks after the answer see only
        // what the answer caused.
        shadowOf(screen).getNextStartedActivity();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void permissionButtonAsksAndFollowsTheAnswer() {
        PermissionActivity screen = start(PermissionActivity.class);
        answerPrompt(screen, PackageManager.PERMISSION_DENIED);
        // A denial starts nothing and keeps the screen open, which lets the same screen ask again
        // below.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        answerPrompt(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }
}
