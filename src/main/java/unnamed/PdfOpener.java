/*
 * Turns a Base64 file buffer from a FileUploadRequest into a PDF on internal storage and hands it
 * to an external viewer. openPdf builds a decoding stream and a file name fit for the file system,
 * and writePdf fixes the MIME type. writePdfAndOpen clears old PDFs, copies the stream into pdfs/
 * and starts ACTION_VIEW through a FileProvider URI. Any failure, including a missing viewer, ends
 * as one generic error message in openPdf.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;

import com.gpama_prod.epasal.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PdfOpener {

    public static void openPdf(BaseActivity2 activity, FileUploadRequest request) {

        ByteArrayInputStream inputStream = new ByteArrayInputStream(request.getFileBuffer().getBytes());
        // Decoding is lazy: the Base64 text is only decoded while writePdfAndOpen reads the
        // stream.
        Base64InputStream decoded = new Base64InputStream(inputStream, Base64.DEFAULT);
        String fileName = request.getFileName();
        if(TextUtils.isEmpty(fileName))
            fileName = "download";
        // Characters reserved in file paths become underscores; for example "a/b c?" becomes
        // "a_b_c_", and ".pdf" is then appended.
        fileName = fileName.replace(' ', '_');
        fileName = fileName.replace('/', '_');
        fileName = fileName.replace('\\', '_');
        fileName = fileName.replace(':', '_');
        fileName = fileName.replace('?', '_');
        fileName = fileName.replace('*', '_');
        fileName = fileName.replace('|', '_');
        fileName = fileName.replace('"', '_');
        fileName = fileName.replace('<', '_');
        fileName = fileName.replace('>', '_');
        // The check is case sensitive, so a name ending in .PDF still gets .pdf appended.
        if(!fileName.endsWith(".pdf"))
            fileName += ".pdf";
        try {
            writePdf(activity, decoded, fileName);
        } catch (Exception e) {
            activity.showMessage(activity.getString(R.string.commun_erreur_donnees));
        }
    }


    private static void writePdf(final Context context, final InputStream in, final String fileName)
            throws FileWriteException, NoPdfViewerException {
        writePdfAndOpen(context, in, fileName, "application/pdf");
    }

    private static void writePdfAndOpen(final Context context, final InputStream in,
                                        final String fileName,
                                        final String mimeType)
            throws FileWriteException, NoPdfViewerException {

        // Earlier PDFs are removed first, so only the latest file stays in pdfs/, and a file with
        // the same name is cleared too.
        PdfCleaner.clearPdfs(context);
        try {

            // getUriForFile below throws IllegalArgumentException if the provider does not expose
            // this folder; that exception is not an IOException and reaches openPdf's generic
            // handler.
            File outputDir = new File(BaseApplication.getAppContext().getFilesDir(), "pdfs/");
            //noinspection ResultOfMethodCallIgnored
            outputDir.mkdirs();

            File output = new File(outputDir, fileName);

            FileOutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[1024];
                int len;

                while ((len = in.read(buffer)) != -1)
                    out.write(buffer, 0, len);

                out.flush();
            } finally {
                out.close();
            }
            in.close();

            Uri pdfUri = FileProvider.getUriForFile(context,
                                context.getPackageName(), output);

            Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
            intent.setDataAndType(pdfUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PackageManager packageManager = context.getPackageManager();
            // Activities are queried before startActivity, so a device with no PDF app raises
            // NoPdfViewerException instead of ActivityNotFoundException.
            int intentSize = packageManager.queryIntentActivities(intent, 0).size();
            if (intentSize == 0) {
                throw new NoPdfViewerException();
            }
            context.startActivity(intent);

        } catch (IOException e) {
            // Any I/O error, including invalid Base64 reported while reading, becomes
            // FileWriteException.
            DebugLog.warning();
            throw new FileWriteException();
        }
    }


}
