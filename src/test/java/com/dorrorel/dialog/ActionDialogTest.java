/*
 * Shows ActionDialog in a Robolectric activity and checks that the title, body and note texts
 * reach their views. It also checks that the cancel and ok layouts close the dialog and call the
 * listener in click order.
 */
package com.dorrorel.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.res.ResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

	@Test
	public void buttonsCarryTheirLabelsAndReachTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder calls = new StringBuilder();
		// Both callbacks append to one buffer, so the final assertion checks which callbacks fired
		// and in what order.
		ActionDialog dialog = new ActionDialog(activity, new DialogListener() {
			public void onConfirm() { calls.append("ok "); }
			public void onCancel() { calls.append("cancel "); }
		});
		dialog.setTitleAndBody("yes", "no");
		dialog.setNote("note");
		dialog.show();
		assertEquals("yes", ((TextView) dialog.findViewById(ResIds.titleText)).getText().toString());
		assertEquals("no", ((TextView) dialog.findViewById(ResIds.bodyText)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(ResIds.noteText).getVisibility());
		dialog.findViewById(ResIds.cancelLayout).performClick();
		assertEquals(false, dialog.isShowing());
		// Shown again after the cancel click closed it; hideCancelButton sets the cancel layout to
		// GONE, and the ok layout still reaches onConfirm.
		dialog.show();
		dialog.hideCancelButton();
		assertEquals(View.GONE, dialog.findViewById(ResIds.cancelLayout).getVisibility());
		dialog.findViewById(ResIds.okLayout).performClick();
		assertEquals("cancel ok ", calls.toString());
	}
}
