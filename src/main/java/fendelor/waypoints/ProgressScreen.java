/*
 * Keeps one shared progress form with a status text, a progress value out of 100 and an abort
 * button. Every change to the form is posted through UiManager.runOnUiThread. The abort button
 * asks for confirmation, and YES sets a flag that callers can read with isConfirmed. showMessage
 * clears that flag for each new message.
 */
package fendelor.waypoints;

import javax.microedition.a.aa;
import javax.microedition.a.ac;
import javax.microedition.a.as;
import javax.microedition.a.av;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ButtonItem;
import shared.onyx.microedition.lcdui.FormStyle;

public class ProgressScreen {
	/**
	 * Created on first getInstance; reset drops it, so the next call builds a new form.
	 */
	private static ProgressScreen instance = null;
	private as textItem = null;
	private ac gauge = null;
	private aa form = null;
	/**
	 * Set only by a YES in the abort dialog and cleared by showMessage.
	 */
	private boolean confirmed;
	/**
	 * Last message from showMessage, reused as the ticker when the user does not confirm the
	 * abort.
	 */
	private String pendingText;

	private ProgressScreen() {
		UiManager.runOnUiThread(new Runnable() {
			public void run() {
				form = new aa("", FormStyle.DEFAULT);
				form.setTicker(null);
				textItem = new as("", "");
				form.b(textItem);
				gauge = new ac(null, false, 100, 0);
				form.b(gauge);
				form.b(new ButtonItem(StringTable.abortLabel) {

					protected void onPressed() {
						CommandDialogs.confirm(StringTable.abortTitle, StringTable.abortQuestion,
								new p() {
									public void a(o command,
											v displayable) {
										if (command == CommandDialogs.YES) {
											confirmed = true;
										} else {
											// Any answer other than YES puts back a ticker with
											// the last message.
											form.setTicker(new av(
													pendingText));
										}
									}
								});
					}
				});
			}

		});

	}

	public static void reset() {
		instance = null;
	}

	public static ProgressScreen getInstance() {
		if (instance == null) {
			instance = new ProgressScreen();
		}
		return instance;
	}

	public void showMessage(final String message) {
		confirmed = false;
		pendingText = message;
		UiManager.runOnUiThread(new Runnable() {
			public void run() {
				form.b(message);
				form.setTicker(new av(message));
				form.a((shared.onyx.microedition.lcdui.display.ShowOptions) null);
			}
		});
	}

	public void hideMessage() {
		UiManager.runOnUiThread(new Runnable() {
			public void run() {
				form.setTicker(null);
				form.m();
			}

		});
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setStatusText(final String text) {
		UiManager.runOnUiThread(new Runnable() {
			public void run() {
				textItem.b(text);
			}
		});
	}

	public void setProgress(final int progress) {
		UiManager.runOnUiThread(new Runnable() {

			public void run() {
				gauge.b(progress);
			}

		});
	}
}
