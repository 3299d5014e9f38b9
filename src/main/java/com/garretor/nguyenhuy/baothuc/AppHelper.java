/*
 * Static helpers shared across screens: they read and insert rows in local SQLite files through
 * DatabaseHelper, rewrite dictionary HTML from DictionaryDatabase into linked, styled markup for
 * display, attach touch listeners over a view tree for keyboard hiding and press feedback, check
 * connectivity, and keep a lazily built SettingsStore. buildMeaningHtml and buildWordHtml run the
 * same per-div rewrite and differ in their header and in when m and em segments get links. The
 * static fields hold process-wide state, and the class itself reads and writes only settingsStore.
 */
package com.garretor.nguyenhuy.baothuc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;
import com.garretor.nguyenhuy.baothuc.saved.GrammarTopic;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.ArrayList;

public class AppHelper {

	public static int selectedPosition = -1;
	public static ArrayList<TranslationItem> wordItems;
	public static boolean viEnMode;
	public static GrammarTopic currentTopic;

	/**
	 * Set by the first getSettings call and returned by every later call.
	 */
	public static SettingsStore settingsStore;

	/**
	 * Reads every row of dstu2 in CauDaLuu.sqlite, builds each LeveledWord from columns 0 (id), 1
	 * (word) and 2 (meaning), and returns them in the reverse of cursor order.
	 */
	public static ArrayList<LeveledWord> loadSavedWords(Context ctx) {
		ArrayList<LeveledWord> savedWords = new ArrayList<>();
		ArrayList<LeveledWord> list = new ArrayList<>();
		DatabaseHelper db = new DatabaseHelper(ctx, "CauDaLuu.sqlite", null, 1);
		savedWords.clear();
		Cursor cursor = db.query("SELECT * FROM dstu2");
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String word = cursor.getString(1);
			String meaning = cursor.getString(2);

			LeveledWord data = new LeveledWord(word, meaning, id);
			list.add(data);
		}
		// The cursor and helper are closed as soon as all rows are copied, before the reversal.
		cursor.close();
		db.close();
		// Newest entries first
		for (int i = list.size() - 1; i >= 0; i--) {
			savedWords.add(list.get(i));
		}
		return savedWords;
	}

	/**
	 * Walks the view tree depth-first: every non-EditText view gets a listener that hides the soft
	 * keyboard on touch, groups recurse into their children, and clickable leaf views also get
	 * press feedback.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public static void setupHideKeyboard(View view, final Context ctx) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v, ctx);
					// Returning false leaves the touch unconsumed, so clicks and scrolls still
					// reach the view.
					return false;
				}

			});
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupHideKeyboard(innerView, ctx);
			}
			// Groups return here, so press feedback goes only to leaf views, never to a clickable
			// container.
			return;
		}

		if (view.isClickable()) {
			// A view keeps a single touch listener, so on clickable leaves this call replaces the
			// hide-keyboard listener set above.
			setupPressFeedback(view);
		}
	}

	/**
	 * A null view does nothing; otherwise the keyboard tied to the view's window is hidden with no
	 * flags.
	 */
	public static void hideKeyboard(View view, final Context ctx) {
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Dims a non-EditText view to half opacity while pressed and restores full opacity on release
	 * or cancel; moves leave the alpha as it is.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	public static void setupPressFeedback(final View view) {
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						view.setAlpha(0.5f);
					}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {
						view.setAlpha(1f);
						view.invalidate();
					}
						break;

					}
					// Not consuming the event keeps the view's own click handling working.
					return false;
				}

			});
		}
	}

	/**
	 * fWord containing @ is a headword to look up in anhviet_a.db with every @ removed; otherwise
	 * fWord is itself the entry's HTML. The result is the rewritten segments behind a stylesheet
	 * link and a header with us, uk and save links.
	 */
	public static String buildMeaningHtml(Context context, String fWord) {
		String html = "<div class= \"conntains\">";
		String mean;
		if (fWord.contains("@")) {
			mean = new DictionaryDatabase(context, "anhviet_a.db")
					.findExactWord(fWord.replace("@", "")).getMean();
		} else {
			mean = fWord;

		}

		// Closes the space before / , ) ? ! and after (, so run ( v ) becomes run (v).
		String tmp = mean.replace(" /", "/").replace(" ,", ",").replace("( ", "(")
				.replace(" )", ")").replace(" ?", "?").replace(" !", "!");
		// A newline before each div tag makes the split give one segment per div, and newlines
		// already in the text split too. Text before the first div becomes segment 0, which is
		// empty when the HTML starts with a div.
		tmp = tmp.replace("<div", "\n<div");
		String[] a = tmp.split("\n");
		for (int i = 0; i < a.length; i++) {

			// Branches are tried in order and the first match wins. Each link branch strips the
			// tags, splits on single spaces and wraps every token in an anchor whose href is the
			// token itself, so two adjacent spaces give an empty anchor.
			if (a[i].contains("class=\"e\">") || a[i].contains("class=\"id\">")
					|| a[i].contains("class=\"ei\">")) {
				Log.e("abccf", "tao link................");
				String newVI = "";
				String[] idParts = a[i].replace("<div class=\"e\">", "")
						.replace("<div class=\"id\">", "")
						.replace("<div class=\"ei\">", "").replace("</div>", "")
						.split(" ");
				for (int x = 0; x < idParts.length; x++) {
					newVI += "<a href=\"" + idParts[x]
							+ "\" style=\"color:rgb(30,144,211);text-decoration:none;\">"
							+ idParts[x] + "</a> ";
				}
				// All three source classes come out under class id.
				newVI = "<div class=\"id\">" + newVI + " </div>";
				html += newVI;
				Log.e("abccf", "newVI................" + newVI);
			} else if (a[i].contains("class=\"m\">")) {

				// m segments are linked only when they contain one of these four words; other m
				// segments pass through unchanged.
				if (a[i].contains("xem") || a[i].contains("Xem")
						|| a[i].contains("như") || a[i].contains("Như")) {

					Log.e("abccf", "tao link................");
					String newVI = "";
					String[] mParts = a[i].replace("<div class=\"m\">", "")
							.replace("</div>", "").split(" ");

					for (int x = 0; x < mParts.length; x++) {
						newVI += "<a href=\""
								+ mParts[x]
								+ "\" style=\"color:blue;text-decoration:none;\">"
								+ mParts[x] + "</a> ";

					}
					newVI = "<div class=\"m\">" + newVI + " </div>";
					html += newVI;
					Log.e("abccf", "newVI................" + newVI);

				} else {
					html += a[i];
				}

			} else if (a[i].contains("class=\"em\">")
					|| a[i].contains("class=\"im\">")
					|| a[i].contains("class=\"eim\">")) {
				if (a[i].contains("xem") || a[i].contains("Xem")
						|| a[i].contains("như") || a[i].contains("Như")) {

					Log.e("abccf", "tao link................");
					String newVI = "";
					String[] emParts = a[i].replace("<div class=\"em\">", "")
							.replace("<div class=\"im\">", "")
							.replace("<div class=\"eim\">", "")
							.replace("</div>", "").split(" ");

					for (int x = 0; x < emParts.length; x++) {
						newVI += "<a href=\""
								+ emParts[x]
								+ "\" style=\"color:black;text-decoration:none;\">"
								+ emParts[x] + "</a> ";

					}
					// em, im and eim segments all come out as class em.
					newVI = "<div class=\"em\">" + newVI + " </div>";
					html += newVI;
					Log.e("abccf", "newVI................" + newVI);

				} else {
					html += a[i];
				}
			}

			else if (a[i].contains("class=\"ub\">")) {
				Log.e("abccff", "truoc khi doi................" + a[i]);
				String newVI = "";
				// Removing the wirr span tags first keeps them out of the tokens, so go <span
				// class="wirr">went</span> gives one link for go and one for went.
				String[] ubParts = a[i].replace("<div class=\"ub\">", "")
						.replace("</div>", "").replace("<span class=\"wirr\">", "").replace("</span>", "")
						.split(" ");

				for (int x = 0; x < ubParts.length; x++) {

					newVI += "<a href=\""
							+ ubParts[x]
							+ "\" style=\"color:red;text-decoration:none;\">"
							+ ubParts[x] + "</a> ";

				}
				newVI = "<div class=\"ub\">" + newVI + " </div>";
				html += newVI;
				Log.e("abccff", "newVI................" + newVI);

			}

			else if (a[i].contains("viết khác")) {
				Log.e("abccff", "truoc khi doi................" + a[i]);
				String newVI = "";
				String[] altParts = a[i].replace("<div class=\"\">", "")
						.replace("</div>", "").split(" ");

				for (int x = 0; x < altParts.length; x++) {

					newVI += "<a href=\""
							+ altParts[x]
							+ "\" style=\"color:black;text-decoration:none;\">"
							+ altParts[x] + "</a> ";

				}
				// Three non-breaking spaces indent this line.
				newVI = "<div class=\"\">" + "&nbsp;&nbsp;&nbsp;" + newVI
						+ " </div>";
				html += newVI;
				Log.e("abccff", "newVI................" + newVI);

			}

			else {
				html += a[i];
			}

			if (a[i].contains("class=\"wpron\">")) {
			}
		}
		Log.e("abccf", tmp);
		// Prepended after the loop so the header comes before the content; its hrefs start with
		// @@, unlike the word links built above.
		html = "<n style=\"float: right;margin-right: 10px; margin-top: 10px\"> us<a href=\"@@us\"><img style=\"margin-left: 2px\" src=\"loa_xanh_max.png\" width=\"22\" height=\"22\"</img></a>\n&nbsp;uk<a href=\"@@uk\"><img style=\"margin-left: 2px\" src=\"loa_xanh_max.png\" width=\"22\" height=\"22\"</img></a>&nbsp;&nbsp;<a href=\"@@save\"><img style=\"margin-left: 2px\" src=\"sao.png\" width=\"22\" height=\"22\"</img></a></n>"
				+ html;

		// Added last so the stylesheet link is the first thing in the result.
		html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"
				+ html;
		return html;
	}

	/**
	 * Runs the same segment rewrite as buildMeaningHtml on the meaning passed in, with four
	 * differences: the word heads the output in a wword div followed by an opened wpron div, m and
	 * em segments are linked without the keyword test, and the header holds only the save link.
	 */
	public static String buildWordHtml(String fWord, String meaning) {

		String word = "<div class=\"conntains\"> <div class=\"wword\">" + fWord
				+ "</div> <div class=\"wpron\">";

		String tmp = meaning.replace(" /", "/").replace(" ,", ",")
				.replace("( ", "(").replace(" )", ")").replace(" ?", "?")
				.replace(" !", "!");
		tmp = tmp.replace("<div", "\n<div");
		String[] a = tmp.split("\n");
		for (int i = 0; i < a.length; i++) {

			if (a[i].contains("class=\"e\">") || a[i].contains("class=\"id\">")
					|| a[i].contains("class=\"ei\">")) {
				Log.e("abccf", "tao link................");
				String newVI = "";
				String[] idParts = a[i].replace("<div class=\"e\">", "")
						.replace("<div class=\"id\">", "")
						.replace("<div class=\"ei\">", "").replace("</div>", "")
						.split(" ");
				for (int x = 0; x < idParts.length; x++) {
					newVI += "<a href=\"" + idParts[x]
							+ "\" style=\"color:rgb(30,144,211);text-decoration:none;\">"
							+ idParts[x] + "</a> ";
				}
				newVI = "<div class=\"id\">" + newVI + " </div>";
				word += newVI;
				Log.e("abccf", "newVI................" + newVI);
			} else if (a[i].contains("class=\"m\">")) {
				Log.e("abccf", "tao link................");
				String newVI = "";
				String[] mParts = a[i].replace("<div class=\"m\">", "")
						.replace("</div>", "").split(" ");

				for (int x = 0; x < mParts.length; x++) {
					newVI += "<a href=\""
							+ mParts[x]
							+ "\" style=\"color:blue;text-decoration:none;\">"
							+ mParts[x] + "</a> ";

				}
				newVI = "<div class=\"m\">" + newVI + " </div>";
				word += newVI;
				Log.e("abccf", "newVI................" + newVI);

			} else if (a[i].contains("class=\"em\">")
					|| a[i].contains("class=\"im\">")
					|| a[i].contains("class=\"eim\">")) {
				Log.e("abccf", "tao link................");
				String newVI = "";
				String[] emParts = a[i].replace("<div class=\"em\">", "")
						.replace("<div class=\"im\">", "")
						.replace("<div class=\"eim\">", "").replace("</div>", "")
						.split(" ");

				for (int x = 0; x < emParts.length; x++) {
					newVI += "<a href=\""
							+ emParts[x]
							+ "\" style=\"color:black;text-decoration:none;\">"
							+ emParts[x] + "</a> ";

				}
				newVI = "<div class=\"em\">" + newVI + " </div>";
				word += newVI;
				Log.e("abccf", "newVI................" + newVI);

			}

			else if (a[i].contains("class=\"ub\">")) {
				Log.e("abccff", "truoc khi doi................" + a[i]);
				String newVI = "";
				String[] ubParts = a[i].replace("<div class=\"ub\">", "")
						.replace("</div>", "").replace("<span class=\"wirr\">", "").replace("</span>", "")
						.split(" ");

				for (int x = 0; x < ubParts.length; x++) {
					newVI += "<a href=\""
							+ ubParts[x]
							+ "\" style=\"color:red;text-decoration:none;\">"
							+ ubParts[x] + "</a> ";

				}
				newVI = "<div class=\"ub\">" + newVI + " </div>";
				word += newVI;
				Log.e("abccff", "newVI................" + newVI);

			}

			else if (a[i].contains("viết khác")) {
				Log.e("abccff", "truoc khi doi................" + a[i]);
				String newVI = "";
				String[] altParts = a[i].replace("<div class=\"\">", "")
						.replace("</div>", "").split(" ");

				for (int x = 0; x < altParts.length; x++) {
					newVI += "<a href=\""
							+ altParts[x]
							+ "\" style=\"color:black;text-decoration:none;\">"
							+ altParts[x] + "</a> ";

				}
				newVI = "<div class=\"\">" + "&nbsp;&nbsp;&nbsp;" + newVI
						+ " </div>";
				word += newVI;
				Log.e("abccff", "newVI................" + newVI);

			}

			else {
				word += a[i];
			}

		}

		Log.e("abccf", tmp);
		meaning = "<n style=\"float: right;margin-right: 10px; margin-top: 10px\"><a href=\"@@save\"><img style=\"margin-left: 2px\" src=\"sao.png\" width=\"22\" height=\"22\"</img></a></n>"
				+ word;

		meaning = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"
				+ meaning;
		return meaning;
	}

	/**
	 * True only when an active network exists and is connected or connecting. A
	 * NullPointerException, such as one from a null service lookup, is reported to Crashlytics and
	 * gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();

			if (activeNetworkInfo != null
					&& activeNetworkInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (NullPointerException e) {
			Crashlytics.logException(e);
		}
		return false;

	}

	/**
	 * Inserts a saved word into dstu2 of TuDaLuu.sqlite, then shows a short toast.
	 */
	public static void saveWord(Context context, String word,
			String meaning, String phienAm) {
		Log.e("abc", "saveToTuDaLuu...");
		String sql;
		// Doubling single quotes keeps them inside the SQL string literal, so don't is written as
		// 'don''t'.
		String escapedWord = word.replace("'", "''");
		String escapedMeaning = meaning.replace("'", "''");
		// Stays null when no phonetic is given; string concatenation then writes the text null,
		// which SQL reads as NULL.
		String quotedPhonetic = null;
		if (phienAm != null) {
			quotedPhonetic = "'" + phienAm.replace("'", "''") + "'";
		}
		// The values follow the column order of dstu2 in TuDaLuu.sqlite: id, word, meaning, a null
		// fourth column, then the phonetic (SQL null when there is none).
		sql = "INSERT INTO dstu2 VALUES(null,'" + escapedWord + "','" + escapedMeaning
				+ "'" + "," + "null" + "," + quotedPhonetic + ")";
		DatabaseHelper db = new DatabaseHelper(context, "TuDaLuu.sqlite",
				null, 1);
		db.execute(sql);
		Toast.makeText(context, "Đã Lưu", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Removes each listed character wherever it appears, so Hello, (world)! becomes Hello world;
	 * apostrophes, hyphens and colons are kept.
	 */
	public static String stripPunctuation(String content) {
		String contentStriped = content.replace("!", "").replace(".", "")
				.replace(",", "").replace(";", "").replace("\"", "")
				.replace("?", "").replace(")", "").replace("(", "")
				.replace("/", "").replace("*", "").replace("&", "")
				.replace("_", "").replace("{", "").replace("}", "");
		return contentStriped;
	}

	/**
	 * Inserts into dstu2 of TraGanDay.sqlite a null first value, then the word and the meaning,
	 * with quotes escaped as in saveWord.
	 */
	public static void saveRecentLookup(Context context, String word,
			String meaning) {
		Log.e("abc", "saveToTuDaLuu...");
		String sql;
		String escapedWord = word.replace("'", "''");
		String escapedMeaning = meaning.replace("'", "''");

		sql = "INSERT INTO dstu2 VALUES(null,'" + escapedWord + "','" + escapedMeaning
				+ "')";
		DatabaseHelper db = new DatabaseHelper(context, "TraGanDay.sqlite",
				null, 1);
		db.execute(sql);
	}

	/**
	 * Later calls return the store built on the first call, whatever Context they pass.
	 */
	public static SettingsStore getSettings(Context ctx) {
		if (settingsStore == null) {
			settingsStore = new SettingsStore(ctx);
		}
		return settingsStore;
	}

	/**
	 * Returns the text inside the first wpron div of the word's entry, or an empty string when
	 * that text cannot be cut out. anhviet_a.db is opened when no database is supplied.
	 */
	public static String lookupPhonetic(Context ctx, DictionaryDatabase db, String word) {
		String phienAm = "";
		if (db == null) {
			db = new DictionaryDatabase(ctx, "anhviet_a.db");
		}
		String html = db.findExactWord(word).getMean();
		try {
			// 19 is the length of the wpron opening tag, so the substring starts right after it
			// and ends at the next closing div: <div class="wpron">/rʌn/</div> yields /rʌn/.
			html = html.substring(html.indexOf("<div class=\"wpron\">"));
			phienAm = html.substring(19, html.indexOf("</div>"));
		} catch (Exception e) {
			String s = e.getLocalizedMessage();
		}
		Log.e("phienAm", word + ": " + phienAm);
		return phienAm;
	}
}
