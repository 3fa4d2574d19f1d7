/*
 * Checks the calls that DonutGameActivity offers the native game: the start-up cleanup of
 * rewardHead files, the contact and error dialogs, pages opened through view intents, app
 * downloads, the network check and its effect on buying, exit and sharing. The calls only post
 * messages, so each test runs idle before it reads the started intent, dialog, toast or log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixleria.english.memorycards.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls into DonutGameActivity that open dialogs and pages, check the network and exit. */
public class BridgeTest extends GameTestBase {

	@Test
	public void startUpDeletesOnlyRewardHeadFiles() throws Exception {
		File files = game.getFilesDir();
		File old = new File(files, "rewardHead1.png");
		File other = new File(files, "save.dat");
		File folder = new File(files, "rewardHeadDir");
		// Creates a rewardHead file, an unrelated file and a directory whose name also starts with
		// rewardHead; only the first may be deleted.
		assertTrue(old.createNewFile() && other.createNewFile() && folder.mkdir());
		// Starting the activity performs the cleanup.
		Robolectric.buildActivity(DonutGameActivity.class).setup();
		assertFalse(old.exists());
		assertTrue(other.exists() && folder.exists());
	}

	private void assertDialog(Runnable call, int message) {
		call.run();
		idle();
		// Every contact dialog has DialogTitle as its title; only the message resource differs.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.DialogTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(message), shadowOf(dialog).getMessage().toString());
		// Ensure is the positive button, and clicking it must close the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void contactDialogsShowTheirMessageAndCloseOnEnsure() {
		assertDialog(DonutGameActivity::sendMSG_toShowMail, R.string.mailmsg);
		assertDialog(DonutGameActivity::sendMSG_toNetQQ, R.string.donutqq);
		assertDialog(DonutGameActivity::sendMSG_toNetWeixing, R.string.donutweixin);
	}

	@Test
	public void cantOpenSceneFormatsTheScene() {
		DonutGameActivity.sendMSG_CantOpenScene(7);
		idle();
		// cannotgetmsg is a format string, and the scene number 7 fills its argument.
		assertEquals(game.getString(R.string.cannotgetmsg, 7),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private Intent viewIntentOf(Runnable call) {
		call.run();
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Each page opens through an ACTION_VIEW intent that carries its address as data.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	@Test
	public void pagesOpenInTheBrowserOrMarket() {
		assertEquals("http://home.example", viewIntentOf(DonutGameActivity::sendMSG_toDonutHome).getDataString());
		assertEquals("http://weibo.com/exampleaccount", viewIntentOf(DonutGameActivity::sendMSG_toNetWeibo).getDataString());
		// The rating page is the market details URI of the app's own package.
		assertEquals("market://details?id=com.ixleria.english.memorycards",
				viewIntentOf(DonutGameActivity::sendMSG_showGrade).getDataString());
		assertEquals("http://example.org/a", viewIntentOf(() -> DonutGameActivity.sendMSG_OpenURL("http://example.org/a")).getDataString());
	}

	@Test
	public void urlThatNothingOpensIsOnlyLogged() {
		// checkActivities makes Robolectric refuse intents that no activity handles, so this
		// scheme fails and must only be logged.
		shadowOf(game.getApplication()).checkActivities(true);
		DonutGameActivity.sendMSG_OpenURL("nothing://here");
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void downAppOpensTheUrlOrTellsWhyNot() {
		// JSON with a name and a url opens the url and shows a toast with the name.
		Intent intent = viewIntentOf(() -> DonutGameActivity.sendMSG_DownApp("{\"name\":\"abc\",\"url\":\"http://example.org/abc.apk\"}"));
		assertEquals("http://example.org/abc.apk", intent.getDataString());
		assertEquals("开始下载《abc》", ShadowToast.getTextOfLatestToast());
		// An empty url and a missing url give two different toasts, and neither starts an
		// activity.
		DonutGameActivity.sendMSG_DownApp("{\"name\":\"abc\",\"url\":\"\"}");
		idle();
		assertEquals("宝贝，服务器上还没有。", ShadowToast.getTextOfLatestToast());
		DonutGameActivity.sendMSG_DownApp("{\"name\":\"abc\"}");
		idle();
		assertEquals("宝贝，下载出错咯。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void networkCheckFollowsTheConnection() {
		assertTrue(DonutGameActivity.isNetWorkOk() && DonutGameActivity.isNetWork());
		// network(false) from GameTestBase turns the connection off, and both checks must follow
		// it.
		network(false);
		assertFalse(DonutGameActivity.isNetWorkOk() || DonutGameActivity.isNetWork());
		// Ordering goods while offline shows a toast instead of starting a purchase.
		DonutGameActivity.sendMSG_OrderGoods(1);
		idle();
		assertEquals("请确保网络已连接，再次尝试购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishesAndEndsTheProcess() {
		DonutGameActivity.sendMSG_Exitapp();
		assertEquals(Integer.valueOf(0), exitStatus(GameTestBase::idle));
		assertTrue(game.isFinishing());
	}

	@Test
	public void shareSendsTheTextToWeChat() {
		game.shareWXCircle();
		// The second log line under the WXAPI tag must end with the shared text.
		assertTrue(logs("WXAPI").get(1).endsWith(": text"));
	}
}
