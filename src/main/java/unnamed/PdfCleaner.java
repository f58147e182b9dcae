/*
 * Deletes the files directly inside each listed subfolder of the app's internal files directory,
 * here only pdfs/, where PdfOpener writes.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Removes all temporary PDFs.
 */
public final class PdfCleaner {

    private static final String[] directories = {
            "pdfs/"/* Private PDFs */
    };

    public static void clearPdfs(final Context context) {
        final String filesDir = context.getFilesDir().toString();
        for (final String dir : directories) {
            final File file = new File(filesDir, dir);
            final File[] children = file.listFiles();
            // listFiles returns null when the folder is missing or unreadable, and that folder is
            // then skipped; delete failures are ignored.
            if (children == null) continue;
            for (final File child : children)
                //noinspection ResultOfMethodCallIgnored
                child.delete();
        }
    }
}
