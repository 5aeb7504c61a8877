/*
 * Checks the app's helper code directly, with no screen involved except for the last test: the
 * downloaded-units store, plain and encrypted text and practice loading, zip extraction, folder
 * copy and delete, time and word formatting, saved user files, and the rule for the
 * recommended-app entry. write puts fixture files in the per-test server folder and returns their
 * paths for the helpers to read.
 */
package com.renvonor.englishyinbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.DataBaseFactory;
import com.renvonor.englishyinbiao.common.DataDownloadHelper;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.practice.Practice;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HelpersTest extends AppTestBase {

	/**
	 * Parent folders are created first so nested names such as src/sub/b.txt work.
	 */
	private String write(String name, String content) throws Exception {
		File file = new File(serverFolder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("utf-8"));
		return file.getPath();
	}

	@Test
	public void downloadedStoreCopiesOnceAndAnswers200ForKnownEntries() {
		DataBaseFactory.initDownloaded(app);
		DataDownloadHelper helper = new DataDownloadHelper();
		helper.openDownload(app);
		// New entries come back as 1 and then 2, while inserting 01_02 a second time returns 200
		// instead of a new value.
		assertEquals(1, helper.insertDownloadData("01_02"));
		assertEquals(2, helper.insertDownloadData("01_03"));
		assertEquals(200, helper.insertDownloadData("01_02"));
		assertTrue(helper.wordHaveInDownload("01_03"));
		assertFalse(helper.wordHaveInDownload("09_09"));
		helper.close();

		// Initialising and opening again still finds 01_02, so a second initDownloaded keeps the
		// store already there.
		DataBaseFactory.initDownloaded(app);
		helper.openDownload(app);
		assertTrue(helper.wordHaveInDownload("01_02"));
	}

	@Test
	public void textListAndPracticeFilesReadPlainAndEncryptedReadsEmpty() throws Exception {
		String text = write("t.txt", "  first \n\nsecond\n");
		assertEquals("  first \n\nsecond\n", CommonUtil.loadTextFromFile(text, app, false));
		// In the two-line variant the blank line between the texts is not kept as its own line;
		// the expected string shows 9999 joined to second instead.
		assertEquals("  first \n9999second\n", CommonUtil.loadTextFromFile_tow_line(text, app, false));
		assertEquals("[first, second]", CommonUtil.loadTextListFromFile(text, app, false).toString());
		// With the encrypted flag set, the same plain file gives empty results rather than an
		// exception, as does a missing file below.
		assertEquals("", CommonUtil.loadTextFromFile(text, app, true));
		assertEquals("", CommonUtil.loadTextFromFile_tow_line(text, app, true));
		assertTrue(CommonUtil.loadTextListFromFile(text, app, true).isEmpty());
		assertTrue(CommonUtil.loadTextListFromFile(text + ".missing", app, false).isEmpty());
		assertEquals("", CommonUtil.loadTextFromFile(text + ".missing", app, false));

		// The practice format is three lines per item (option1, option2, answer index) with a
		// blank line between items: cat, cut, 1 gives the first item and ship, sheep, 2 the
		// second.
		ArrayList<Practice> practices = CommonUtil.loadPracticeListFromFile(write("p.txt", "cat\ncut\n1\n\nship\nsheep\n2"), app, false);
		assertEquals(2, practices.size());
		assertEquals("cat", practices.get(0).getOption1());
		assertEquals("cut", practices.get(0).getOption2());
		assertEquals(1, practices.get(0).getAnswerIndex());
		assertEquals("sheep", practices.get(1).getOption2());
		assertEquals(2, practices.get(1).getAnswerIndex());
		// A non-numeric answer line makes the whole load come back empty instead of throwing.
		assertTrue(CommonUtil.loadPracticeListFromFile(write("bad.txt", "a\nb\nnot a number\n"), app, false).isEmpty());
		assertTrue(CommonUtil.loadPracticeListFromFile(text, app, true).isEmpty());
	}

	@Test
	public void unzipSkipsEntriesOutsideTheTarget() throws Exception {
		File zip = new File(serverFolder, "a.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// One directory entry, one normal file and one name that climbs out of the target with
			// ../; each file's content is its own name.
			for (String name : new String[] { "unit/", "unit/a.txt", "../evil.txt" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
				out.closeEntry();
			}
		}
		File target = new File(serverFolder, "out");
		CommonUtil.UnZipFolder(zip.getPath(), target.getPath(), app, false);
		assertEquals("unit/a.txt", new String(Files.readAllBytes(new File(target, "unit/a.txt").toPath())));
		// Unskipped, ../evil.txt would resolve to out/../evil.txt, that is evil.txt directly in
		// the server folder.
		assertFalse(new File(serverFolder, "evil.txt").exists());
		try {
			// The catch accepts any exception type; only reaching fail counts as a failure.
			CommonUtil.UnZipFolder(zip.getPath(), target.getPath(), app, true);
			fail("an encrypted zip has no decoder here");
		} catch (Exception expected) {
		}
	}

	@Test
	public void foldersCopyTwoLevelsAndDelete() throws Exception {
		write("src/a.txt", "a");
		write("src/sub/b.txt", "b");
		String copy = new File(serverFolder, "copy").getPath() + File.separator;
		assertTrue(CommonUtil.copyFileFolder(new File(serverFolder, "src").getPath(), copy));
		assertEquals("b", new String(Files.readAllBytes(new File(copy, "sub/b.txt").toPath())));
		// A source folder that does not exist returns false instead of throwing.
		assertFalse(CommonUtil.copyFileFolder(new File(serverFolder, "none").getPath(), copy));
		assertEquals(2, CommonUtil.getFolderExistFileCount(copy));

		// delete removes the files, and delTempChild then removes the emptied folder itself.
		CommonUtil.delete(copy);
		assertFalse(new File(copy, "a.txt").exists());
		assertFalse(new File(copy, "sub/b.txt").exists());
		CommonUtil.delTempChild(new File(copy));
		assertFalse(new File(copy).exists());
	}

	@Test
	public void timesWordsAndMd5() {
		// 1 h, 2 min, 3 s and 104 ms is 3600000 + 120000 + 3000 + 104 = 3723104; the surrounding
		// spaces are ignored.
		assertEquals(3723104, CommonUtil.timeToMsec(" 01:02:03,104 "));
		// 62104 ms is 62 s, that is 1 min 2 s; the leftover 104 ms does not appear.
		assertEquals("01:02", CommonUtil.msecToTime(62104));
		// 725000 ms is 725 s, that is 12 min 5 s.
		assertEquals("12:05", CommonUtil.msecToTime(725000));
		// The number prefix, the brackets, the hyphen and the .mp3 ending are all gone from the
		// result.
		assertEquals("helloworld", CommonUtil.replaceWord("01_(hello)-world.mp3"));
		assertEquals("its", CommonUtil.replaceWord_mei_ying_qubie("3_▲it's?.mp3"));
		// Leading spaces and digits are dropped up to the first letter, while the inner space is
		// kept.
		assertEquals("abc d", CommonUtil.startEnglishStr("  12abc d"));
		assertEquals("【音标】", CommonUtil.removeSpace("\u3000  【音标】"));
		assertEquals("02_11", CommonUtil.getTermAndUnitAppend(2, 11));
		// The expected value is the standard MD5 of abc in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.getMD5Pwd("abc"));
		// 100 of 100 comes out as 99%, not 100%.
		assertEquals("99%", CommonUtil.getPercentStr(100, 100));
	}

	@Test
	public void userCancelledCountAndUniqueFiles() throws Exception {
		CommonUtil.saveUserInfoToFile("13900000001", "md5");
		assertArrayEquals(new String[] { "13900000001", "md5" }, CommonUtil.loadUserInfoFromFile());

		assertTrue(CommonUtil.loadDestoryFromFile().isEmpty());
		CommonUtil.saveDestoryToFile("13900000001");
		// The string null is not part of what is loaded back, while the two numbers keep their
		// saving order.
		CommonUtil.saveDestoryToFile("null");
		CommonUtil.saveDestoryToFile("13900000002");
		ArrayList<String> cancelled = CommonUtil.loadDestoryFromFile();
		assertEquals("[13900000001, 13900000002]", cancelled.toString());
		assertTrue(CommonUtil.isUserDesotry(cancelled, "13900000002"));
		// A null list gives false instead of throwing.
		assertFalse(CommonUtil.isUserDesotry(null, "13900000002"));

		// With no saved count, 0 is returned.
		assertEquals(0, CommonUtil.loadDonwloadCountFromFile());
		CommonUtil.inputDownloadCountToFile(7);
		assertEquals(7, CommonUtil.loadDonwloadCountFromFile());

		String unique = PrefUtil.get_UNIQUE_STR(app);
		assertEquals(4, unique.length());
		assertEquals(unique, CommonUtil.getUniqstrFromFile());
		// The hidden video folder name is built from the same four-character string, after a dot
		// and before __video_ying.
		assertEquals(Constant.WORDS_DIR_PATH + "/." + unique + "__video_ying", Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_YING);

		PrefUtil.save_SRT_SHOW(app, 2);
		// Saving 2 as the subtitle setting makes the Google Play subtitle check return true.
		assertTrue(PrefUtil.get_IS_SHOW_SRT_GOOGLE_PLAY(app));
	}

	@Test
	public void recommendedEntryOnlyForRealUsersWithPointsFromSecondStart() {
		assertFalse(CommonUtil.isShowKetangbang(app));
		PrefUtil.saveUsername(app, "test01");
		PrefUtil.savePoints(app, 5);
		PrefUtil.save_CREATE_INTO_TIMES(app, 2);
		// Even with points and a second start, the name test01 leaves the entry off, while the
		// 11-digit name below turns it on.
		assertFalse(CommonUtil.isShowKetangbang(app));
		PrefUtil.saveUsername(app, "13900000001");
		assertTrue(CommonUtil.isShowKetangbang(app));
		PrefUtil.save_CREATE_INTO_TIMES(app, 1);
		// Back to the first start, or down to zero points below, the entry is off again.
		assertFalse(CommonUtil.isShowKetangbang(app));
		PrefUtil.save_CREATE_INTO_TIMES(app, 2);
		PrefUtil.savePoints(app, 0);
		assertFalse(CommonUtil.isShowKetangbang(app));
	}

	@Test
	public void fileSizesAndPoints() {
		BaseActivity screen = start(BaseActivity.class, null);
		// 1572864 is 1.5 × 1048576, giving 1.5M, and 1610612736 is 1.5 × 1073741824, giving 1.50GB
		// with two decimals.
		assertEquals("0M", screen.formatFileSize(0));
		assertEquals("1.5M", screen.formatFileSize(1572864));
		assertEquals("1.50GB", screen.formatFileSize(1610612736));
		// A negative saved point count is read back as 0.
		PrefUtil.savePoints(app, -3);
		assertEquals(0, screen.getPoints());
		PrefUtil.savePoints(app, 8);
		assertEquals(8, screen.getPoints());
	}
}
