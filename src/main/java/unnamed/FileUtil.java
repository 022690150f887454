/*
 * Static helpers for a blank-string check, whole-file overwrite and a UTF-8 read that joins lines.
 * Neither file method throws: a failed read returns null, and a failed write is not reported.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * True for null, for empty strings and for strings made only of characters that
     * Character.isWhitespace accepts. For example, "  \t" gives true and " a " gives false.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static void writeFile(String fileName, String content) {
        File file = new File(fileName);
        if (null != file) {
            FileWriter fileWriter = null;
            try {
                // Append mode is false, so any existing content is replaced. FileWriter encodes
                // with the platform default charset.
                fileWriter = new FileWriter(file, false);
                fileWriter.write(content);
            } catch (Exception e) {
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the file as UTF-8 with line breaks removed; returns null if the file does not exist or
     * cannot be read to its end.
     */
    public static String readFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // A missing file returns null before any reader is opened, so the finally block has
            // nothing to close.
            if (!new File(fileName).exists()) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            String tempString;
            // readLine strips the line terminators, so a file holding "a\nb\n" reads back as "ab",
            // and an empty file gives "".
            while ((tempString = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempString);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
        }
        return stringBuilder.toString();
    }
}
