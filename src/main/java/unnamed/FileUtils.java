/*
 * File-system helpers in which a missing path counts as already deleted and an empty or null path
 * counts as absent; ensureDirectory combines pathExists, isDirectory and deleteRecursively.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
	/**
	 * Deletes children depth-first before the directory itself, since a non-empty directory cannot
	 * be removed. It returns false if any single delete failed, but it still tries every remaining
	 * entry.
	 */
	public static boolean deleteRecursively(File filePath) {
		if (!fileExists(filePath)) {
			return true;
		}

		if (filePath.isFile()) {
			return filePath.delete();
		}

		boolean deleted = true;
		File[] subFiles = filePath.listFiles();
		for (int index = 0; index < subFiles.length; index++) {
			deleted &= deleteRecursively(subFiles[index]);
		}

		deleted &= filePath.delete();
		return deleted;
	}

	public static boolean pathExists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		return fileExists(new File(path));
	}

	public static boolean fileExists(File file) {
		if (file == null) {
			return false;
		}

		return file.exists();
	}

	public static final boolean isDirectory(String dir) {
		if (!pathExists(dir)) {
			return false;
		}

		return new File(dir).isDirectory();
	}

	public static boolean createDirectory(String dir) {
		return ensureDirectory(dir, false);
	}

	/**
	 * A regular file at the path makes this return false, unless deleteIfExists is set, in which
	 * case that file is removed first. The result tells whether the path exists afterwards, not
	 * whether mkdirs created anything.
	 */
	public static boolean ensureDirectory(final String dir, final boolean deleteIfExists) {
		final File file = new File(dir);
		if (pathExists(dir) && !isDirectory(dir)) {
			if (!deleteIfExists) {
				return false;
			} else {
				deleteRecursively(file);
			}
		}

		try {
			file.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileExists(file);
	}
}
